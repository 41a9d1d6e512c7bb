/*
 * Asks the user to rate the app and saves the answer in GlobalSaveClass before closing. Two
 * buttons open a store page through an ACTION_VIEW intent and then turn the review prompt off. One
 * turns it off without opening anything, and one restarts the review timer by storing the current
 * time. Each button shows pressed artwork on touch down and does its work on touch up, then calls
 * finish().
 */
package com.peltalin.originalyatzy;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class ReviewActivity extends AppCompatActivity {

    private final GlobalSaveClass saveData = GlobalSaveClass.getInstance();
    private final Common common = new Common();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review);

        //make a full screen app
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            // Same immersive flags as the other screens: the bars are hidden, and the flags are
            // re-applied when the fullscreen bit is cleared.
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            getWindow().getDecorView().setSystemUiVisibility(flags);
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(visibility -> {
                if((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0){
                    decorView.setSystemUiVisibility(flags);
                }
            });
        }

        TextView reviewSpacer;
        reviewSpacer = findViewById(R.id.reviewSpacer);

        ImageButton btnAmazon;
        ImageButton btnGoogle;
        ImageButton btnNoNo;
        ImageButton btnLater;
        btnAmazon = findViewById(R.id.btnAmazon);
        btnGoogle = findViewById(R.id.btnGoogle);
        btnNoNo = findViewById(R.id.btnNoNo);
        btnLater = findViewById(R.id.btnLater);

        //initialize screen always to landscape
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        //first size the spacer
        ViewGroup.LayoutParams layoutParams = reviewSpacer.getLayoutParams();
        // Only the spacer's height is scaled; its width stays as the layout defines it.
        layoutParams.height = common.translate_height(170);
        reviewSpacer.setLayoutParams(layoutParams);

        //now set the 4 buttons
        int scaledWidth =  common.translate_width(200);
        int scaledHeight =  common.translate_height(75);

        layoutParams = btnAmazon.getLayoutParams();
        layoutParams.height = scaledHeight;
        layoutParams.width = scaledWidth;
        btnAmazon.setLayoutParams(layoutParams);

        layoutParams = btnGoogle.getLayoutParams();
        layoutParams.height = scaledHeight;
        layoutParams.width = scaledWidth;
        btnGoogle.setLayoutParams(layoutParams);

        layoutParams = btnNoNo.getLayoutParams();
        layoutParams.height = scaledHeight;
        layoutParams.width = scaledWidth;
        btnNoNo.setLayoutParams(layoutParams);

        layoutParams = btnLater.getLayoutParams();
        layoutParams.height = scaledHeight;
        layoutParams.width = scaledWidth;
        btnLater.setLayoutParams(layoutParams);


        //then manage the On Touch of 4 buttons
        btnAmazon.setOnTouchListener((v, event) -> {

            // The UP branch is tested first here, but the behaviour matches the other screens:
            // pressed image on DOWN, action on UP. The normal image is set back before the screen
            // closes.
            if (event.getAction() == MotionEvent.ACTION_UP) {

                btnAmazon.setImageResource(R.drawable.btn_rate_amazon);
                // The store page is opened with an ACTION_VIEW web address naming this app's
                // package, and the system chooses which installed app handles it.
                Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=com.peltalin.originalyatzy"));
                startActivity(rate);

                //turn off review permanently so never gets asked again
                saveData.set_review_active(false);

                // finish runs after the flag is saved, so closing always comes after the choice
                // has been recorded.
                finish();
            }

            else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                btnAmazon.setImageResource(R.drawable.btn_rate_amazon_down);

            }

            return true;
        });

        btnGoogle.setOnTouchListener((v, event) -> {

            if (event.getAction() == MotionEvent.ACTION_UP) {

                btnGoogle.setImageResource(R.drawable.btn_rate_google);
                // Built with setData instead of the two-argument constructor; both ways give an
                // ACTION_VIEW intent carrying the address.
                Intent rate = new Intent(Intent.ACTION_VIEW);
                rate.setData(Uri.parse("http://play.google.com/store/apps/details?id=com.peltalin.originalyatzy"));
                startActivity(rate);

                saveData.set_review_active(false);

                finish();
            }

            else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                btnGoogle.setImageResource(R.drawable.btn_rate_google_down);
            }

            return true;
        });

        btnLater.setOnTouchListener((v, event) -> {

            if (event.getAction() == MotionEvent.ACTION_UP) {
                //restart the review timer and close
                btnLater.setImageResource(R.drawable.btn_rate_later);

                // Stores the current time as the new start, so any wait measured from this value
                // begins again. The review flag is left unchanged, so the prompt can return.
                saveData.set_review_startMillies(System.currentTimeMillis());

                finish();
            }

            else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                btnLater.setImageResource(R.drawable.btn_rate_later_down);
            }

            return true;
        });

        btnNoNo.setOnTouchListener((v, event) -> {

            if (event.getAction() == MotionEvent.ACTION_UP) {
                //turn off review and close
                btnNoNo.setImageResource(R.drawable.btn_rate_no);

                // Has the same effect on the saved flag as the two store buttons, but opens no
                // store page.
                saveData.set_review_active(false);

                finish();
            }

            else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                btnNoNo.setImageResource(R.drawable.btn_rate_no_down);
            }

            return true;
        });

    }

}
