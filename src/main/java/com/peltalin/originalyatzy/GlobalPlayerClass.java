/*
 * Keeps each player's name, statistics and preferences in nine-slot static arrays, where the slot
 * index is the player id. Every getter and setter takes the id and indexes the array directly, so
 * an id outside 0 to 8 throws ArrayIndexOutOfBoundsException. The singleton adds no state of its
 * own: every instance reads and writes the same static arrays. MainActivity.saveGameData reads all
 * nine slots of each array and writes each one under its key name plus the id. init(i) puts one
 * slot back to the same values these arrays start with, except the computer names.
 */
package com.peltalin.originalyatzy;

/**
 * The 9 players: ids 0 to 6 are the computers, 7 the first human and 8 the second. An empty name
 * means that human does not exist yet. Every field is static, like GlobalSaveClass.
 */
public class GlobalPlayerClass
{

    private static GlobalPlayerClass instance = null;
    /**
     * Starts with all nine names empty, computers included, so a computer only has its name once
     * init runs for ids 0 to 6 or a name is set.
     */
    private static final String[] player_name = {"", "", "", "", "", "", "", "", ""};
    private static final int[] games_played = {0, 0, 0, 0, 0, 0, 0, 0, 0};
    private static final int[] total_points = {0, 0, 0, 0, 0, 0, 0, 0, 0};
    private static final int[] wins = {0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * The play speed, dice speed and flag defaults here are the same values init writes, so an
     * untouched slot and a reset slot cannot be told apart.
     */
    private static final int[] preference_play_speed = {1, 1, 1, 1, 1, 1, 1, 1, 1};
    private static final int[] preference_dice_speed = {1, 1, 1, 1, 1, 1, 1, 1, 1};
    private static final boolean[] preference_sound = {true, true, true, true, true, true, true, true, true};
    private static final boolean[] preference_fantasy = {true, true, true, true, true, true, true, true, true};
    private static final boolean[] preference_magnify = {true, true, true, true, true, true, true, true, true};

    private GlobalPlayerClass()
    {
    }

    /**
     * Synchronized so that two threads calling this at once cannot each create an instance.
     */
    public static synchronized GlobalPlayerClass getInstance()
    {
        if (instance == null)
        {
            instance = new GlobalPlayerClass();
        }
        return instance;
    }

    /**
     * Gives player i the defaults that StartActivity.loadGameData uses for a missing key. A
     * computer is named "Computer 1" to "Computer 7", a human gets an empty name.
     */
    public void init(int i)
    {
        // The id is zero based and the shown number is one based, so id 3 becomes "Computer 4".
        player_name[i] = (i < 7) ? "Computer " + (i + 1) : "";
        games_played[i] = 0;
        total_points[i] = 0;
        wins[i] = 0;
        preference_play_speed[i] = 1;
        preference_dice_speed[i] = 1;
        preference_sound[i] = true;
        preference_fantasy[i] = true;
        preference_magnify[i] = true;
    }

    public void set_player_name(int i, String c)
    {
        // Stores the string as given, with no trimming or empty check. EnterNameActivity trims and
        // rejects an empty name before calling this. Setting "" makes a human slot count as
        // missing again.
        player_name[i] = c;
    }
    public String get_player_name(int i)
    {
        return player_name[i];
    }
    public void set_player_games_played(int i, int c)
    {
        // Each statistics setter overwrites the slot. Nothing here adds to the old value, so a
        // caller that records a game must read, add and write back.
        games_played[i] = c;
    }
    public int get_player_games_played(int i)
    {
        return games_played[i];
    }
    public void set_player_total_points(int i, int c)
    {
        total_points[i] = c;
    }
    public int get_player_total_points(int i)
    {
        return total_points[i];
    }
    public void set_player_wins(int i, int c)
    {
        wins[i] = c;
    }
    public int get_player_wins(int i)
    {
        return wins[i];
    }
    public void set_player_preference_play_speed(int i, int c)
    {
        preference_play_speed[i] = c;
    }
    public int get_player_preference_play_speed(int i)
    {
        return preference_play_speed[i];
    }
    public void set_player_preference_dice_speed(int i, int c)
    {
        preference_dice_speed[i] = c;
    }
    public int get_player_preference_dice_speed(int i)
    {
        return preference_dice_speed[i];
    }
    public void set_player_preference_sound(int i, boolean c)
    {
        preference_sound[i] = c;
    }
    public boolean get_player_preference_sound(int i)
    {
        return preference_sound[i];
    }
    public void set_player_preference_fantasy(int i, boolean c)
    {
        preference_fantasy[i] = c;
    }
    public boolean get_player_preference_fantasy(int i)
    {
        return preference_fantasy[i];
    }
    public void set_player_preference_magnify(int i, boolean c)
    {
        preference_magnify[i] = c;
    }
    public boolean get_player_preference_magnify(int i)
    {
        return preference_magnify[i];
    }

}
