/*
 * Holds the game's shared state in static fields behind a lazily created singleton: options, the
 * high-score table, seat and turn bookkeeping, scoring flags and per-die arrays for face, position
 * and holds. Callers get the object with getInstance and then use plain getters, setters and
 * counters, so every caller sees the same values for the life of the process. The fixed-size
 * arrays are reached by index with no range check of their own, so an index past an array's length
 * throws ArrayIndexOutOfBoundsException. A few methods combine fields: reset_stats clears the
 * score table, reset_dice returns the dice to dice_startY with no holds, and holds_to_old_holds
 * with old_holds_equals_holds take and compare a snapshot of the hold pattern.
 */
package com.peltalin.originalyatzy;

public class GlobalSaveClass
{

    /**
     * Created on the first getInstance call; because every field is static, the instance carries
     * no state of its own and only serves as the access point.
     */
    private static GlobalSaveClass instance = null;
    /**
     * Stored and returned as the raw long the caller passes, with no unit conversion here.
     */
    private static long review_startMillies;
    private static boolean human_won_last_game;
    /**
     * Both speed options start at 1, and the three toggles below start enabled until a caller sets
     * them.
     */
    private static int option_play_speed = 1;
    private static int option_dice_speed = 1;
    private static boolean option_sound = true;
    private static boolean option_fantasy = true;
    private static boolean option_magnify = true;
    /**
     * Names and dates have 12 slots (indices 0 to 11) and scores have 13 (indices 0 to 12);
     * reset_stats depends on these lengths.
     */
    private static final String[] top10names = {"", "", "", "", "", "", "", "", "", "", "", ""};
    private static final String[] top10dates = {"", "", "", "", "", "", "", "", "", "", "", ""};
    private static final int[] top10scores = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Six flags, indices 0 to 5, one more than the five-element die arrays below.
     */
    private static final boolean[] moving = {false, false, false, false, false, false};
    private static float dice_startY;
    private static int game_type;
    private static int num_humans;
    /**
     * Starts at 7, so code that reads it before any set_active_human call gets that value.
     */
    private static int active_human = 7;
    private static boolean auto_play_in_progress;
    private static boolean game_in_progress;
    private static boolean human_has_thrown;
    /**
     * review_active and blipped start true, while every other boolean in this group starts false.
     */
    private static boolean review_active = true;
    private static int auto_play_state;
    private static int game_status;
    private static int active_seat;
    private static int throwNum;
    private static int turns_left_in_game;
    private static boolean replay_game;
    private static boolean blipped = true;
    private static boolean scorepad_enabled;
    private static boolean fh;
    /**
     * These counters start at zero; only pairs has an increment method, and the rest change only
     * through their setters.
     */
    private static int pairs = 0;
    private static int ls = 0;
    private static int ss = 0;
    private static int dominant_num = 0;
    private static int dominant_num2 = 0;
    private static int how_many=0;

    /**
     * Five dice, indices 0 to 4; the faces start as 1 to 5 and every other per-die array starts
     * zeroed or false.
     */
    private final static int[] die_face = {1, 2, 3, 4, 5};
    private final static int[] die_top = {0, 0, 0, 0, 0};
    private final static boolean[] old_holds = {false, false, false, false, false};
    private final static boolean[] holds = {false, false, false, false, false};
    /**
     * Sixteen slots each, indices 0 to 15, changed only through their setters.
     */
    private final static int[] dice_randoms = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private final static int[] fantasy_dice = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Starts false, so the dice take no touches until enable_dice_touching or
     * set_dice_enabled(true) is called.
     */
    private static boolean dice_enabled = false;
    private static int standings_count = 0;

    private GlobalSaveClass()
    {
    }

    /**
     * synchronized so two threads calling at the same moment cannot both see null and create two
     * objects.
     */
    public static synchronized GlobalSaveClass getInstance()
    {
        if (instance == null)
        {
            instance = new GlobalSaveClass();
        }
        return instance;
    }

    public void set_standings_count(int c)
    {
        standings_count = c;
    }
    public int get_standings_count()
    {
        return standings_count;
    }
    /**
     * Adds one with no upper limit; set_standings_count is the only way to lower it.
     */
    public void increment_standings_count()
    {
        standings_count += 1;
    }
    public void set_review_startMillies(long c)
    {
        review_startMillies = c;
    }
    public long get_review_startMillies()
    {
        return review_startMillies;
    }
    public void set_human_won_last_game(boolean c)
    {
        human_won_last_game = c;
    }
    public boolean get_human_won_last_game()
    {
        return human_won_last_game;
    }
    public void set_option_play_speed(int c)
    {
        option_play_speed = c;
    }
    public int get_option_play_speed()
    {
        return option_play_speed;
    }
    public void set_option_dice_speed(int c)
    {
        option_dice_speed = c;
    }
    public int get_option_dice_speed()
    {
        return option_dice_speed;
    }
    public void set_option_sound(boolean c)
    {
        option_sound = c;
    }
    public boolean get_option_sound()
    {
        return option_sound;
    }
    public void set_option_fantasy(boolean c)
    {
        option_fantasy = c;
    }
    public boolean get_option_fantasy()
    {
        return option_fantasy;
    }
    public void set_option_magnify(boolean c)
    {
        option_magnify = c;
    }
    public boolean get_option_magnify()
    {
        return option_magnify;
    }
    /**
     * Index range is 0 to 11 for names and dates and 0 to 12 for scores; each setter replaces one
     * slot and does not reorder the table, so keeping entries ranked is up to the caller.
     */
    public void set_top10_names(int i, String c)
    {
        top10names[i] = c;
    }
    public String get_top10_names(int i)
    {
        return top10names[i];
    }
    public void set_top10_dates(int i, String c)
    {
        top10dates[i] = c;
    }
    public String get_top10_dates(int i)
    {
        return top10dates[i];
    }
    public void set_top10_scores(int i, int c)
    {
        top10scores[i] = c;
    }
    public int get_top10_scores(int i)
    {
        return top10scores[i];
    }
    /**
     * Walks indices 0 to 11 of all three arrays, then clears score index 12.
     */
    public void reset_stats()
    {
        for (int i = 0; i < top10names.length; i += 1)
        {
            top10names[i] = "";
            top10dates[i] = "";
            top10scores[i] = 0;
        }
        // scores hold one entry more than names and dates
        top10scores[top10names.length] = 0;
    }
    public void set_moving(int i, boolean c)
    {
        moving[i] = c;
    }
    public boolean get_moving(int i)
    {
        return moving[i];
    }
    public void set_dice_startY(float c)
    {
        dice_startY = c;
    }
    public float get_dice_startY()
    {
        return dice_startY;
    }
    public void set_game_type(int c)
    {
        game_type = c;
    }
    public int get_game_type()
    {
        return game_type;
    }

    public void set_active_human(int c)
    {
        active_human = c;
    }
    public int get_active_human()
    {
        return active_human;
    }

    public void set_auto_play_in_progress(boolean c)
    {
        auto_play_in_progress = c;
    }
    public boolean get_auto_play_in_progress()
    {
        return auto_play_in_progress;
    }

    public void set_game_in_progress(boolean c)
    {
        game_in_progress = c;
    }
    public boolean get_game_in_progress()
    {
        return game_in_progress;
    }
    
    public void set_human_has_thrown(boolean c)
    {
        human_has_thrown = c;
    }
    public boolean get_human_has_thrown()
    {
        return human_has_thrown;
    }
    
    public void set_review_active(boolean c)
    {
        review_active = c;
    }
    public boolean get_review_active()
    {
        return review_active;
    }

    public void set_game_status(int c)
    {
        game_status = c;
    }
    public int get_game_status()
    {
        return game_status;
    }

    public void set_active_seat(int c)
    {
        active_seat = c;
    }
    public int get_active_seat()
    {
        return active_seat;
    }

    public void set_throwNum(int c)
    {
        throwNum = c;
    }
    /**
     * Grows by one per call with no upper limit; set_throwNum is the way to reset it.
     */
    public void increment_throwNum()
    {
        throwNum += 1;
    }
    public int get_throwNum()
    {
        return throwNum;
    }

    public void set_num_humans(int c)
    {
        num_humans = c;
    }
    public int get_num_humans()
    {
        return num_humans;
    }

    public void set_turns_left_in_game(int c)
    {
        turns_left_in_game = c;
    }
    /**
     * Subtracts one with no lower limit, so calls past zero give negative values.
     */
    public void decrement_turns_left_in_game()
    {
        turns_left_in_game -= 1;
    }
    public int get_turns_left_in_game()
    {
        return turns_left_in_game;
    }
    
    public void set_auto_play_state(int c)
    {
        auto_play_state = c;
    }
    public int get_auto_play_state()
    {
        return auto_play_state;
    }
    
    public void set_replay_game(boolean c)
    {
        replay_game = c;
    }
    public boolean get_replay_game()
    {
        return replay_game;
    }
    public void set_blipped(boolean c)
    {
        blipped = c;
    }
    public boolean get_blipped()
    {
        return blipped;
    }
    public void set_scorepad_enabled(boolean c)
    {
        scorepad_enabled = c;
    }
    public boolean get_scorepad_enabled()
    {
        return scorepad_enabled;
    }
    public void set_fh(boolean c)
    {
        fh = c;
    }
    public boolean get_fh()
    {
        return fh;
    }
    public void set_pairs(int c)
    {
        pairs = c;
    }
    public void increment_pairs()
    {
        pairs += 1;
    }
    public int get_pairs()
    {
        return pairs;
    }
    public void set_ls(int c)
    {
        ls = c;
    }
    public int get_ls()
    {
        return ls;
    }
    public void set_ss(int c)
    {
        ss = c;
    }
    public int get_ss()
    {
        return ss;
    }
    public void set_dominant_num(int c)
    {
        dominant_num = c;
    }
    public int get_dominant_num()
    {
        return dominant_num;
    }
    public void set_dominant_num2(int c)
    {
        dominant_num2 = c;
    }
    public int get_dominant_num2()
    {
        return dominant_num2;
    }
    public void set_how_many(int c)
    {
        how_many = c;
    }
    public int get_how_many()
    {
        return how_many;
    }
    public void set_die_face(int i, int c)
    {
        die_face[i] = c;
    }
    public int get_die_face(int i)
    {
        return die_face[i];
    }
    public void set_die_top(int i, int c)
    {
        die_top[i] = c;
    }
    public int get_die_top(int i)
    {
        return die_top[i];
    }
    public void set_old_holds(int i, boolean c)
    {
        old_holds[i] = c;
    }
    public boolean get_old_holds(int i)
    {
        return old_holds[i];
    }
    public void set_holds(int i, boolean c)
    {
        holds[i] = c;
    }
    public boolean get_holds(int i)
    {
        return holds[i];
    }
    /**
     * Returns true only if all five hold flags match their snapshot; the loop does not stop at the
     * first mismatch but records it. Example: holds {true,false,false,false,false} against an
     * all-false old_holds gives false.
     */
    public boolean old_holds_equals_holds()
    {
        boolean ans = true;
        for (int i = 0; i < 5; i += 1)
        {
            if (old_holds[i] != holds[i])
            {
                ans = false;
            }
        }
        return ans;
    }
    public void set_dice_randoms(int i, int c)
    {
        dice_randoms[i] = c;
    }
    public int get_dice_randoms(int i)
    {
        return dice_randoms[i];
    }
    public void set_fantasy_dice(int i, int c)
    {
        fantasy_dice[i] = c;
    }
    public int get_fantasy_dice(int i)
    {
        return fantasy_dice[i];
    }
    /**
     * enable_dice_touching, disable_dice_touching and set_dice_enabled all write the same flag.
     */
    public void enable_dice_touching()
    {
        dice_enabled = true;
    }
    public void disable_dice_touching()
    {
        dice_enabled = false;
    }
    public boolean get_dice_enabled()
    {
        return dice_enabled;
    }
    public void set_dice_enabled(boolean b)
    {
        dice_enabled = b;
    }
    /**
     * Needs dice_startY set first, since the float is truncated toward zero into each die_top,
     * e.g. 412.7 becomes 412, and an unset value gives 0. Clears the holds but leaves die_face and
     * old_holds as they are.
     */
    public void reset_dice()
    {
        for (int i = 0; i < 5; i += 1)
        {
            die_top[i] = (int) dice_startY;
            holds[i] = false;
        }
    }
    /**
     * Copies the five current holds into old_holds, so a later old_holds_equals_holds reports
     * whether any hold changed since this call.
     */
    public void holds_to_old_holds()
    {
        System.arraycopy(holds, 0, old_holds, 0, 5);
    }

}
