/*
 * Runs the splash screen for a first install and for a restore from saved preferences. It then
 * checks the shared state the splash leaves and the screen it opens next. Each test opens the
 * splash and lets the main looper run for five seconds so its delayed steps finish. The media
 * provider gives the splash's sound a 60 second length, so it can still be playing when checked.
 * Preferences are read from the file name the app uses, which lets a test plant a save before the
 * splash starts.
 */
package com.peltalin.originalyatzy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest
{
    private final GlobalSaveClass saveData = GlobalSaveClass.getInstance();
    private final GlobalNonSaveClass nonSaveData = GlobalNonSaveClass.getInstance();
    private final GlobalPlayerClass savePlayers = GlobalPlayerClass.getInstance();
    private SharedPreferences prefs;

    @Before
    public void setUp()
    {
        // Every data source gets 60000 ms and no preparation delay, so MediaPlayer.create succeeds
        // and the sound outlasts the five idle seconds.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("originalyatzyPrefs", Context.MODE_PRIVATE);
    }

    private StartActivity start()
    {
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Runs the delayed tasks queued during setup; the checks below depend on their having run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return splash;
    }

    private String nextScreen(StartActivity splash)
    {
        // Pops the intent the splash started and returns its class name.
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void freshInstallRecordsScreenWipesPrefsInitialisesPlayersAndAsksForName()
    {
        // No data_is_valid key is stored, and the stray key shows whether the splash wipes the
        // file.
        prefs.edit().putString("left_over", "x").commit();
        saveData.set_num_humans(0);
        saveData.set_option_sound(true);
        savePlayers.set_player_wins(3, 9);
        savePlayers.set_player_name(7, "Old");
        // Stale values set here so the test can see the splash overwrite them.
        nonSaveData.set_screenWidth(1);
        nonSaveData.set_new_name_status(2);

        StartActivity splash = start();

        // Screen size comes from the 1280 x 720 configuration; the ratio is height over width, 720
        // / 1280 = 0.5625.
        assertEquals(1280, nonSaveData.get_screenWidth());
        assertEquals(720, nonSaveData.get_screenHeight());
        assertEquals(0.5625f, nonSaveData.get_screenRatio(), 1e-6);
        // The file is wiped and is still empty once the splash has moved on.
        assertTrue(prefs.getAll().isEmpty());
        assertEquals("Computer 1", savePlayers.get_player_name(0));
        assertEquals("Computer 7", savePlayers.get_player_name(6));
        assertEquals("", savePlayers.get_player_name(7));
        assertEquals(0, savePlayers.get_player_wins(3));
        // A first install starts the review timer at about the current time.
        assertTrue(System.currentTimeMillis() - saveData.get_review_startMillies() < 60000);
        // The private player field is read by reflection; sound was left on, so the player is
        // still running.
        assertTrue(((MediaPlayer) ReflectionHelpers.getField(splash, "mp")).isPlaying());
        assertTrue(((ImageView) splash.findViewById(R.id.imagePeltalin)).getAlpha() >= 1.0f);
        // The status is reset to 0 before name entry opens.
        assertEquals(0, nonSaveData.get_new_name_status());
        assertEquals(EnterNameActivity.class.getName(), nextScreen(splash));
    }

    @Test
    public void validSaveWithAHumanIsRestoredAndOpensTheMenu()
    {
        // data_is_valid marks the save as usable; player_name7 and wins3 are keyed by slot number.
        prefs.edit().clear().putBoolean("data_is_valid", true).putInt("num_humans", 1)
                .putString("player_name7", "Ann").putBoolean("option_sound", false)
                .putInt("game_status", 1).putInt("wins3", 4).commit();
        // Cleared in memory so the check below proves the name came from the save.
        savePlayers.set_player_name(7, "");
        // Seat 0 is emptied so its value after start can only come from the splash.
        GlobalScorepadClass.getInstance().set_player(0, -1);

        StartActivity splash = start();

        assertEquals("Ann", savePlayers.get_player_name(7));
        assertEquals(4, savePlayers.get_player_wins(3));
        assertEquals(1, saveData.get_num_humans());
        // a leftover status 1 is reset, and the first two seats take their own defaults
        assertEquals(0, saveData.get_game_status());
        assertEquals(7, GlobalScorepadClass.getInstance().get_player(0));
        assertEquals(0, GlobalScorepadClass.getInstance().get_player(1));
        assertEquals(-1, GlobalScorepadClass.getInstance().get_player(2));
        // option_sound false in the save keeps the splash silent.
        assertFalse(((MediaPlayer) ReflectionHelpers.getField(splash, "mp")).isPlaying());
        assertEquals(MainActivity.class.getName(), nextScreen(splash));
    }
}
