/*
 * Shows a web page in a WebView inside a fragment, with an address bar that either loads a typed
 * http or https address or turns any other text into a query for the search engine chosen in the
 * stored settings. The search engine, text size and image loading settings are read once in
 * onCreateView, after the WebView's settings object is fetched. The page client keeps the address
 * bar, the progress bar and the stop/refresh icon in step with each load, and stores each finished
 * page in the history table. A menu dialog moves to other fragments, or shares, rates or quits.
 * The download listener opens a save dialog, and when storage permission must be asked first,
 * onRequestPermissionsResult rebuilds that download from static fields holding the pending
 * request.
 */
package com.rallerel.browser;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.io.File;
import java.io.InputStream;

/**
 * Everything is wired up in onCreateView, where the views are looked up and every listener is
 * attached. The fields below are only set there, so the other methods work only once the view
 * exists. The click listener serves the two header icons: the menu icon and the stop/refresh icon.
 */
public class WebViewSearch extends Fragment implements View.OnClickListener {

    WebView webView;
    Bundle bundle;
    EditText edit_search;
    ImageView img_refresh;
    ImageView img_slide_up;
    View rootView;
    private ProgressBar progressBar;
    WebSettings webSettings;
    SharedPreferenceSetting sharedPreferenceSetting;
    /**
     * These hold the largest root view height seen by the layout listener and the height at the
     * latest layout pass. The Enter handler compares them and hides the keyboard when the current
     * height is below the maximum. Both start at 0, so nothing is hidden before the first layout
     * pass.
     */
    private int maxRootViewHeight = 0;
    private int currentRootViewHeight = 0;
    /**
     * This is the query prefix set by loadSearchEngineSetting, and typed text that is not an http
     * or https address is appended to it after Uri.encode. It stays empty when the stored engine
     * matches none of the four known values.
     */
    String search_engine_tag = "";

    /**
     * This request code is passed to requestPermissions and matched again in
     * onRequestPermissionsResult, which acts only on this value.
     */
    private static final int REQUEST_EXTERNAL_STORAGE_FILE = 100;
    /**
     * Holds the result of the latest permission check from the save button, and is read only right
     * after it is set.
     */
    boolean permission_result;

    /**
     * These hold the pending download stored by exportDownloadFileDialog. They are static and
     * outlive the dialog, because onRequestPermissionsResult receives no download details and must
     * rebuild the same request from them once storage permission is granted.
     */
    private static String url = "";
    private static String userAgent = "";
    private static String contentDisposition = "";
    private static String mimeType = "";

    /**
     * Opened with the activity as context in onCreateView, and used for the history, start page
     * and download list inserts.
     */
    DatabaseHandler databaseHandler;


    /**
     * Fragments need a public no-argument constructor so the system can recreate them, and data
     * comes in through getArguments instead.
     */
    public WebViewSearch() {

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_web_view_search, container, false);
        // Precondition: the fragment is created with arguments holding a "url" string, which fills
        // the address bar and is the first page loaded.
        bundle = getArguments();

        databaseHandler = new DatabaseHandler(getActivity());

        sharedPreferenceSetting = new SharedPreferenceSetting(getActivity());

        img_refresh = rootView.findViewById(R.id.imv_slide_refresh);
        img_slide_up = rootView.findViewById(R.id.img_on_sliding_up);
        // The icon starts as the stop icon tagged "close" because a load begins right away. The
        // page client swaps icon and tag, and onClick chooses between stop and reload by the tag.
        img_refresh.setImageResource(R.drawable.close);
        img_refresh.setTag("close");

        edit_search = rootView.findViewById(R.id.tv_edit_search);
        edit_search.setText(bundle.getString("url"));

        progressBar = rootView.findViewById(R.id.webview_search_progressBar);
        // Hidden until onPageStarted shows it, and onPageFinished hides it again.
        progressBar.setVisibility(View.GONE);

        webView = rootView.findViewById(R.id.webview_search_webView);
        // Both clients are inner classes, so they reach this fragment's progress bar, address bar
        // and icon directly.
        webView.setWebViewClient(new WebViewClientDemo());
        webView.setWebChromeClient(new WebChromeClientDemo());

        // The settings object must be fetched before the three load...Setting calls below, which
        // write into it.
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);


        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);

        // These run only here, so a change to the stored settings takes effect the next time this
        // view is created.
        loadSearchEngineSetting();
        loadTextSizeSetting();
        loadImageShowSetting();

        Uri uri = Uri.parse(bundle.getString("url"));
        webView.loadUrl(uri.toString());
        webView.setHorizontalScrollBarEnabled(false);


        // This listener is never removed, so it fires on every layout pass while the view lives
        // and maxRootViewHeight can only grow.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                currentRootViewHeight = rootView.getHeight();

                // This assumes that the current rootView (that is, decor view)
                // has its maximum height when the keyboard is hidden.
                if (currentRootViewHeight > maxRootViewHeight) {
                    maxRootViewHeight = currentRootViewHeight;
                }
            }
        });

        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                // keyEvent is null when the action comes from the IME's Done button. A hardware
                // Enter arrives as a key event on key down and again on key up: only the down acts.
                if (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_UP) return true;
                // A hardware Enter key down or the IME Done action runs the load. Any other action
                // returns false, so the default editor handling goes on.
                if ((keyEvent != null && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {

                    // Example: a root view of 1800 pixels that shrinks to 1100 at the latest
                    // layout gives a current height below the maximum, so the keyboard is hidden
                    // before loading.
                    if (currentRootViewHeight < maxRootViewHeight) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                    }


                    // Empty text loads nothing but still counts as handled.
                    if (edit_search.getText().toString().length() > 0) {
                        String url = edit_search.getText().toString();

                        if (url.startsWith("http://") || url.startsWith("https://")) {
                            Uri uri = Uri.parse(edit_search.getText().toString());
                            webView.loadUrl(uri.toString());
                        } else {
                            // Example: typing red apples with a prefix ending in search?q= gives
                            // search?q=red%20apples. Uri.encode turns the space into %20 and
                            // escapes & and =, so the text stays one query value.
                            String searchUrl = search_engine_tag + Uri.encode(edit_search.getText().toString());
                            webView.loadUrl(searchUrl);
                        }
                    }
                    handled = true;
                }
                return handled;
            }
        });

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Every key event other than a key down is consumed here, so the WebView never
                // receives key up events, and each press is acted on once, on its down event.
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN)
                    return true;
                // Back steps through the WebView's own history first, and leaves through the
                // activity only when nothing is left to go back to. The cast needs the hosting
                // activity to be a MainActivity.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        ((MainActivity) getActivity()).onBackPressed();
                    }
                    return true;
                }
                // Other keys pass on to the WebView on key down.
                return false;
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                // Nothing is downloaded here: the user picks save, open or cancel in the dialog.
                exportDownloadFileDialog(url, userAgent, contentDisposition, mimeType);
            }
        });


        img_slide_up.setOnClickListener(this);
        img_refresh.setOnClickListener(this);


        return rootView;
    }

    /**
     * Maps the stored engine home address to that engine's query prefix. Only these four exact
     * strings are matched with equals, so any other stored value leaves search_engine_tag
     * unchanged.
     */
    private void loadSearchEngineSetting() {
        if (sharedPreferenceSetting.getSearchEngine().equals("https://www.google.com")) {
            search_engine_tag = "https://www.google.com/search?q=";
        } else if (sharedPreferenceSetting.getSearchEngine().equals("https://www.bing.com")) {
            search_engine_tag = "https://www.bing.com/search?q=";
        } else if (sharedPreferenceSetting.getSearchEngine().equals("https://www.yahoo.com")) {
            search_engine_tag = "http://www.search.yahoo.com/search?p=";
        } else if (sharedPreferenceSetting.getSearchEngine().equals("https://www.duckduckgo.com")) {
            search_engine_tag = "https://www.duckduckgo.com/?q=";
        }
    }

    /**
     * Small, Normal and Larger map to SMALLEST, NORMAL and LARGEST. Any other stored value leaves
     * the WebView's current text size.
     */
    private void loadTextSizeSetting() {
        if (sharedPreferenceSetting.getTextSize().equals("Small")) {
            webSettings.setTextSize(WebSettings.TextSize.SMALLEST);
        } else if (sharedPreferenceSetting.getTextSize().equals("Normal")) {
            webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        } else if (sharedPreferenceSetting.getTextSize().equals("Larger")) {
            webSettings.setTextSize(WebSettings.TextSize.LARGEST);
        }
    }

    /**
     * Show and Hide switch automatic image loading on or off, and any other value keeps the
     * current setting.
     */
    private void loadImageShowSetting() {
        if (sharedPreferenceSetting.getShowImage().equals("Show")) {
            webSettings.setLoadsImagesAutomatically(true);
        } else if (sharedPreferenceSetting.getShowImage().equals("Hide")) {
            webSettings.setLoadsImagesAutomatically(false);
        }
    }

    @Override
    public void onClick(View view) {

        if (view == img_slide_up) {
            onSlidingUp();
        }

        if (view == img_refresh) {
            // The tag is "close" while a page loads and "refresh" after it finishes, as set by the
            // page client. String.valueOf turns a missing tag into the text null, which falls into
            // the stop branch.
            String imagetag = String.valueOf(img_refresh.getTag());
            if (imagetag.equals("refresh")) {
                String url = webView.getUrl();
                // Reloads by loading again the URL the WebView reports as current.
                webView.loadUrl(url);
            } else {
                if (webView != null)
                    webView.stopLoading();
            }
        }
    }


    /**
     * On each finished page, only the back/forward list's current item, the page now showing, is
     * inserted. An empty list or a failed insert records nothing.
     */
    public void addCurrentPageToHistory() {
        try {
            WebHistoryItem item = webView.copyBackForwardList().getCurrentItem();
            databaseHandler.insertHistoryPageData(item.getTitle(), item.getUrl());
        } catch (Exception e) {
        }
    }

    /**
     * Builds a fresh menu dialog from dialog_for_sliding_up on every call, and every button first
     * dismisses the dialog, then acts. The navigation buttons replace the fragment in
     * frame_container, tag it KEY and add the change to the back stack under the name Home, so
     * back returns to this page.
     */
    public void onSlidingUp() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater layoutInflater = getLayoutInflater();
        View dialog_view = layoutInflater.inflate(R.layout.dialog_for_sliding_up, null);

        builder.setCancelable(true);
        builder.setView(dialog_view);
        Button button_home = dialog_view.findViewById(R.id.dialog_sliding_up_b_home);
        Button button_refresh = dialog_view.findViewById(R.id.dialog_sliding_up_b_refresh);
        Button button_setting = dialog_view.findViewById(R.id.dialog_sliding_up_b_setting);
        Button button_download_list = dialog_view.findViewById(R.id.dialog_sliding_up_b_download_list);
        Button button_add_to_start_page = dialog_view.findViewById(R.id.dialog_sliding_up_b_add_to_start_page);
        Button button_bookmark = dialog_view.findViewById(R.id.dialog_sliding_up_b_bookmark);
        Button button_history = dialog_view.findViewById(R.id.dialog_sliding_up_b_history);
        Button button_share = dialog_view.findViewById(R.id.dialog_sliding_up_b_share);
        Button button_rate_app = dialog_view.findViewById(R.id.dialog_sliding_up_b_rate_app);
        Button button_about = dialog_view.findViewById(R.id.dialog_sliding_up_b_about);
        Button button_exit = dialog_view.findViewById(R.id.dialog_sliding_up_b_exit);
        ImageView img_arrow_down = dialog_view.findViewById(R.id.dialog_sliding_up_img_arrow_down);

        final Dialog dialog = builder.create();
        // requestWindowFeature has to run before the dialog is shown, and the transparent
        // background leaves only the inflated layout visible.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The share button's label is set here in code, and its action shares the current page's
        // title and address.
        button_share.setText("Share Link");

        dialog.getWindow().getAttributes().windowAnimations = R.style.CustomAnimations_down_up_exit;

        button_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Home homePage = new Home();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, homePage, "KEY");
                fragmentTransaction.addToBackStack("Home");
                fragmentTransaction.commit();
            }
        });

        button_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                String url = webView.getUrl();
                // This is the same reload as the refresh icon's, but it does not depend on whether
                // a load is running.
                webView.loadUrl(url);
            }
        });

        button_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Setting setting = new Setting();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, setting, "KEY");
                fragmentTransaction.addToBackStack("Home");
                fragmentTransaction.commit();
            }
        });

        button_download_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                DownloadList downloadList = new DownloadList();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, downloadList, "KEY");
                fragmentTransaction.addToBackStack("Home");
                fragmentTransaction.commit();
            }
        });

        button_add_to_start_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                try {
                    // The start page entry always uses the bundled image/web.png as its icon,
                    // together with the current page's title and URL. Any failure, such as a
                    // missing asset, skips the insert and shows no message.
                    InputStream webInput = getActivity().getAssets().open("image/web.png");
                    Bitmap bitmap = BitmapFactory.decodeStream(webInput);
                    webInput.close();
                    String url = webView.getUrl();
                    String name = webView.getTitle();
                    databaseHandler.insertAddStartPageData(name, url, bitmap);
                    Toast.makeText(getActivity().getApplicationContext(), "Add Success to Hone Page", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
            }
        });

        button_bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                BookmarkList bookmark = new BookmarkList();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, bookmark, "KEY");
                fragmentTransaction.addToBackStack("Home");
                fragmentTransaction.commit();
            }
        });

        button_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                HistoryPage historyPage = new HistoryPage();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, historyPage, "KEY");
                fragmentTransaction.addToBackStack("Home");
                fragmentTransaction.commit();
            }
        });

        button_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                shareApplication();
            }
        });

        button_rate_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent;
                try {
                    // Tries a store app through the market scheme first. Only when no activity
                    // handles it does ActivityNotFoundException send the user to the web page of
                    // the same listing.
                    intent = rateIntentForUrl("market://details");
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    intent = rateIntentForUrl("https://play.google.com/store/apps/details");
                    startActivity(intent);
                }
            }
        });

        button_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                AboutApp aboutApp = new AboutApp();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, aboutApp, "KEY");
                fragmentTransaction.addToBackStack("Home");
                fragmentTransaction.commit();
            }
        });


        button_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                onShowQuitDialog();
            }
        });

        img_arrow_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Sends the title, a space and a newline, then the URL, as one plain text extra, so a page
     * titled News is shared as News with the address on the next line. The chooser lets the user
     * pick any app that accepts text/plain.
     */
    private void shareApplication() {

        String shareBody = "";
        String title = webView.getTitle();
        String txt_message = " \n";
        String url = webView.getUrl();

        shareBody = title + txt_message;

        try {
            Intent share_intent = new Intent();
            share_intent.setAction(Intent.ACTION_SEND);
            share_intent.putExtra(Intent.EXTRA_TEXT, shareBody + url);
            share_intent.setType("text/plain");

            startActivity(Intent.createChooser(share_intent, "Share Link Using"));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private Intent rateIntentForUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, getActivity().getPackageName())));
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        intent.addFlags(flags);
        return intent;
    }

    /**
     * Yes finishes the whole activity, not only this fragment. No, or a tap outside, only closes
     * the dialog.
     */
    public void onShowQuitDialog() {

        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        LayoutInflater layoutInflater = getLayoutInflater();
        View dialog_view = layoutInflater.inflate(R.layout.alert_dialog_for_quit, null);

        builder.setCancelable(true);
        builder.setView(dialog_view);
        Button button_yes = dialog_view.findViewById(R.id.dialog_quit_b_yes);
        Button button_no = dialog_view.findViewById(R.id.dialog_quit_b_no);

        final Dialog dialog = builder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.CustomAnimations_down_up_exit;

        button_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                getActivity().finish();

            }
        });

        button_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        dialog.show();

    }

    /**
     * Called from the WebView's download listener. It shows the guessed file name and offers save,
     * open or cancel. The four arguments are also copied into the static fields, where the save
     * button and onRequestPermissionsResult read them.
     */
    public void exportDownloadFileDialog(final String url, final String userAgent, final String contentDisposition, final String mimeType) {

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.dialog_for_download_option, null);

        builder.setCancelable(true);
        builder.setView(v);

        TextView text_file_name = v.findViewById(R.id.dialog_download_option_txt_file_name);
        TextView txt_save_file = v.findViewById(R.id.dialog_download_option_txt_save_file);
        TextView txt_cancel = v.findViewById(R.id.dialog_download_option_txt_cancel);
        TextView txt_open_file = v.findViewById(R.id.dialog_download_option_txt_open_file);


        final Dialog dialog = builder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.CustomAnimations_down_up_exit;

        // Each new download overwrites the pending one, so a permission answer always builds the
        // request for the latest download offered.
        WebViewSearch.url = url;
        WebViewSearch.userAgent = userAgent;
        WebViewSearch.contentDisposition = contentDisposition;
        WebViewSearch.mimeType = mimeType;

        // The name the file is saved under, shown here and recorded in the download list.
        final String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
        text_file_name.setText(fileName);

        txt_save_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When permission is missing, this returns false and the dialog stays open while
                // the system prompt appears. The download then starts from
                // onRequestPermissionsResult on grant, not from here.
                permission_result = checkRunTimePermission(REQUEST_EXTERNAL_STORAGE_FILE);

                if (permission_result) {
                    dialog.dismiss();
                    try {
                        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                        File file = new File(path);
                        // The download goes ahead only when the external storage root exists.
                        // Otherwise a message is shown and nothing is queued.
                        if (file.exists()) {

                            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(WebViewSearch.url));
                            request.setMimeType(WebViewSearch.mimeType);
                            // The WebView's cookies for this URL and the page's user agent are
                            // sent with the request, so the download manager fetches the file as
                            // the page session would.
                            String cookies = CookieManager.getInstance().getCookie(WebViewSearch.url);
                            request.addRequestHeader("cookie", cookies);
                            request.addRequestHeader("User-Agent", WebViewSearch.userAgent);
                            request.setDescription("Downloading file...");
                            // guessFileName uses Content-Disposition, the mime type and the URL.
                            // Title, destination and the download list entry all use its name.
                            request.setTitle(URLUtil.guessFileName(WebViewSearch.url, WebViewSearch.contentDisposition, WebViewSearch.mimeType));
                            // The file is made visible to the media scanner. A notification shows
                            // during the download and after it completes, and the file is saved
                            // under the public Downloads folder.
                            request.allowScanningByMediaScanner();
                            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(WebViewSearch.url, WebViewSearch.contentDisposition, WebViewSearch.mimeType));
                            DownloadManager downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                            // enqueue returns at once, and the transfer itself runs in the system
                            // download service.
                            downloadManager.enqueue(request);
                            // The download list records the file name, URL and name again, right
                            // after enqueueing. Any exception from this block is shown as a failure.
                            databaseHandler.insertDownloadListData(fileName, WebViewSearch.url, fileName);
                            Toast.makeText(getActivity().getApplicationContext(), "Downloading File", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getActivity().getApplicationContext(), "Directory Not Exist", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(getActivity().getApplicationContext(), "Download Failed", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        txt_open_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                try {
                    // Open hands the remote URL itself to any app that views it, so this fragment
                    // downloads nothing in this case.
                    Uri uri = Uri.parse(WebViewSearch.url);
                    Intent open_file_intent = new Intent(Intent.ACTION_VIEW, uri);
                    // An exception, such as no app for the URL's scheme, is only printed to the
                    // log.
                    startActivity(open_file_intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        dialog.show();
    }


    private class WebChromeClientDemo extends WebChromeClient {

        /**
         * newProgress runs from 0 to 100 and is copied to the bar. Its visibility is controlled by
         * the page client, not here.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
        }
    }

    private class WebViewClientDemo extends WebViewClient {

        /**
         * http and https navigations are loaded inside this WebView. Any other scheme (mailto,
         * tel, market) is handed to the app that views it, and loaded here only if none does.
         * Returning true tells the WebView the load was handled here.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!URLUtil.isNetworkUrl(url)) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                } catch (Exception e) {
                }
            }
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides and fills the bar, and switches the icon to refresh so that a tap reloads.
            // Then it writes the URL the page finished at into the address bar before the history
            // insert.
            progressBar.setVisibility(View.GONE);
            progressBar.setProgress(100);
            img_refresh.setImageResource(R.drawable.refresh);
            img_refresh.setTag("refresh");

            edit_search.setText(url);
            addCurrentPageToHistory();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // This mirrors onPageFinished: it shows an empty bar and switches the icon to stop, so
            // a tap during loading calls stopLoading.
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
            img_refresh.setImageResource(R.drawable.close);
            img_refresh.setTag("close");
            // The address bar is overwritten with each started URL, so any text being typed during
            // a load is replaced.
            edit_search.setText(url);
        }
    }


    /**
     * Below API 23, permissions are granted at install time, so this always returns true there.
     * From API 23 it returns true only when both read and write are already granted. Otherwise it
     * starts a request, either directly or after the rationale dialog, and returns false.
     * Fragment.requestPermissions sends the answer to this fragment's onRequestPermissionsResult,
     * under the same requestCode.
     */
    public boolean checkRunTimePermission(int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
            int writePermission = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readPermission = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
            if (writePermission != PackageManager.PERMISSION_GRANTED
                    || readPermission != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                    builder.setCancelable(true);
                    builder.setTitle("Permission necessary");
                    builder.setMessage("Storage permission is necessary to save the download.");
                    builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestPermissions(PERMISSIONS_STORAGE, requestCode);
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    requestPermissions(PERMISSIONS_STORAGE, requestCode);
                }
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Other request codes are ignored here after the superclass call.
        if (requestCode == REQUEST_EXTERNAL_STORAGE_FILE) {

            // An empty grantResults array, as when the prompt is dismissed, counts as refused, and
            // nothing is downloaded. Only the first entry is checked.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {

                try {
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                    File file = new File(path);
                    if (file.exists()) {

                        // Builds the same request as the save button, from the static fields
                        // stored by the latest exportDownloadFileDialog call. This way the
                        // download the user tapped save for starts once access is granted.
                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                        request.setMimeType(mimeType);
                        String cookies = CookieManager.getInstance().getCookie(url);
                        request.addRequestHeader("cookie", cookies);
                        request.addRequestHeader("User-Agent", userAgent);
                        request.setDescription("Downloading file...");
                        request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimeType));
                        request.allowScanningByMediaScanner();
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimeType));
                        DownloadManager downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                        downloadManager.enqueue(request);
                        // The same saved name as in exportDownloadFileDialog, so both paths
                        // store the same name in the download list.
                        String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
                        databaseHandler.insertDownloadListData(fileName, url, fileName);
                        // The success message is shown only when enqueue and the list insert both
                        // return normally. Any exception in this block shows the failure message
                        // instead.
                        Toast.makeText(getActivity().getApplicationContext(), "Downloading File", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), "Directory Not Exist", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity().getApplicationContext(), "Download Failed", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
