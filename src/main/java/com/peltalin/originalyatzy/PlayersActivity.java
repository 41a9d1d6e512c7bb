/*
 * Shows the roster of players and lets the user rename any of them or add a second human. Names
 * are read from the GlobalPlayerClass singleton: ids 0 to 6 fill the seven computer boxes and ids
 * 7 and 8 fill the two human boxes. GlobalSaveClass supplies how many humans exist. Touching a
 * name box or the add button stores a mode, and for a rename also a player id, in
 * GlobalNonSaveClass before starting EnterNameActivity. update_player_screen rebuilds every label
 * from these singletons, and onResume calls it so that changes show when this screen comes back.
 */
package com.peltalin.originalyatzy;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class PlayersActivity extends AppCompatActivity {

    /**
     * Shared singletons, so the screen keeps no player data of its own and reads names and the
     * human count fresh on each refresh.
     */
    private final GlobalSaveClass saveData = GlobalSaveClass.getInstance();
    private final GlobalNonSaveClass nonSaveData = GlobalNonSaveClass.getInstance();
    private final GlobalPlayerClass savePlayers = GlobalPlayerClass.getInstance();
    /**
     * Common turns each fixed number passed to its translate_ methods into the width, height or
     * text size applied below, so every size on this screen goes through it.
     */
    private final Common common = new Common();
    /**
     * These are fields rather than locals because update_player_screen writes their text after
     * onCreate has found them, so that method must not run before the findViewById calls.
     */
    TextView human0;
    TextView human1;
    TextView computer0;
    TextView computer1;
    TextView computer2;
    TextView computer3;
    TextView computer4;
    TextView computer5;
    TextView computer6;
    ImageButton btnPlayersAdd;
    ImageButton btnPlayersBack;

    /**
     * Runs each time this screen returns to the front, including after EnterNameActivity finishes,
     * so renamed or added players appear. On first start it repeats the refresh already done at
     * the end of onCreate.
     */
    public void onResume(){
        super.onResume();
        update_player_screen();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_players);

        //make a full screen app
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            // Hides both the status and navigation bars. The listener below re-applies the same
            // flags whenever a visibility change reports the fullscreen bit cleared, so the bars
            // are hidden again.
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            getWindow().getDecorView().setSystemUiVisibility(flags);
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(visibility -> {
                if((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0){
                    decorView.setSystemUiVisibility(flags);
                }
            });
        }

        TextView playersSpacer1;
        TextView playersSpacer2;
        TextView playersSpacer3;
        TextView playersSpacer4;
        playersSpacer1 = findViewById(R.id.playersSpacer1);
        playersSpacer2 = findViewById(R.id.playersSpacer2);
        playersSpacer3 = findViewById(R.id.playersSpacer3);
        playersSpacer4 = findViewById(R.id.playersSpacer4);
        human0 = findViewById(R.id.whosEmptyLeft);
        human1 = findViewById(R.id.human1);
        computer0 = findViewById(R.id.computer0);
        computer1 = findViewById(R.id.computer1);
        computer2 = findViewById(R.id.computer2);
        computer3 = findViewById(R.id.computer3);
        computer4 = findViewById(R.id.computer4);
        computer5 = findViewById(R.id.computer5);
        computer6 = findViewById(R.id.computer6);
        btnPlayersAdd = findViewById(R.id.btnPlayersAdd);
        btnPlayersBack = findViewById(R.id.btnPlayersBack);

        //initialize screen always to landscape
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // Each layout params object is edited in place and then set back, because setLayoutParams
        // is what makes the view re-measure with the new size.
        ViewGroup.LayoutParams layoutParams = playersSpacer1.getLayoutParams();
        layoutParams.width = common.translate_width(85);
        playersSpacer1.setLayoutParams(layoutParams);

        //same for spacers 2 & 3
        layoutParams = playersSpacer2.getLayoutParams();
        layoutParams.height = common.translate_height(100);
        playersSpacer2.setLayoutParams(layoutParams);

        layoutParams = playersSpacer3.getLayoutParams();
        layoutParams.height = common.translate_height(90);
        playersSpacer3.setLayoutParams(layoutParams);

        //then #4
        layoutParams = playersSpacer4.getLayoutParams();
        layoutParams.height = common.translate_height(20);
        playersSpacer4.setLayoutParams(layoutParams);


        //then the human boxes
        float font_size1 = common.translate_font_size(32);
        // Both human boxes share one scaled font size so their names look alike.
        human0.setTextSize(font_size1);
        human1.setTextSize(font_size1);

        layoutParams = human0.getLayoutParams();
        // One scaled width and height are computed once and reused for both human boxes, so the
        // two boxes always match.
        int scaled_width = common.translate_width(311);
        int scaled_height = common.translate_height(48);
        layoutParams.width = scaled_width;
        layoutParams.height = scaled_height;
        human0.setLayoutParams(layoutParams);

        layoutParams = human1.getLayoutParams();
        layoutParams.width = scaled_width;
        layoutParams.height = scaled_height;
        human1.setLayoutParams(layoutParams);

        // Acts on ACTION_DOWN and returns true for every event, which consumes the whole gesture
        // so no click handling runs. Status 2 together with player id 7 marks a rename of the
        // first human, and both values must be stored in nonSaveData before startActivity is
        // called.
        human0.setOnTouchListener((v, event) -> {

            //on click jump to update human name screen
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                nonSaveData.set_new_name_status(2);
                nonSaveData.set_old_name_player(7);
                Intent i_rename_existing = new Intent(PlayersActivity.this, EnterNameActivity.class);
                startActivity(i_rename_existing);
                // This refresh runs right away, before the name screen has been shown. The edited
                // name is picked up later by onResume when this screen returns.
                update_player_screen();
            }
            return true;
        });

        // Same as the human0 box but with player id 8, the second human. The box still responds to
        // touch when it is blank because only one human exists.
        human1.setOnTouchListener((v, event) -> {

            //on click jump to update human name screen
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                nonSaveData.set_new_name_status(2);
                nonSaveData.set_old_name_player(8);
                Intent i_rename_existing = new Intent(PlayersActivity.this, EnterNameActivity.class);
                startActivity(i_rename_existing);
                update_player_screen();
            }
            return true;
        });


        //then scale the computer # 0 - 6 boxes
        font_size1 = common.translate_font_size(18);
        // The seven computer boxes use a smaller shared font than the human boxes.
        computer0.setTextSize(font_size1);
        computer1.setTextSize(font_size1);
        computer2.setTextSize(font_size1);
        computer3.setTextSize(font_size1);
        computer4.setTextSize(font_size1);
        computer5.setTextSize(font_size1);
        computer6.setTextSize(font_size1);

        layoutParams = computer0.getLayoutParams();
        // The computer boxes share a smaller scaled size, and each of the seven is given the same
        // width and height.
        scaled_width = common.translate_width(272);
        scaled_height = common.translate_height(26);
        layoutParams.width = scaled_width;
        layoutParams.height = scaled_height;
        computer0.setLayoutParams(layoutParams);

        layoutParams = computer1.getLayoutParams();
        layoutParams.width = scaled_width;
        layoutParams.height = scaled_height;
        computer1.setLayoutParams(layoutParams);

        layoutParams = computer2.getLayoutParams();
        layoutParams.width = scaled_width;
        layoutParams.height = scaled_height;
        computer2.setLayoutParams(layoutParams);

        layoutParams = computer3.getLayoutParams();
        layoutParams.width = scaled_width;
        layoutParams.height = scaled_height;
        computer3.setLayoutParams(layoutParams);

        layoutParams = computer4.getLayoutParams();
        layoutParams.width = scaled_width;
        layoutParams.height = scaled_height;
        computer4.setLayoutParams(layoutParams);

        layoutParams = computer5.getLayoutParams();
        layoutParams.width = scaled_width;
        layoutParams.height = scaled_height;
        computer5.setLayoutParams(layoutParams);

        layoutParams = computer6.getLayoutParams();
        layoutParams.width = scaled_width;
        layoutParams.height = scaled_height;
        computer6.setLayoutParams(layoutParams);

        //assign on touch listener to each computer text box
        computer0.setOnTouchListener((v, event) -> {

            //on click jump to update computer name screen
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                nonSaveData.set_new_name_status(2);
                nonSaveData.set_old_name_player(0);
                Intent i_rename_existing = new Intent(PlayersActivity.this, EnterNameActivity.class);
                startActivity(i_rename_existing);
                update_player_screen();
            }
            return true;
        });

        computer1.setOnTouchListener((v, event) -> {

            //on click jump to update computer name screen
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                nonSaveData.set_new_name_status(2);
                nonSaveData.set_old_name_player(1);
                Intent i_rename_existing = new Intent(PlayersActivity.this, EnterNameActivity.class);
                startActivity(i_rename_existing);
                update_player_screen();
            }
            return true;
        });

        computer2.setOnTouchListener((v, event) -> {

            //on click jump to update computer name screen
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                nonSaveData.set_new_name_status(2);
                nonSaveData.set_old_name_player(2);
                Intent i_rename_existing = new Intent(PlayersActivity.this, EnterNameActivity.class);
                startActivity(i_rename_existing);
                update_player_screen();
            }
            return true;
        });

        computer3.setOnTouchListener((v, event) -> {

            //on click jump to update computer name screen
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                nonSaveData.set_new_name_status(2);
                nonSaveData.set_old_name_player(3);
                Intent i_rename_existing = new Intent(PlayersActivity.this, EnterNameActivity.class);
                startActivity(i_rename_existing);
                update_player_screen();
            }
            return true;
        });

        computer4.setOnTouchListener((v, event) -> {

            //on click jump to update computer name screen
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                nonSaveData.set_new_name_status(2);
                nonSaveData.set_old_name_player(4);
                Intent i_rename_existing = new Intent(PlayersActivity.this, EnterNameActivity.class);
                startActivity(i_rename_existing);
                update_player_screen();
            }
            return true;
        });

        computer5.setOnTouchListener((v, event) -> {

            //on click jump to update computer name screen
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                nonSaveData.set_new_name_status(2);
                nonSaveData.set_old_name_player(5);
                Intent i_rename_existing = new Intent(PlayersActivity.this, EnterNameActivity.class);
                startActivity(i_rename_existing);
                update_player_screen();
            }
            return true;
        });

        computer6.setOnTouchListener((v, event) -> {

            //on click jump to update computer name screen
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                nonSaveData.set_new_name_status(2);
                nonSaveData.set_old_name_player(6);
                Intent i_rename_existing = new Intent(PlayersActivity.this, EnterNameActivity.class);
                startActivity(i_rename_existing);
                update_player_screen();
            }
            return true;
        });

        //scale the 2 buttons
        layoutParams = btnPlayersAdd.getLayoutParams();
        // The add and back buttons share one scaled size, computed once here.
        scaled_width = common.translate_width(200);
        scaled_height = common.translate_height(70);
        layoutParams.width = scaled_width;
        layoutParams.height = scaled_height;
        btnPlayersAdd.setLayoutParams(layoutParams);

        layoutParams = btnPlayersBack.getLayoutParams();
        layoutParams.width = scaled_width;
        layoutParams.height = scaled_height;
        btnPlayersBack.setLayoutParams(layoutParams);

        // Shows the pressed artwork on ACTION_DOWN and runs the action on ACTION_UP. Returning
        // true on DOWN is needed so that the later UP event is delivered to this listener at all.
        // Status 1, with no player id set, opens EnterNameActivity to create a new player.
        btnPlayersAdd.setOnTouchListener((v, event) -> {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                btnPlayersAdd.setImageResource(R.drawable.button_add_down);
            }

            else if (event.getAction() == MotionEvent.ACTION_UP) {
                //go to new rename screen for a new player
                nonSaveData.set_new_name_status(1);
                Intent i_newplayer = new Intent(PlayersActivity.this, EnterNameActivity.class);
                startActivity(i_newplayer);
                update_player_screen();

                // The normal artwork is restored after the name screen has been started, so it is
                // already in place when this screen returns.
                btnPlayersAdd.setImageResource(R.drawable.button_add);

            }
            return true;
        });

        // finish() closes this screen and returns to whichever activity started it; the normal
        // image is reset first.
        btnPlayersBack.setOnTouchListener((v, event) -> {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                btnPlayersBack.setImageResource(R.drawable.btn_back_to_menu_down);
            }

            else if (event.getAction() == MotionEvent.ACTION_UP) {
                //back button goes back to main menu
                btnPlayersBack.setImageResource(R.drawable.btn_back_to_menu);
                finish();
            }
            return true;
        });


        update_player_screen();
    }


    /**
     * Refreshes every label and the add button state from the shared singletons. It only writes to
     * views, so it can safely run any number of times.
     */
    private void update_player_screen() {
        //enable add button only if 1 human player defined, gray it out if 2
        btnPlayersAdd.setEnabled(saveData.get_num_humans() == 1);

        //player #7 is the first human player so always show that name
        human0.setText(savePlayers.get_player_name(7));

        String name;
        // With two humans, the second name is shown and the add button is disabled and drawn at
        // half alpha (127 of 255). A disabled view does not pass touches to its OnTouchListener,
        // so no third human can be started. Otherwise the second box is cleared and the button is
        // enabled and fully opaque.
        if(saveData.get_num_humans() == 2){
            name = savePlayers.get_player_name(8);
            human1.setText(name);

            btnPlayersAdd.setEnabled(false);
            btnPlayersAdd.setImageAlpha(127);
        }else{
            btnPlayersAdd.setEnabled(true);
            btnPlayersAdd.setImageAlpha(255);
            human1.setText("");
        }

        //now get the names of all the computers
        name = savePlayers.get_player_name(0);
        // Computer names are read by the fixed ids 0 to 6, in the same order as the boxes and the
        // ids their listeners store.
        computer0.setText(name);
        name = savePlayers.get_player_name(1);
        computer1.setText(name);
        name = savePlayers.get_player_name(2);
        computer2.setText(name);
        name = savePlayers.get_player_name(3);
        computer3.setText(name);
        name = savePlayers.get_player_name(4);
        computer4.setText(name);
        name = savePlayers.get_player_name(5);
        computer5.setText(name);
        name = savePlayers.get_player_name(6);
        computer6.setText(name);

    }


}
