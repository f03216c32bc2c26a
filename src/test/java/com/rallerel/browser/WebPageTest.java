/*
 * Drives the WebViewSearch page through Robolectric's ShadowWebView, which loads nothing, so page
 * callbacks are fired by hand. The tests cover text size and image settings read from
 * SharedPreferenceSetting, the refresh button whose tag reads "close" while a page loads and
 * "refresh" once it has finished, history rows written on each onPageFinished, and the back key.
 * Back first walks the WebView's own history and then leaves to Home.
 */
package com.rallerel.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.rallerel.adapter.HistoryPageData;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class WebPageTest extends BrowserTestBase {

    /**
     * Goes through the base class's search helper, then returns the WebView of the page that
     * opened.
     */
    private WebView open(String url) {
        search(url);
        return view(R.id.webview_search_webView);
    }

    /**
     * String.valueOf turns a missing tag into "null" rather than throwing.
     */
    private String refreshTag() {
        return String.valueOf(((ImageView) view(R.id.imv_slide_refresh)).getTag());
    }

    @Test
    public void opensTheUrlArgumentWithTheStoredTextSizeAndImageSettings() {
        SharedPreferenceSetting settings = new SharedPreferenceSetting(activity);
        // "Larger" is expected to give a text zoom of 200, and "Hide" turns automatic image
        // loading off.
        settings.setTextSize("Larger");
        settings.setShowImage("Hide");
        WebView webView = open("https://example.test/start");

        assertEquals("https://example.test/start", shadowOf(webView).getLastLoadedUrl());
        assertEquals("https://example.test/start", ((EditText) view(R.id.tv_edit_search)).getText().toString());
        assertEquals(200, webView.getSettings().getTextZoom());
        assertFalse(webView.getSettings().getLoadsImagesAutomatically());
        // No page has finished yet, so the button still shows its stop state.
        assertEquals("close", refreshTag());
    }

    @Test
    public void eachFinishedPageTurnsTheButtonToRefreshAndRecordsThePageOnce() {
        WebView webView = open("https://example.test/one");
        ShadowWebView shadow = shadowOf(webView);
        // Each URL is pushed to the shadow history before its onPageFinished, so the page sees it
        // as current when the callback runs.
        for (String page : new String[]{"one", "two", "three"}) {
            shadow.pushEntryToHistory("https://example.test/" + page);
            shadow.getWebViewClient().onPageFinished(webView, "https://example.test/" + page);
        }

        assertEquals("refresh", refreshTag());
        assertEquals(View.GONE, ((ProgressBar) view(R.id.webview_search_progressBar)).getVisibility());
        assertEquals("https://example.test/three", ((EditText) view(R.id.tv_edit_search)).getText().toString());
        List<HistoryPageData> history = new DatabaseHandler(activity).getHistoryPageList();
        // Three finished loads give three rows, newest first.
        assertEquals(3, history.size());
        assertEquals("https://example.test/three", history.get(0).getUrl());
        assertEquals("https://example.test/two", history.get(1).getUrl());
        assertEquals("https://example.test/one", history.get(2).getUrl());
    }

    @Test
    public void closeStopsWhileLoadingAndRefreshReloadsOnceFinished() {
        WebView webView = open("https://example.test/one");
        ShadowWebView shadow = shadowOf(webView);
        shadow.pushEntryToHistory("https://example.test/one");
        // From here on every load that the page starts runs through to onPageFinished.
        shadow.performSuccessfulPageLoadClientCallbacks();
        DatabaseHandler db = new DatabaseHandler(activity);

        // The page is still loading, so this click stops it; no load finishes, so no history row
        // is written.
        click(R.id.imv_slide_refresh);
        assertEquals("close", refreshTag());
        assertEquals(0, db.getHistoryPageList().size());

        // Finishing by hand writes the first row and switches the button to refresh.
        shadow.getWebViewClient().onPageFinished(webView, "https://example.test/one");
        assertEquals(1, db.getHistoryPageList().size());
        // Now the click reloads, and the automatic success callbacks finish that load and write a
        // second row.
        click(R.id.imv_slide_refresh);
        assertEquals("https://example.test/one", shadow.getLastLoadedUrl());
        assertEquals(2, db.getHistoryPageList().size());
    }

    @Test
    public void backWalksThePageHistoryThenTheBackStack() {
        WebView webView = open("https://example.test/one");
        ShadowWebView shadow = shadowOf(webView);
        // The WebView's engine hands key events to its OnKeyListener; Robolectric's has none.
        View.OnKeyListener keys = ReflectionHelpers.getField(
                ReflectionHelpers.getField(webView, "mListenerInfo"), "mOnKeyListener");
        // The same ACTION_DOWN event is reused for both presses.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        shadow.setCanGoBack(true);
        // With page history available, the listener consumes the key and calls goBack once, and
        // the page stays on top.
        assertTrue(keys.onKey(webView, KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadow.getGoBackInvocations());
        assertTrue(top() instanceof WebViewSearch);

        shadow.setCanGoBack(false);
        // With no page history, the key is still consumed but goBack is not called again; the
        // fragment is popped back to Home.
        assertTrue(keys.onKey(webView, KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadow.getGoBackInvocations());
        assertTrue(top() instanceof Home);
    }
}
