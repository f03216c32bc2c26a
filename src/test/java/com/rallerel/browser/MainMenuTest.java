/*
 * Checks each entry of the main menu on Home, on the bookmark list and on a web page. Screen
 * entries push one fragment onto the back stack, which back pops. Add-to-start-page, share, rate
 * and refresh act on the current page only where one is shown. The menu's arrow closes it, and
 * exit finishes the activity after the quit dialog.
 */
package com.rallerel.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.rallerel.adapter.HomeCategoriesData;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

public class MainMenuTest extends BrowserTestBase {
    private static final String PAGE = "https://example.test/page";

    private void openPage() {
        search(PAGE);
        assertTrue(top() instanceof WebViewSearch);
    }

    /**
     * Share starts a chooser around a send intent. This unwraps it and returns the shared text.
     */
    private String sharedText() {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    /** Taps each screen entry of the menu on the current screen and checks where it leads. */
    private void assertEntriesOpenTheirScreens(boolean homeEntryOpensHome) {
        // The two arrays run in parallel: entries[i] must open a screen of class screens[i].
        int[] entries = {R.id.dialog_sliding_up_b_home, R.id.dialog_sliding_up_b_setting,
                R.id.dialog_sliding_up_b_download_list, R.id.dialog_sliding_up_b_bookmark,
                R.id.dialog_sliding_up_b_history, R.id.dialog_sliding_up_b_about};
        Class<?>[] screens = {Home.class, Setting.class, DownloadList.class, BookmarkList.class,
                HistoryPage.class, AboutApp.class};
        Fragment host = top();
        int depth = activity.getSupportFragmentManager().getBackStackEntryCount();
        // Starting at 1 skips the Home entry, because on Home that entry pushes nothing, as the
        // test below shows with a count of 0.
        for (int i = homeEntryOpensHome ? 0 : 1; i < entries.length; i++) {
            menu(entries[i]);
            assertFalse(dialog().isShowing());
            assertEquals(screens[i], top().getClass());
            // Each entry adds exactly one back stack level above the host, and back then returns
            // to the host's class.
            assertEquals(depth + 1, activity.getSupportFragmentManager().getBackStackEntryCount());
            activity.onBackPressed();
            assertEquals(host.getClass(), top().getClass());
        }
    }

    @Test
    public void everyScreenEntryOpensOnTheBackStackFromEachMenu() {
        // The Home entry on Home leaves the back stack empty.
        menu(R.id.dialog_sliding_up_b_home);
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEntriesOpenTheirScreens(false);
        click(R.id.home_lbl_view_more);
        assertEntriesOpenTheirScreens(true);
        // Back returns to Home before a page is opened, so the page menu is checked from a single
        // page screen.
        activity.onBackPressed();
        openPage();
        assertEntriesOpenTheirScreens(true);
    }

    @Test
    public void addToStartPageSavesTheCurrentPageOnlyFromTheWebPage() {
        // Neither Home nor the bookmark list has a current URL, so the entry only shows a toast.
        // The default 8 rows stay unchanged.
        menu(R.id.dialog_sliding_up_b_add_to_start_page);
        assertEquals("No Url Address Found", toast());
        click(R.id.home_lbl_view_more);
        menu(R.id.dialog_sliding_up_b_add_to_start_page);
        assertEquals("No Url Address Found", toast());
        assertEquals(8, new DatabaseHandler(activity).getBookmarkPageList().size());

        activity.onBackPressed();
        openPage();
        // From a page the entry stores a 9th row at index 8, with the page URL, the WebView title
        // and a 48-pixel-wide icon.
        menu(R.id.dialog_sliding_up_b_add_to_start_page);
        List<HomeCategoriesData> stored = new DatabaseHandler(activity).getBookmarkPageList();
        assertEquals(9, stored.size());
        assertEquals(PAGE, stored.get(8).getUrl());
        WebView webView = view(R.id.webview_search_webView);
        assertEquals(webView.getTitle(), stored.get(8).getTitle());
        assertEquals(48, stored.get(8).getImage().getWidth());
    }

    @Test
    public void shareSendsTheAppLinkOrTheCurrentPage() {
        menu(R.id.dialog_sliding_up_b_share);
        // Without a page, share sends a text that ends in the app's store web address.
        assertTrue(sharedText().endsWith("https://play.google.com/store/apps/details?id=com.rallerel.browser"));
        openPage();
        menu(R.id.dialog_sliding_up_b_share);
        WebView webView = view(R.id.webview_search_webView);
        // On a page the shared text is the title, a space and a newline, then the address.
        assertEquals(webView.getTitle() + " \n" + PAGE, sharedText());
    }

    @Test
    public void rateAppTriesTheStoreThenItsWebAddress() {
        // By default the market link is started first.
        menu(R.id.dialog_sliding_up_b_rate_app);
        assertEquals("market://details?id=com.rallerel.browser",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // Without a store app the market link has no taker, and a browser takes the web address.
        shadowOf(activity.getApplication()).checkActivities(true);
        // Registers a browser for https view intents. With activity checks on, a start with no
        // matching activity fails, so the market link fails and the store's web address is used.
        ComponentName browser = new ComponentName("org.example.web", "org.example.web.View");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);
        openPage();
        menu(R.id.dialog_sliding_up_b_rate_app);
        assertEquals("https://play.google.com/store/apps/details?id=com.rallerel.browser",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void refreshReloadsOnlyTheWebPage() {
        // On Home refresh only closes the menu, and nothing is loaded.
        menu(R.id.dialog_sliding_up_b_refresh);
        assertFalse(dialog().isShowing());
        assertTrue(top() instanceof Home);

        openPage();
        WebView webView = view(R.id.webview_search_webView);
        ShadowWebView shadow = shadowOf(webView);
        // A history entry and the page-load callbacks give the page a current URL. After refresh
        // the last load is still that URL, and the History table holds exactly one row.
        shadow.pushEntryToHistory(PAGE);
        shadow.performSuccessfulPageLoadClientCallbacks();
        menu(R.id.dialog_sliding_up_b_refresh);
        assertEquals(PAGE, shadow.getLastLoadedUrl());
        assertEquals(1, new DatabaseHandler(activity).getHistoryPageList().size());
    }

    @Test
    public void exitAsksToQuitAndTheArrowCloses() {
        // The arrow dismisses the menu dialog without choosing an entry.
        click(R.id.img_on_sliding_up);
        Dialog menu = dialog();
        clickInDialog(R.id.dialog_sliding_up_img_arrow_down);
        assertFalse(menu.isShowing());

        menu(R.id.dialog_sliding_up_b_exit);
        clickInDialog(R.id.dialog_quit_b_yes);
        assertTrue(activity.isFinishing());
    }
}
