/*
 * Shows the user's stored bookmarks as a grid that ends with an "Add New" tile, together with a
 * search/address field and a pop-up menu of browser actions. Typed text, the search icon and
 * bookmark taps all open WebViewSearch with a "url" argument, replacing frame_container and
 * pushing the change onto the back stack so Back returns here. Tapping the add tile opens the add
 * dialog, and long-pressing a bookmark offers edit or delete. After each database change the list
 * is reloaded from DatabaseHandler, the add tile is appended again, and the result is copied into
 * the adapter. The root view's height is tracked so the search handler can tell whether the soft
 * keyboard is showing.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.rallerel.adapter.GrideAdapterForHomeCategories;
import com.rallerel.adapter.HomeCategoriesData;

import java.io.InputStream;
import java.util.List;

/**
 * Acts as its own click listener for the search and menu icons, and as the adapter's tap and
 * long-press listener, which receives grid positions that index arrayList.
 */
public class BookmarkList extends Fragment implements View.OnClickListener,GrideAdapterForHomeCategories.customLinearListener,GrideAdapterForHomeCategories.customLongClickListener
{
	View rootView;

	ExpandableHeightGridView gridViewCategories;
	GrideAdapterForHomeCategories adapterCategories;
	Context context=getActivity();

	/**
	 * Tallest root height seen since the view was created. The search handler compares it with
	 * currentRootViewHeight: at 1800 px full height and 1100 px with the keyboard up, 1100 < 1800
	 * means the keyboard is treated as open.
	 */
	private int maxRootViewHeight = 0;
	private int currentRootViewHeight = 0;

	EditText edit_search;
	ImageView img_refresh,img_slide_up;
	/**
	 * Bookmarks loaded from the database, with the "Add New" tile as the last element; tap and
	 * long-press positions are looked up here, so its order must match the adapter's data.
	 */
	List<HomeCategoriesData> arrayList;

	DatabaseHandler databaseHandler;

	SharedPreferenceSetting sharedPreferenceSetting;
	AssetManager assetManager;
	/**
	 * Query prefix chosen by loadSetting; the URL-encoded search text is appended to it. If the
	 * stored engine matches none of the four known values, it stays empty and the encoded text
	 * alone becomes the URL.
	 */
	String search_engine_tag="";

	Fragment fragment=null;

	/**
	 * Parallel arrays: the title at each index names the site whose address is at the same index
	 * of gridViewUrl; both hold eight entries.
	 */
	public static String[] gridViewTitle = {"Google","Facebook","Youtube","Twitter","Pinterest","Vimeo","Tumblr","LinkedIn"};
	public static String[] gridViewUrl = {"https://www.google.com","https://www.facebook.com","https://www.youtube.com","https://www.twitter.com","https://www.pinterest.com","https://www.vimeo.com","https://www.tumblr.com","https://www.linkedin.com",};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_bookmark_list, container, false);

		// The database handler and asset manager must be set before startPageList runs, because it
		// reads bookmarks and the plus icon through them.
		databaseHandler=new DatabaseHandler(getActivity());
		sharedPreferenceSetting=new SharedPreferenceSetting(getActivity());
		assetManager=getActivity().getAssets();

		// Search Engine
		img_refresh=rootView.findViewById(R.id.imv_slide_refresh);
		img_slide_up=rootView.findViewById(R.id.img_on_sliding_up);
		img_refresh.setImageResource(R.drawable.search);

		edit_search=rootView.findViewById(R.id.tv_edit_search);
		gridViewCategories = rootView.findViewById(R.id.home_gridview_categories);

		// Builds the grid first, then loadSetting fills the search prefix before any listener can
		// use it.
		startPageList();

		loadSetting();

		// onClick Listners
		img_refresh.setOnClickListener(this);
		img_slide_up.setOnClickListener(this);

		// Runs on every layout pass, including when the soft keyboard resizes the window, so
		// maxRootViewHeight ends up holding the unobscured height.
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() 
		{
			@Override
			public void onGlobalLayout() 
			{
				currentRootViewHeight = rootView.getHeight();

				if (currentRootViewHeight > maxRootViewHeight) 
				{
					maxRootViewHeight = currentRootViewHeight;
				}
			}
		});

		edit_search.setOnEditorActionListener(new EditText.OnEditorActionListener() 
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
			{
				boolean handled=false;
				// A hardware Enter calls this on key down and again on key up: only the down acts.
				if (event != null && event.getAction() == KeyEvent.ACTION_UP) return true;

				// Because && binds tighter than ||, this branch runs for an Enter key event or for
				// the IME Done action even when no key event is passed. Empty text still returns
				// true but opens nothing and shows no toast, unlike the search icon.
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) 
				{
					// A shrunken root view means the soft keyboard is showing
					if (currentRootViewHeight < maxRootViewHeight) 
					{
						InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						inputManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
					}

					FragmentTransaction fragmentTransaction;
					if(edit_search.getText().toString().length()>0)
					{
						String url_key=edit_search.getText().toString();
						// Text starting with "http://" or "https://" is loaded as typed; everything
						// else becomes a search URL with the text encoded as its query value.
						if(url_key.startsWith("http://") || url_key.startsWith("https://"))
						{
							String goUrl=edit_search.getText().toString();
							Bundle bundle = new Bundle();
							bundle.putString("url",goUrl);
							Fragment fragment = new WebViewSearch();
							fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
							fragment.setArguments(bundle);
							// The tag "KEY" and the back-stack name "Home" are shared by every
							// navigation in this class.
							fragmentTransaction.replace(R.id.frame_container, fragment,"KEY");
							fragmentTransaction.addToBackStack("Home");
							fragmentTransaction.commit();
						}
						else
						{
							String goUrl=search_engine_tag+Uri.encode(edit_search.getText().toString());
							Bundle bundle = new Bundle();
							bundle.putString("url",goUrl);
							Fragment fragment = new WebViewSearch();
							fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
							fragment.setArguments(bundle);
							fragmentTransaction.replace(R.id.frame_container, fragment,"KEY");
							fragmentTransaction.addToBackStack("Home");
							fragmentTransaction.commit();
						}
					}
					handled = true;
				}
				return handled;
			}
		});
		return rootView;
	}

	/**
	 * Decodes the plus icon, loads the bookmarks, appends a tile titled "Add New" with an empty
	 * URL as the last grid item, then binds the adapter and registers this fragment for taps and
	 * long presses. Any entry with that exact title and an empty URL is later treated as the add
	 * tile.
	 */
	private void startPageList() 
	{
		try
		{
			InputStream plusInput = assetManager.open("image/plus_sign.png");
			Bitmap bitmap = BitmapFactory.decodeStream(plusInput);
			plusInput.close();
			arrayList=databaseHandler.getBookmarkPageList();
			HomeCategoriesData homeCategoriesData=new HomeCategoriesData();
			homeCategoriesData.setTitle("Add New");
			homeCategoriesData.setUrl("");
			homeCategoriesData.setImage(bitmap);

			arrayList.add(homeCategoriesData);

			adapterCategories=new GrideAdapterForHomeCategories(getActivity(), arrayList);
			gridViewCategories.setExpanded(true);
			gridViewCategories.setAdapter(adapterCategories);
			adapterCategories.notifyDataSetChanged();

			adapterCategories.setCustomLinearListner(this);
			adapterCategories.setCustomLongClickListner(this);

		}catch (Exception e){}
	}

	/**
	 * Maps the stored engine's home address to its query prefix by exact string match; each known
	 * engine uses "q=" as its query key except Yahoo, which uses "p=".
	 */
	private void loadSetting()
	{
		if(sharedPreferenceSetting.getSearchEngine().equals("https://www.google.com"))
		{
			search_engine_tag="https://www.google.com/search?q=";
		}
		else if(sharedPreferenceSetting.getSearchEngine().equals("https://www.bing.com"))
		{
			search_engine_tag="https://www.bing.com/search?q=";
		}
		else if(sharedPreferenceSetting.getSearchEngine().equals("https://www.yahoo.com"))
		{
			search_engine_tag="http://www.search.yahoo.com/search?p=";
		}
		else if(sharedPreferenceSetting.getSearchEngine().equals("https://www.duckduckgo.com"))
		{
			search_engine_tag="https://www.duckduckgo.com/?q=";
		}
	}

	/**
	 * Each of the two views is checked separately, and only one can match a given view. The search
	 * icon repeats the editor's navigation, but with empty text it shows a toast instead of doing
	 * nothing.
	 */
	@Override
	public void onClick(View view) 
	{
		if(view==img_slide_up)
		{
			onSlidingUp();
		}
		if(view==img_refresh)
		{
			FragmentTransaction fragmentTransaction;
			if(edit_search.getText().toString().length()>0)
			{
				String url_key=edit_search.getText().toString();
				if(url_key.startsWith("http://") || url_key.startsWith("https://"))
				{
					String goUrl=edit_search.getText().toString();
					Bundle bundle = new Bundle();
					bundle.putString("url",goUrl);
					Fragment fragment = new WebViewSearch();
					fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
					fragment.setArguments(bundle);
					fragmentTransaction.replace(R.id.frame_container, fragment,"KEY");
					fragmentTransaction.addToBackStack("Home");
					fragmentTransaction.commit();
				}
				else
				{
					String goUrl=search_engine_tag+Uri.encode(edit_search.getText().toString());
					Bundle bundle = new Bundle();
					bundle.putString("url",goUrl);
					Fragment fragment = new WebViewSearch();
					fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
					fragment.setArguments(bundle);
					fragmentTransaction.replace(R.id.frame_container, fragment,"KEY");
					fragmentTransaction.addToBackStack("Home");
					fragmentTransaction.commit();
				}
			}
			else
			{
				Toast.makeText(getActivity().getApplicationContext(), "Please enter any search keywords",Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * The url argument is not used; the URL comes from arrayList at pos, which is why arrayList
	 * must stay in the same order as the adapter.
	 */
	@Override
	public void onLinearClickListner(int pos, String url)
	{
		HomeCategoriesData homeCategoriesData=arrayList.get(pos);
		if(homeCategoriesData.getTitle().equals("Add New") && homeCategoriesData.getUrl().equals(""))
		{
			addBookmarkDialog();
		}
		else
		{
			Bundle bundle = new Bundle();
			bundle.putString("url",homeCategoriesData.getUrl());
			Fragment fragment = new WebViewSearch();
			FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
			fragment.setArguments(bundle);
			fragmentTransaction.replace(R.id.frame_container, fragment,"KEY");
			fragmentTransaction.addToBackStack("Home");
			fragmentTransaction.commit();
		}
	}

	/**
	 * Long-pressing the add tile does nothing; only real bookmarks open the edit/delete choice.
	 */
	@Override
	public void onLongClickListner(int pos, int id) 
	{
		HomeCategoriesData homeCategoriesData=arrayList.get(pos);
		if(!(homeCategoriesData.getTitle().equals("Add New") && homeCategoriesData.getUrl().equals("")))
		{
			updateBookmarkDialog(homeCategoriesData.getId(),homeCategoriesData.getTitle(), homeCategoriesData.getUrl(),homeCategoriesData.getImage());
		}
	}

	public void addBookmarkDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View view = getLayoutInflater().inflate(R.layout.dialog_for_add_bookmark,null);

		builder.setCancelable(true);
		builder.setView(view);

		final EditText edit_name=view.findViewById(R.id.dialog_add_bookmark_edit_name);
		final EditText edit_address=view.findViewById(R.id.dialog_add_bookmark_edit_address);
		TextView txt_ok=view.findViewById(R.id.dialog_add_bookmark_txt_ok);
		TextView txt_cancel=view.findViewById(R.id.dialog_add_bookmark_txt_cancel);

		final Dialog dialog = builder.create();

		edit_address.setText("http://");
		// The animation is set on the created dialog's window attributes before show(), so it
		// applies to this dialog's enter and exit.
		dialog.getWindow().getAttributes().windowAnimations = R.style.CustomAnimations_down_up_exit;

		txt_cancel.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
		txt_ok.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				if(edit_name.getText().length()==0)
				{
					Toast.makeText(getActivity().getApplicationContext(),"Please Enter Name", Toast.LENGTH_SHORT).show();
				}
				else if(edit_address.getText().length()==0)
				{
					Toast.makeText(getActivity().getApplicationContext(),"Please Enter Address", Toast.LENGTH_SHORT).show();
				}
				else 
				{
					dialog.dismiss();
					try 
					{
						// New bookmarks always get the bundled web icon; the user supplies only a
						// name and an address.
						InputStream webInput = assetManager.open("image/web.png");
						Bitmap bitmap = BitmapFactory.decodeStream(webInput);
						webInput.close();

						databaseHandler.insertAddStartPageData(edit_name.getText().toString(),edit_address.getText().toString(),bitmap);

						// Reloads from the database rather than appending locally, so the grid
						// reflects the stored order and IDs. The add tile is then re-appended so
						// it stays last, and the adapter's own list is cleared and refilled from
						// the new list.
						arrayList=databaseHandler.getBookmarkPageList();
						InputStream plusInput = assetManager.open("image/plus_sign.png");
						Bitmap plusBitmap = BitmapFactory.decodeStream(plusInput);
						plusInput.close();
						HomeCategoriesData homeCategoriesData=new HomeCategoriesData();
						homeCategoriesData.setTitle("Add New");
						homeCategoriesData.setUrl("");
						homeCategoriesData.setImage(plusBitmap);

						arrayList.add(homeCategoriesData);
						adapterCategories.getData().clear();
						adapterCategories.getData().addAll(arrayList);
						adapterCategories.notifyDataSetChanged();
						gridViewCategories.invalidateViews();
						gridViewCategories.refreshDrawableState();

						Toast.makeText(getActivity().getApplicationContext(),
								"Add Success to Hone Page", Toast.LENGTH_SHORT).show();

					}catch (Exception e){}
				}
			}
		});
		dialog.show();
	}

	/**
	 * Offers two actions for one bookmark, both keyed by its database id: edit hands the current
	 * title and URL to editBookmarkDialog, and delete removes the row and rebuilds the grid the
	 * same way the add dialog does.
	 */
	public void updateBookmarkDialog(final int id, final String title, final String url, Bitmap bitmap)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View view = getLayoutInflater().inflate(R.layout.dialog_for_update_bookmark,null);
		builder.setCancelable(true);
		builder.setView(view);

		TextView txt_edit=view.findViewById(R.id.dialog_update_txt_edit);
		TextView txt_delete=view.findViewById(R.id.dialog_update_txt_delete);

		final Dialog dialog = builder.create();
		dialog.getWindow().getAttributes().windowAnimations = R.style.CustomAnimations_down_up_exit;

		txt_edit.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				dialog.dismiss();
				editBookmarkDialog(id,title,url);
			}
		});
		txt_delete.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
				try 
				{
					// Deletion goes by id, so bookmarks with the same name or address are
					// unaffected.
					databaseHandler.deleteBookmarkPageData(id);

					arrayList=databaseHandler.getBookmarkPageList();
					InputStream plusInput = assetManager.open("image/plus_sign.png");
					Bitmap plusBitmap = BitmapFactory.decodeStream(plusInput);
					plusInput.close();
					HomeCategoriesData homeCategoriesData=new HomeCategoriesData();
					homeCategoriesData.setTitle("Add New");
					homeCategoriesData.setUrl("");
					homeCategoriesData.setImage(plusBitmap);

					arrayList.add(homeCategoriesData);
					adapterCategories.getData().clear();
					adapterCategories.getData().addAll(arrayList);
					adapterCategories.notifyDataSetChanged();
					gridViewCategories.invalidateViews();
					gridViewCategories.refreshDrawableState();

					Toast.makeText(getActivity().getApplicationContext(),
							"Delete Success to Hone Page", Toast.LENGTH_SHORT).show();

				}catch (Exception e){}
			}
		});
		dialog.show(); 
	}

	public void editBookmarkDialog(final int id, final String name, final String url)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View view = getLayoutInflater().inflate(R.layout.dialog_for_add_bookmark,null);

		builder.setCancelable(true);
		builder.setView(view);

		final EditText edit_name=view.findViewById(R.id.dialog_add_bookmark_edit_name);
		final EditText edit_address=view.findViewById(R.id.dialog_add_bookmark_edit_address);
		TextView txt_ok=view.findViewById(R.id.dialog_add_bookmark_txt_ok);
		TextView txt_cancel=view.findViewById(R.id.dialog_add_bookmark_txt_cancel);

		final Dialog dialog = builder.create();

		dialog.getWindow().getAttributes().windowAnimations = R.style.CustomAnimations_down_up_exit;

		edit_name.setText(name);
		edit_address.setText(url);

		txt_cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
		txt_ok.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				if(edit_name.getText().length()==0)
				{
					Toast.makeText(getActivity().getApplicationContext(),"Please Enter Name", Toast.LENGTH_SHORT).show();
				}
				else if(edit_address.getText().length()==0)
				{
					Toast.makeText(getActivity().getApplicationContext(),"Please Enter Address", Toast.LENGTH_SHORT).show();
				}
				else 
				{
					dialog.dismiss();
					try
					{
						databaseHandler.updateAddStartPageData(id,edit_name.getText().toString(),edit_address.getText().toString());
						// Rebuilds arrayList and the adapter data exactly as after an add or
						// delete, keeping the add tile last.
						arrayList=databaseHandler.getBookmarkPageList();
						InputStream plusInput = assetManager.open("image/plus_sign.png");
						Bitmap plusBitmap = BitmapFactory.decodeStream(plusInput);
						plusInput.close();
						HomeCategoriesData homeCategoriesData=new HomeCategoriesData();
						homeCategoriesData.setTitle("Add New");
						homeCategoriesData.setUrl("");
						homeCategoriesData.setImage(plusBitmap);

						arrayList.add(homeCategoriesData);
						adapterCategories.getData().clear();
						adapterCategories.getData().addAll(arrayList);
						adapterCategories.notifyDataSetChanged();
						gridViewCategories.invalidateViews();
						gridViewCategories.refreshDrawableState();

						Toast.makeText(getActivity().getApplicationContext(),"Update Success to Hone Page", Toast.LENGTH_SHORT).show();
					}catch (Exception e){}
				}
			}
		});
		dialog.show();
	}

	/**
	 * Builds the menu from a no-title, transparent-background dialog. Each item dismisses the menu
	 * before acting. Screen items replace frame_container and push onto the "Home" back stack,
	 * like bookmark navigation, while refresh and the down arrow only close the menu.
	 */
	public void onSlidingUp() 
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getLayoutInflater();
		View alertDialogView = inflater.inflate(R.layout.dialog_for_sliding_up, null);
		builder.setCancelable(true);
		builder.setView(alertDialogView);

		Button bt_b_home 			=alertDialogView.findViewById(R.id.dialog_sliding_up_b_home);
		Button bt_b_refresh 		=alertDialogView.findViewById(R.id.dialog_sliding_up_b_refresh);
		Button bt_b_setting 		=alertDialogView.findViewById(R.id.dialog_sliding_up_b_setting);
		Button bt_b_download_list 	=alertDialogView.findViewById(R.id.dialog_sliding_up_b_download_list);
		Button bt_b_add_to_start 	=alertDialogView.findViewById(R.id.dialog_sliding_up_b_add_to_start_page);
		Button bt_b_bookmark 		=alertDialogView.findViewById(R.id.dialog_sliding_up_b_bookmark);
		Button bt_b_history 		=alertDialogView.findViewById(R.id.dialog_sliding_up_b_history);
		Button bt_b_share 			=alertDialogView.findViewById(R.id.dialog_sliding_up_b_share);
		Button bt_b_rate_app 		=alertDialogView.findViewById(R.id.dialog_sliding_up_b_rate_app);
		Button bt_b_about 			=alertDialogView.findViewById(R.id.dialog_sliding_up_b_about);
		Button bt_b_exit 			=alertDialogView.findViewById(R.id.dialog_sliding_up_b_exit);
		ImageView img_down 			=alertDialogView.findViewById(R.id.dialog_sliding_up_img_arrow_down);

		final Dialog alertDialog = builder.create();
		// The no-title feature is requested on the created dialog before show(), the point at
		// which Android still accepts window features.
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		alertDialog.getWindow().getAttributes().windowAnimations = R.style.CustomAnimations_down_up_exit;

		bt_b_home.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				alertDialog.dismiss();
				Home objHomeFragment = new Home();
				FragmentTransaction transactionHome = getActivity().getSupportFragmentManager().beginTransaction();
				transactionHome.replace(R.id.frame_container, objHomeFragment,"KEY");
				transactionHome.addToBackStack("Home");
				transactionHome.commit();
			}
		});
		bt_b_refresh.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				alertDialog.dismiss();
			}
		});

		bt_b_setting.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				alertDialog.dismiss();
				Setting objSettingFragment = new Setting();
				FragmentTransaction transactionSetting = getActivity().getSupportFragmentManager().beginTransaction();
				transactionSetting.replace(R.id.frame_container, objSettingFragment,"KEY");
				transactionSetting.addToBackStack("Home");
				transactionSetting.commit();
			}
		});
		bt_b_download_list.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				alertDialog.dismiss();
				DownloadList downloadList = new DownloadList();
				FragmentTransaction transactionDownloadList = getActivity().getSupportFragmentManager().beginTransaction();
				transactionDownloadList.replace(R.id.frame_container, downloadList,"KEY");
				transactionDownloadList.addToBackStack("Home");
				transactionDownloadList.commit();
			}
		});
		// This page has no current web address, so adding it to the start page always ends with
		// this toast.
		bt_b_add_to_start.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				alertDialog.dismiss();
				Toast.makeText(getActivity().getApplicationContext(), "No Url Address Found", Toast.LENGTH_SHORT).show();
			}
		});

		bt_b_bookmark.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				alertDialog.dismiss();
				// Opens a fresh instance of this same fragment, pushed onto the back stack above
				// the current one.
				BookmarkList bookmark = new BookmarkList();
				FragmentTransaction transactionBookmark = getActivity().getSupportFragmentManager().beginTransaction();
				transactionBookmark.replace(R.id.frame_container, bookmark,"KEY");
				transactionBookmark.addToBackStack("Home");
				transactionBookmark.commit();
			}
		});
		bt_b_history.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				alertDialog.dismiss();
				HistoryPage history = new HistoryPage();
				FragmentTransaction transactionHistory = getActivity().getSupportFragmentManager().beginTransaction();
				transactionHistory.replace(R.id.frame_container, history,"KEY");
				transactionHistory.addToBackStack("Home");
				transactionHistory.commit();
			}
		});

		bt_b_share.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				alertDialog.dismiss();
				shareApplication();
			}
		});

		bt_b_rate_app.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				alertDialog.dismiss();
				// Tries the store app's market: scheme first. If no activity handles it,
				// ActivityNotFoundException switches to the same details path on the web store.
				try {
					Intent rateIntent = rateIntentForUrl("market://details");
					startActivity(rateIntent);
				}
				catch (ActivityNotFoundException e) {
					Intent rateIntent = rateIntentForUrl("https://play.google.com/store/apps/details");
					startActivity(rateIntent);
				}
			}
		});

		bt_b_about.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				alertDialog.dismiss();
				AboutApp about = new AboutApp();
				FragmentTransaction transactionAbout = getActivity().getSupportFragmentManager().beginTransaction();
				transactionAbout.replace(R.id.frame_container, about,"KEY");
				transactionAbout.addToBackStack("Home");
				transactionAbout.commit();
			}
		});

		bt_b_exit.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				alertDialog.dismiss();
				onShowQuitDialog();
			}
		});
		img_down.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				alertDialog.dismiss();
			}
		});
		alertDialog.show();
	}
	/**
	 * Sends a fixed promotional text and store link as plain text through the system chooser; any
	 * failure is caught and only its stack trace is printed.
	 */
	private void shareApplication() 
	{
		try
		{
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_TEXT, "Soft Browser is a fast, secure, lightweight and smart internet explorer browser for Android, with fast loading speed and one of the Most Trusted Browser for Privacy.  \n"+"https://play.google.com/store/apps/details?id=com.rallerel.browser");
			intent.setType("text/plain");
			startActivity(Intent.createChooser(intent, "Share Link Using"));
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	private Intent rateIntentForUrl(String url)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, getActivity().getPackageName())));
		int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			flags |= Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
		} else {
			//noinspection deprecation
			flags |= Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET;
		}
		intent.addFlags(flags);
		return intent;
	}
	/**
	 * Uses the AndroidX AlertDialog, unlike the other dialogs in this class. Yes finishes the
	 * hosting activity, not just this fragment, while No cancels the dialog and leaves the current
	 * screen as it was.
	 */
	public void onShowQuitDialog() 
	{

		androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getLayoutInflater();
		View convertView = inflater.inflate(R.layout.alert_dialog_for_quit, null);
		builder.setCancelable(true);
		builder.setView(convertView);

		Button bt_b_yes = convertView.findViewById(R.id.dialog_quit_b_yes);
		Button bt_b_no = convertView.findViewById(R.id.dialog_quit_b_no);

		final androidx.appcompat.app.AlertDialog alertDialog = builder.create();
		alertDialog.getWindow().getAttributes().windowAnimations = R.style.CustomAnimations_down_up_exit;


		bt_b_yes.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				alertDialog.dismiss();
				getActivity().finish();
			}
		});
		bt_b_no.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				alertDialog.cancel();
			}
		});
		alertDialog.show();
	}
}
