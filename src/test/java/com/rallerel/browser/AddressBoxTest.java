/*
 * Checks how the address box on Home, the bookmark list and a web page tells an address from a
 * search. An address is loaded as typed. Any other text, even text containing "http", is
 * percent-encoded into the saved engine's query URL. Every case ends by reading the URL the page's
 * WebView was last asked to load.
 */
package com.rallerel.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;

public class AddressBoxTest extends BrowserTestBase {

    /**
     * Fails fast unless a page screen is on top, then reads the URL its shadow WebView last
     * loaded.
     */
    private String loadedUrl() {
        assertTrue(top() instanceof WebViewSearch);
        WebView webView = view(R.id.webview_search_webView);
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void doneOnHomeOpensAnAddressAsTyped() {
        search("http://example.test/page");
        assertEquals("http://example.test/page", loadedUrl());
        // A count of exactly 1 means opening the address pushed one page screen onto the back
        // stack.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void onePressOfEnterOnHomeOpensOnePage() {
        EditText box = view(R.id.tv_edit_search);
        box.setText("http://enter.test/");
        // Both the key-down and the key-up are sent. The count of 1 below shows that only one of
        // them opens a page.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("http://enter.test/", loadedUrl());
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void doneOnHomeSearchesTextThatMentionsHttpWithEachCharacterKept() {
        search("is http safe? a+b & c#1");
        // Each reserved character is encoded: space to %20, "?" to %3F, "+" to %2B, "&" to %26 and
        // "#" to %23, so "a+b" does not become "a b".
        assertEquals("https://www.google.com/search?q=is%20http%20safe%3F%20a%2Bb%20%26%20c%231", loadedUrl());
    }

    @Test
    public void searchIconOnHomeSearchesWithTheDefaultEngine() {
        ((EditText) view(R.id.tv_edit_search)).setText("kittens & http");
        click(R.id.imv_slide_refresh);
        assertEquals("https://www.google.com/search?q=kittens%20%26%20http", loadedUrl());
    }

    @Test
    public void searchIconWithAnEmptyBoxOnlyToasts() {
        // With an empty box the search icon only shows a toast, and Home stays on top.
        click(R.id.imv_slide_refresh);
        assertEquals("Please enter any search keywords", toast());
        assertTrue(top() instanceof Home);
    }

    @Test
    public void bookmarkListSearchesWithTheSavedEngine() {
        // The stored engine value changes both the host and the query parameter name (p instead of
        // q) in the search URL built below.
        new SharedPreferenceSetting(activity).setSearchEngine("https://www.yahoo.com");
        click(R.id.home_lbl_view_more);
        assertTrue(top() instanceof BookmarkList);
        search("kittens & http");
        assertEquals("http://www.search.yahoo.com/search?p=kittens%20%26%20http", loadedUrl());
        // Popping returns to the bookmark list, so its search icon path is checked with the same
        // saved engine.
        activity.getSupportFragmentManager().popBackStack();
        ((EditText) view(R.id.tv_edit_search)).setText("a+b #1 http");
        click(R.id.imv_slide_refresh);
        assertEquals("http://www.search.yahoo.com/search?p=a%2Bb%20%231%20http", loadedUrl());
    }

    @Test
    public void webPageBoxLoadsASearchInPlace() {
        search("http://example.test/");
        WebViewSearch page = (WebViewSearch) top();
        search("news & http");
        // A search from a web page reuses the same fragment instead of pushing a new one.
        assertEquals(page, top());
        assertEquals("https://www.google.com/search?q=news%20%26%20http", loadedUrl());
    }
}
