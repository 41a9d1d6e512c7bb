/*
 * Checks when the review prompt appears and what each of its buttons does to the saved review flag
 * and timer. setUp makes the prompt due by switching it on with a start time of zero, so every
 * test begins after a long wait. Each screen is built fresh through Robolectric and tapped through
 * TouchHelper.
 */
package com.peltalin.originalyatzy;

import static com.peltalin.originalyatzy.TouchHelper.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ReviewActivityTest
{
    private final GlobalSaveClass saveData = GlobalSaveClass.getInstance();

    @Before
    public void setUp()
    {
        saveData.set_review_active(true);
        saveData.set_review_startMillies(0);
    }

    private ReviewActivity press(int button)
    {
        // Every button is expected to close the prompt, whatever else it does.
        ReviewActivity screen = Robolectric.buildActivity(ReviewActivity.class).setup().get();
        tap(screen.findViewById(button));
        assertTrue(screen.isFinishing());
        return screen;
    }

    @Test
    public void dueMenuOpensThePromptAndLaterRestartsItsTimer()
    {
        // Setting up the main menu alone opens the prompt while it is due.
        ActivityController<MainActivity> menu = Robolectric.buildActivity(MainActivity.class).setup();
        Intent prompt = shadowOf(menu.get()).getNextStartedActivity();
        assertEquals(ReviewActivity.class.getName(), prompt.getComponent().getClassName());

        ReviewActivity screen = Robolectric.buildActivity(ReviewActivity.class, prompt).setup().get();
        tap(screen.findViewById(R.id.btnLater));
        assertTrue(screen.isFinishing());
        assertTrue(saveData.get_review_active());
        // Later keeps the prompt on but restarts its timer at the current time, checked to within
        // a minute.
        assertTrue(System.currentTimeMillis() - saveData.get_review_startMillies() < 60000);

        // Resuming the menu so soon after the restart must not open the prompt again.
        menu.pause().resume();
        assertNull(shadowOf(menu.get()).getNextStartedActivity());
    }

    @Test
    public void rateButtonsOpenTheirStoreAndNoSwitchesThePromptOff()
    {
        int[] buttons = {R.id.btnAmazon, R.id.btnGoogle};
        String[] stores = {"http://www.amazon.com/gp/mas/dl/android?p=com.peltalin.originalyatzy",
                "http://play.google.com/store/apps/details?id=com.peltalin.originalyatzy"};
        for (int i = 0; i < 2; i++)
        {
            // Switched back on for each pass, since the previous rate button turned it off.
            saveData.set_review_active(true);
            Intent rate = shadowOf(press(buttons[i])).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, rate.getAction());
            assertEquals(stores[i], rate.getDataString());
            assertFalse(saveData.get_review_active());
        }

        saveData.set_review_active(true);
        ReviewActivity screen = press(R.id.btnNoNo);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(saveData.get_review_active());
        // No leaves the timer at the zero that setUp stored.
        assertEquals(0, saveData.get_review_startMillies());
    }
}
