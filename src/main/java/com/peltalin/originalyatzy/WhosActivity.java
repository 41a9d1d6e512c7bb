/*
 * Lets the user choose who fills each of the two scorepad seats, left and right: an empty slot,
 * the computer, or one of up to two human players. A check mark beside the chosen row shows each
 * choice. onCreate reads the current seats from the shared scorepad, wires a touch listener to
 * each row, sizes every view through Common's translate helpers and places the check marks. Each
 * row tap edits new_player0 or new_player1 and calls update_whos_playing, which moves the marks
 * and copies the selection into the old fields. Only the back button writes anything back: if the
 * selection differs from the seats read at start, make_the_change resets the scorepad, game type,
 * active human and options, and then the activity finishes.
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

public class WhosActivity extends AppCompatActivity {
    private final GlobalNonSaveClass nonSaveData = GlobalNonSaveClass.getInstance();
    private final GlobalSaveClass saveData = GlobalSaveClass.getInstance();
    private final GlobalPlayerClass savePlayers = GlobalPlayerClass.getInstance();
    private final GlobalScorepadClass scorepad = GlobalScorepadClass.getInstance();
    private final Common common = new Common();

    /**
     * Seat codes used throughout are -1 for an empty seat, 0 for the computer, and 7 and 8 for the
     * first and second human. orig_ holds the seats at entry and is compared on exit. old_ holds
     * the selection last shown by update_whos_playing. new_ holds the pending selection that the
     * row taps edit.
     */
    private int orig_player0 = -1;
    private int orig_player1 = -1;
    private int old_player0 = -1;
    private int old_player1 = -1;
    private int new_player0 = -1;
    private int new_player1 = -1;

    /**
     * Views found in onCreate; the spacers set the offsets of the columns and check marks, and the
     * Left and Right rows are the seat options.
     */
    ImageView whosView;
    TextView chk_left_spacer;
    TextView whos_left_spacer;
    TextView chk_right_spacer;
    TextView whos_right_spacer;
    TextView top_spacer;

    ImageView checkLeft;
    TextView emptyLeft;
    TextView computerLeft;
    TextView human0Left;
    TextView human1Left;

    ImageView checkRight;
    TextView emptyRight;
    TextView computerRight;
    TextView human0Right;
    TextView human1Right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whos);

        // Set orientation for the activity.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // Immersive sticky mode only exists from KitKat on, so older devices keep their system
        // bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            getWindow().getDecorView().setSystemUiVisibility(flags);
            final View decorView = getWindow().getDecorView();
            // Whenever the system bars come back, shown by the fullscreen bit being cleared, the
            // same flags are applied again to hide them.
            decorView.setOnSystemUiVisibilityChangeListener (new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(flags);
                    }
                }
            });
        }

        // get the current players, any computer player counts as 0
        orig_player0 = scorepad.get_player(0);
        // Codes 0 through 6 all collapse to 0, so a computer seat compares equal to the 0 the
        // computer row sets, and leaving without a change applies nothing.
        if (orig_player0 >= 0 && orig_player0 < 7) {
            orig_player0 = 0;
        }
        orig_player1 = scorepad.get_player(1);
        if (orig_player1 >= 0 && orig_player1 < 7) {
            orig_player1 = 0;
        }
        // All three sets start equal, so pressing back at once finds no difference and applies
        // nothing.
        old_player0 = orig_player0;
        old_player1 = orig_player1;
        new_player0 = old_player0;
        new_player1 = old_player1;

        whosView = findViewById(R.id.WhosView);

        chk_left_spacer = findViewById(R.id.checkLeftSpacer);
        whos_left_spacer = findViewById(R.id.whosLeftSpacer);
        chk_right_spacer = findViewById(R.id.checkRightSpacer);
        whos_right_spacer = findViewById(R.id.whosRightSpacer);
        top_spacer = findViewById(R.id.whosTopSpacer);


        checkLeft = findViewById(R.id.whosCheckLeft);
        emptyLeft = findViewById(R.id.whosEmptyLeft);
        computerLeft = findViewById(R.id.whosComputerLeft);
        human0Left = findViewById(R.id.whosHuman0Left);
        human1Left = findViewById(R.id.whosHuman1Left);

        checkRight = findViewById(R.id.whosCheckRight);
        emptyRight = findViewById(R.id.whosEmptyRight);
        computerRight = findViewById(R.id.whosComputerRight);
        human0Right = findViewById(R.id.whosHuman0Right);
        human1Right = findViewById(R.id.whosHuman1Right);

        final ImageButton button = findViewById(R.id.whosBtnBack);
        // A touch listener rather than a click listener lets the button show its pressed image on
        // ACTION_DOWN; returning true consumes the whole gesture.
        button.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                button.setImageResource(R.drawable.btn_back_to_menu_down);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // set the images back
                button.setImageResource(R.drawable.btn_back_to_menu);

                // Only a real change resets the game. Tapping computer and then the original human
                // row again restores the original seats and leaves the game as it was.
                if (new_player0 != orig_player0 || new_player1 != orig_player1) {
                    make_the_change();
                }
                finish();
            }
            return true;
        });

        // if we are filling in the empty box and the other has only computer
        // then set the other side to humans
        emptyLeft.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Keeps a human seated when the left seat loses one. Example: left 7, right 0;
                // tapping a left row that is not human moves 7 to the right, giving left 0 and
                // right 7. If the right already holds a human, the left human is simply dropped.
                if (old_player0 > 6 && old_player1 < 7) {
                    new_player1 = old_player0;
                }
                new_player0 = -1;
                update_whos_playing();
            }
            return true;
        });
        computerLeft.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (old_player0 > 6 && old_player1 < 7) {
                    new_player1 = old_player0;
                }
                new_player0 = 0;
                update_whos_playing();
            }
            return true;
        });
        human0Left.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                new_player0 = 7;
                update_whos_playing();
            }
            return true;
        });
        human1Left.setOnTouchListener((view, event) -> {
            // With a single human the second human row is blank, and taps on it are consumed with
            // no effect.
            if (saveData.get_num_humans() == 2) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    new_player0 = 8;
                    update_whos_playing();
                }
            }
            return true;
        });

        // if we are filling in the empty box and the other has only computer
        // then set the other side to humans
        emptyRight.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Mirrors the left column: a human leaving the right seat moves to the left when
                // the left seat has no human.
                if (old_player1 > 6 && old_player0 < 7) {
                    new_player0 = old_player1;
                }
                new_player1 = -1;
                update_whos_playing();
            }
            return true;
        });
        computerRight.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (old_player1 > 6 && old_player0 < 7) {
                    new_player0 = old_player1;
                }
                new_player1 = 0;
                update_whos_playing();
            }
            return true;
        });
        human0Right.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                new_player1 = 7;
                update_whos_playing();
            }
            return true;
        });
        human1Right.setOnTouchListener((view, event) -> {
            if (saveData.get_num_humans() == 2) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    new_player1 = 8;
                    update_whos_playing();
                }
            }
            return true;
        });


        // size the background
        int screenHeight = nonSaveData.get_screenHeight();
        int screenWidth = nonSaveData.get_screenWidth();
        ViewGroup.LayoutParams params = whosView.getLayoutParams();
        params.height = screenHeight;
        params.width = screenWidth;
        whosView.setLayoutParams(params);

        // the spacers
        params = whos_left_spacer.getLayoutParams();
        // These widths set the horizontal position of the option columns and check marks; like
        // every size below, the numbers pass through Common's translate helpers.
        params.width = common.translate_width(150);
        whos_left_spacer.setLayoutParams(params);

        params = whos_right_spacer.getLayoutParams();
        params.width = common.translate_width(450);
        whos_right_spacer.setLayoutParams(params);

        params = top_spacer.getLayoutParams();
        params.height = common.translate_height(120);
        top_spacer.setLayoutParams(params);

        params = chk_left_spacer.getLayoutParams();
        params.width = common.translate_width(100);
        chk_left_spacer.setLayoutParams(params);

        params = chk_right_spacer.getLayoutParams();
        params.width = common.translate_width(400);
        chk_right_spacer.setLayoutParams(params);


        // size the button
        params = button.getLayoutParams();
        // The back button size.
        int my_width = common.translate_width(200);
        int my_height = common.translate_height(70);
        params.width = my_width;
        params.height = my_height;
        button.setLayoutParams(params);

        // left column
        params = emptyLeft.getLayoutParams();
        // All eight option rows share one size, computed once here and reused for the right
        // column.
        my_width = common.translate_width(250);
        my_height = common.translate_height(36);
        params.width = my_width;
        params.height = my_height;
        emptyLeft.setLayoutParams(params);

        params = computerLeft.getLayoutParams();
        params.width = my_width;
        params.height = my_height;
        computerLeft.setLayoutParams(params);

        params = human0Left.getLayoutParams();
        params.width = my_width;
        params.height = my_height;
        human0Left.setLayoutParams(params);

        params = human1Left.getLayoutParams();
        params.width = my_width;
        params.height = my_height;
        human1Left.setLayoutParams(params);

        // right column
        params = emptyRight.getLayoutParams();
        params.width = my_width;
        params.height = my_height;
        emptyRight.setLayoutParams(params);

        params = computerRight.getLayoutParams();
        params.width = my_width;
        params.height = my_height;
        computerRight.setLayoutParams(params);

        params = human0Right.getLayoutParams();
        params.width = my_width;
        params.height = my_height;
        human0Right.setLayoutParams(params);

        params = human1Right.getLayoutParams();
        params.width = my_width;
        params.height = my_height;
        human1Right.setLayoutParams(params);

        // size the check images
        params = checkLeft.getLayoutParams();
        my_width = common.translate_width(100);
        my_height = common.translate_height(70);
        params.width = my_width;
        params.height = my_height;
        checkLeft.setLayoutParams(params);

        params = checkRight.getLayoutParams();
        params.width = my_width;
        params.height = my_height;
        checkRight.setLayoutParams(params);

        // set the text
        human0Left.setText(savePlayers.get_player_name(7));
        human0Right.setText(savePlayers.get_player_name(7));
        // With one human, the second human row shows blank text in both columns.
        if (saveData.get_num_humans() == 2) {
            human1Left.setText(savePlayers.get_player_name(8));
            human1Right.setText(savePlayers.get_player_name(8));
        } else {
            human1Left.setText("");
            human1Right.setText("");
        }

        // set the font sizes for all
        float textPixels = common.translate_font_size(24);
        emptyLeft.setTextSize(textPixels);
        emptyRight.setTextSize(textPixels);
        computerLeft.setTextSize(textPixels);
        computerRight.setTextSize(textPixels);
        human0Left.setTextSize(textPixels);
        human0Right.setTextSize(textPixels);
        human1Left.setTextSize(textPixels);
        human1Right.setTextSize(textPixels);

        // position the check marks for the current players
        update_whos_playing();
    }

    /**
     * Positions each check mark by setting the height of the spacer above it. Rows are 35 units
     * apart in the order empty, computer, first human, second human, so code -1 gives 105 and code
     * 7 gives 175. It then records the shown selection in the old fields, which the empty and
     * computer taps read to decide whether a human must switch sides.
     */
    private void update_whos_playing() {
        // move the check marks to the selected rows by sizing the spacers above them
        ViewGroup.LayoutParams params = chk_left_spacer.getLayoutParams();
        int my_height = 0;
        switch (new_player0) {
            case -1: my_height = common.translate_height(105); break;
            case 0: my_height = common.translate_height(140); break;
            case 7: my_height = common.translate_height(175); break;
            case 8: my_height = common.translate_height(210); break;
        }
        params.height = my_height;
        chk_left_spacer.setLayoutParams(params);

        params = chk_right_spacer.getLayoutParams();
        switch (new_player1) {
            case -1: my_height = common.translate_height(105); break;
            case 0: my_height = common.translate_height(140); break;
            case 7: my_height = common.translate_height(175); break;
            case 8: my_height = common.translate_height(210); break;
        }
        params.height = my_height;
        chk_right_spacer.setLayoutParams(params);

        // Must follow the positioning, because the next row tap checks these values to decide
        // whether to move a human.
        old_player0 = new_player0;
        old_player1 = new_player1;
    }

    /**
     * Sets game type 2 when either seat is empty; otherwise it sets 0 if either seat is the
     * computer and 1 when both seats are human. Examples: -1 with 0 gives 2, because the empty
     * check runs first; 7 with 0 gives 0; 7 with 8 gives 1.
     */
    private void determine_the_new_game_type() {
        if (new_player0 == -1 || new_player1 == -1) {
            saveData.set_game_type(2);
        } else {
            if (new_player0 == 0 || new_player1 == 0) {
                saveData.set_game_type(0); // single human game
            } else {
                saveData.set_game_type(1); // two human game
            }
        }
    }

    private void make_the_change() {
        // The seats are written before the game type is set and the scorepad is initialized, so
        // the reset works from the new players.
        scorepad.set_player(0, new_player0);
        scorepad.set_player(1, new_player1);
        determine_the_new_game_type();
        scorepad.initialize();
        update_whos_playing();
        // When the left seat holds a human, auto play is switched off and that human becomes
        // active. Otherwise auto play is switched on, and the right seat's code, which may be 0 or
        // -1, is made the active human.
        if (new_player0 >= 7) {
            saveData.set_auto_play_in_progress(false);
            saveData.set_active_human(new_player0);
        } else {
            saveData.set_auto_play_in_progress(true);
            saveData.set_active_human(new_player1);
        }
        // then update the options for the system
        updateOptions();
        // The new-game flag in nonSaveData is raised last, after the scorepad, game type and
        // options are all set.
        nonSaveData.set_need_new_game(true);
    }

    /**
     * Copies the active human's five stored preferences into the current game options: play speed,
     * dice speed, sound, fantasy and magnify. The seat code is the index, so a code of 7 loads the
     * preferences of the player whose name labels the first human rows.
     */
    private void updateOptions() {
        int idx = saveData.get_active_human();
        saveData.set_option_play_speed(savePlayers.get_player_preference_play_speed(idx));
        saveData.set_option_dice_speed(savePlayers.get_player_preference_dice_speed(idx));
        saveData.set_option_sound(savePlayers.get_player_preference_sound(idx));
        saveData.set_option_fantasy(savePlayers.get_player_preference_fantasy(idx));
        saveData.set_option_magnify(savePlayers.get_player_preference_magnify(idx));
    }

}
