/*
 * Checks the History screen, filled from the History table newest first. Tapping a row opens its
 * URL in a page screen, a delete button removes one row, and clear empties the list and the table
 * while the empty and clear labels swap.
 */
package com.rallerel.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class HistoryTest extends BrowserTestBase {

    /**
     * Inserts one row per URL, in order, with a title derived from it, then opens History from the
     * main menu.
     */
    private void openHistory(String... urls) {
        DatabaseHandler db = new DatabaseHandler(activity);
        for (String url : urls) {
            db.insertHistoryPageData("Title of " + url, url);
        }
        menu(R.id.dialog_sliding_up_b_history);
        assertTrue(top() instanceof HistoryPage);
    }

    private String rowUrl(int position) {
        return ((TextView) row(R.id.history_page_listview, position).findViewById(R.id.row_history_url))
                .getText().toString();
    }

    private int rows() {
        return ((ListView) view(R.id.history_page_listview)).getAdapter().getCount();
    }

    @Test
    public void tappingTheNewestRowOpensItsUrl() {
        openHistory("https://one.example.test", "https://two.example.test");
        // The second URL inserted is shown first, so row 0 holds it.
        assertEquals("https://two.example.test", rowUrl(0));
        row(R.id.history_page_listview, 0).performClick();
        assertTrue(top() instanceof WebViewSearch);
        // The page screen receives the address through its "url" argument.
        assertEquals("https://two.example.test", top().getArguments().getString("url"));
    }

    @Test
    public void deleteAndClearEmptyTheHistoryAndSwapTheLabels() {
        // With no rows the empty label is shown and the clear label hidden.
        openHistory();
        assertEquals(View.VISIBLE, view(R.id.history_page_txt_null_history).getVisibility());
        assertEquals(View.GONE, view(R.id.history_page_txt_clear_history).getVisibility());
        // Returning to Home first makes the next menu open History from Home again.
        click(R.id.layout_title_back);

        openHistory("https://one.example.test", "https://two.example.test", "https://three.example.test");
        assertEquals(View.GONE, view(R.id.history_page_txt_null_history).getVisibility());
        // Row 0 is the newest, "three", so after deleting it "two" comes first.
        row(R.id.history_page_listview, 0).findViewById(R.id.row_history_delete).performClick();
        assertEquals(2, rows());
        assertEquals("https://two.example.test", rowUrl(0));

        click(R.id.history_page_txt_clear_history);
        assertEquals(0, rows());
        assertEquals(0, new DatabaseHandler(activity).getHistoryPageList().size());
        assertEquals(View.VISIBLE, view(R.id.history_page_txt_null_history).getVisibility());
        assertEquals(View.GONE, view(R.id.history_page_txt_clear_history).getVisibility());
    }
}
