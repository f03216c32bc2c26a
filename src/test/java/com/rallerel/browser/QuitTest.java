/*
 * Checks how the app asks before quitting: back on the root screen and the exit entry of the menu
 * both show a quit dialog, where No keeps the app running and Yes finishes the activity.
 */
package com.rallerel.browser;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.Test;

public class QuitTest extends BrowserTestBase {

    @Test
    public void backOnTheRootScreenAsksNoKeepsAndYesFinishes() {
        // With nothing on the back stack, back shows the quit dialog instead of closing.
        activity.onBackPressed();
        Dialog quit = dialog();
        assertTrue(quit.isShowing());
        clickInDialog(R.id.dialog_quit_b_no);
        assertFalse(quit.isShowing());
        assertFalse(activity.isFinishing());

        // A second back opens a new quit dialog, and Yes in it finishes the activity.
        activity.onBackPressed();
        clickInDialog(R.id.dialog_quit_b_yes);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitInTheBookmarkListMenuQuits() {
        // The bookmark list's menu also offers exit, and Yes there finishes the activity.
        click(R.id.home_lbl_view_more);
        menu(R.id.dialog_sliding_up_b_exit);
        clickInDialog(R.id.dialog_quit_b_yes);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitInTheWebPageMenuAsksAndNoKeepsThePage() {
        // An address opens a page screen, so exit is checked from the page menu, where No must
        // leave the page on top.
        search("http://example.test/");
        menu(R.id.dialog_sliding_up_b_exit);
        clickInDialog(R.id.dialog_quit_b_no);
        assertFalse(activity.isFinishing());
        assertTrue(top() instanceof WebViewSearch);
        menu(R.id.dialog_sliding_up_b_exit);
        clickInDialog(R.id.dialog_quit_b_yes);
        assertTrue(activity.isFinishing());
    }
}
