/*
 * Shows a settings screen with three choosable options (search engine, text size and image
 * display) plus a read-only line naming the Android release and device. onCreateView binds the
 * views, sends their clicks to onClick and fills each value label from SharedPreferenceSetting.
 * Tapping a row opens a dialog of radio buttons. A radio change only updates the matching tag
 * field; Select writes that field to preferences, reloads the label from storage and closes the
 * dialog, while Cancel closes it without writing. The search engine is stored as a site URL and
 * shown as a display name, while the other two settings are stored as the same word they show.
 */
package com.rallerel.browser;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Acts as its own click listener for the back icon and the three setting rows, so onClick tells
 * them apart by view identity.
 */
public class Setting extends Fragment implements View.OnClickListener {

    ImageView img_back;
    TextView lbl_title;

    LinearLayout linear_search_engine, linear_text_size, linear_show_image;
    TextView txt_search_engine_value, txt_text_size_value, txt_show_image_value, txt_operating_system;

    /**
     * Created in onCreateView from the activity, so it is null until the view exists; every load
     * method and dialog reads and writes through it.
     */
    SharedPreferenceSetting sharedPreference;
    /**
     * The three tag fields hold the value loaded from preferences when the screen or its dialog
     * opens, until a radio button changes it. Select saves whatever the field holds then.
     */
    String search_engine_tag = "";
    String text_size_tag = "";
    String show_image_tag = "";

    public Setting() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_setting, container, false);

        // Must be created before the load calls below, which all read through it.
        sharedPreference = new SharedPreferenceSetting(getActivity());

        img_back = v.findViewById(R.id.layout_title_back);
        lbl_title = v.findViewById(R.id.layout_title_back_title);
        lbl_title.setText("Setting");

        linear_search_engine = v.findViewById(R.id.setting_linear_search_engine);
        linear_text_size = v.findViewById(R.id.setting_linear_text_size);
        linear_show_image = v.findViewById(R.id.setting_linear_show_image);

        txt_search_engine_value = v.findViewById(R.id.setting_txt_search_engine_value);
        txt_text_size_value = v.findViewById(R.id.setting_txt_text_size_value);
        txt_show_image_value = v.findViewById(R.id.setting_txt_show_image_value);
        txt_operating_system = v.findViewById(R.id.setting_txt_operating_system);

        // The fragment handles all four of these clicks itself in onClick.
        img_back.setOnClickListener(this);
        linear_search_engine.setOnClickListener(this);
        linear_text_size.setOnClickListener(this);
        linear_show_image.setOnClickListener(this);

        // Each load fills its label from storage once here; a setting label is refreshed again
        // only after Select in the matching dialog.
        loadSearchEngineSetting();
        loadTextSizeSetting();
        loadShowImageSetting();
        loadOperatingSystem();

        return v;
    }

    @Override
    public void onClick(View v) {
        // Separate ifs rather than else-if: the four views are distinct, so at most one branch
        // runs. The back icon pops this fragment off the activity's back stack at once.
        if (v == img_back)
            getActivity().getSupportFragmentManager().popBackStackImmediate();
        if (v == linear_search_engine)
            onShowSearchEngineDialog();
        if (v == linear_text_size)
            onShowTextSizeDialog();
        if (v == linear_show_image)
            onShowImageDialog();
    }

    /**
     * Maps the stored URL to a display name by exact, case-sensitive match; a value matching none
     * of the four leaves the label's current text untouched. It also resets search_engine_tag to
     * the stored value.
     */
    private void loadSearchEngineSetting() {
        search_engine_tag = sharedPreference.getSearchEngine();

        if (search_engine_tag.equals("https://www.google.com"))
            txt_search_engine_value.setText("Google");
        else if (search_engine_tag.equals("https://www.bing.com"))
            txt_search_engine_value.setText("Bing");
        else if (search_engine_tag.equals("https://www.yahoo.com"))
            txt_search_engine_value.setText("Yahoo");
        else if (search_engine_tag.equals("https://www.duckduckgo.com"))
            txt_search_engine_value.setText("DuckDuckGo");
    }

    /**
     * Stored and shown text are the same word; a stored value other than the three listed leaves
     * the label unchanged.
     */
    private void loadTextSizeSetting() {
        text_size_tag = sharedPreference.getTextSize();

        if (text_size_tag.equals("Small"))
            txt_text_size_value.setText("Small");
        else if (text_size_tag.equals("Normal"))
            txt_text_size_value.setText("Normal");
        else if (text_size_tag.equals("Larger"))
            txt_text_size_value.setText("Larger");
    }

    /**
     * Same pattern as text size: only Show or Hide update the label.
     */
    private void loadShowImageSetting() {
        show_image_tag = sharedPreference.getShowImage();

        if (show_image_tag.equals("Show"))
            txt_show_image_value.setText("Show");
        else if (show_image_tag.equals("Hide"))
            txt_show_image_value.setText("Hide");
    }

    /**
     * For example, release 10 and device Acme X1 give the label Android: 10, Acme X1.
     */
    private void loadOperatingSystem() {
        String release = Build.VERSION.RELEASE;
        String device = getDeviceName();
        txt_operating_system.setText("Android: " + release + ", " + device);
    }

    /**
     * Builds a readable device name from the build constants. If the model already begins with the
     * manufacturer, only the model is used, so the name is not doubled; that test is
     * case-sensitive. For example, manufacturer acme with model X1 gives Acme X1, and model acme
     * X1 also gives Acme X1.
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Uppercases only the first character and keeps the rest as is; null or empty input yields an
     * empty string, so callers never get null. Example: acme becomes Acme, while ACME is returned
     * unchanged.
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Opens the search engine picker; nothing is saved until Select is tapped.
     */
    public void onShowSearchEngineDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Inflated with a null parent because the dialog, not this fragment's layout, hosts the
        // view.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_for_search_engine, null);
        builder.setCancelable(true);
        builder.setView(view);

        RadioGroup radio_group = view.findViewById(R.id.dialog_search_engine_radioGroup);
        RadioButton rdo_Google = view.findViewById(R.id.dialog_search_engine_rdo_google);
        RadioButton rdo_Bing = view.findViewById(R.id.dialog_search_engine_rdo_bing);
        RadioButton rdo_Yahoo = view.findViewById(R.id.dialog_search_engine_rdo_yahoo);
        RadioButton rdo_DuckDuckGo = view.findViewById(R.id.dialog_search_engine_rdo_duckduckgo);
        TextView txt_no = view.findViewById(R.id.dialog_search_engine_txt_cancel);
        TextView txt_yes = view.findViewById(R.id.dialog_search_engine_txt_select);

        final Dialog dialog = builder.create();
        // The window exists once create has run, so the exit animation can be set here, before
        // show.
        dialog.getWindow().getAttributes().windowAnimations = R.style.CustomAnimations_down_up_exit;

        // A choice left by an earlier Cancel is dropped, so Select saves what is shown checked.
        search_engine_tag = sharedPreference.getSearchEngine();
        // The stored choice is checked before the listener is attached below, so this initial
        // check does not fire onCheckedChanged. This match ignores case.
        if (sharedPreference.getSearchEngine().equalsIgnoreCase("https://www.google.com"))
            rdo_Google.setChecked(true);
        else if (sharedPreference.getSearchEngine().equalsIgnoreCase("https://www.bing.com"))
            rdo_Bing.setChecked(true);
        else if (sharedPreference.getSearchEngine().equalsIgnoreCase("https://www.yahoo.com"))
            rdo_Yahoo.setChecked(true);
        else if (sharedPreference.getSearchEngine().equalsIgnoreCase("https://www.duckduckgo.com"))
            rdo_DuckDuckGo.setChecked(true);

        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button's visible label back to the URL that gets stored; a
                // label matching none of the branches leaves the tag as it was.
                RadioButton checkedRadioButton = group.findViewById(checkedId);

                if (checkedRadioButton.getText().equals("Google"))
                    search_engine_tag = "https://www.google.com";
                if (checkedRadioButton.getText().equals("Bing"))
                    search_engine_tag = "https://www.bing.com";
                if (checkedRadioButton.getText().equals("Yahoo"))
                    search_engine_tag = "https://www.yahoo.com";
                if (checkedRadioButton.getText().equals("DuckDuckGO"))
                    search_engine_tag = "https://www.duckduckgo.com";
            }
        });

        txt_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes; search_engine_tag may still hold the unsaved pick until the
                // next load or dialog open resets it.
                dialog.cancel();
            }
        });
        txt_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves first, then reloads so the label shows what storage now holds, then
                // closes.
                sharedPreference.setSearchEngine(search_engine_tag);
                loadSearchEngineSetting();
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Same flow as the search engine picker, except that the stored values equal the button
     * labels.
     */
    public void onShowTextSizeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_for_text_size, null);
        builder.setCancelable(true);
        builder.setView(view);

        RadioGroup radio_group = view.findViewById(R.id.dialog_text_size_radioGroup);
        RadioButton rdo_small = view.findViewById(R.id.dialog_text_size_rdo_small);
        RadioButton rdo_normal = view.findViewById(R.id.dialog_text_size_rdo_normal);
        RadioButton rdo_larger = view.findViewById(R.id.dialog_text_size_rdo_larger);
        TextView txt_no = view.findViewById(R.id.dialog_text_size_txt_cancel);
        TextView txt_yes = view.findViewById(R.id.dialog_text_size_txt_select);

        final Dialog dialog = builder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.CustomAnimations_down_up_exit;

        // Resets the tag from storage so a pick abandoned by Cancel is not saved by a later
        // Select. This runs before the listener is set, so checking the stored button here fires
        // no callback.
        text_size_tag = sharedPreference.getTextSize();
        if (sharedPreference.getTextSize().equals("Small"))
            rdo_small.setChecked(true);
        else if (sharedPreference.getTextSize().equals("Normal"))
            rdo_normal.setChecked(true);
        else if (sharedPreference.getTextSize().equals("Larger"))
            rdo_larger.setChecked(true);

        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton checkedRadioButton = group.findViewById(checkedId);

                // The label text is copied into the tag; any other label leaves the tag unchanged.
                if (checkedRadioButton.getText().equals("Small"))
                    text_size_tag = "Small";
                if (checkedRadioButton.getText().equals("Normal"))
                    text_size_tag = "Normal";
                if (checkedRadioButton.getText().equals("Larger"))
                    text_size_tag = "Larger";
            }
        });

        txt_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        txt_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes, reloads the label, then closes, in that order.
                sharedPreference.setTextSize(text_size_tag);
                loadTextSizeSetting();
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Two-choice picker for image display, built the same way as the other dialogs.
     */
    public void onShowImageDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_for_show_image, null);
        builder.setCancelable(true);
        builder.setView(view);

        RadioGroup radio_group = view.findViewById(R.id.dialog_show_image_radioGroup);
        RadioButton rdo_show = view.findViewById(R.id.dialog_show_image_rdo_show);
        RadioButton rdo_hide = view.findViewById(R.id.dialog_show_image_rdo_hide);
        TextView txt_no = view.findViewById(R.id.dialog_show_image_txt_cancel);
        TextView txt_yes = view.findViewById(R.id.dialog_show_image_txt_select);

        final Dialog dialog = builder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.CustomAnimations_down_up_exit;

        // Same reset-before-listening order as the other dialogs.
        show_image_tag = sharedPreference.getShowImage();
        if (sharedPreference.getShowImage().equals("Show"))
            rdo_show.setChecked(true);
        else if (sharedPreference.getShowImage().equals("Hide"))
            rdo_hide.setChecked(true);

        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton checkedRadioButton = group.findViewById(checkedId);

                if (checkedRadioButton.getText().equals("Show"))
                    show_image_tag = "Show";
                if (checkedRadioButton.getText().equals("Hide"))
                    show_image_tag = "Hide";
            }
        });

        txt_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        txt_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedPreference.setShowImage(show_image_tag);
                loadShowImageSetting();
                dialog.cancel();
            }
        });
        dialog.show();
    }
}
