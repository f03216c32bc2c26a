/*
 * Hosts every screen in one frame_container. onCreate puts Home there without a back stack entry,
 * and later screens add entries as they replace it. Back presses pop those entries, and only when
 * none remain does the quit dialog appear, finishing the activity on Yes.
 */
package com.rallerel.browser;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class MainActivity extends AppCompatActivity {
    Fragment mFragment= null;
    private View contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        contentView=findViewById(R.id.content);

        initContentWithFirstFragment();

    }

    /**
     * Runs on every onCreate, including after the activity is recreated. It replaces the container
     * with a new Home that is not added to the back stack.
     */
    public void initContentWithFirstFragment(){
        mFragment=new Home();
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container,mFragment).commit();
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        // Any entry means a screen is stacked above Home, so the default handling pops it. An
        // empty stack means Home is showing.
        if (fm.getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else if (fm.getBackStackEntryCount() == 0) {
            onShowQuitDialog();
        }
    }

    public void onShowQuitDialog() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(MainActivity.this);
        View mView = getLayoutInflater().inflate(R.layout.alert_dialog_for_quit, null);
        // Being cancelable lets Back close the dialog just as No does.
        mBuilder.setCancelable(true);
        mBuilder.setView(mView);
        Button btnYes = mView.findViewById(R.id.dialog_quit_b_yes);
        Button btnNo = mView.findViewById(R.id.dialog_quit_b_no);
        final Dialog myDialog = mBuilder.create();
        // The exit animation style is set on the created dialog's window before show is called.
        myDialog.getWindow().getAttributes().windowAnimations = R.style.CustomAnimations_down_up_exit;

        btnYes.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {

                                          // Dismissing first closes the dialog window before the
                                          // activity is torn down.
                                          myDialog.dismiss();
                                          MainActivity.this.finish();
                                      }
                                  }
        );
        btnNo.setOnClickListener(new View.OnClickListener() {
                                     @Override
                                     public void onClick(View v) {
                                         myDialog.cancel();
                                     }
                                 }
        );
        myDialog.show();
    }
}
