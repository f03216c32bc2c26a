/*
 * Checks the download list screen, which shows rows of the Download table newest first. Tapping a
 * row opens the matching file in the Download folder through a content provider URI with a MIME
 * type from its extension. A missing file only shows a toast. Deleting a row or clearing the list
 * updates both the adapter and the table, and the empty and clear labels swap.
 */
package com.rallerel.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.io.File;

public class DownloadListTest extends BrowserTestBase {

    /**
     * Each name is stored as both the title and the file path of a row, as DownloadListData
     * expects, with a URL derived from it. The list is then opened from the main menu.
     */
    private void openList(String... names) {
        DatabaseHandler db = new DatabaseHandler(activity);
        for (String name : names) {
            db.insertDownloadListData(name, "https://example.test/" + name, name);
        }
        menu(R.id.dialog_sliding_up_b_download_list);
    }

    private String rowTitle(int position) {
        return ((TextView) row(R.id.download_list_listview, position).findViewById(R.id.row_download_title))
                .getText().toString();
    }

    private int rows() {
        return ((ListView) view(R.id.download_list_listview)).getAdapter().getCount();
    }

    private int visibility(int id) {
        return view(id).getVisibility();
    }

    @Test
    public void tappingARowOpensTheDownloadedFileThroughTheProvider() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Download");
        folder.mkdirs();
        // The file on disk has a real space while the stored path holds "%20". The successful open
        // below shows that the stored name is resolved to this file.
        new File(folder, "my report.pdf").createNewFile();
        openList("old.txt", "my%20report.pdf");
        // The last inserted row comes first, so row 0 is the encoded name, not "old.txt".
        assertEquals("my%20report.pdf", rowTitle(0));

        row(R.id.download_list_listview, 0).performClick();
        // The view intent comes wrapped in a chooser, and its URI keeps the stored encoded name
        // under the provider's external Download path.
        Intent view = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content://com.world.browser.provider/external/Download/my%20report.pdf",
                view.getDataString());
        // The ".pdf" extension gives the application/pdf MIME type.
        assertEquals("application/pdf", view.getType());
    }

    @Test
    public void aRowWithNoFileOnlyToasts() {
        // No file with this name exists in the Download folder, so the tap only shows a toast and
        // starts nothing.
        openList("missing.pdf");
        row(R.id.download_list_listview, 0).performClick();
        assertEquals("No File found to open this attachment.", toast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void deleteAndClearEmptyTheListAndSwapTheLabels() {
        openList("a.txt", "b.txt", "c.txt");
        assertEquals(View.GONE, visibility(R.id.download_list_txt_null_download));
        assertEquals(View.VISIBLE, visibility(R.id.download_list_txt_clear_download));

        // Rows are newest first (c, b, a), so deleting position 1 removes b and leaves c above a.
        row(R.id.download_list_listview, 1).findViewById(R.id.row_download_delete).performClick();
        assertEquals(2, rows());
        assertEquals("c.txt", rowTitle(0));
        assertEquals("a.txt", rowTitle(1));

        // Clear empties the adapter and the Download table, shows the empty label and hides the
        // clear label.
        click(R.id.download_list_txt_clear_download);
        assertEquals(0, rows());
        assertEquals(0, new DatabaseHandler(activity).getDownloadList().size());
        assertEquals(View.VISIBLE, visibility(R.id.download_list_txt_null_download));
        assertEquals(View.GONE, visibility(R.id.download_list_txt_clear_download));
        click(R.id.layout_title_back);
        // Checks the exact class, so the back arrow must land on Home itself.
        assertEquals(Home.class, top().getClass());
    }
}
