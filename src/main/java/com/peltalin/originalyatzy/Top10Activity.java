/*
 * Shows the high-score table. It forces a full-screen landscape window, scales the back button, a
 * spacer and four text columns through Common, and then fills the columns from the top-10 arrays
 * in GlobalSaveClass. Each column is one TextView holding one line per entry, so rank, name, date
 * and score line up only because all four get the same font size and the same number of lines. The
 * back button closes the activity when the finger lifts.
 */
package com.peltalin.originalyatzy;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Top10Activity extends AppCompatActivity {

    TextView nums;
    TextView names;
    TextView dates;
    TextView scores;

    private final GlobalNonSaveClass nonSaveData = GlobalNonSaveClass.getInstance();
    private final GlobalSaveClass saveData = GlobalSaveClass.getInstance();
    private final Common common = new Common();
    /**
     * Captured when the activity object is built, before onCreate runs, from values already stored
     * in the shared object.
     */
    private final int screenHeight = nonSaveData.get_screenHeight();
    private final float screenDensity = nonSaveData.get_screenDensity();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top10);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // hide bottom buttons etc
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            getWindow().getDecorView().setSystemUiVisibility(flags);

            final View decorView = getWindow().getDecorView();
            // Re-applies the hide flags whenever the system brings the fullscreen bars back.
            decorView.setOnSystemUiVisibilityChangeListener(visibility -> {
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(flags);
                }
            });
        }

        final ImageButton btnTop10Back = findViewById(R.id.btnTop10Back);
        // Returning true consumes every touch, so the button gets no normal click; finish runs
        // only on ACTION_UP.
        btnTop10Back.setOnTouchListener((v, event) -> {
            // swap the button image by hand while pressed
            if (event.getAction() == MotionEvent.ACTION_DOWN)
                btnTop10Back.setImageResource(R.drawable.btn_back_to_menu_down);
            else if (event.getAction() == MotionEvent.ACTION_UP) {
                btnTop10Back.setImageResource(R.drawable.btn_back_to_menu);
                finish();
            }
            return true;
        });

        final ImageView top10Spacer = findViewById(R.id.top10Spacer);
        nums = findViewById(R.id.top10Numbers);
        names = findViewById(R.id.top10Names);
        dates = findViewById(R.id.top10Dates);
        scores = findViewById(R.id.top10Scores);

        // change dimensions to fit the screen
        ViewGroup.LayoutParams layoutParams = btnTop10Back.getLayoutParams();
        // Every width and height here goes through Common.translate_width and translate_height
        // rather than raw pixels.
        layoutParams.width = common.translate_width(200);
        layoutParams.height = common.translate_height(70);
        btnTop10Back.setLayoutParams(layoutParams);

        layoutParams = top10Spacer.getLayoutParams();
        layoutParams.width = common.translate_width(180);
        layoutParams.height = common.translate_height(90);
        top10Spacer.setLayoutParams(layoutParams);

        // All four columns get height 200, so their rows start level.
        layoutParams = nums.getLayoutParams();
        layoutParams.width = common.translate_width(123);
        layoutParams.height = common.translate_height(200);
        nums.setLayoutParams(layoutParams);

        layoutParams = names.getLayoutParams();
        layoutParams.width = common.translate_width(184);
        layoutParams.height = common.translate_height(200);
        names.setLayoutParams(layoutParams);

        layoutParams = dates.getLayoutParams();
        layoutParams.width = common.translate_width(200);
        layoutParams.height = common.translate_height(200);
        dates.setLayoutParams(layoutParams);

        layoutParams = scores.getLayoutParams();
        layoutParams.width = common.translate_width(210);
        layoutParams.height = common.translate_height(200);
        scores.setLayoutParams(layoutParams);

        update_top10();
    }

    private void update_top10() {
        float fontSize;
        float screenRatio = nonSaveData.get_screenRatio();
        if (screenRatio < 0.75)
            fontSize = common.translate_font_size(16);
        else {
            fontSize = common.translate_font_size(16);
        }
        // The same size goes to all four columns so their lines keep the same height.
        nums.setTextSize(fontSize);
        names.setTextSize(fontSize);
        dates.setTextSize(fontSize);
        scores.setTextSize(fontSize);

        int i, k, count = 0;
        boolean done = false;
        int max_number = 10; // -- limits len of top10

        // the list ends at the first empty name
        for (i = 0; i < max_number && !done; i++) {
            if (saveData.get_top10_names(i).equals("")) {
                count = i;
                done = true;
            }
        }
        // When no name is empty, done stays false and all ten entries are shown.
        if (!done)
            count = max_number; // filled the list

        // populate those textViews

        StringBuilder numsString = new StringBuilder();
        // Builds the rank column as "1.\n2.\n…", one line per counted entry.
        for (k = 0; k < count; k++)
            numsString.append(k+1).append(".\n");
        nums.setText(String.valueOf(numsString));

        StringBuilder namesString = new StringBuilder();
        for (k = 0; k < count; k++)
            namesString.append(saveData.get_top10_names(k)).append("\n");
        names.setText(String.valueOf(namesString));

        StringBuilder datesString = new StringBuilder();
        for (k = 0; k < count; k++)
            datesString.append(saveData.get_top10_dates(k)).append("\n");
        dates.setText(String.valueOf(datesString));

        StringBuilder scoresString = new StringBuilder();
        // Scores are appended as ints, one per line, in the same order as the names and dates.
        for (k = 0; k < count; k++)
            scoresString.append(saveData.get_top10_scores(k)).append("\n");
        scores.setText(String.valueOf(scoresString));
    }

}
