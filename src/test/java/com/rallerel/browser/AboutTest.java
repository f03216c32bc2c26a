/*
 * Drives the About screen from the main menu. It checks which font asset each title was drawn
 * with, what the mail, rate and website entries start, and that the back arrow returns to Home.
 */
package com.rallerel.browser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;

public class AboutTest extends BrowserTestBase {

    /**
     * Reads the family name Robolectric recorded for the view's typeface, which here is the asset
     * path the font was created from.
     */
    private String font(int id) {
        TextView text = view(id);
        return shadowOf(text.getTypeface()).getFontDescription().getFamilyName();
    }

    /**
     * Each call removes the next started intent from the shadow's queue, so the clicks must come
     * in the order their intents are checked.
     */
    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsItsFontsAndOpensMailRateAndWebsite() {
        menu(R.id.dialog_sliding_up_b_about);
        assertTrue(top() instanceof AboutApp);
        assertEquals("fonts/sansation.ttf", font(R.id.layout_title_back_title));
        assertEquals("fonts/neuropol.ttf", font(R.id.about_us_txt_app_name));

        click(R.id.about_us_txt_mail_us);
        // The mail entry starts a chooser, so the actual send intent is unwrapped from its
        // EXTRA_INTENT.
        Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        // The expected recipient is read from the text the mail entry shows, so the test follows
        // whatever address the layout holds.
        String address = ((TextView) view(R.id.about_us_txt_mail_us)).getText().toString();
        assertArrayEquals(new String[]{address}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        click(R.id.about_us_txt_rate_us);
        assertEquals("market://details?id=com.rallerel.browser", started().getDataString());
        click(R.id.about_us_txt_website);
        assertEquals("http://www.vendor.example", started().getDataString());

        click(R.id.layout_title_back);
        assertTrue(top() instanceof Home);
    }
}
