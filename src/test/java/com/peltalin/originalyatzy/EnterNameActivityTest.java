/*
 * Robolectric tests that drive EnterNameActivity through its OK button for each new_name_status
 * value. They check which player slot gets the name, how num_humans changes, whether another
 * screen is started and whether the screen finishes. The global singletons keep their values from
 * one test to the next, so each test first sets the fields it later checks.
 */
package com.peltalin.originalyatzy;

import static com.peltalin.originalyatzy.TouchHelper.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnterNameActivityTest
{
    private final GlobalSaveClass saveData = GlobalSaveClass.getInstance();
    private final GlobalNonSaveClass nonSaveData = GlobalNonSaveClass.getInstance();
    private final GlobalPlayerClass savePlayers = GlobalPlayerClass.getInstance();

    /**
     * Sets the status before tapping because take_the_name reads it at the moment OK is released.
     * setup() takes the activity through create, start and resume, so the views and listeners
     * exist before the text is entered.
     */
    private EnterNameActivity enter(int status, String name)
    {
        nonSaveData.set_new_name_status(status);
        EnterNameActivity screen = Robolectric.buildActivity(EnterNameActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.enterName)).setText(name);
        tap(screen.findViewById(R.id.btnEnterNameOk));
        return screen;
    }

    @Test
    public void firstNameMakesTheFirstHumanAndOpensTheMenu()
    {
        saveData.set_num_humans(0);
        // The spaces around the name check that the name is trimmed before it is stored.
        EnterNameActivity screen = enter(0, " Ann ");
        assertEquals("Ann", savePlayers.get_player_name(7));
        assertEquals(1, saveData.get_num_humans());
        assertEquals(MainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emptyOrBlankNameIsNotTaken()
    {
        saveData.set_num_humans(0);
        savePlayers.set_player_name(7, "");
        // Both strings trim to empty. Each one gets a fresh activity, which must stay open and
        // start nothing.
        for (String name : new String[] {"", "   "})
        {
            EnterNameActivity screen = enter(0, name);
            assertFalse(screen.isFinishing());
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
        // After both rejected names, slot 7 and the human count are unchanged from what the test
        // set.
        assertEquals("", savePlayers.get_player_name(7));
        assertEquals(0, saveData.get_num_humans());
    }

    @Test
    public void secondHumanIsPlayer8AndRenameTakesTheTappedPlayer()
    {
        saveData.set_num_humans(1);
        savePlayers.set_player_name(7, "Ann");
        EnterNameActivity screen = enter(1, "Bob");
        assertEquals("Bob", savePlayers.get_player_name(8));
        assertEquals(2, saveData.get_num_humans());
        assertTrue(screen.isFinishing());
        // Adding the second human only closes this screen, so no started activity is queued.
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Id 3 is a computer slot. The rename must change only that slot, leaving human 7 and the
        // count of 2 as they were.
        nonSaveData.set_old_name_player(3);
        screen = enter(2, "Zed");
        assertEquals("Zed", savePlayers.get_player_name(3));
        assertEquals("Ann", savePlayers.get_player_name(7));
        assertEquals(2, saveData.get_num_humans());
        assertTrue(screen.isFinishing());
    }
}
