/*
 * Drives the players screen under Robolectric against the app's shared instances for saved
 * settings, unsaved state and the player table. setUp reinitialises all nine player slots and
 * makes slot 7 the only human, so each test starts from the same players. Taps go through
 * TouchHelper. A rename is followed through the name entry screen that the players screen starts.
 * The players screen is then paused and resumed so it shows the stored name.
 */
package com.peltalin.originalyatzy;

import static com.peltalin.originalyatzy.TouchHelper.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PlayersActivityTest
{
    private final GlobalSaveClass saveData = GlobalSaveClass.getInstance();
    private final GlobalNonSaveClass nonSaveData = GlobalNonSaveClass.getInstance();
    private final GlobalPlayerClass savePlayers = GlobalPlayerClass.getInstance();

    @Before
    public void setUp()
    {
        // Nine slots, 0 to 8: the tests treat 0 to 6 as computers and 7 and 8 as the two human
        // seats.
        for (int i = 0; i < 9; i++)
        {
            savePlayers.init(i);
        }
        savePlayers.set_player_name(7, "Ann");
        saveData.set_num_humans(1);
    }

    /**
     * Reads a shown label as a plain string so it can be compared with assertEquals.
     */
    private String text(PlayersActivity screen, int id)
    {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Runs the name entry that the players screen opened, as the app does, and comes back. */
    private void enter_name(ActivityController<PlayersActivity> players, String name)
    {
        // Pops the intent the last tap started, so each call handles only the newest name entry.
        Intent opened = shadowOf(players.get()).getNextStartedActivity();
        EnterNameActivity screen = Robolectric.buildActivity(EnterNameActivity.class, opened).setup().get();
        ((EditText) screen.findViewById(R.id.enterName)).setText(name);
        tap(screen.findViewById(R.id.btnEnterNameOk));
        // Pausing then resuming lets the players screen pick up the name the entry screen stored
        // before the label is checked.
        players.pause().resume();
    }

    @Test
    public void listsPlayersRenamesAComputerAddsASecondHumanAndGoesBack()
    {
        ActivityController<PlayersActivity> players = Robolectric.buildActivity(PlayersActivity.class).setup();
        PlayersActivity screen = players.get();
        assertEquals("Ann", text(screen, R.id.whosEmptyLeft));
        assertEquals("", text(screen, R.id.human1));
        // Computer slot 3 shows its default name, which is numbered from one.
        assertEquals("Computer 4", text(screen, R.id.computer3));

        tap(screen.findViewById(R.id.computer3));
        enter_name(players, "Zed");
        assertEquals("Zed", text(screen, R.id.computer3));

        ImageButton add = screen.findViewById(R.id.btnPlayersAdd);
        tap(add);
        enter_name(players, "Bob");
        assertEquals("Bob", text(screen, R.id.human1));
        // Once a second human is added, the add button is switched off and drawn at half alpha,
        // 127 of 255.
        assertFalse(add.isEnabled());
        assertEquals(127, add.getImageAlpha());

        tap(screen.findViewById(R.id.btnPlayersBack));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void eachNameTapRenamesItsOwnPlayerAndAddIsBlockedAtTwoHumans()
    {
        PlayersActivity screen = Robolectric.buildActivity(PlayersActivity.class).setup().get();
        // Box i of this array belongs to player slot i, so the loop index is also the expected
        // player number.
        int[] boxes = {R.id.computer0, R.id.computer1, R.id.computer2, R.id.computer3, R.id.computer4,
                R.id.computer5, R.id.computer6, R.id.whosEmptyLeft, R.id.human1};
        for (int id = 0; id < 9; id++)
        {
            tap(screen.findViewById(boxes[id]));
            // Each tap marks a rename (status 2) of its own slot and starts the name entry. The
            // intent is popped, so the next pass sees only its own.
            assertEquals(2, nonSaveData.get_new_name_status());
            assertEquals(id, nonSaveData.get_old_name_player());
            assertEquals(EnterNameActivity.class.getName(),
                    shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals(255, ((ImageButton) screen.findViewById(R.id.btnPlayersAdd)).getImageAlpha());

        // The screen is rebuilt after raising the human count, so it is set up with two humans
        // from the start.
        saveData.set_num_humans(2);
        screen = Robolectric.buildActivity(PlayersActivity.class).setup().get();
        tap(screen.findViewById(R.id.btnPlayersAdd));
        // At two humans the add tap starts nothing and leaves the status from the last rename tap
        // at 2.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(2, nonSaveData.get_new_name_status());
    }
}
