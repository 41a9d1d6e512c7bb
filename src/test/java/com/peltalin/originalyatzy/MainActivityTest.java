package com.peltalin.originalyatzy;

import static com.peltalin.originalyatzy.TouchHelper.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Robolectric tests for the main menu. They check that each button opens its screen and that the
 * review prompt waits its time. They also run a round trip: pausing the menu saves one set of
 * state, other values are written over it in memory, and a fresh StartActivity must load the saved
 * set back.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    /**
     * One day in milliseconds. The L keeps the product in long arithmetic.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private final GlobalSaveClass saveData = GlobalSaveClass.getInstance();
    private final GlobalPlayerClass savePlayers = GlobalPlayerClass.getInstance();
    private final GlobalScorepadClass scorepad = GlobalScorepadClass.getInstance();

    private String nextScreen(MainActivity menu)
    {
        return shadowOf(menu).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void eachMenuButtonOpensItsScreen()
    {
        // Switched off so that onResume queues no ReviewActivity, which would otherwise be the
        // first started activity the loop reads.
        saveData.set_review_active(false);
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] buttons = {R.id.btnMainPlayers, R.id.btnMainWhos, R.id.btnMainStandings, R.id.btnMainTop10, R.id.btnMainHelp};
        Class<?>[] screens = {PlayersActivity.class, WhosActivity.class, StandingsActivity.class, Top10Activity.class, HelpActivity1.class};
        for (int i = 0; i < buttons.length; i++)
        {
            // getNextStartedActivity takes the intent off the shadow's queue, so each step sees
            // only the screen its own button opened.
            tap(menu.findViewById(buttons[i]));
            assertEquals(screens[i].getName(), nextScreen(menu));
        }
    }

    @Test
    public void reviewPromptWaitsForItsTimeAndStaysOffWhenSwitchedOff()
    {
        saveData.set_review_active(true);
        // 4 days is less than the 5-day wait, so nothing is started. The second case passes 30
        // days but has the prompt switched off.
        saveData.set_review_startMillies(System.currentTimeMillis() - 4 * DAY);
        assertNull(shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getNextStartedActivity());

        saveData.set_review_startMillies(System.currentTimeMillis() - 30 * DAY);
        saveData.set_review_active(false);
        assertNull(shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getNextStartedActivity());
    }

    /** Sets one value of each kind that StartActivity loads; base makes each run's values differ. */
    private void set_state(int base)
    {
        // Every value is computed from base, so the runs with base 1 and base 0 differ in each
        // field. For example, active_human is 8 in one and 7 in the other, so a passing assertion
        // proves the value came from storage.
        saveData.set_review_active(base == 0);
        // The millisecond value depends on the clock, so the test records the saved value after
        // the pause instead of predicting it.
        saveData.set_review_startMillies(System.currentTimeMillis() + base);
        saveData.set_num_humans(2);
        saveData.set_active_human(7 + base);
        saveData.set_game_type(base);
        saveData.set_option_play_speed(2 + base);
        saveData.set_option_sound(base == 0);
        saveData.set_standings_count(3 + base);
        saveData.set_top10_names(9, "T" + base);
        saveData.set_top10_dates(9, "D" + base);
        saveData.set_top10_scores(9, 100 + base);
        saveData.set_die_face(4, 2 + base);
        saveData.set_holds(2, base == 1);
        saveData.set_fh(base == 1);
        saveData.set_dice_randoms(15, 5 + base);
        saveData.set_fantasy_dice(15, 6 + base);
        savePlayers.set_player_name(8, "Bob" + base);
        savePlayers.set_player_wins(3, 4 + base);
        savePlayers.set_player_preference_magnify(8, base == 0);
        // Seat 0 gets 7 when base is 1 and 8 when base is 0.
        scorepad.set_player(0, 8 - base);
        scorepad.set_player(1, 7);
        scorepad.set_values(2, 19, 50 + base);
        scorepad.set_bonus_active(1, base == 1);
    }

    @Test
    public void leavingTheMenuSavesWhatARestartLoads()
    {
        set_state(1);
        ActivityController<MainActivity> menu = Robolectric.buildActivity(MainActivity.class).setup();
        // Pausing runs onPause, which writes the base 1 state to the preferences file.
        menu.pause();
        long saved_millies = saveData.get_review_startMillies();
        // Overwrites the in-memory globals, so only a load can bring back the base 1 values
        // asserted below.
        set_state(0);

        // Gives every media data source a 1000 ms duration with no preparation delay, so media
        // playback the splash starts can proceed under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Runs the main looper's clock forward 5 seconds so delayed work the splash has posted
        // runs and it starts the menu.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // Confirms the splash went on to the menu before the loaded values are checked.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertFalse(saveData.get_review_active());
        assertEquals(saved_millies, saveData.get_review_startMillies());
        // Each expected number is the base 1 value: 7+1=8, 2+1=3, 3+1=4, 100+1=101 and so on down
        // to 50+1=51.
        assertEquals(8, saveData.get_active_human());
        assertEquals(1, saveData.get_game_type());
        assertEquals(3, saveData.get_option_play_speed());
        assertFalse(saveData.get_option_sound());
        assertEquals(4, saveData.get_standings_count());
        assertEquals("T1", saveData.get_top10_names(9));
        assertEquals("D1", saveData.get_top10_dates(9));
        assertEquals(101, saveData.get_top10_scores(9));
        assertEquals(3, saveData.get_die_face(4));
        assertTrue(saveData.get_holds(2));
        assertTrue(saveData.get_fh());
        assertEquals(6, saveData.get_dice_randoms(15));
        assertEquals(7, saveData.get_fantasy_dice(15));
        assertEquals("Bob1", savePlayers.get_player_name(8));
        assertEquals(5, savePlayers.get_player_wins(3));
        assertFalse(savePlayers.get_player_preference_magnify(8));
        assertEquals(7, scorepad.get_player(0));
        assertEquals(51, scorepad.get_values(2, 19));
        assertTrue(scorepad.get_bonus_active(1));
    }
}
