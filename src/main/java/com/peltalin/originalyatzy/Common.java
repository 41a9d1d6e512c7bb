package com.peltalin.originalyatzy;

/**
 * Every size in the code is given in a 1280 x 720 design space, and these methods scale it to the
 * screen that StartActivity recorded.
 */
public class Common
{

    private final GlobalNonSaveClass nonSaveData = GlobalNonSaveClass.getInstance();

    public int translate_width(int w)
    {
        return w * nonSaveData.get_screenWidth() / 1280;
    }

    public int translate_height(int h)
    {
        return h * nonSaveData.get_screenHeight() / 720;
    }

    /**
     * Scaled like a height, then divided by the density, since setTextSize takes sp.
     */
    public float translate_font_size(int s)
    {
        return s * nonSaveData.get_screenHeight() / 720.0f / nonSaveData.get_screenDensity();
    }

}
