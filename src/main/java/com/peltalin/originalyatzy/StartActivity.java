/*
 * Runs the splash screen. It forces a full-screen landscape window, measures the display and
 * stores its long side, short side, ratio, density and notch width in the shared
 * GlobalNonSaveClass object, then sizes the splash images from those values. Next, loadGameData
 * copies saved game, player and scorepad state from SharedPreferences into the shared singletons;
 * this has to happen before the game status check and before the timed steps read the sound option
 * and the number of humans. Finally a chain of main-thread callbacks plays the sound once and
 * fades the loading image out and the logo in. It then opens either the name entry screen or the
 * main menu.
 */
package com.peltalin.originalyatzy;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Insets;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class StartActivity extends AppCompatActivity {

    /**
     * Shared state objects: the screen values and restored game state written to them here are
     * read back later, for example by Top10Activity.
     */
    private final GlobalNonSaveClass nonSaveData = GlobalNonSaveClass.getInstance();
    private final GlobalSaveClass saveData = GlobalSaveClass.getInstance();
    private final GlobalPlayerClass savePlayers = GlobalPlayerClass.getInstance();
    private final GlobalScorepadClass scorepad = GlobalScorepadClass.getInstance();
    private final Common common = new Common();

    private ImageView imgSplash;
    private ImageView imgLoading;
    private ImageView imgPeltalin;

    /**
     * Fade levels, moved by 0.1 on each 100 ms tick in opening_part_3. The logo starts at 0 and
     * the loading image at 1, so both change in step.
     */
    private double loading_alpha = 1;
    private double peltalin_alpha = 0;

    private MediaPlayer mp;
    /**
     * Guards mp.start so the sound plays at most once and never after onDestroy has released the
     * player.
     */
    private boolean sound_not_started_yet = true;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // hide bottom buttons etc
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            // Immersive sticky mode: bars swiped in by the user hide again by themselves. The
            // listener below re-applies the flags whenever the system clears the fullscreen bit.
            getWindow().getDecorView().setSystemUiVisibility(flags);

            // block to make sure the navigation bar stays hidden
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(visibility -> {
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(flags);
                }
            });
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // handle notches
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Short-edges mode lets the layout reach into a cutout on the short edges, which in
            // landscape are the left and right sides.
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        // The player is prepared here but started at most once, in opening_part_2, and only when
        // the sound option is on. It is released in onDestroy.
        mp = MediaPlayer.create(this, R.raw.peltalin);

        int width;
        int height;
        int notchWidth;
        float density;
        // Above Q means API 30 and up, where the window bounds give the full size and the notch
        // width is taken as the right navigation-bar inset.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) { // Android 11+
            WindowMetrics metrics = getWindow().getWindowManager().getCurrentWindowMetrics();
            width = metrics.getBounds().width();
            height = metrics.getBounds().height();
            density = getResources().getDisplayMetrics().density;
            Insets theInsets = metrics.getWindowInsets().getInsets(WindowInsets.Type.navigationBars());
            notchWidth = theInsets.right;
            nonSaveData.set_notchWidth(notchWidth);
        } else { // Android 10 and below
            DisplayMetrics metrics = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            height = metrics.heightPixels;
            width = metrics.widthPixels;
            density = metrics.density;
            // handle notches: half the difference between the real and the usable width
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            float wdiff = width - metrics.widthPixels;
            notchWidth = (int) (wdiff/2.0);
            nonSaveData.set_notchWidth(notchWidth);
        }
        // rotate width and height if necessary
        if (width < height) {
            int temp = width;
            width = height;
            height = temp;
        }

        // the ratio is short side over long side
        float screenRatio = (float) height / (float) width;
        // These stored values are read straight back below to size the splash and loading images.
        nonSaveData.set_screenWidth(width);
        nonSaveData.set_screenHeight(height);
        nonSaveData.set_screenRatio(screenRatio);
        nonSaveData.set_screenDensity(density);

        imgSplash = findViewById(R.id.imageSplash);
        imgLoading = findViewById(R.id.imageLoading);
        imgPeltalin = findViewById(R.id.imagePeltalin);
        // The logo starts fully transparent and becomes visible only through the fade in
        // opening_part_3.
        imgPeltalin.setAlpha(0.0f);

        // scale the splash width to the screen height, keeping the 2048 x 1400 proportions
        ViewGroup.LayoutParams layoutParams = imgSplash.getLayoutParams();
        // This is integer math. Multiplying before dividing keeps the precision: a height of 1080
        // gives 2211840 / 1400 = 1579.
        layoutParams.width = nonSaveData.get_screenHeight() * 2048/1400;
        imgSplash.setLayoutParams(layoutParams);

        layoutParams = imgLoading.getLayoutParams();
        layoutParams.width = nonSaveData.get_screenWidth();
        // The height comes from Common.translate_height; only the width is taken directly from the
        // stored screen width.
        layoutParams.height = common.translate_height(80);
        imgLoading.setLayoutParams(layoutParams);
        imgLoading.setAlpha(1.0f);

        layoutParams = imgPeltalin.getLayoutParams();
        layoutParams.width = nonSaveData.get_screenWidth();
        layoutParams.height = common.translate_height(70);
        imgPeltalin.setLayoutParams(layoutParams);

        // Must run before the status check below and before opening_part_2 and opening_part_4,
        // which read option_sound and num_humans from saveData.
        loadGameData();

        if (saveData.get_game_status() == 1) {
            // reset a leftover status so the next game starts cleanly
            saveData.set_game_status(0);
        }

        // onCreate returns right away; the posted callbacks then run later on the main looper.
        opening_part_2();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // a released player can't start, so the sound is marked as started before the release
        sound_not_started_yet = false;
        mp.release();
    }

    /**
     * Posts one callback 1000 ms ahead. The sleep inside runs on the main thread, so the screen
     * holds still for 500 ms before the fade starts. An interrupt only prints the stack trace and
     * carries on.
     */
    void opening_part_2() {
        // Make Peltalin visible by running loop in opening_part_3()
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (saveData.get_option_sound() && sound_not_started_yet) {
                sound_not_started_yet = false;
                mp.start();
            }
            try {
                Thread.sleep(500); // wait 500mS
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            opening_part_3(); // launch the loop
        }, 1000);
    }

    /**
     * Each call posts a single callback 100 ms ahead, which calls this method again, so the loop
     * is driven by posting rather than by stack depth. Ten additions of 0.1 in double give
     * 0.9999999999999999, so the finish check passes on the eleventh tick, about 1.1 s in.
     */
    void opening_part_3() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // fade the loading image out and the logo in
            loading_alpha -= 0.1;
            peltalin_alpha += 0.1;
            imgLoading.setAlpha((float) loading_alpha);
            imgPeltalin.setAlpha((float) peltalin_alpha);
            if (peltalin_alpha >= 1.0) { // the finish line
                opening_part_4();
            } else
                opening_part_3(); // repeat until the logo is fully visible
        }, 100);
    }

    /**
     * Picks the next screen from the restored number of humans. startActivity is called without
     * finish(), so this activity is not closed here.
     */
    void opening_part_4() {
        Intent next;
        if (saveData.get_num_humans() == 0) {
            // no players yet: go to EnterNameActivity for 1st time
            nonSaveData.set_new_name_status(0);
            next = new Intent(this, EnterNameActivity.class);
            startActivity(next);
        } else {
            next = new Intent(this, MainActivity.class);
            startActivity(next);
        }
    }

    /**
     * Reads the private "originalyatzyPrefs" file. Values are copied into the singletons only when
     * the "data_is_valid" flag is true; each getter's second argument is the default used when its
     * key is missing. When the flag is false or absent, the file is cleared instead, the nine
     * player slots are initialized and the review start time is set to now.
     */
    private void loadGameData() {
        SharedPreferences somePrefs =
                getSharedPreferences("originalyatzyPrefs", AppCompatActivity.MODE_PRIVATE);

        boolean data_is_valid = somePrefs.getBoolean("data_is_valid",false);
        if (data_is_valid) {
            saveData.set_review_active(                 somePrefs.getBoolean("review_active",true));
            // Defaults to the current time, so a missing key starts the review timer now.
            saveData.set_review_startMillies(           somePrefs.getLong(   "review_startMillies",System.currentTimeMillis()));

            saveData.set_game_status(                   somePrefs.getInt(    "game_status",0));

            saveData.set_auto_play_in_progress(         somePrefs.getBoolean("auto_play_in_progress",false));
            saveData.set_game_in_progress(              somePrefs.getBoolean("game_in_progress",false));
            saveData.set_game_type(                     somePrefs.getInt(    "game_type",0));

            saveData.set_human_has_thrown(              somePrefs.getBoolean("human_has_thrown", true));

            saveData.set_option_play_speed(             somePrefs.getInt(    "option_play_speed",1));
            saveData.set_option_dice_speed(             somePrefs.getInt(    "option_dice_speed",1));
            saveData.set_option_sound(                  somePrefs.getBoolean("option_sound",true));
            saveData.set_option_fantasy(                somePrefs.getBoolean("option_fantasy",true));
            saveData.set_option_magnify(                somePrefs.getBoolean("option_magnify",true));

            saveData.set_throwNum(                      somePrefs.getInt(    "throwNum",0));
            saveData.set_active_seat(                   somePrefs.getInt(    "active_seat",0));

            saveData.set_active_human(                  somePrefs.getInt(    "active_human",7));
            saveData.set_num_humans(                    somePrefs.getInt(    "num_humans",0));

            saveData.set_turns_left_in_game(            somePrefs.getInt(    "turns_left_in_game",0));
            saveData.set_auto_play_state(               somePrefs.getInt(    "auto_play_state",0));

            saveData.set_replay_game(                   somePrefs.getBoolean("replay_game",false));
            saveData.set_blipped(                       somePrefs.getBoolean("blipped", false));
            saveData.set_scorepad_enabled(              somePrefs.getBoolean("scorepad_enabled", false));

            saveData.set_standings_count(               somePrefs.getInt(    "standings_count",0));
            // Ten top-10 entries with the index appended to each key, such as "top10names3". An
            // empty name is the default, and Top10Activity treats the first empty name as the end
            // of the list.
            for (int i = 0; i < 10; i++) {
                saveData.set_top10_names (i,            somePrefs.getString( "top10names" + i, ""));
                saveData.set_top10_dates (i,            somePrefs.getString( "top10dates" + i, ""));
                saveData.set_top10_scores(i,            somePrefs.getInt(    "top10scores" + i, 0));
            }

            for (int i = 0; i < 5; i++) {
                // Five dice. A missing die_face key defaults to its own index, so the faces read 0
                // to 4.
                saveData.set_die_face(i,                somePrefs.getInt(    "die_face" + i, i));
                saveData.set_die_top(i,                 somePrefs.getInt(    "die_top" + i, 0) );
                saveData.set_old_holds(i,               somePrefs.getBoolean("old_holds" + i, false));
                saveData.set_holds(i,                   somePrefs.getBoolean("holds" + i, false));
            }
            saveData.set_pairs(                         somePrefs.getInt(    "pairs", 0));
            saveData.set_ls(                            somePrefs.getInt(    "ls", 0));
            saveData.set_ss(                            somePrefs.getInt(    "ss", 0));
            saveData.set_fh(                            somePrefs.getBoolean("fh", false));
            saveData.set_dominant_num(                  somePrefs.getInt(    "dominant_num", 0));
            saveData.set_dominant_num2(                 somePrefs.getInt(    "dominant_num2", 0));
            saveData.set_how_many(                      somePrefs.getInt(    "how_many", 0));

            saveData.set_dice_enabled(                  somePrefs.getBoolean("dice_enabled",false));

            // Sixteen stored entries each for the dice randoms and fantasy dice.
            for (int i = 0; i < 16; i++) {
                saveData.set_dice_randoms(i,            somePrefs.getInt("dice_randoms" + i,0));
                saveData.set_fantasy_dice(i,            somePrefs.getInt("fantasy_dice" + i,0));
            }

            // Nine player slots with keys such as "player_name0"; speeds default to 1 and the
            // three boolean preferences to true.
            for (int i = 0; i < 9; i++) {
                savePlayers.set_player_name(i,              somePrefs.getString("player_name" + i, ""));
                savePlayers.set_player_games_played(i,      somePrefs.getInt("games_played" + i, 0));
                savePlayers.set_player_total_points(i,      somePrefs.getInt("total_points" + i, 0));
                savePlayers.set_player_wins(i,              somePrefs.getInt("wins" + i, 0));
                savePlayers.set_player_preference_play_speed(i,somePrefs.getInt("preference_play_speed" + i, 1));
                savePlayers.set_player_preference_dice_speed(i,somePrefs.getInt("preference_dice_speed" + i, 1));
                savePlayers.set_player_preference_sound(i,     somePrefs.getBoolean("preference_sound" + i, true));
                savePlayers.set_player_preference_fantasy(i,   somePrefs.getBoolean("preference_fantasy" + i, true));
                savePlayers.set_player_preference_magnify(i,   somePrefs.getBoolean("preference_magnify" + i, true));
            }

            for (int i = 0; i < 3; i++) {
                // Three scorepad seats default to player -1. Seats 0 and 1 are read again further
                // down with their own defaults.
                scorepad.set_player(i,                      somePrefs.getInt("player" + i, -1));
                scorepad.set_top10position(i,               somePrefs.getInt("top10position" + i, 0));
                scorepad.set_upper_left(i,                  somePrefs.getInt("upper_left" + i, 0));
                scorepad.set_upper_bias(i,                  somePrefs.getInt("upper_bias" + i, 0));
                scorepad.set_bonus_active(i,                somePrefs.getBoolean("bonus_active" + i, false));
                // Keys join i and j with no separator, so i = 1, j = 12 gives "values112". They
                // stay distinct because i is always a single digit.
                for (int j = 0; j < 20; j++)
                    scorepad.set_values(i,j,                somePrefs.getInt("values" + i + j, 0));
            }

            // the first two seats get their own defaults
            scorepad.set_player(0,                          somePrefs.getInt("player0", 7));
            scorepad.set_player(1,                          somePrefs.getInt("player1", 0));

        } else { // not data valid: erase everything AND initialize the players

            // clear plus apply empties the in-memory preferences at once; apply writes to disk in
            // the background.
            SharedPreferences.Editor prefsPrivateEditor = somePrefs.edit();
            prefsPrivateEditor.clear();
            prefsPrivateEditor.apply();

            for (int i = 0; i < 9; i++) {
                // Each of the nine slots read by the valid branch is initialized here instead.
                savePlayers.init(i);
            }

            saveData.set_review_startMillies(System.currentTimeMillis());

        }
    }

}
