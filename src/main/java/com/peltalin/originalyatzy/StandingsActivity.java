/*
 * Shows a ranked table of all players with games played, wins and average points, built from
 * per-player totals in GlobalPlayerClass. onCreate scales the fixed views once and counts the
 * visit in GlobalSaveClass. update_standings, called from onCreate and again from onResume, ranks
 * the players and fills five parallel multi-line text columns. Players are ranked by win ratio,
 * with a higher integer points average breaking ties. Every column is written in that same order,
 * so each row lines up across the columns.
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

public class StandingsActivity extends AppCompatActivity {

    private final GlobalSaveClass saveData = GlobalSaveClass.getInstance();
    private final GlobalPlayerClass savePlayers = GlobalPlayerClass.getInstance();
    private final Common common = new Common();

    /**
     * Rebuilds the table each time the screen returns to the front, so totals changed elsewhere
     * are shown.
     */
    public void onResume(){
        super.onResume();
        update_standings();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_standings);

        //make a full screen app
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            getWindow().getDecorView().setSystemUiVisibility(flags);
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(visibility -> {
                if((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0){
                    decorView.setSystemUiVisibility(flags);
                }
            });
        }

        //define the one button and set on touch
        ImageButton btnStandingsBack = findViewById(R.id.btnStandingsBack);

        // Pressed image on DOWN, then on UP the normal image is restored and the screen closes.
        // Returning true keeps the UP event coming to this listener.
        btnStandingsBack.setOnTouchListener((v, event) -> {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                btnStandingsBack.setImageResource(R.drawable.btn_back_to_menu_down);
            }

            else if (event.getAction() == MotionEvent.ACTION_UP) {
                //back button goes back to main menu
                btnStandingsBack.setImageResource(R.drawable.btn_back_to_menu);
                finish();
            }
            return true;
        });


        ImageView standingsSpacer;
        standingsSpacer = findViewById(R.id.standingsSpacer);

        TextView standingsNumbers;
        TextView standingsNames;
        TextView standingsGamesPlayed;
        TextView standingsWins;
        TextView standingsAve;
        TextView msgBackgroundGames;
        standingsNumbers = findViewById(R.id.standingsNumbers);
        standingsNames = findViewById(R.id.standingsNames);
        standingsGamesPlayed = findViewById(R.id.standingsGamesPlayed);
        standingsWins = findViewById(R.id.standingsWins);
        standingsAve = findViewById(R.id.standingsAve);
        msgBackgroundGames = findViewById(R.id.msgBackgroundGames);


        //initialize screen always to landscape
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // The visit counter is kept in saveData and raised each time this screen is created. Once
        // it passes 5, the message is made fully transparent, which hides it while it keeps its
        // place in the layout. For example, a count of 6 after the increment hides it.
        saveData.increment_standings_count();
        if (saveData.get_standings_count() > 5) {
            msgBackgroundGames.setAlpha(0.0f);
        }

        //initialize all the textboxes sizes
        float font_size1;
        // The five columns share one font size; the message uses a smaller one.
        font_size1 = common.translate_font_size(16);
        standingsNumbers.setTextSize(font_size1);
        standingsNames.setTextSize(font_size1);
        standingsGamesPlayed.setTextSize(font_size1);
        standingsWins.setTextSize(font_size1);
        standingsAve.setTextSize(font_size1);
        font_size1 = common.translate_font_size(12);
        msgBackgroundGames.setTextSize(font_size1);

        //set size of back button
        ViewGroup.LayoutParams layoutParams = btnStandingsBack.getLayoutParams();
        layoutParams.width = common.translate_width(180);
        layoutParams.height = common.translate_height(50);
        btnStandingsBack.setLayoutParams(layoutParams);

        layoutParams = standingsSpacer.getLayoutParams();
        layoutParams.width = common.translate_width(183);
        layoutParams.height = common.translate_height(100);
        standingsSpacer.setLayoutParams(layoutParams);


        // All five columns share one scaled height so their lines stay level; only the widths
        // differ per column.
        int scaledTextHeight = common.translate_height(170);

        //set the size of the five standings columns
        layoutParams = standingsNumbers.getLayoutParams();
        layoutParams.width = common.translate_width(108);
        layoutParams.height = scaledTextHeight;
        standingsNumbers.setLayoutParams(layoutParams);

        layoutParams = standingsNames.getLayoutParams();
        layoutParams.width = common.translate_width(180);
        layoutParams.height = scaledTextHeight;
        standingsNames.setLayoutParams(layoutParams);

        layoutParams = standingsGamesPlayed.getLayoutParams();
        layoutParams.width = common.translate_width(97);
        layoutParams.height = scaledTextHeight;
        standingsGamesPlayed.setLayoutParams(layoutParams);

        layoutParams = standingsWins.getLayoutParams();
        layoutParams.width = common.translate_width(125);
        layoutParams.height = scaledTextHeight;
        standingsWins.setLayoutParams(layoutParams);

        layoutParams = standingsAve.getLayoutParams();
        layoutParams.width = common.translate_width(120);
        layoutParams.height = scaledTextHeight;
        standingsAve.setLayoutParams(layoutParams);

        update_standings();

    }

    /**
     * Recomputes the whole ranking from the stored totals on every call; nothing is cached between
     * calls.
     */
    private void update_standings() {


        //first sort the data
        int gamesPlayed;
        int totalPoints;
        int numWon;

        // Each array has 9 slots, one per possible player id 0 to 8; only the first totalPlayers
        // slots are used.
        int[] row_id = {0,0,0,0,0,0,0,0,0};  //player ids in ranking order
        double[] wins_right_digit = {0,0,0,0,0,0,0,0,0};
        int[] points_right_digit = {0,0,0,0,0,0,0,0,0};

        TextView standingsNumbers = findViewById(R.id.standingsNumbers);
        TextView standingsNames = findViewById(R.id.standingsNames);
        TextView standingsGamesPlayed = findViewById(R.id.standingsGamesPlayed);
        TextView standingsWins = findViewById(R.id.standingsWins);
        TextView standingsAve = findViewById(R.id.standingsAve);

        // Ids 0 to 6 are the computers and 7 onward the humans, so one human gives 8 rows and two
        // humans give 9.
        int totalPlayers = 7 + saveData.get_num_humans();

        for(int i=0;i<totalPlayers;i++){

            numWon = savePlayers.get_player_wins(i);
            totalPoints = savePlayers.get_player_total_points(i);
            gamesPlayed = savePlayers.get_player_games_played(i);

            // Zero games gives a 0.0 ratio and a 0 average instead of dividing by zero. The
            // average uses int division and truncates, so 530 points over 3 games gives 176, while
            // 2 wins in 3 games gives a ratio of about 0.667.
            if(gamesPlayed > 0) {
                wins_right_digit[i] = (double)numWon / (double) gamesPlayed;
                points_right_digit[i] = totalPoints / gamesPlayed;
            }
            else {
                wins_right_digit[i] = 0.0;
                points_right_digit[i] = 0;
            }
        }

        double bestWinningAve = -99.99;
        int bestPointsAve = 0;
        int best = 0;

        //find highest win %.  If tie 2nd is points average
        for(int i=0;i<totalPlayers;i++){

            // Selection sort: each pass scans every player, picks the best remaining one, then
            // marks it with -1.0. Real ratios are never below 0, so any unranked player beats a
            // marked one. The start value -99.99 is lower than a marked entry, so a scan always
            // settles on some index.
            best = 0;
            bestWinningAve = -99.99;
            bestPointsAve = 0;

            for(int j=0;j<totalPlayers;j++){
                if(wins_right_digit[j] > bestWinningAve){
                    bestWinningAve = wins_right_digit[j];
                    bestPointsAve = points_right_digit[j];
                    best = j;
                }
                else if(wins_right_digit[j] == bestWinningAve){
                    //secondary tie breaker is highest points average
                    if(points_right_digit[j] > bestPointsAve){
                        // An equal ratio wins only with a strictly higher average, so when both
                        // are equal the lower id found first keeps the place. For example, 3 wins
                        // in 5 games and 6 wins in 10 both give 0.6, so averages of 210 and 230
                        // put the second player ahead.
                        bestPointsAve = points_right_digit[j];
                        best = j;
                    }
                }
            }
            row_id[i] = best;
            // Overwrites the ratio, so wins_right_digit no longer holds ratios after sorting. The
            // average column reads points_right_digit, which stays intact.
            wins_right_digit[best] = -1.0f;  //knock out of running
        }


        // first do numbers only

        StringBuilder numbers = new StringBuilder("1.\n2.\n3.\n4.\n5.\n6.\n7.\n8.");
        // The row numbers are fixed text for 8 rows, with a ninth added only for two humans,
        // matching totalPlayers.
        if(saveData.get_num_humans() == 2) {
            numbers.append("\n9.");
        }

        standingsNumbers.setText(numbers.toString());

        StringBuilder names = new StringBuilder();

        // Each column walks row_id in rank order, so line j of every column belongs to the same
        // player. Every entry ends with a newline.
        for(int j = 0; j< totalPlayers; j++){
            names.append(savePlayers.get_player_name(row_id[j]));
            names.append("\n");
        }
        standingsNames.setText(names.toString());

        StringBuilder gamesplayed = new StringBuilder();
        for(int j = 0; j< totalPlayers; j++){
            // Games played and wins are read again from savePlayers by player id rather than kept
            // from the first loop.
            gamesplayed.append(savePlayers.get_player_games_played(row_id[j]));
            gamesplayed.append("\n");
        }
        standingsGamesPlayed.setText(gamesplayed.toString());


        StringBuilder wins = new StringBuilder();
        for(int j = 0; j< totalPlayers; j++){
            wins.append(savePlayers.get_player_wins(row_id[j]));
            wins.append("\n");
        }
        standingsWins.setText(wins.toString());


        StringBuilder average = new StringBuilder();
        for(int j = 0; j< totalPlayers; j++){
            // Shows the truncated integer average computed above, looked up by player id through
            // row_id.
            average.append(points_right_digit[row_id[j]]);
            average.append("\n");
        }
        standingsAve.setText(average.toString());

    }


}
