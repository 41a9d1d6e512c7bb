/*
 * Checks the standings table, which ranks players by share of games won, then by average points
 * per game, and shows each field as one text column. setUp resets the nine player slots, makes
 * slot 7 the one human and zeroes the count of openings. record writes raw totals for one slot.
 * With one human the table has eight rows and slot 8 is left out; a second human adds it.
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
public class StandingsActivityTest
{
    private final GlobalSaveClass saveData = GlobalSaveClass.getInstance();
    private final GlobalPlayerClass savePlayers = GlobalPlayerClass.getInstance();

    @Before
    public void setUp()
    {
        for (int i = 0; i < 9; i++)
        {
            savePlayers.init(i);
        }
        savePlayers.set_player_name(7, "Ann");
        saveData.set_num_humans(1);
        saveData.set_standings_count(0);
    }

    /**
     * Stores totals only; the screen derives win rate and average from them.
     */
    private void record(int player, int games, int wins, int points)
    {
        savePlayers.set_player_games_played(player, games);
        savePlayers.set_player_wins(player, wins);
        savePlayers.set_player_total_points(player, points);
    }

    private String column(StandingsActivity screen, int id)
    {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void ranksByWinRateThenAveragePointsAndGoesBack()
    {
        record(7, 4, 2, 800);   // 50%, 200
        record(2, 2, 1, 500);   // 50%, 250
        record(5, 3, 3, 600);   // 100%, 200
        record(4, 2, 0, 300);   // 0%, 150: above the players without games
        StandingsActivity screen = Robolectric.buildActivity(StandingsActivity.class).setup().get();
        // Expected order: slot 5 (3 of 3 won) comes first. Slots 2 and 7 tie at 50%, and slot 2's
        // average of 250 beats 200. Slot 4 (no wins, 300/2 = 150) comes before the players with no
        // games, who follow in slot order.
        assertEquals("Computer 6\nComputer 3\nAnn\nComputer 5\nComputer 1\nComputer 2\nComputer 4\nComputer 7\n",
                column(screen, R.id.standingsNames));
        assertEquals("3\n2\n4\n2\n0\n0\n0\n0\n", column(screen, R.id.standingsGamesPlayed));
        assertEquals("3\n1\n2\n0\n0\n0\n0\n0\n", column(screen, R.id.standingsWins));
        // Averages are whole numbers: 600/3 = 200, 500/2 = 250, 800/4 = 200 and 300/2 = 150.
        assertEquals("200\n250\n200\n150\n0\n0\n0\n0\n", column(screen, R.id.standingsAve));

        tap(screen.findViewById(R.id.btnStandingsBack));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void twoHumansGiveNineRows()
    {
        saveData.set_num_humans(2);
        savePlayers.set_player_name(8, "Bob");
        record(8, 1, 1, 90);
        StandingsActivity screen = Robolectric.buildActivity(StandingsActivity.class).setup().get();
        // The number column has no newline after its last row, unlike the name column in the test
        // above.
        assertTrue(column(screen, R.id.standingsNumbers).endsWith("8.\n9."));
        // Bob's single won game puts him at the top.
        assertTrue(column(screen, R.id.standingsNames).startsWith("Bob\n"));
        // split drops a trailing empty piece, so this counts exactly the nine names.
        assertEquals(9, column(screen, R.id.standingsNames).split("\n").length);
    }

    @Test
    public void hintHidesFromTheSixthOpening()
    {
        // Four earlier openings; each opening counts itself, so the two builds below are the fifth
        // and sixth.
        saveData.set_standings_count(4);
        StandingsActivity fifth = Robolectric.buildActivity(StandingsActivity.class).setup().get();
        // The hint is fully shown on the fifth opening and hidden, at alpha 0, from the sixth on.
        assertEquals(1.0f, fifth.findViewById(R.id.msgBackgroundGames).getAlpha(), 0);
        StandingsActivity sixth = Robolectric.buildActivity(StandingsActivity.class).setup().get();
        assertEquals(0.0f, sixth.findViewById(R.id.msgBackgroundGames).getAlpha(), 0);
        assertEquals(6, saveData.get_standings_count());
    }
}
