/*
 * Checks the top ten list screen and the reset of the saved list. setUp fills twelve slots with
 * names, dates and scores falling from 300. That is more than the screen shows, so the tests can
 * see where it stops. Each column is one text view with one line per entry, each ending in a
 * newline.
 */
package com.peltalin.originalyatzy;

import static com.peltalin.originalyatzy.TouchHelper.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Top10ActivityTest
{
    private final GlobalSaveClass saveData = GlobalSaveClass.getInstance();

    @Before
    public void setUp()
    {
        for (int i = 0; i < 12; i++)
        {
            saveData.set_top10_names(i, "P" + i);
            saveData.set_top10_dates(i, "D" + i);
            saveData.set_top10_scores(i, 300 - i);
        }
    }

    private String column(Top10Activity screen, int id)
    {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void listStopsAtTheFirstEmptyNameAndGoesBack()
    {
        // A blank name in slot 2 ends the list, though slots 3 to 11 are filled.
        saveData.set_top10_names(2, "");
        Top10Activity screen = Robolectric.buildActivity(Top10Activity.class).setup().get();
        assertEquals("1.\n2.\n", column(screen, R.id.top10Numbers));
        assertEquals("P0\nP1\n", column(screen, R.id.top10Names));
        assertEquals("D0\nD1\n", column(screen, R.id.top10Dates));
        assertEquals("300\n299\n", column(screen, R.id.top10Scores));

        tap(screen.findViewById(R.id.btnTop10Back));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void fullListShowsTen()
    {
        Top10Activity screen = Robolectric.buildActivity(Top10Activity.class).setup().get();
        // Only ten of the twelve filled slots appear; slot 9's score is 300 - 9 = 291.
        assertTrue(column(screen, R.id.top10Numbers).endsWith("9.\n10.\n"));
        assertEquals(10, column(screen, R.id.top10Names).split("\n").length);
        assertTrue(column(screen, R.id.top10Scores).endsWith("\n291\n"));
    }

    @Test
    public void resetStatsClearsEverySlot()
    {
        // Slot 12 holds a thirteenth score, so the reset is seen clearing past the twelve slots
        // whose names and dates are checked.
        saveData.set_top10_scores(12, 1);
        saveData.reset_stats();
        for (int i = 0; i < 13; i++)
        {
            assertEquals(0, saveData.get_top10_scores(i));
            if (i < 12)
            {
                // Joining name and date checks that both are empty in one assertion.
                assertEquals("", saveData.get_top10_names(i) + saveData.get_top10_dates(i));
            }
        }
    }
}
