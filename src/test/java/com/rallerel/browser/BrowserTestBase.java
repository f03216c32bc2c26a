package com.rallerel.browser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Launches MainActivity as its host does and drives its views, dialogs and fragments. */
@RunWith(RobolectricTestRunner.class)
public abstract class BrowserTestBase {
    protected MainActivity activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected Fragment top() {
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    protected <T extends View> T view(int id) {
        idle();
        return top().getView().findViewById(id);
    }

    protected void click(int id) {
        view(id).performClick();
        idle();
    }

    /** Types into the address box of the screen on top and presses Done. */
    protected void search(String text) {
        EditText box = view(R.id.tv_edit_search);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** The grid or list row at a position, as the adapter bound it on screen. */
    protected View row(int listId, int position) {
        AbsListView list = view(listId);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Opens the main menu of the screen on top and taps one of its entries. */
    protected void menu(int entryId) {
        click(R.id.img_on_sliding_up);
        clickInDialog(entryId);
    }

    protected Dialog dialog() {
        idle();
        return ShadowDialog.getLatestDialog();
    }

    protected void clickInDialog(int id) {
        dialog().findViewById(id).performClick();
        idle();
    }

    protected void typeInDialog(int id, String text) {
        ((TextView) dialog().findViewById(id)).setText(text);
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
