/*
 * Checks the seat chooser, which puts a human (player 7 or 8), a computer or nobody into each of
 * two scorepad seats. On back it sets the game type, the active human and whether a new game is
 * needed. setUp gives each human preferences that differ from the global options, so a test can
 * tell whose settings were copied. setUp also puts 20 in a scorepad cell as a marker for whether
 * the scorepad was cleared. choose sets both seats before the screen is built, then taps rows.
 * Check mark positions are read from the heights of their spacer views.
 */
package com.peltalin.originalyatzy;

import static com.peltalin.originalyatzy.TouchHelper.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WhosActivityTest
{
    private final GlobalSaveClass saveData = GlobalSaveClass.getInstance();
    private final GlobalNonSaveClass nonSaveData = GlobalNonSaveClass.getInstance();
    private final GlobalPlayerClass savePlayers = GlobalPlayerClass.getInstance();
    private final GlobalScorepadClass scorepad = GlobalScorepadClass.getInstance();
    /**
     * Scales design heights for the expected spacer heights in the checks below.
     */
    private final Common common = new Common();

    @Before
    public void setUp()
    {
        for (int i = 0; i < 9; i++)
        {
            savePlayers.init(i);
        }
        savePlayers.set_player_name(7, "Ann");
        savePlayers.set_player_name(8, "Bob");
        savePlayers.set_player_preference_play_speed(7, 3);
        savePlayers.set_player_preference_sound(7, false);
        savePlayers.set_player_preference_magnify(8, false);
        saveData.set_num_humans(2);
        saveData.set_option_play_speed(1);
        saveData.set_option_sound(true);
        saveData.set_option_magnify(true);
        nonSaveData.set_need_new_game(false);
        // Marker value: 0 afterwards means a new game cleared the scorepad, and 20 means it was
        // left alone.
        scorepad.set_values(0, 5, 20);
    }

    /** Opens the screen on the given seats, taps the given rows, then taps back. */
    private WhosActivity choose(int seat0, int seat1, int... rows)
    {
        scorepad.set_player(0, seat0);
        scorepad.set_player(1, seat1);
        WhosActivity screen = Robolectric.buildActivity(WhosActivity.class).setup().get();
        for (int row : rows)
        {
            tap(screen.findViewById(row));
        }
        return screen;
    }

    /**
     * The check mark's row shows in its spacer's height. As traced in the tests below, that is 105
     * for empty, 140 for the computer and 175 for the first human.
     */
    private int checkHeight(WhosActivity screen, int spacer)
    {
        return screen.findViewById(spacer).getLayoutParams().height;
    }

    @Test
    public void emptyingTheHumansSeatMovesThemOverAndBackStartsANewGame()
    {
        WhosActivity screen = choose(7, 0, R.id.whosEmptyLeft);
        // the checks move to "empty" on the left and to the first human on the right
        assertEquals(common.translate_height(105), checkHeight(screen, R.id.checkLeftSpacer));
        assertEquals(common.translate_height(175), checkHeight(screen, R.id.checkRightSpacer));
        tap(screen.findViewById(R.id.whosBtnBack));

        // The human moved to seat 1, leaving seat 0 empty. With that layout the game type is 2 and
        // autoplay is on.
        assertEquals(-1, scorepad.get_player(0));
        assertEquals(7, scorepad.get_player(1));
        assertEquals(2, saveData.get_game_type());
        assertEquals(0, scorepad.get_values(0, 5));
        assertEquals(7, saveData.get_active_human());
        assertTrue(saveData.get_auto_play_in_progress());
        // Speed 3 and sound off are Ann's preferences, replacing the global 1 and on.
        assertEquals(3, saveData.get_option_play_speed());
        assertFalse(saveData.get_option_sound());
        assertTrue(nonSaveData.get_need_new_game());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void computerOnTheRightMovesTheHumanLeftForASingleHumanGame()
    {
        // Picking a computer on the right for seat 1 pulls the human into seat 0.
        WhosActivity screen = choose(0, 7, R.id.whosComputerRight, R.id.whosBtnBack);
        assertEquals(7, scorepad.get_player(0));
        assertEquals(0, scorepad.get_player(1));
        assertEquals(0, saveData.get_game_type());
        assertEquals(7, saveData.get_active_human());
        assertFalse(saveData.get_auto_play_in_progress());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void twoHumansGiveATwoHumanGameWithTheFirstSeatsOptions()
    {
        choose(8, 0, R.id.whosHuman0Right, R.id.whosBtnBack);
        assertEquals(8, scorepad.get_player(0));
        // Tapping the first human on the right puts Ann in seat 1 beside Bob; two humans give game
        // type 1.
        assertEquals(7, scorepad.get_player(1));
        assertEquals(1, saveData.get_game_type());
        assertEquals(8, saveData.get_active_human());
        // Options follow seat 0's human, Bob: his magnify is off, and speed stays at 1.
        assertFalse(saveData.get_option_magnify());
        assertEquals(1, saveData.get_option_play_speed());
    }

    @Test
    public void secondHumanRowsIgnoreTapsWithOneHuman()
    {
        saveData.set_num_humans(1);
        // With one human the second human's rows do nothing, so the checks stay on the first human
        // on the left and the computer on the right.
        WhosActivity screen = choose(7, 0, R.id.whosHuman1Left, R.id.whosHuman1Right);
        assertEquals(common.translate_height(175), checkHeight(screen, R.id.checkLeftSpacer));
        assertEquals(common.translate_height(140), checkHeight(screen, R.id.checkRightSpacer));
        tap(screen.findViewById(R.id.whosBtnBack));
        assertEquals(7, scorepad.get_player(0));
        // Nothing changed, so no new game is flagged.
        assertFalse(nonSaveData.get_need_new_game());
    }

    @Test
    public void switchingAwayAndBackIsNoChange()
    {
        // Emptying seat 0 and then choosing a computer again brings it back to where it started.
        choose(3, 7, R.id.whosEmptyLeft, R.id.whosComputerLeft, R.id.whosBtnBack);
        // the stored computer code and the scorepad stay as they were
        assertEquals(3, scorepad.get_player(0));
        assertEquals(20, scorepad.get_values(0, 5));
        assertFalse(nonSaveData.get_need_new_game());
    }
}
