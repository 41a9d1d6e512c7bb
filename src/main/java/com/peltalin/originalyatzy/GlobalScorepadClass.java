/*
 * Holds the running game's scorepad for three seats in static arrays. The first index is the seat,
 * 0 to 2, and values adds a second index, 0 to 19. initialize() clears every per-game field but
 * leaves player[], so seat assignments carry over from one game to the next.
 * MainActivity.saveGameData writes each seat's fields under the field name plus the seat index.
 */
package com.peltalin.originalyatzy;

/**
 * The scorepad's 3 seats, index 0 to 2, each with its player code (-1 empty, 0-6 computer, 7 or 8
 * human) and 20 values, index 0 to 19. Every field is static, like GlobalSaveClass.
 */
public class GlobalScorepadClass
{

    private static GlobalScorepadClass instance = null;
    /**
     * Before anything is loaded or set, seat 0 is the first human (7), seat 1 is computer 0, and
     * seat 2 is empty (-1).
     */
    private static final int[] player = {7, 0, -1};
    private static final int[] top10position = {0, 0, 0};
    private static final int[] upper_left = {0, 0, 0};
    private static final int[] upper_bias = {0, 0, 0};
    private static final boolean[] bonus_active = {false, false, false};
    /**
     * Java fills a new int array with zeros, so the scores are already 0 before initialize is
     * called.
     */
    private static final int[][] values = new int[3][20];

    private GlobalScorepadClass()
    {
    }

    public static synchronized GlobalScorepadClass getInstance()
    {
        if (instance == null)
        {
            instance = new GlobalScorepadClass();
        }
        return instance;
    }

    /**
     * Starts a new game's scorepad. The players stay as they are set.
     */
    public void initialize()
    {
        // Seat i and score j use fixed bounds of 3 and 20 that match the array sizes above.
        for (int i = 0; i < 3; i += 1)
        {
            top10position[i] = 0;
            upper_left[i] = 0;
            upper_bias[i] = 0;
            bonus_active[i] = false;
            for (int j = 0; j < 20; j += 1)
            {
                values[i][j] = 0;
            }
        }
    }

    public void set_player(int i, int c)
    {
        player[i] = c;
    }
    public int get_player(int i)
    {
        return player[i];
    }
    public void set_top10position(int i, int c)
    {
        top10position[i] = c;
    }
    public int get_top10position(int i)
    {
        return top10position[i];
    }
    public void set_upper_left(int i, int c)
    {
        upper_left[i] = c;
    }
    public int get_upper_left(int i)
    {
        return upper_left[i];
    }
    public void set_upper_bias(int i, int c)
    {
        upper_bias[i] = c;
    }
    public int get_upper_bias(int i)
    {
        return upper_bias[i];
    }
    public void set_bonus_active(int i, boolean c)
    {
        bonus_active[i] = c;
    }
    public boolean get_bonus_active(int i)
    {
        return bonus_active[i];
    }
    public void set_values(int i, int j, int c)
    {
        // j outside 0 to 19, or i outside 0 to 2, throws ArrayIndexOutOfBoundsException.
        values[i][j] = c;
    }
    public int get_values(int i, int j)
    {
        return values[i][j];
    }

}
