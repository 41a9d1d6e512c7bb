package com.peltalin.originalyatzy;

/**
 * The values that live only while the app runs and are never saved: the screen geometry that
 * StartActivity records, and what passes between the screens. Every field is static, like
 * GlobalSaveClass.
 */
public class GlobalNonSaveClass
{

    private static GlobalNonSaveClass instance = null;
    private static int notchWidth;
    private static int screenWidth = 1280;
    private static int screenHeight = 720;
    private static float screenRatio = 0.5625f;
    private static float screenDensity = 1.0f;
    /**
     * 0 first name (from the splash), 1 a new second human, 2 rename player old_name_player.
     */
    private static int new_name_status;
    private static int old_name_player;
    private static boolean need_new_game;

    private GlobalNonSaveClass()
    {
    }

    public static synchronized GlobalNonSaveClass getInstance()
    {
        if (instance == null)
        {
            instance = new GlobalNonSaveClass();
        }
        return instance;
    }

    public void set_notchWidth(int c)
    {
        notchWidth = c;
    }
    public void set_screenWidth(int c)
    {
        screenWidth = c;
    }
    public int get_screenWidth()
    {
        return screenWidth;
    }
    public void set_screenHeight(int c)
    {
        screenHeight = c;
    }
    public int get_screenHeight()
    {
        return screenHeight;
    }
    public void set_screenRatio(float c)
    {
        screenRatio = c;
    }
    public float get_screenRatio()
    {
        return screenRatio;
    }
    public void set_screenDensity(float c)
    {
        screenDensity = c;
    }
    public float get_screenDensity()
    {
        return screenDensity;
    }
    public void set_new_name_status(int c)
    {
        new_name_status = c;
    }
    public int get_new_name_status()
    {
        return new_name_status;
    }
    public void set_old_name_player(int c)
    {
        old_name_player = c;
    }
    public int get_old_name_player()
    {
        return old_name_player;
    }
    public void set_need_new_game(boolean c)
    {
        need_new_game = c;
    }
    public boolean get_need_new_game()
    {
        return need_new_game;
    }

}
