/*
 * Builds the browser's start screen: a search field plus a grid of shortcut tiles read from the
 * local database, with an extra "Add New" tile appended last. Typed text is either loaded as typed
 * or sent to the chosen search engine, by replacing the frame container with a WebViewSearch
 * fragment that receives the target in a "url" argument. onCreateView seeds the database with the
 * built-in shortcuts on first run, then builds the grid and reads the search prefix. The add, edit
 * and delete dialogs each write to the database and then rebuild both the shared arrayList and the
 * adapter's data, so tile positions keep matching list entries. A menu dialog links to settings,
 * downloads, bookmarks, history, about, sharing, rating and a quit confirmation.
 */
package com.rallerel.browser;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.rallerel.adapter.GrideAdapterForHomeCategories;
import com.rallerel.adapter.GrideAdapterForHomeCategories.customLinearListener;
import com.rallerel.adapter.GrideAdapterForHomeCategories.customLongClickListener;
import com.rallerel.adapter.HomeCategoriesData;

import java.io.InputStream;
import java.util.List;

/**
 * Receives the grid adapter's click and long-click callbacks as tile positions, which are looked
 * up in arrayList; that list must hold the same items in the same order as the adapter's data.
 */
@SuppressWarnings("deprecation")
public class Home extends Fragment implements OnClickListener,customLinearListener,customLongClickListener{
	Context context = getActivity();
	EditText edit_search;
	ImageView img_refresh,img_slide_up;
	GrideAdapterForHomeCategories adapterCategories;
	/**
	 * Kept as a field so the layout listener can read its height after onCreateView returns.
	 */
	View rootView;
	ExpandableHeightGridView gridViewCategories;
	TextView txt_view_more;
	/**
	 * Prefix the encoded query is appended to. It stays empty until loadSetting matches a known
	 * engine, and while empty a search sends only the encoded query text as the url.
	 */
	String search_engine_tag = "";
	SharedPreferenceSetting sharedPreferenceSetting;
	/**
	 * Start-page rows from the database followed by the in-memory "Add New" marker; positions
	 * reported by the adapter index into this list.
	 */
	List<HomeCategoriesData>arrayList;
	DatabaseHandler databaseHandler;
	/**
	 * Set in onCreateView and reused by the dialogs to load the bundled icons.
	 */
	AssetManager assetManager;
	/**
	 * Only the "view more" path assigns and uses this field.
	 */
	Fragment fragment = null;
	/**
	 * Built-in shortcuts inserted on first run. Each title pairs with the URL at the same index in
	 * gridViewUrl and with the image stream at that index in initialStartPage, so all three must
	 * keep the same order and length of eight.
	 */
	public static String[] gridViewTitle = {"Google",
			"Facebook","Youtube","Twitter","Pinterest","Vimeo","Tumblr","LinkedIn",};
	public static String[] gridViewUrl = {
			"https://www.google.com",
			"https://www.facebook.com",
			"https://www.youtube.com",
			"https://www.twitter.com",
			"https://www.pinterest.com",
			"https://www.vimeo.com",
			"https://www.tumblr.com",
			"https://www.linkedin.com",
	};
	/**
	 * Largest root height seen so far. The window shrinks while the soft keyboard is open, so a
	 * current height below this value marks the keyboard as visible.
	 */
	private int maxRootViewHeight = 0;
	private int currentRootViewHeight = 0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_home, container, false);
		databaseHandler = new DatabaseHandler(getActivity());
		sharedPreferenceSetting = new SharedPreferenceSetting(getActivity());
		assetManager = getActivity().getAssets();
		img_refresh = rootView.findViewById(R.id.imv_slide_refresh);
		img_slide_up = rootView.findViewById(R.id.img_on_sliding_up);
		img_refresh.setImageResource(R.drawable.search);
		edit_search = rootView.findViewById(R.id.tv_edit_search);
		gridViewCategories = rootView.findViewById(R.id.home_gridview_categories);
		txt_view_more = rootView.findViewById(R.id.home_lbl_view_more);
		// The stored flag reads "new" until initialStartPage finishes inserting the defaults and
		// sets it to "old", so the defaults are inserted once. If seeding throws, the flag stays
		// "new" and the next onCreateView tries again.
		if(sharedPreferenceSetting.getAutoRestoreBackup().equals("new")){
			initialStartPage();
		}
		// Seeding has to run before startPageList, which reads the rows back, and loadSetting
		// fills search_engine_tag before any search can be submitted.
		startPageList();
		loadSetting();
		img_refresh.setOnClickListener(this);
		img_slide_up.setOnClickListener(this);
		txt_view_more.setOnClickListener(this);
		// Remember the tallest layout height; a smaller current height means the soft keyboard is showing
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				currentRootViewHeight = rootView.getHeight();
				if (currentRootViewHeight > maxRootViewHeight) {
					maxRootViewHeight = currentRootViewHeight;
				}
			}
		});
		edit_search.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
				boolean handled = false;
				// A hardware Enter calls this on key down and again on key up: only the down acts.
				if (event != null && event.getAction() == KeyEvent.ACTION_UP) return true;
				// Both a hardware Enter and the keyboard's Done action submit; the event is null
				// for soft-keyboard actions, so it is checked before it is read.
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
					// The keyboard is hidden only when the height tracker shows it is open.
					if(currentRootViewHeight < maxRootViewHeight){
						InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
					}
					// Empty text only consumes the action here, while the search icon shows a
					// toast for the same case.
					if(edit_search.getText().toString().length() > 0){
						String getUrl = edit_search.getText().toString();
						// Text starting with "http://" or "https://" is loaded exactly as typed.
						// Anything else goes to the search engine, encoded as one query value.
						if(getUrl.startsWith("http://") || getUrl.startsWith("https://")){
							String goUrl = edit_search.getText().toString();
							Bundle bundle = new Bundle();
							bundle.putString("url", goUrl);
							Fragment fragment = new WebViewSearch();
							FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
							fragment.setArguments(bundle);
							transaction.replace(R.id.frame_container, fragment, "KEY");
							// Adding the transaction to the back stack under "Home" lets Back
							// return from the web view to this start page.
							transaction.addToBackStack("Home");
							transaction.commit();
						}else{
							// With a prefix ending in ?q=, typing cats & dogs appends
							// cats%20%26%20dogs, because Uri.encode escapes the space and the
							// ampersand so the whole text stays one query value.
							String goUrl = search_engine_tag+Uri.encode(edit_search.getText().toString());
							Bundle bundle = new Bundle();
							bundle.putString("url", goUrl);
							Fragment fragment = new WebViewSearch();
							FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
							fragment.setArguments(bundle);
							transaction.replace(R.id.frame_container, fragment, "KEY");
							transaction.addToBackStack("Home");
							transaction.commit();
						}
					}
					// Returning true marks the action as consumed, so the editor does not also run
					// its default behaviour.
					handled = true;
				}
				return handled;
			}
		});
		return rootView;
	}
	/**
	 * Maps the stored engine home address to its query prefix by exact string match. An
	 * unrecognised or differently written value leaves search_engine_tag unchanged, which is empty
	 * on a newly created fragment.
	 */
	private void loadSetting() {
		if(sharedPreferenceSetting.getSearchEngine().equals("https://www.google.com")){
			search_engine_tag = "https://www.google.com/search?q=";
		}else if(sharedPreferenceSetting.getSearchEngine().equals("https://www.bing.com")){
			search_engine_tag = "https://www.bing.com/search?q=";
		}else if(sharedPreferenceSetting.getSearchEngine().equals("https://www.yahoo.com")){
			search_engine_tag = "http://www.search.yahoo.com/search?p=";
		}else if(sharedPreferenceSetting.getSearchEngine().equals("https://www.duckduckgo.com")){
			search_engine_tag = "https://www.duckduckgo.com/?q=";
		}
	}

	/**
	 * Opens the eight bundled icons in the same order as gridViewTitle, decodes each one and
	 * stores one row per shortcut with its title, URL and bitmap.
	 */
	private void initialStartPage() {
		try{
			InputStream input_google = assetManager.open("image/google.png");
			InputStream input_facebook = assetManager.open("image/facebook.png");
			InputStream input_youtube = assetManager.open("image/youtube.png");
			InputStream input_twitter = assetManager.open("image/twitter.png");
			InputStream input_pinterest = assetManager.open("image/pinterest.png");
			InputStream input_vimeo = assetManager.open("image/vimeo.png");
			InputStream input_tumblr = assetManager.open("image/tumblr.png");
			InputStream input_linkedIn = assetManager.open("image/linkedin.png");
			InputStream inputStream[] = {input_google,input_facebook,input_youtube,input_twitter,input_pinterest,input_vimeo,input_tumblr,input_linkedIn};
			// The loop is bounded by gridViewTitle.length, so inputStream and gridViewUrl need at
			// least as many entries.
			for(int i=0;i<gridViewTitle.length;i++){
				Bitmap image = BitmapFactory.decodeStream(inputStream[i]);
				databaseHandler.insertAddStartPageData(gridViewTitle[i], gridViewUrl[i], image);
			}
			for(InputStream input : inputStream){
				input.close();
			}
			// The flag is written last, only after every row has been inserted and every stream
			// closed.
			sharedPreferenceSetting.setAutoRestoreBackup("old");
		}catch(Exception e){
			Log.e("Exception:", e.toString());
		}
	}

	/**
	 * Loads the saved rows, appends a marker tile titled "Add New" with an empty URL and the plus
	 * icon, then binds everything to the grid. The title plus empty-URL pair is how the click
	 * handlers tell the marker from a real shortcut. Any exception is swallowed without logging.
	 */
	private void startPageList() {
		try{
			InputStream plusInput = getActivity().getAssets().open("image/plus_sign.png");
			Bitmap plusImg = BitmapFactory.decodeStream(plusInput);
			plusInput.close();
			arrayList = databaseHandler.getStartPageList();
			HomeCategoriesData add = new HomeCategoriesData();
			add.setTitle("Add New");
			add.setUrl("");
			add.setImage(plusImg);
			// The marker is added only in memory, so it is always the last entry after the
			// database rows.
			arrayList.add(add);
			adapterCategories = new GrideAdapterForHomeCategories(getActivity(), arrayList);
			gridViewCategories.setExpanded(true);
			gridViewCategories.setAdapter(adapterCategories);
			adapterCategories.notifyDataSetChanged();
			// Listeners are attached after the adapter so that tile taps report their position to
			// onLinearClickListner and long presses to onLongClickListner.
			adapterCategories.setCustomLinearListner(this);
			adapterCategories.setCustomLongClickListner(this);
		}catch(Exception e){}
	}

	@Override
	public void onClick(View v) {
		// The search icon repeats the editor-action logic, but with an empty field it shows a
		// toast instead of doing nothing.
		if(v==img_refresh){
			if(edit_search.getText().toString().length() > 0){
				String getUrl = edit_search.getText().toString();
				if(getUrl.startsWith("http://") || getUrl.startsWith("https://")){
					String goUrl = edit_search.getText().toString();
					Bundle bundle = new Bundle();
					bundle.putString("url", goUrl);
					Fragment fragment = new WebViewSearch();
					FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
					fragment.setArguments(bundle);
					transaction.replace(R.id.frame_container, fragment, "KEY");
					transaction.addToBackStack("Home");
					transaction.commit();
				}else{
					String goUrl = search_engine_tag+Uri.encode(edit_search.getText().toString());
					Bundle bundle = new Bundle();
					bundle.putString("url", goUrl);
					Fragment fragment = new WebViewSearch();
					FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
					fragment.setArguments(bundle);
					transaction.replace(R.id.frame_container, fragment, "KEY");
					transaction.addToBackStack("Home");
					transaction.commit();
				}
			}else{
				Toast.makeText(getActivity().getApplicationContext(),"Please enter any search keywords", Toast.LENGTH_SHORT).show();
			}
		}
		if(v==img_slide_up){
			onSlidingUp();
		}
		// "View more" opens the bookmark list through goCategories, which uses an unnamed
		// back-stack entry and an open transition, unlike the other navigations here.
		if(v == txt_view_more){
			fragment = new BookmarkList();
			goCategories(fragment);
		}
	}
	@Override
	public void onLinearClickListner(int position, String url) {
		HomeCategoriesData getData = arrayList.get(position);
		if(getData.getTitle().equals("Add New") && getData.getUrl().equals("")){
			addBookmarkDialog();
		}else{
			String goUrl = getData.getUrl();
			Bundle bundle = new Bundle();
			bundle.putString("url", goUrl);
			Fragment fragment = new WebViewSearch();
			FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
			fragment.setArguments(bundle);
			transaction.replace(R.id.frame_container, fragment, "KEY");
			transaction.addToBackStack("Home");
			transaction.commit();
		}
	}

	@Override
	public void onLongClickListner(int position, int id) {
		HomeCategoriesData getData = arrayList.get(position);
		if(!getData.getTitle().equals("Add New") || !getData.getUrl().equals("")){
			updateBookmarkDialog(getData.getId(),getData.getTitle(),getData.getUrl(),getData.getImage());
		}
	}

	private void goCategories(Fragment fragment) {
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.frame_container, fragment, "KEY");
		transaction.addToBackStack(null);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.commit();
	}
	public void addBookmarkDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getLayoutInflater();
		View addBookMark = inflater.inflate(R.layout.dialog_for_add_bookmark, null);
		builder.setCancelable(true);
		builder.setView(addBookMark);
		final EditText edit_name = addBookMark.findViewById(R.id.dialog_add_bookmark_edit_name);
		final EditText edit_address = addBookMark.findViewById(R.id.dialog_add_bookmark_edit_address);
		TextView txt_ok = addBookMark.findViewById(R.id.dialog_add_bookmark_txt_ok);
		TextView txt_cancel = addBookMark.findViewById(R.id.dialog_add_bookmark_txt_cancel);
		final Dialog dialog = builder.create();
		WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
		wmlp.windowAnimations = R.style.CustomAnimations_down_up_exit;
		edit_address.setText("http://");
		txt_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		txt_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The name is checked before the address, and the dialog stays open after either
				// toast so the user can correct the input.
				if(edit_name.getText().length()==0){
					Toast.makeText(getActivity().getApplicationContext(),"Please Enter Name", Toast.LENGTH_SHORT).show();
				}else if(edit_address.getText().length()==0){
					Toast.makeText(getActivity().getApplicationContext(),"Please Enter Address", Toast.LENGTH_SHORT).show();
				}else{
					dialog.dismiss();
					try{
						InputStream webInput = assetManager.open("image/web.png");
						Bitmap getImage = BitmapFactory.decodeStream(webInput);
						webInput.close();
						databaseHandler.insertAddStartPageData(edit_name.getText().toString(), edit_address.getText().toString(), getImage);
						// Reloading from the database, rather than appending locally, keeps order
						// and ids as stored; the marker is appended again because it exists only
						// in memory.
						arrayList = databaseHandler.getStartPageList();
						InputStream plusInput = assetManager.open("image/plus_sign.png");
						Bitmap plusImg = BitmapFactory.decodeStream(plusInput);
						plusInput.close();
						HomeCategoriesData add = new HomeCategoriesData();
						add.setTitle("Add New");
						add.setUrl("");
						add.setImage(plusImg);
						arrayList.add(add);
						// Refilling the list returned by getData keeps the adapter pointing at the
						// same list object, while arrayList is now the new list; afterwards both
						// hold the same items in the same order.
						adapterCategories.getData().clear();
						adapterCategories.getData().addAll(arrayList);
						adapterCategories.notifyDataSetChanged();
						gridViewCategories.invalidateViews();
						gridViewCategories.refreshDrawableState();
						Toast.makeText(getActivity().getApplicationContext(),"Add Success to Hone Page", Toast.LENGTH_SHORT).show();
					}catch(Exception e){ }
				}
			}
		});
		dialog.show();
	} 

	/**
	 * Two-choice menu for a real shortcut. Edit forwards the id, name and address to
	 * editBookmarkDialog; delete removes the row by id and rebuilds the grid the same way adding
	 * does.
	 */
	public void updateBookmarkDialog(final int id,final String name,final String address,Bitmap img) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getLayoutInflater();
		View updateBook = inflater.inflate(R.layout.dialog_for_update_bookmark, null);
		builder.setCancelable(true);
		builder.setView(updateBook);
		TextView txt_homeSet = updateBook.findViewById(R.id.dialog_update_txt_edit);
		TextView txt_delete = updateBook.findViewById(R.id.dialog_update_txt_delete);
		final Dialog dialog = builder.create();
		WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
		wmlp.windowAnimations = R.style.CustomAnimations_down_up_exit;
		txt_homeSet.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The menu is dismissed before the edit dialog opens, so only one dialog is on
				// screen at a time.
				dialog.dismiss();
				editBookmarkDialog(id,name,address);
			}
		});
		txt_delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				try{
					// Rows are removed by database id, not by grid position, so the rebuild that
					// follows is what realigns positions with the list.
					databaseHandler.deleteBookmarkPageData(id);
					arrayList = databaseHandler.getStartPageList();
					InputStream plusInput = assetManager.open("image/plus_sign.png");
					Bitmap plusImg = BitmapFactory.decodeStream(plusInput);
					plusInput.close();
					HomeCategoriesData add = new HomeCategoriesData();
					add.setTitle("Add New");
					add.setUrl("");
					add.setImage(plusImg);
					arrayList.add(add);
					adapterCategories.getData().clear();
					adapterCategories.getData().addAll(arrayList);
					adapterCategories.notifyDataSetChanged();
					gridViewCategories.invalidateViews();
					gridViewCategories.refreshDrawableState();
					Toast.makeText(getActivity().getApplicationContext(),"Delete Success to Hone Page", Toast.LENGTH_SHORT).show();
				}catch(Exception e){ }
			}
		});
		dialog.show();
	} 

	/**
	 * Reuses the add-bookmark layout, prefilled with the current name and address. OK passes only
	 * the new name and address for this id, with no image, then rebuilds the grid.
	 */
	public void editBookmarkDialog(final int id,final String name,final String address) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getLayoutInflater();
		View addBookMark = inflater.inflate(R.layout.dialog_for_add_bookmark, null);
		builder.setCancelable(true);
		builder.setView(addBookMark);
		final EditText edit_name = addBookMark.findViewById(R.id.dialog_add_bookmark_edit_name);
		final EditText edit_address = addBookMark.findViewById(R.id.dialog_add_bookmark_edit_address);
		TextView txt_ok = addBookMark.findViewById(R.id.dialog_add_bookmark_txt_ok);
		TextView txt_cancel = addBookMark.findViewById(R.id.dialog_add_bookmark_txt_cancel);
		final Dialog dialog = builder.create();
		WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
		wmlp.windowAnimations = R.style.CustomAnimations_down_up_exit;
		edit_name.setText(name);
		edit_address.setText(address);
		txt_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		txt_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(edit_name.getText().length()==0){
					Toast.makeText(getActivity().getApplicationContext(),"Please Enter Name", Toast.LENGTH_SHORT).show();
				}else if(edit_address.getText().length()==0){
					Toast.makeText(getActivity().getApplicationContext(),"Please Enter Address", Toast.LENGTH_SHORT).show();
				}else{
					dialog.dismiss();
					try{
						// The same non-empty checks as adding apply before the update is written.
						databaseHandler.updateAddStartPageData(id,edit_name.getText().toString(), edit_address.getText().toString());
						arrayList = databaseHandler.getStartPageList();
						InputStream plusInput = assetManager.open("image/plus_sign.png");
						Bitmap plusImg = BitmapFactory.decodeStream(plusInput);
						plusInput.close();
						HomeCategoriesData add = new HomeCategoriesData();
						add.setTitle("Add New");
						add.setUrl("");
						add.setImage(plusImg);
						arrayList.add(add);
						adapterCategories.getData().clear();
						adapterCategories.getData().addAll(arrayList);
						adapterCategories.notifyDataSetChanged();
						gridViewCategories.invalidateViews();
						gridViewCategories.refreshDrawableState();
						Toast.makeText(getActivity().getApplicationContext(),"Update Success to Hone Page", Toast.LENGTH_SHORT).show();
					}catch(Exception e){ }
				}
			}
		});
		dialog.show();
	} 

	/**
	 * Full menu shown from the start page; most entries dismiss the dialog first and then replace
	 * the frame container with another fragment under the "Home" back-stack name.
	 */
	public void onSlidingUp() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getLayoutInflater();
		View inflate = inflater.inflate(R.layout.dialog_for_sliding_up,null);
		builder.setCancelable(true);
		builder.setView(inflate);
		Button home = inflate.findViewById(R.id.dialog_sliding_up_b_home);
		Button refresh = inflate.findViewById(R.id.dialog_sliding_up_b_refresh);
		Button setting = inflate.findViewById(R.id.dialog_sliding_up_b_setting);
		Button download_list = inflate.findViewById(R.id.dialog_sliding_up_b_download_list);
		Button add_to_start_page = inflate.findViewById(R.id.dialog_sliding_up_b_add_to_start_page);
		Button bookmark = inflate.findViewById(R.id.dialog_sliding_up_b_bookmark);
		Button history = inflate.findViewById(R.id.dialog_sliding_up_b_history);
		Button share = inflate.findViewById(R.id.dialog_sliding_up_b_share);
		Button rateApp = inflate.findViewById(R.id.dialog_sliding_up_b_rate_app);
		Button about = inflate.findViewById(R.id.dialog_sliding_up_b_about);
		Button exit = inflate.findViewById(R.id.dialog_sliding_up_b_exit);
		ImageView img_arrow_down = inflate.findViewById(R.id.dialog_sliding_up_img_arrow_down);
		final Dialog dialog = builder.create();
		// The title feature is removed before the dialog is shown, and the transparent background
		// lets the layout's own shape show around its content.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
		wmlp.windowAnimations = R.style.CustomAnimations_down_up_exit;

		// Home and refresh only close the menu here.
		home.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss(); 
			}
		});
		refresh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss(); }
		});
		setting.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Setting setting = new Setting();
				FragmentTransaction mFragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				mFragmentTransaction.replace(R.id.frame_container, setting, "KEY");
				mFragmentTransaction.addToBackStack("Home");
				mFragmentTransaction.commit();
			}
		});
		download_list.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				DownloadList  download_list = new DownloadList();
				FragmentTransaction mFragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				mFragmentTransaction.replace(R.id.frame_container, download_list, "KEY");
				mFragmentTransaction.addToBackStack("Home");
				mFragmentTransaction.commit();
			}
		});
		// The start page has no current address, so this entry only shows a message.
		add_to_start_page.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Toast.makeText(getActivity().getApplicationContext(), "No Url Address Found", Toast.LENGTH_SHORT).show();
			}
		});
		bookmark.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				BookmarkList bookmark =  new BookmarkList();
				FragmentTransaction mFragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				mFragmentTransaction.replace(R.id.frame_container, bookmark, "KEY");
				mFragmentTransaction.addToBackStack("Home");
				mFragmentTransaction.commit();
			}
		});
		history.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				HistoryPage historyPage = new HistoryPage();
				FragmentTransaction mFragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				mFragmentTransaction.replace(R.id.frame_container, historyPage, "KEY");
				mFragmentTransaction.addToBackStack("Home");
				mFragmentTransaction.commit();
			}
		});
		share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				shareApplication();
			}
		});
		rateApp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				try {
					// The store app's market scheme is tried first; if no activity handles it,
					// startActivity throws ActivityNotFoundException and the web listing URL is
					// opened instead.
					Intent rateIntent = rateIntentForUrl("market://details");
					startActivity(rateIntent);
				} catch (ActivityNotFoundException e) {
					Intent rateIntent = rateIntentForUrl( "https://play.google.com/store/apps/details");
					startActivity(rateIntent);
				}
			}
		});
		about.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				AboutApp about = new AboutApp();
				FragmentTransaction mFragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				mFragmentTransaction.replace(R.id.frame_container, about, "KEY");
				mFragmentTransaction.addToBackStack("Home");
				mFragmentTransaction.commit();
			}
		});
		exit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The menu closes before the quit confirmation opens.
				onShowQuitDialog();
			}
		});
		img_arrow_down.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	/**
	 * Sends a fixed plain-text message with the store link through the system chooser; any
	 * exception is only printed.
	 */
	private void shareApplication() {
		try {
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_TEXT,"Soft Browser is a fast, secure, lightweight and smart internet explorer browser for Android, with fast loading speed and one of the Most Trusted Browser for Privacy.  \n"+"https://play.google.com/store/apps/details?id=com.rallerel.browser");
			sendIntent.setType("text/plain");
			startActivity(Intent.createChooser(sendIntent, "Share Link Using"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Appends the package name as an id query: a base ending in details with package p becomes
	 * details?id=p.
	 */
	private Intent rateIntentForUrl(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, getActivity().getPackageName())));
		// NO_HISTORY and MULTIPLE_TASK keep the store page out of this app's history; NEW_DOCUMENT
		// is used from API 21, where CLEAR_WHEN_TASK_RESET is deprecated, and the older flag below
		// that.
		int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			flags |= Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
		} else { 
			flags |= Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET;
		}
		intent.addFlags(flags);
		return intent;
	}
	/**
	 * Uses the AndroidX AlertDialog builder, unlike the other dialogs here.
	 */
	public void onShowQuitDialog() {
		androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getLayoutInflater();
		View inflate = inflater.inflate(R.layout.alert_dialog_for_quit,null);
		builder.setCancelable(true);
		builder.setView(inflate);
		Button b_quit = inflate.findViewById(R.id.dialog_quit_b_yes);
		Button b_close = inflate.findViewById(R.id.dialog_quit_b_no);
		final Dialog dialog = builder.create();
		WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
		wmlp.windowAnimations = R.style.CustomAnimations_down_up_exit;
		b_quit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Finishing the host activity closes the whole browser, not just this fragment.
				getActivity().finish();
			}
		});
		b_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancelling closes the dialog the same way a back press does.
				dialog.cancel();
			}
		});
		dialog.show();
	}
}
