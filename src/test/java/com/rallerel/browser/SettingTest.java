/*
 * Checks the Settings screen, whose three dialogs each hold radio buttons with select and cancel
 * actions. Select saves the choice in SharedPreferenceSetting and updates the row label, and
 * cancel saves nothing. The saved engine and text size then drive later searches and pages. The
 * screen also shows the release and a device name built from maker and model.
 */
package com.rallerel.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;

public class SettingTest extends BrowserTestBase {

    private String label(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Reads a radio button from the dialog opened most recently.
     */
    private boolean checked(int id) {
        return ((RadioButton) dialog().findViewById(id)).isChecked();
    }

    /**
     * Opens a setting's dialog, taps one radio, then taps the given action, select or cancel.
     */
    private void choose(int row, int radio, int action) {
        click(row);
        clickInDialog(radio);
        clickInDialog(action);
    }

    private SharedPreferenceSetting prefs() {
        return new SharedPreferenceSetting(activity);
    }

    @Test
    public void eachDialogSavesTheChosenValueAndItsLabelShowsIt() {
        menu(R.id.dialog_sliding_up_b_setting);
        // With nothing saved, the labels show the defaults.
        assertEquals("Google", label(R.id.setting_txt_search_engine_value));
        assertEquals("Normal", label(R.id.setting_txt_text_size_value));
        assertEquals("Show", label(R.id.setting_txt_show_image_value));

        click(R.id.setting_linear_search_engine);
        // The dialog preselects the stored value.
        assertTrue(checked(R.id.dialog_search_engine_rdo_google));
        clickInDialog(R.id.dialog_search_engine_rdo_bing);
        clickInDialog(R.id.dialog_search_engine_txt_select);
        assertFalse(dialog().isShowing());
        // The engine is stored as its base address while the label shows its name.
        assertEquals("https://www.bing.com", prefs().getSearchEngine());
        assertEquals("Bing", label(R.id.setting_txt_search_engine_value));

        choose(R.id.setting_linear_text_size, R.id.dialog_text_size_rdo_small, R.id.dialog_text_size_txt_select);
        assertEquals("Small", prefs().getTextSize());
        assertEquals("Small", label(R.id.setting_txt_text_size_value));

        choose(R.id.setting_linear_show_image, R.id.dialog_show_image_rdo_hide, R.id.dialog_show_image_txt_select);
        assertEquals("Hide", prefs().getShowImage());
        assertEquals("Hide", label(R.id.setting_txt_show_image_value));

        // Reopening the dialog preselects the engine saved above.
        click(R.id.setting_linear_search_engine);
        assertTrue(checked(R.id.dialog_search_engine_rdo_bing));
    }

    private void assertDefaultsStayStored() {
        assertEquals("https://www.google.com", prefs().getSearchEngine());
        assertEquals("Normal", prefs().getTextSize());
        assertEquals("Show", prefs().getShowImage());
        assertEquals("Google", label(R.id.setting_txt_search_engine_value));
    }

    @Test
    public void cancelLeavesNothingForALaterSelect() {
        menu(R.id.dialog_sliding_up_b_setting);
        choose(R.id.setting_linear_search_engine, R.id.dialog_search_engine_rdo_duckduckgo,
                R.id.dialog_search_engine_txt_cancel);
        choose(R.id.setting_linear_text_size, R.id.dialog_text_size_rdo_larger, R.id.dialog_text_size_txt_cancel);
        choose(R.id.setting_linear_show_image, R.id.dialog_show_image_rdo_hide, R.id.dialog_show_image_txt_cancel);
        assertDefaultsStayStored();

        click(R.id.setting_linear_search_engine);
        // After a cancel the dialog again preselects the stored value, so a select without a new
        // choice saves the defaults once more.
        assertTrue(checked(R.id.dialog_search_engine_rdo_google));
        clickInDialog(R.id.dialog_search_engine_txt_select);
        click(R.id.setting_linear_text_size);
        clickInDialog(R.id.dialog_text_size_txt_select);
        click(R.id.setting_linear_show_image);
        clickInDialog(R.id.dialog_show_image_txt_select);
        assertDefaultsStayStored();
    }

    @Test
    public void showsTheReleaseAndADeviceNameWithoutARepeatedMaker() {
        // The maker is shown capitalized. When the model already starts with the maker, as "maker
        // X1" does, the name is "Maker X1" and not "Maker maker X1".
        ShadowBuild.setManufacturer("maker");
        ShadowBuild.setModel("maker X1");
        menu(R.id.dialog_sliding_up_b_setting);
        assertEquals("Android: " + Build.VERSION.RELEASE + ", Maker X1", label(R.id.setting_txt_operating_system));
        click(R.id.layout_title_back);

        // A model without the maker gets it prepended, giving the same "Maker X1".
        ShadowBuild.setModel("X1");
        menu(R.id.dialog_sliding_up_b_setting);
        assertEquals("Android: " + Build.VERSION.RELEASE + ", Maker X1", label(R.id.setting_txt_operating_system));
        click(R.id.layout_title_back);
        assertTrue(top() instanceof Home);
    }

    @Test
    public void theSavedValuesDriveLaterSearchesAndPages() {
        menu(R.id.dialog_sliding_up_b_setting);
        choose(R.id.setting_linear_search_engine, R.id.dialog_search_engine_rdo_duckduckgo,
                R.id.dialog_search_engine_txt_select);
        choose(R.id.setting_linear_text_size, R.id.dialog_text_size_rdo_small, R.id.dialog_text_size_txt_select);
        click(R.id.layout_title_back);

        search("news");
        // The DuckDuckGo engine builds its own query form from the plain word "news", and the page
        // receives it as its "url" argument.
        assertEquals("https://www.duckduckgo.com/?q=news", top().getArguments().getString("url"));
        WebView webView = view(R.id.webview_search_webView);
        // The Small text size sets the page's WebView text zoom to 50.
        assertEquals(50, webView.getSettings().getTextZoom());
    }
}
