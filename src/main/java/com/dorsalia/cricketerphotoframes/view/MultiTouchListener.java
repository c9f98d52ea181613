/*
 * One listener instance per view keeps the gesture state between events. ACTION_DOWN records the
 * raw finger position and enables dragging, and each single-finger move adds the change since the
 * last event to the view's translation. A second finger records the spacing and the current scale
 * and turns dragging off. Each move with two or more fingers down then sets both scales to the
 * start scale times the ratio of the current spacing to the start spacing.
 */
package com.dorsalia.cricketerphotoframes.view;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Lets the user move a view with one finger and scale it with two.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private float lastX;
    private float lastY;
    private boolean dragging;
    private float startSpacing;
    private float startScale;

    /**
     * Distance between pointers 0 and 1. It is only called when at least two pointers are down,
     * because getX(1) needs a second pointer.
     */
    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because view-relative coordinates would shift as
                // the view itself moves.
                lastX = event.getRawX();
                lastY = event.getRawY();
                dragging = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpacing = spacing(event);
                startScale = view.getScaleX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    // Scaling is skipped when both fingers started on the same point, which would
                    // divide by zero.
                    if (startSpacing > 0) {
                        // Always measured from the values taken when the second finger went down,
                        // so moves do not compound. A spacing change from 40 to 80 with a start
                        // scale of 1 gives 2.
                        float scale = startScale * spacing(event) / startSpacing;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                } else if (dragging) {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            default:
                // After a pinch the remaining finger does not drag until it is put down again,
                // so the view does not jump to it.
                dragging = false;
                break;
        }
        // Every event is consumed, so the view keeps receiving the moves of a gesture it began.
        return true;
    }
}
