package com.peltalin.originalyatzy;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Name entry. What the name is for comes from new_name_status: 0 the first human (from the
 * splash), 1 a new second human (the add button on Players), 2 a new name for old_name_player.
 */
public class EnterNameActivity extends AppCompatActivity {

    private final GlobalNonSaveClass nonSaveData = GlobalNonSaveClass.getInstance();
    private final GlobalSaveClass saveData = GlobalSaveClass.getInstance();
    private final GlobalPlayerClass savePlayers = GlobalPlayerClass.getInstance();
    private final Common common = new Common();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_name);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // hide bottom buttons etc
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            getWindow().getDecorView().setSystemUiVisibility(flags);

            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(visibility -> {
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(flags);
                }
            });
        }

        final EditText enterName = findViewById(R.id.enterName);
        final ImageButton btnEnterNameOk = findViewById(R.id.btnEnterNameOk);

        ViewGroup.LayoutParams layoutParams = enterName.getLayoutParams();
        layoutParams.width = common.translate_width(500);
        layoutParams.height = common.translate_height(70);
        enterName.setLayoutParams(layoutParams);
        enterName.setTextSize(common.translate_font_size(32));

        layoutParams = btnEnterNameOk.getLayoutParams();
        layoutParams.width = common.translate_width(200);
        layoutParams.height = common.translate_height(70);
        btnEnterNameOk.setLayoutParams(layoutParams);

        btnEnterNameOk.setOnTouchListener((v, event) -> {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                btnEnterNameOk.setImageResource(R.drawable.btn_ok_down);
            }

            else if (event.getAction() == MotionEvent.ACTION_UP) {
                btnEnterNameOk.setImageResource(R.drawable.btn_ok);
                take_the_name(enterName.getText().toString().trim());
            }
            return true;
        });
    }

    /**
     * An empty name means "no such player" to the other screens, so it is not taken and this
     * screen stays open.
     */
    private void take_the_name(String name) {
        if (name.isEmpty()) {
            return;
        }
        switch (nonSaveData.get_new_name_status()) {
            case 0: // first run: the first human, then on to the main menu
                savePlayers.set_player_name(7, name);
                saveData.set_num_humans(1);
                startActivity(new Intent(this, MainActivity.class));
                break;
            case 1: // a second human
                savePlayers.set_player_name(8, name);
                saveData.set_num_humans(2);
                break;
            case 2: // rename the player tapped on Players
                savePlayers.set_player_name(nonSaveData.get_old_name_player(), name);
                break;
        }
        finish();
    }

}
