/*
 * Checks the home screen's bookmark grid: tapping a tile, adding a page through the add dialog,
 * and editing or deleting one through the long-press dialog. Each test drives rows of the grid and
 * then compares what the grid shows with the list read back from DatabaseHandler, so both the view
 * and the stored data are verified. Positions rely on the eight seeded pages, which put the "Add
 * New" tile at index 8.
 */
package com.rallerel.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.rallerel.adapter.HomeCategoriesData;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class StartPageGridTest extends BrowserTestBase {

    /**
     * Builds a new DatabaseHandler on every call, so each assertion reads what is stored at that
     * moment.
     */
    private List<HomeCategoriesData> stored() {
        return new DatabaseHandler(activity).getBookmarkPageList();
    }

    /**
     * Reads the label shown in the grid row at the given position, to compare the displayed name
     * with the stored title.
     */
    private String tileName(int position) {
        TextView name = row(R.id.home_gridview_categories, position).findViewById(R.id.layout_grid_categories_txt_name);
        return name.getText().toString();
    }

    /** Touches a tile, holds it past the long-press timeout, and lets go. */
    private void pressAndHold(int position) {
        View tile = row(R.id.home_gridview_categories, position);
        // Both events share this down time, so the ACTION_UP is part of the same gesture as the
        // ACTION_DOWN.
        long down = SystemClock.uptimeMillis();
        tile.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Idling the main looper 100 ms past the long-press timeout lets the long-press check run
        // before the finger is lifted.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        tile.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
    }

    @Test
    public void tappingATileOpensItsUrl() {
        // Index 2 is the third seeded page; its URL must reach WebViewSearch as the "url"
        // argument.
        row(R.id.home_gridview_categories, 2).performClick();
        assertTrue(top() instanceof WebViewSearch);
        assertEquals("https://www.youtube.com", top().getArguments().getString("url"));
    }

    @Test
    public void addNewChecksBothFieldsThenSavesWithTheWebIcon() {
        // With eight pages stored, index 8 is the "Add New" tile, which opens the add dialog.
        row(R.id.home_gridview_categories, 8).performClick();
        Dialog add = dialog();
        // Both fields are empty, so the name check fails first.
        clickInDialog(R.id.dialog_add_bookmark_txt_ok);
        assertEquals("Please Enter Name", toast());
        typeInDialog(R.id.dialog_add_bookmark_edit_name, "Example");
        // The name is now filled but the address is empty, so only the address check fails and the
        // dialog stays open.
        typeInDialog(R.id.dialog_add_bookmark_edit_address, "");
        clickInDialog(R.id.dialog_add_bookmark_txt_ok);
        assertEquals("Please Enter Address", toast());
        assertTrue(add.isShowing());

        typeInDialog(R.id.dialog_add_bookmark_edit_address, "https://example.test");
        clickInDialog(R.id.dialog_add_bookmark_txt_ok);
        assertFalse(add.isShowing());
        assertEquals("Add Success to Hone Page", toast());
        // The new page is appended at index 8, which pushes "Add New" to index 9.
        HomeCategoriesData saved = stored().get(8);
        assertEquals("Example", saved.getTitle());
        assertEquals("https://example.test", saved.getUrl());
        // A newly added page is stored with an icon 48 wide, while an edited seeded page keeps its
        // 64-wide icon.
        assertEquals(48, saved.getImage().getWidth());
        assertEquals("Example", tileName(8));
        assertEquals("Add New", tileName(9));
    }

    @Test
    public void longPressEditsByIdKeepingTheIconAndDeletes() {
        // Captured before editing so that the id and icon can be compared afterwards.
        HomeCategoriesData facebook = stored().get(1);
        pressAndHold(1);
        // The long press opens a dialog over Home instead of opening the page.
        assertTrue(top() instanceof Home);
        clickInDialog(R.id.dialog_update_txt_edit);
        typeInDialog(R.id.dialog_add_bookmark_edit_name, "Friends");
        typeInDialog(R.id.dialog_add_bookmark_edit_address, "https://friends.example.test");
        clickInDialog(R.id.dialog_add_bookmark_txt_ok);
        HomeCategoriesData edited = stored().get(1);
        // The update is matched by id, so the edited row keeps its id and its place at index 1.
        assertEquals(facebook.getId(), edited.getId());
        assertEquals("Friends", edited.getTitle());
        assertEquals("https://friends.example.test", edited.getUrl());
        assertEquals(64, edited.getImage().getWidth());

        // performLongClick calls the long-click listener directly, without the touch timing used
        // by pressAndHold.
        row(R.id.home_gridview_categories, 1).performLongClick();
        clickInDialog(R.id.dialog_update_txt_delete);
        // Deleting one of eight pages leaves seven; "Youtube" moves up to index 1 and "Add New" to
        // index 7.
        assertEquals(7, stored().size());
        assertEquals("Youtube", stored().get(1).getTitle());
        assertEquals("Add New", tileName(7));
    }

    @Test
    public void longPressOnAddNewOffersNothing() {
        // The current dialog is captured so that a long press on "Add New" can be shown to open no
        // new one.
        Dialog before = dialog();
        pressAndHold(8);
        assertSame(before, dialog());
    }
}
