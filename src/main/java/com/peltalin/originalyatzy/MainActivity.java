/*
 * The main menu screen. onCreate locks the screen to landscape, hides the system bars and wires
 * five buttons through set_menu_button, each of which starts one other screen. onResume runs on
 * first show and on every return from those screens, and it starts ReviewActivity once the wait
 * has passed. onPause runs whenever a started screen covers the menu or the app goes to the
 * background. Each time, it writes the whole state of GlobalSaveClass, GlobalPlayerClass and
 * GlobalScorepadClass to the private preferences file.
 */
package com.peltalin.originalyatzy;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Main menu. Each button opens one screen. Leaving the menu saves the state that
 * StartActivity.loadGameData reads, and coming back to it opens the review prompt when that is due.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The review prompt is due this long after review_startMillies: 5 days.
     */
    private static final long REVIEW_WAIT_MILLIES = 5L * 24 * 60 * 60 * 1000;

    /**
     * All three are the shared singletons, so the values saveGameData writes are whatever the
     * other screens last left in them.
     */
    private final GlobalSaveClass saveData = GlobalSaveClass.getInstance();
    private final GlobalPlayerClass savePlayers = GlobalPlayerClass.getInstance();
    private final GlobalScorepadClass scorepad = GlobalScorepadClass.getInstance();
    /**
     * Converts the 1280 x 720 design sizes used in set_menu_button to real pixels.
     */
    private final Common common = new Common();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // Immersive sticky mode needs API 19, so on older systems the bars simply stay visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // hide bottom buttons etc
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            getWindow().getDecorView().setSystemUiVisibility(flags);

            final View decorView = getWindow().getDecorView();
            // When the system shows the bars again, it clears the fullscreen bit in the reported
            // visibility. Putting the same flags back hides the bars again instead of leaving them
            // on screen.
            decorView.setOnSystemUiVisibilityChangeListener(visibility -> {
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(flags);
                }
            });
        }

        // The calls are independent of each other; each one finds its own button by id, so their
        // order does not matter.
        set_menu_button(R.id.btnMainPlayers, R.drawable.btn_players, R.drawable.btn_players_down, PlayersActivity.class);
        set_menu_button(R.id.btnMainWhos, R.drawable.btn_whos, R.drawable.btn_whos_down, WhosActivity.class);
        set_menu_button(R.id.btnMainStandings, R.drawable.btn_standings, R.drawable.btn_standings_down, StandingsActivity.class);
        set_menu_button(R.id.btnMainTop10, R.drawable.btn_top10, R.drawable.btn_top10_down, Top10Activity.class);
        set_menu_button(R.id.btnMainHelp, R.drawable.btn_help, R.drawable.btn_help_down, HelpActivity1.class);
    }

    /**
     * Sizes a menu button, shows its pressed image on ACTION_DOWN and opens its screen on
     * ACTION_UP.
     */
    private void set_menu_button(int id, int image, int image_down, Class<?> screen) {
        // Scaled by integer division. On a 1920 x 1080 screen the button becomes 300*1920/1280 =
        // 450 wide and 80*1080/720 = 120 high.
        final ImageButton button = findViewById(id);
        ViewGroup.LayoutParams layoutParams = button.getLayoutParams();
        layoutParams.width = common.translate_width(300);
        layoutParams.height = common.translate_height(80);
        button.setLayoutParams(layoutParams);

        // Returning true takes the whole gesture, so this listener receives the ACTION_UP that
        // follows its ACTION_DOWN. Other actions, such as moves, leave the image as it is.
        button.setOnTouchListener((v, event) -> {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                button.setImageResource(image_down);
            }

            else if (event.getAction() == MotionEvent.ACTION_UP) {
                button.setImageResource(image);
                // The menu stays on the back stack under the new screen, and this start triggers
                // the menu's onPause and so the save.
                startActivity(new Intent(MainActivity.this, screen));
            }
            return true;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // REVIEW_WAIT_MILLIES is 432,000,000 ms. A start 4 days back gives 345,600,000, which is
        // too little, and exactly 5 days is enough because the test is >=. The check is made again
        // on every resume for as long as review_active stays true.
        if (saveData.get_review_active()
                && System.currentTimeMillis() - saveData.get_review_startMillies() >= REVIEW_WAIT_MILLIES) {
            startActivity(new Intent(this, ReviewActivity.class));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving here covers both leaving for another screen and the app being sent to the
        // background.
        saveGameData();
    }

    /**
     * Writes every key that StartActivity.loadGameData reads, under the same names, and marks the
     * data valid.
     */
    private void saveGameData() {
        // The file name and every key below must match the reader character for character. A
        // changed spelling makes the reader fall back to its default for that key.
        SharedPreferences.Editor e =
                getSharedPreferences("originalyatzyPrefs", AppCompatActivity.MODE_PRIVATE).edit();

        // Goes into the same editor as all the other keys, so the flag is applied in one batch
        // together with the data it vouches for.
        e.putBoolean("data_is_valid", true);
        e.putBoolean("review_active",               saveData.get_review_active());
        e.putLong(   "review_startMillies",         saveData.get_review_startMillies());

        e.putInt(    "game_status",                 saveData.get_game_status());

        e.putBoolean("auto_play_in_progress",       saveData.get_auto_play_in_progress());
        e.putBoolean("game_in_progress",            saveData.get_game_in_progress());
        e.putInt(    "game_type",                   saveData.get_game_type());

        e.putBoolean("human_has_thrown",            saveData.get_human_has_thrown());

        e.putInt(    "option_play_speed",           saveData.get_option_play_speed());
        e.putInt(    "option_dice_speed",           saveData.get_option_dice_speed());
        e.putBoolean("option_sound",                saveData.get_option_sound());
        e.putBoolean("option_fantasy",              saveData.get_option_fantasy());
        e.putBoolean("option_magnify",              saveData.get_option_magnify());

        e.putInt(    "throwNum",                    saveData.get_throwNum());
        e.putInt(    "active_seat",                 saveData.get_active_seat());

        e.putInt(    "active_human",                saveData.get_active_human());
        e.putInt(    "num_humans",                  saveData.get_num_humans());

        e.putInt(    "turns_left_in_game",          saveData.get_turns_left_in_game());
        e.putInt(    "auto_play_state",             saveData.get_auto_play_state());

        e.putBoolean("replay_game",                 saveData.get_replay_game());
        e.putBoolean("blipped",                     saveData.get_blipped());
        e.putBoolean("scorepad_enabled",            saveData.get_scorepad_enabled());

        e.putInt(    "standings_count",             saveData.get_standings_count());
        // The key is the name with the index appended, so slot 3 is stored as "top10names3"; slots
        // 0 to 9 give ten keys for each name.
        for (int i = 0; i < 10; i++) {
            e.putString( "top10names" + i,          saveData.get_top10_names(i));
            e.putString( "top10dates" + i,          saveData.get_top10_dates(i));
            e.putInt(    "top10scores" + i,         saveData.get_top10_scores(i));
        }

        for (int i = 0; i < 5; i++) {
            e.putInt(    "die_face" + i,            saveData.get_die_face(i));
            e.putInt(    "die_top" + i,             saveData.get_die_top(i));
            e.putBoolean("old_holds" + i,           saveData.get_old_holds(i));
            e.putBoolean("holds" + i,               saveData.get_holds(i));
        }
        e.putInt(    "pairs",                       saveData.get_pairs());
        e.putInt(    "ls",                          saveData.get_ls());
        e.putInt(    "ss",                          saveData.get_ss());
        e.putBoolean("fh",                          saveData.get_fh());
        e.putInt(    "dominant_num",                saveData.get_dominant_num());
        e.putInt(    "dominant_num2",               saveData.get_dominant_num2());
        e.putInt(    "how_many",                    saveData.get_how_many());

        e.putBoolean("dice_enabled",                saveData.get_dice_enabled());

        // Both arrays are written with the same index, 0 to 15, so the loop assumes they are the
        // same length.
        for (int i = 0; i < 16; i++) {
            e.putInt("dice_randoms" + i,            saveData.get_dice_randoms(i));
            e.putInt("fantasy_dice" + i,            saveData.get_fantasy_dice(i));
        }

        // Covers player ids 0 to 8: computers 0 to 6 and humans 7 and 8.
        for (int i = 0; i < 9; i++) {
            e.putString( "player_name" + i,             savePlayers.get_player_name(i));
            e.putInt(    "games_played" + i,            savePlayers.get_player_games_played(i));
            e.putInt(    "total_points" + i,            savePlayers.get_player_total_points(i));
            e.putInt(    "wins" + i,                    savePlayers.get_player_wins(i));
            e.putInt(    "preference_play_speed" + i,   savePlayers.get_player_preference_play_speed(i));
            e.putInt(    "preference_dice_speed" + i,   savePlayers.get_player_preference_dice_speed(i));
            e.putBoolean("preference_sound" + i,        savePlayers.get_player_preference_sound(i));
            e.putBoolean("preference_fantasy" + i,      savePlayers.get_player_preference_fantasy(i));
            e.putBoolean("preference_magnify" + i,      savePlayers.get_player_preference_magnify(i));
        }

        for (int i = 0; i < 3; i++) {
            e.putInt(    "player" + i,                  scorepad.get_player(i));
            e.putInt(    "top10position" + i,           scorepad.get_top10position(i));
            e.putInt(    "upper_left" + i,              scorepad.get_upper_left(i));
            e.putInt(    "upper_bias" + i,              scorepad.get_upper_bias(i));
            e.putBoolean("bonus_active" + i,            scorepad.get_bonus_active(i));
            // The key appends the seat and then the score index, so seat 1, score 12 becomes
            // "values112". The seat is always a single digit, so no two seat and score pairs give
            // the same key.
            for (int j = 0; j < 20; j++)
                e.putInt("values" + i + j,              scorepad.get_values(i, j));
        }

        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // onPause does not wait on file I/O.
        e.apply();
    }

}
