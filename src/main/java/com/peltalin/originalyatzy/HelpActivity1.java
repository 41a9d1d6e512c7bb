/*
 * Shows the help text as one tall image in a landscape, full-screen activity and lets the user
 * scroll it by dragging, with a fling that coasts and slows after release. The top edge of the
 * image is kept in imgTop, shared by the touch listener, the fling task posted on scrollHandler
 * and the top button, and the drag handler and fling task clamp it between imgBottomTop and 0
 * before moving the view. On the first page, a tap that is not a drag is tested against
 * table-of-contents bands and loads another image or jumps to an offset. The top button goes back
 * to the first page and the exit button finishes the activity. Sizes are given in a reference
 * layout and scaled with common.translate_width and translate_height.
 */
package com.peltalin.originalyatzy;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class HelpActivity1 extends AppCompatActivity
{

    /**
     * Used only for the screen height that sets the scroll viewport.
     */
    private final GlobalNonSaveClass nonSaveData = GlobalNonSaveClass.getInstance();
    private final Common common = new Common();
    /**
     * 0 is the contents page, the only one where taps are tested against the contents; 1 and 2 are
     * the other two images, left only through the top button or exit.
     */
    private int current_page = 0;
    /**
     * Band edges of the contents entries, in image coordinates scaled from the reference layout;
     * assigned at the end of onCreate.
     */
    private int tocy1 = 0;
    private int tocy2 = 0;
    private int tocy3 = 0;
    private int tocy4 = 0;
    private int tocy5 = 0;
    private int tocy6 = 0;
    private int tocy7 = 0;
    /**
     * Negative imgTop values that bring a section of a page to the top of the viewport; the
     * contents jumps assign them to imgTop directly.
     */
    private int overviewTop = 0;
    private int buttonTop = 0;
    private int menuTop = 0;
    private int howTop = 0;
    /**
     * Viewport height: the screen height minus the strip under the buttons.
     */
    private int screenHeight = 0;
    private int imageHeight = 0;
    /**
     * Current Y of the image's top edge; 0 shows the start, and more negative values scroll
     * further down.
     */
    private int imgTop = 0;
    /**
     * Lowest allowed imgTop, screenHeight minus the image height, where the image's bottom meets
     * the viewport bottom. Example: a 600 viewport and a 1000 image give -400.
     */
    private int imgBottomTop = 0;
    private int touchY = 0;
    private int oldY = 0;
    /**
     * Pixels per step: first the last drag delta, then the coasting speed of the fling.
     */
    private float scroll_speed = 0F;
    /**
     * Created on the activity's thread, so the fling task runs on the UI thread and may move the
     * view.
     */
    private final Handler scrollHandler = new Handler();
    /**
     * Each run slows the fling by 3%, moves the image, clamps it and reposts itself with no delay
     * while the speed's magnitude exceeds 1, so it ends on its own or when a clamp or a new touch
     * sets the speed to 0.
     */
    private final Runnable scrollHandlerTask = new Runnable()
    {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void run()
        {
            ImageView imgHelp1 = findViewById(R.id.imgHelp1);
            if (scroll_speed != 0)
            {
                // Example: speed -20 becomes -19.4; after about 99 runs it falls to 1 or below and
                // the chain ends.
                scroll_speed -= (scroll_speed * 0.03);
            }
            // The compound assignment truncates the float sum toward zero, e.g. imgTop -100 plus
            // -19.4 gives -119.
            imgTop += scroll_speed;
            // Reaching either end zeroes the speed, which also ends the repost chain below.
            if (imgTop > 0)
            {
                imgTop = 0;
                scroll_speed = 0;
            }
            if (imgTop < imgBottomTop)
            {
                imgTop = imgBottomTop;
                scroll_speed = 0;
            }
            imgHelp1.setY(imgTop);
            if (scroll_speed > 1 || scroll_speed < -1)
            {
                scrollHandler.postDelayed(scrollHandlerTask, 0);
            }
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help1);
        // Locks the help to landscape; the immersive flags below need API 19 or later.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            final View decorView = getWindow().getDecorView();
            // When the system bars come back, seen as the fullscreen flag being cleared, the same
            // flags are applied again to hide them.
            decorView.setOnSystemUiVisibilityChangeListener
            (
                new View.OnSystemUiVisibilityChangeListener()
                {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility)
                    {
                        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
                        {
                            decorView.setSystemUiVisibility(uiOptions);
                        }
                    }
                }
            );
        }
        final ImageView imgHelp1 = findViewById(R.id.imgHelp1);
        final ImageButton btnHelpTop = findViewById(R.id.btnHelpTop);
        final ImageButton btnHelpExit = findViewById(R.id.btnHelpExit);
        ViewGroup.LayoutParams btnHelpTop_params = btnHelpTop.getLayoutParams();
        // Both buttons share this 200 by 80 reference size.
        int temp_width = common.translate_width(200);
        int temp_height = common.translate_height(80);
        btnHelpTop_params.width = temp_width;
        btnHelpTop_params.height = temp_height;
        btnHelpTop.setLayoutParams(btnHelpTop_params);
        btnHelpTop.setOnTouchListener
        (
            new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    // Down only swaps in the pressed image; the action runs on up.
                    if (event.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        btnHelpTop.setImageResource(R.drawable.button_help_top_down);
                    }
                    else if (event.getAction() == MotionEvent.ACTION_UP)
                    {
                        btnHelpTop.setImageResource(R.drawable.button_help_top);
                        // Goes back to the contents page: height back to the 1000 reference, new
                        // bottom limit, first image, scrolled to the start.
                        imgTop = 0;
                        current_page = 0;
                        ViewGroup.LayoutParams imgHelp1_params = imgHelp1.getLayoutParams();
                        imgHelp1_params.height = common.translate_height(1000);
                        imgBottomTop = screenHeight - imgHelp1_params.height;
                        imgHelp1.setLayoutParams(imgHelp1_params);
                        imgHelp1.setImageResource(R.drawable.original_yatzy_help1);
                        imgHelp1.setY(imgTop);
                    }
                    return true;
                }
            }
        );
        ViewGroup.LayoutParams btnHelpExit_params = btnHelpExit.getLayoutParams();
        btnHelpExit_params.width = temp_width;
        btnHelpExit_params.height = temp_height;
        btnHelpExit.setLayoutParams(btnHelpExit_params);
        btnHelpExit.setOnTouchListener
        (
            new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    if (event.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        btnHelpExit.setImageResource(R.drawable.btn_back_to_menu_down);
                    }
                    else if (event.getAction() == MotionEvent.ACTION_UP)
                    {
                        btnHelpExit.setImageResource(R.drawable.btn_back_to_menu);
                        finish();
                    }
                    return true;
                }
            }
        );

        // The strip under the buttons is 83 reference units high, and that height is taken off the
        // scroll viewport.
        TextView underButton = findViewById(R.id.underButton);
        ViewGroup.LayoutParams underButton_params = underButton.getLayoutParams();
        temp_height = common.translate_height(83);
        underButton_params.height = temp_height;
        underButton.setLayoutParams(underButton_params);
        screenHeight = nonSaveData.get_screenHeight() - temp_height;
        ViewGroup.LayoutParams imgHelp1_params = imgHelp1.getLayoutParams();
        temp_width = common.translate_width(660);
        imgHelp1_params.width = temp_width;
        temp_height = common.translate_height(1000);
        imageHeight = temp_height;
        imgHelp1_params.height = temp_height;
        // Page 0 limit from the 1000 reference height, the same value the top button restores.
        imgBottomTop = screenHeight - temp_height;
        imgHelp1.setLayoutParams(imgHelp1_params);
        imgHelp1.setOnTouchListener
        (
            new View.OnTouchListener()
            {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    // Raw screen Y, so moving the image under the finger does not shift the
                    // coordinate being tracked.
                    touchY = (int) event.getRawY();
                    // Example: imgTop -320 and a touch at 100 give 420 on the image.
                    int clicky = (touchY - imgTop); // this is clicky relative to text
                    switch (event.getAction())
                    {
                        case MotionEvent.ACTION_DOWN:
                        {
                            oldY = touchY;
                            // a touch stops a running fling, whose task ends at zero speed
                            scroll_speed = 0;
                            break;
                        }
                        case MotionEvent.ACTION_MOVE:
                        {
                            // The finger's movement since the last event; if this is the last move
                            // before release, it becomes the fling speed.
                            scroll_speed = touchY - oldY;
                            oldY = touchY;
                            imgTop = (int) (imgTop + scroll_speed);
    
                            // Only the bottom clamp zeroes the speed; after a top clamp a release
                            // can still post the fling, whose first run clamps to 0 and stops.
                            if (imgTop > 0)
                            {
                                imgTop = 0;
                            }
                            if (imgTop < imgBottomTop)
                            {
                                imgTop = imgBottomTop;
                                scroll_speed = 0;
                            }
                            imgHelp1.setY(imgTop);
                            break;
                        }
                        case MotionEvent.ACTION_UP:
                        {
                            // A release moving more than one pixel per step starts the fling;
                            // anything slower counts as a tap.
                            if (scroll_speed < -1 || scroll_speed > 1)
                            {
                                scrollHandler.postDelayed(scrollHandlerTask, 0);
                            }
                            else if (current_page == 0)
                            {
                                // Each band excludes its lower edge and includes its upper one, so
                                // a tap exactly on tocy2 belongs to this entry, which scrolls page
                                // 0 itself.
                                if ((clicky>tocy1) && (clicky<=tocy2)) // rules overview
                                {
                                    imgTop = overviewTop;
                                    imgHelp1.setY(imgTop);
                                }
                                else if ((clicky>tocy2) && (clicky<=tocy3))
                                {
                                    // Loads the second image, 1963 reference units tall, and
                                    // recomputes the bottom limit for that height.
                                    imgTop = 0;
                                    current_page = 1;
                                    ViewGroup.LayoutParams imgHelp1_params = imgHelp1.getLayoutParams();
                                    int temp_height = common.translate_height(1963);
                                    imageHeight = temp_height;
                                    imgHelp1_params.height = temp_height;
                                    imgBottomTop = screenHeight - imageHeight;
                                    imgHelp1.setLayoutParams(imgHelp1_params);
                                    imgHelp1.setImageResource(R.drawable.original_yatzy_help2);
                                    imgHelp1.setY(imgTop);
                                }
                                else if ((clicky>tocy3) && (clicky<=tocy4))
                                {
                                    // The third image is 2000 reference units tall; this entry and
                                    // the next three all load it and differ only in the starting
                                    // offset.
                                    imgTop = 0;
                                    current_page = 2;
                                    ViewGroup.LayoutParams imgHelp1_params = imgHelp1.getLayoutParams();
                                    int temp_height = common.translate_height(2000);
                                    imageHeight = temp_height;
                                    imgHelp1_params.height = temp_height;
                                    imgBottomTop = screenHeight - imageHeight;
                                    imgHelp1.setLayoutParams(imgHelp1_params);
                                    imgHelp1.setImageResource(R.drawable.original_yatzy_help3);
                                    imgHelp1.setY(imgTop);
                                }
                                else if ((clicky>tocy4) && (clicky<=tocy5)) // button controls
                                {
                                    imgTop = buttonTop;
                                    current_page = 2;
                                    ViewGroup.LayoutParams imgHelp1_params = imgHelp1.getLayoutParams();
                                    int temp_height = common.translate_height(2000);
                                    imageHeight = temp_height;
                                    imgHelp1_params.height = temp_height;
                                    imgBottomTop = screenHeight - imageHeight;
                                    imgHelp1.setLayoutParams(imgHelp1_params);
                                    imgHelp1.setImageResource(R.drawable.original_yatzy_help3);
                                    imgHelp1.setY(imgTop);
                                }
                                else if ((clicky>tocy5) && (clicky<=tocy6)) // menu controls
                                {
                                    imgTop = menuTop;
                                    current_page = 2;
                                    ViewGroup.LayoutParams imgHelp1_params = imgHelp1.getLayoutParams();
                                    int temp_height = common.translate_height(2000);
                                    imageHeight = temp_height;
                                    imgHelp1_params.height = temp_height;
                                    imgBottomTop = screenHeight - imageHeight;
                                    imgHelp1.setLayoutParams(imgHelp1_params);
                                    imgHelp1.setImageResource(R.drawable.original_yatzy_help3);
                                    imgHelp1.setY(imgTop);
                                }
                                else if ((clicky>tocy6) && (clicky<=tocy7)) // how to use
                                {
                                    imgTop = howTop;
                                    current_page = 2;
                                    ViewGroup.LayoutParams imgHelp1_params = imgHelp1.getLayoutParams();
                                    int temp_height = common.translate_height(2000);
                                    imageHeight = temp_height;
                                    imgHelp1_params.height = temp_height;
                                    imgBottomTop = screenHeight - imageHeight;
                                    imgHelp1.setLayoutParams(imgHelp1_params);
                                    imgHelp1.setImageResource(R.drawable.original_yatzy_help3);
                                    imgHelp1.setY(imgTop);
                                }
                            }
                            break;
                        }
                    }
                    return true;
                }
            }
        );
        // Assigned after the listeners are attached, which works because they read these fields
        // only when a touch is handled, and none is handled while onCreate is still running on the
        // main thread.
        tocy1 = common.translate_height(52);
        tocy2 = common.translate_height(88);
        tocy3 = common.translate_height(123);
        tocy4 = common.translate_height(159);
        tocy5 = common.translate_height(194);
        tocy6 = common.translate_height(227);
        tocy7 = common.translate_height(269);
        // Negative targets for imgTop; e.g. howTop scrolls the third image up by 1480 reference
        // units.
        overviewTop = common.translate_height(-320);
        buttonTop = common.translate_height(-300);
        menuTop = common.translate_height(-610);
        howTop = common.translate_height(-1480);
    }
}
