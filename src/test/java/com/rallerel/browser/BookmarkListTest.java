/*
 * Checks how stored start pages fill the grid of Home and of the bookmark list, where the last
 * tile adds a page. It also covers adding a page through the dialog, editing it by long press and
 * deleting one. Counts are read both from the grid adapter and from the Bookmark table through
 * DatabaseHandler.
 */
package com.rallerel.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.widget.GridView;

import com.rallerel.adapter.HomeCategoriesData;

import org.junit.Test;

import java.util.List;

public class BookmarkListTest extends BrowserTestBase {

    /**
     * Counts adapter items, which include the add tile as well as the stored pages.
     */
    private int tiles() {
        return ((GridView) view(R.id.home_gridview_categories)).getAdapter().getCount();
    }

    private List<HomeCategoriesData> stored() {
        return new DatabaseHandler(activity).getBookmarkPageList();
    }

    @Test
    public void viewMoreShowsEveryStoredPageWhereHomeShowsEleven() {
        DatabaseHandler db = new DatabaseHandler(activity);
        // The database starts with 8 pages, so 4 more make 12 stored. The list then shows all 12
        // plus the add tile, 13 in total.
        for (int i = 0; i < 4; i++) {
            db.insertAddStartPageData("Page " + i, "https://page" + i + ".example.test",
                    Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        }
        // Relaunching makes Home build its grid from the 12 stored rows, and Home counts 12 items,
        // one fewer than the list.
        launch();
        assertEquals(12, tiles());

        click(R.id.home_lbl_view_more);
        assertTrue(top() instanceof BookmarkList);
        assertEquals(13, tiles());
        // Position 11 is the twelfth page, index 8 + 3, so it is the last one inserted, Page 3.
        row(R.id.home_gridview_categories, 11).performClick();
        assertTrue(top() instanceof WebViewSearch);
        assertEquals("https://page3.example.test", top().getArguments().getString("url"));
    }

    @Test
    public void addsEditsAndDeletesPages() {
        menu(R.id.dialog_sliding_up_b_bookmark);
        assertTrue(top() instanceof BookmarkList);
        row(R.id.home_gridview_categories, 8).performClick();
        // An empty name is refused with a toast and the dialog stays open, so the second OK below
        // works in the same dialog.
        typeInDialog(R.id.dialog_add_bookmark_edit_name, "");
        clickInDialog(R.id.dialog_add_bookmark_txt_ok);
        assertEquals("Please Enter Name", toast());
        typeInDialog(R.id.dialog_add_bookmark_edit_name, "Example");
        clickInDialog(R.id.dialog_add_bookmark_txt_ok);
        // A page saved without an address gets the bare scheme prefix and a 48-pixel-wide icon. It
        // becomes index 8, and the grid grows to 9 pages plus the add tile.
        assertEquals("http://", stored().get(8).getUrl());
        assertEquals(48, stored().get(8).getImage().getWidth());
        assertEquals(10, tiles());

        // Position 8 now holds the new page, and a long press offers edit and delete for it.
        row(R.id.home_gridview_categories, 8).performLongClick();
        clickInDialog(R.id.dialog_update_txt_edit);
        typeInDialog(R.id.dialog_add_bookmark_edit_address, "https://example.test");
        clickInDialog(R.id.dialog_add_bookmark_txt_ok);
        assertEquals("https://example.test", stored().get(8).getUrl());
        assertEquals("Example", stored().get(8).getTitle());

        // Deleting index 0 shifts every row up, so the former second page moves to index 0 and the
        // grid drops to 8 pages plus the add tile.
        row(R.id.home_gridview_categories, 0).performLongClick();
        clickInDialog(R.id.dialog_update_txt_delete);
        assertEquals("Delete Success to Hone Page", toast());
        assertEquals("Facebook", stored().get(0).getTitle());
        assertEquals(9, tiles());
    }
}
