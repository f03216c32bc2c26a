/*
 * Shows the about screen: onCreateView inflates the layout, sets the title and fonts, and sends
 * clicks on the back icon and the three text links to the one onClick. onClick matches the clicked
 * view by identity against the stored fields, so those fields must be assigned before any click
 * can arrive. Rating goes through rateApp, which builds its intents with rateIntentForUrl and
 * falls back from the store app to a web page.
 */
package com.rallerel.browser;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Locale;

public class AboutApp extends Fragment implements View.OnClickListener {

    ImageView img_back;
    TextView lbl_title,txt_app_name,txt_mail_us,txt_rate_us,txt_website;
    CustomFontStyle customFontStyle;

    public AboutApp() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_about_app, container, false);

        customFontStyle = new CustomFontStyle(getActivity());
        img_back = view.findViewById(R.id.layout_title_back);
        lbl_title = view.findViewById(R.id.layout_title_back_title);
        lbl_title.setText("About App");
        lbl_title.setTypeface(customFontStyle.getSansationFont());

        txt_app_name =view.findViewById(R.id.about_us_txt_app_name);
        txt_mail_us =view.findViewById(R.id.about_us_txt_mail_us);
        txt_rate_us =view.findViewById(R.id.about_us_txt_rate_us);
        txt_website =view.findViewById(R.id.about_us_txt_website);

        img_back.setOnClickListener(this);
        txt_mail_us.setOnClickListener(this);
        txt_rate_us.setOnClickListener(this);
        txt_website.setOnClickListener(this);

        // Loads the same asset font as CustomFontStyle.getNeuropolFont. Locale.US keeps the
        // formatted asset path free of locale-specific formatting.
        Typeface custom_font = Typeface.createFromAsset(getActivity().getApplicationContext().getAssets(), String.format(Locale.US, "fonts/%s", "neuropol.ttf"));
        txt_app_name.setTypeface(custom_font);
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view == img_back){
            getActivity().getSupportFragmentManager().popBackStackImmediate();
        }
        if (view==txt_mail_us){
            // The recipient is read from the label's displayed text, so changing that text changes
            // where mail goes.
            String mail = txt_mail_us.getText().toString().trim();

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{mail});
            // The message/rfc822 type steers the chooser toward email clients rather than every
            // app that accepts a plain send.
            intent.setType("message/rfc822");
            startActivity(Intent.createChooser(intent, "Choose an Email client:"));
        }
        if (view==txt_rate_us){
            rateApp();
        }
        if (view==txt_website){
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example"));
            startActivity(intent);
        }
    }

    public void rateApp() {
        try
        {
            // The store-app scheme is tried first. If no activity handles it,
            // ActivityNotFoundException sends control to the web address fallback below.
            Intent rateIntent = rateIntentForUrl("market://details");
            startActivity(rateIntent);
        }
        catch (ActivityNotFoundException e)
        {
            Intent rateIntent = rateIntentForUrl("https://play.google.com/store/apps/details");
            startActivity(rateIntent);
        }
    }

    private Intent rateIntentForUrl(String url)
    {
        // Appends this app's package name as the id query to the given base, which gives the store
        // details address for this app.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, getActivity().getPackageName())));
        // NO_HISTORY keeps the store screen off the back stack. MULTIPLE_TASK with the document
        // flag lets the store screen open as its own task instead of inside this app's task.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        // NEW_DOCUMENT is used from API 22 up, and older releases get the deprecated
        // CLEAR_WHEN_TASK_RESET instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
        {
            flags |= Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        }
        else
        {
            //noinspection deprecation
            flags |= Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET;
        }
        intent.addFlags(flags);
        return intent;
    }

}
