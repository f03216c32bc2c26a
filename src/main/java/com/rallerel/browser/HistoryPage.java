/*
 * Shows browsing history newest first and lets the user reopen, delete or clear entries. It loads
 * once in onCreateView, then calls refreshHistory and checkHistoryPage after every change. A text
 * click opens the url in a WebViewSearch fragment, and an image click deletes that row by its id.
 */
package com.rallerel.browser;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.rallerel.adapter.HistoryPageData;
import com.rallerel.adapter.ListAdapterForHistoryPage;

import java.util.List;

public class HistoryPage extends Fragment implements View.OnClickListener,ListAdapterForHistoryPage.customTextListener,ListAdapterForHistoryPage.customImageListener{

    DatabaseHandler databaseHandler;
    ListAdapterForHistoryPage adapter;
    List<HistoryPageData> arrayList;
    ListView listView;
    ImageView img_back;
    TextView lbl_title,txt_clear_history,txt_null_history;

    public HistoryPage() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_history_page, container, false);
        databaseHandler = new DatabaseHandler(getActivity());
        img_back = view.findViewById(R.id.layout_title_back);
        lbl_title = view.findViewById(R.id.layout_title_back_title);
        lbl_title.setText("History Page");
        listView = view.findViewById(R.id.history_page_listview);
        txt_clear_history = view.findViewById(R.id.history_page_txt_clear_history);
        txt_null_history = view.findViewById(R.id.history_page_txt_null_history);
        img_back.setOnClickListener(this);
        txt_clear_history.setOnClickListener(this);
        getHistoryList();
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view == img_back){
            getActivity().getSupportFragmentManager().popBackStackImmediate();
        }

        // The empty-state check runs after the reload so it sees the emptied adapter.
        if (view == txt_clear_history){
            databaseHandler.clearHistoryPageData();
            refreshHistory();
            checkHistoryPage();
        }
    }

    private void getHistoryList(){
        // An exception here is swallowed, which skips the remaining setup, including listener
        // registration.
        try {
            arrayList = databaseHandler.getHistoryPageList();
            adapter = new ListAdapterForHistoryPage(getActivity(),arrayList);
            listView.setAdapter(adapter);
            checkHistoryPage();
            adapter.setCustomTextListner(this);
            adapter.setCustomImageListner(this);
        }catch (Exception e){

        }

    }

    /**
     * Zero rows show the empty label and hide the clear action, and any rows do the reverse.
     */
    private void checkHistoryPage(){
        if (adapter.getCount()> 0){
            txt_null_history.setVisibility(View.GONE);
            txt_clear_history.setVisibility(View.VISIBLE);
        } else{
            txt_null_history.setVisibility(View.VISIBLE);
            txt_clear_history.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTextClickListner(int position,String url) {

        // The url reaches WebViewSearch as its "url" argument. The argument is set before commit,
        // while the fragment is not yet added.
        Bundle mbundle = new Bundle();
        mbundle.putString("url",url);
        Fragment mFragment = new WebViewSearch();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        mFragment.setArguments(mbundle);
        // Replaces the shared frame_container content and records the step under the name "Home",
        // so Back pops straight back to this history page.
        transaction.replace(R.id.frame_container,mFragment,"KEY");
        transaction.addToBackStack("Home");
        transaction.commit();
    }

    @Override
    public void onImageClickListner(int position, int Id) {
        // Id is the table's row id, not the position in the list.
        databaseHandler.deleteHistoryPageData(Id);
        refreshHistory();
        checkHistoryPage();
    }

    /**
     * Reloads rows into the adapter's existing list, which keeps the adapter and the listeners
     * registered on it.
     */
    private void refreshHistory(){
        arrayList = databaseHandler.getHistoryPageList();
        adapter.getData().clear();
        adapter.getData().addAll(arrayList);
        adapter.notifyDataSetChanged();
        listView.invalidateViews();
        listView.refreshDrawableState();
    }
}
