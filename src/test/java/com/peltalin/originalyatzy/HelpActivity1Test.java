package com.peltalin.originalyatzy;

import static com.peltalin.originalyatzy.TouchHelper.tap;
import static com.peltalin.originalyatzy.TouchHelper.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric tests for HelpActivity1. Drags on the help image move it between a top stop and a
 * bottom stop, with a fling when the finger is still moving at release. A tap on the contents page
 * opens a page at a set offset, and the Top and Exit buttons are tested too. Expected heights and
 * offsets are given in the 720 high design space and scaled with Common, except where the test
 * compares raw pixels directly.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpActivity1Test
{
    private final Common common = new Common();
    private HelpActivity1 screen;
    private ImageView image;
    /** 637 visible over a 1000 high contents page. */
    private int bottom;

    @Before
    public void setUp()
    {
        screen = Robolectric.buildActivity(HelpActivity1.class).setup().get();
        image = screen.findViewById(R.id.imgHelp1);
        // Scales the top offset at which the bottom of the 1000 high page lines up. At the default
        // 720 screen height this is -363.
        bottom = common.translate_height(637 - 1000);
    }

    /**
     * Sends DOWN at the first y, one MOVE for every y (the first included), then UP at the last.
     * Idling the main looper afterwards lets any posted fling steps run before the caller checks
     * the position. Repeating the last y makes the final move zero, so the release carries no
     * speed.
     */
    private void drag(int... ys)
    {
        touch(image, MotionEvent.ACTION_DOWN, ys[0]);
        for (int y : ys)
        {
            touch(image, MotionEvent.ACTION_MOVE, y);
        }
        touch(image, MotionEvent.ACTION_UP, ys[ys.length - 1]);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Down and up at the same point with no move, so the gesture counts as a tap and not a drag.
     */
    private void tapContents(int design_y)
    {
        int y = common.translate_height(design_y);
        touch(image, MotionEvent.ACTION_DOWN, y);
        touch(image, MotionEvent.ACTION_UP, y);
    }

    /**
     * Checks which drawable is shown, the layout height set for it and the top offset, then idles
     * the looper so that a layout pass can confirm the measured height matches.
     */
    private void assertPage(int drawable, int design_height, int design_top)
    {
        assertEquals(drawable, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(common.translate_height(design_height), image.getLayoutParams().height);
        assertEquals(common.translate_height(design_top), (int) image.getY());
        // the layout pass gives the image the height that the code set, not the screen's
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(common.translate_height(design_height), image.getHeight());
    }

    @Test
    public void scrollsJumpsFromTheContentsReturnsToTopAndGoesBack()
    {
        // 400 to 300 moves the page up 100 pixels, and the repeated 300 stops it there with no
        // fling, so y is -100.
        drag(400, 300, 300);
        assertEquals(-100, (int) image.getY());
        tap(screen.findViewById(R.id.btnHelpTop));
        tapContents(100);
        assertPage(R.drawable.original_yatzy_help2, 1963, 0);
        tap(screen.findViewById(R.id.btnHelpTop));
        assertPage(R.drawable.original_yatzy_help1, 1000, 0);
        tap(screen.findViewById(R.id.btnHelpExit));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void dragAndFlingStopAtTopAndBottom()
    {
        drag(400, 0);
        assertEquals(bottom, (int) image.getY());
        // at the bottom stop the contents page ends just above the strip under the buttons
        assertEquals(screen.findViewById(R.id.underButton).getTop(), (int) image.getY() + image.getHeight());
        drag(100, 600);
        assertEquals(0, (int) image.getY());
        // a release still moving 20 pixels an event flings on past the bottom, and stops there
        drag(300, 280);
        assertEquals(bottom, (int) image.getY());
    }

    @Test
    public void eachContentsEntryOpensItsPageAndOffsetOnlyFromTheContents()
    {
        // Each row is the tap's design y on the contents page, the expected drawable, its design
        // height and its design top offset.
        int[][] entries = {
                {60, R.drawable.original_yatzy_help1, 1000, -320},
                {140, R.drawable.original_yatzy_help3, 2000, 0},
                {170, R.drawable.original_yatzy_help3, 2000, -300},
                {210, R.drawable.original_yatzy_help3, 2000, -610},
                {250, R.drawable.original_yatzy_help3, 2000, -1480}};
        for (int[] entry : entries)
        {
            tap(screen.findViewById(R.id.btnHelpTop));
            tapContents(entry[0]);
            assertPage(entry[1], entry[2], entry[3]);
        }
        // off the contents page a tap does not jump
        tapContents(60);
        assertPage(R.drawable.original_yatzy_help3, 2000, -1480);
        // back on the contents page, the bottom stop fits its image again
        tap(screen.findViewById(R.id.btnHelpTop));
        // Moving 700 is more than the 363 the contents page allows, so the stop must use the
        // contents page's 1000 height and not help3's 2000.
        drag(700, 0);
        assertEquals(bottom, (int) image.getY());
    }
}
