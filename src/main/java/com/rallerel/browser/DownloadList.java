/*
 * Lists recorded downloads from DatabaseHandler and lets the user open, delete or clear them.
 * onCreateView wires the views and loads the list once. After any delete or clear, refreshDownload
 * reloads the rows into the existing adapter, and checkDownloadPage switches between the list
 * actions and the empty-state label. The adapter calls back through its text and image listeners:
 * a text click opens the file from the public Download folder, and an image click deletes that
 * row.
 */
package com.rallerel.browser;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.rallerel.adapter.DownloadListData;
import com.rallerel.adapter.ListAdapterForDownloadList;

import java.io.File;
import java.util.List;

public class DownloadList extends Fragment implements View.OnClickListener,ListAdapterForDownloadList.customTextListener,ListAdapterForDownloadList.customImageListener{

    DatabaseHandler databaseHandler;
    ListAdapterForDownloadList adapter;
    List<DownloadListData> arrayList;
    ListView listView;
    ImageView img_back;
    TextView lbl_title,txt_clear_download,txt_null_download;

    public DownloadList() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_download_list, container, false);
        databaseHandler = new DatabaseHandler(getActivity());
        img_back = view.findViewById(R.id.layout_title_back);
        lbl_title = view.findViewById(R.id.layout_title_back_title);
        lbl_title.setText("Download List");
        listView = view.findViewById(R.id.download_list_listview);
        txt_clear_download = view.findViewById(R.id.download_list_txt_clear_download);
        txt_null_download = view.findViewById(R.id.download_list_txt_null_download);
        img_back.setOnClickListener(this);
        txt_clear_download.setOnClickListener(this);
        getDownloadList();
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view == img_back){
            getActivity().getSupportFragmentManager().popBackStackImmediate();
        }

        // Clear, reload and then recheck, in that order, so the empty-state check sees the adapter
        // count after the table has been emptied.
        if (view == txt_clear_download){
            databaseHandler.clearDownloadData();
            refreshDownload();
            checkDownloadPage();
        }
    }

    private void getDownloadList(){
        // Any exception here is discarded, and the steps after the failing one, including listener
        // registration, do not run.
        try {
            arrayList = databaseHandler.getDownloadList();
            adapter = new ListAdapterForDownloadList(getActivity(),arrayList);
            listView.setAdapter(adapter);
            checkDownloadPage();
            adapter.setCustomTextListner(this);
            adapter.setCustomImageListner(this);
        }catch (Exception e){

        }

    }

    /**
     * With zero rows the empty label shows and the clear action hides. With one or more rows it is
     * the reverse.
     */
    private void checkDownloadPage(){
        if (adapter.getCount()> 0){
            txt_null_download.setVisibility(View.GONE);
            txt_clear_download.setVisibility(View.VISIBLE);
        } else{
            txt_null_download.setVisibility(View.VISIBLE);
            txt_clear_download.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTextClickListner(int position, String title) {
        // The title serves as the file name under the public Download folder of external storage.
        String file_location = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Download/";
        openFile(file_location,title);
    }

    @Override
    public void onImageClickListner(int position, int Id) {
        // Id is the database row id supplied by the adapter, not the list position.
        databaseHandler.deleteDownloadeData(Id);
        refreshDownload();
        checkDownloadPage();
    }

    private void refreshDownload(){
        // The fresh query result replaces arrayList before the adapter's list is cleared. This way
        // addAll never copies from a list that is being emptied, even if the adapter holds the
        // list first passed to it.
        arrayList = databaseHandler.getDownloadList();
        adapter.getData().clear();
        adapter.getData().addAll(arrayList);
        adapter.notifyDataSetChanged();
        listView.invalidateViews();
        listView.refreshDrawableState();
    }

    void openFile(String savedDir,String fileNameAsTitle) {

        // Titles can hold encoded spaces, so "my%20notes.pdf" becomes "my notes.pdf" before the
        // path is built. Only %20 is decoded.
        String fileName = fileNameAsTitle.replaceAll("%20"," ");

        String full_path = savedDir + fileName;

        File file = new File(full_path);
        if (file.exists()) {
            // Takes the text after the last dot, so "a.tar.gz" gives "gz". A name with no dot
            // yields the whole name, and an unknown extension gives a null MIME type.
            String ext = file.getName().substring(file.getName().lastIndexOf(".") + 1);
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            String type = mime.getMimeTypeFromExtension(ext);

            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);

                // From Android 7 on, file URIs handed to other apps throw, so the file is shared
                // through a FileProvider content URI with a read grant. The authority string must
                // match the provider declared for the app.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    intent.setDataAndType(FileProvider.getUriForFile(getContext(), "com.world.browser.provider", file
                            ), type);
                }else{
                    intent.setDataAndType(Uri.fromFile(file), type);
                }
                intent.putExtra("org.openintents.extra.ABSOLUTE_PATH", savedDir + fileName);

                startActivity(Intent.createChooser(intent, "Open File Using"));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getContext(), "No File found to open this attachment.", Toast.LENGTH_LONG).show();
        }
    }

}
