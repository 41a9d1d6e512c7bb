package com.peltalin.originalyatzy;

import android.view.MotionEvent;
import android.view.View;

/** Sends touches to a view as a finger would. */
final class TouchHelper
{
    static void touch(View view, int action, float y)
    {
        MotionEvent event = MotionEvent.obtain(0, 0, action, 10, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** ACTION_DOWN then ACTION_UP. */
    static void tap(View view)
    {
        touch(view, MotionEvent.ACTION_DOWN, 10);
        touch(view, MotionEvent.ACTION_UP, 10);
    }
}
