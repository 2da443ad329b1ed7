/*
 * A SeekBar that runs horizontally or vertically and sets progress directly from the touch
 * position, fully replacing the parent's touch handling. onTouchEvent records where a touch lands,
 * starts a drag once movement along the slider axis passes the touch slop, and then feeds each
 * move to trackTouchEvent. trackTouchEvent maps the position to a fraction of the padded track and
 * rounds it to a progress step. A release without a drag seeks once to the release point.
 * Orientation comes from the first SliderView styleable attribute or from setOrientation, and it
 * selects both which coordinate is read and how it is mapped.
 */
package com.tornelix.pigment.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.tornelix.pigment.R;

public class SliderView extends AppCompatSeekBar {

    public int HORIZONTAL = 0;
    public int VERTICAL = 1;

    /**
     * Only compared against HORIZONTAL, so any other value is handled as vertical.
     */
    private int orientation = HORIZONTAL;
    private boolean isDragging = false;
    /**
     * The coordinate along the slider axis at ACTION_DOWN, used as the origin for the slop test.
     */
    private float touchDownPos = 0f;
    private int scaledTouchSlop = 0;


    public SliderView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public SliderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        ViewConfiguration config = ViewConfiguration.get(context);
        scaledTouchSlop = config.getScaledTouchSlop();

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.SliderView,
                0, 0);

        try {
            // Index 0 is the first attribute in R.styleable.SliderView; the array is recycled in
            // finally even if reading it throws.
            orientation = a.getInt(0, HORIZONTAL);
        } finally {
            a.recycle();
        }
    }

    private void startDrag(MotionEvent event) {
        setPressed(true);
        isDragging = true;
        trackTouchEvent(event);
        final ViewParent parent = getParent();
        if (parent != null) {
            // Keeps a scrolling parent from intercepting the rest of the gesture once a drag has
            // begun.
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    private void trackTouchEvent(MotionEvent event) {
        int x = Math.round(event.getX());
        int y = Math.round(event.getY());
        int width;
        int available;
        float progress = 0;
        if (orientation == HORIZONTAL) {
            width = getWidth();
            available = width - getPaddingLeft() - getPaddingRight();

            if (x < getPaddingLeft()) {
                progress = 0.0f;
            } else if (x > width - getPaddingRight()) {
                progress = 1.0f;
            } else {
                // For example, width 300 with 20 padding on each side and a touch at x 160 gives
                // (160 - 20) / 260, about 0.54.
                progress = (float) (x - getPaddingLeft()) / available;
            }
        } else {
            // Flips y so the bottom edge maps to zero; for example, height 200 with 10 padding top
            // and bottom and a touch at y 50 gives 150, and (150 - 10) / 180 is about 0.78.
            x = getHeight() - y;
            width = getHeight();
            available = width - getPaddingBottom() - getPaddingTop();

            if (x < getPaddingBottom()) {
                progress = 0.0f;
            } else if (x > width - getPaddingTop()) {
                progress = 1.0f;
            } else {
                progress = (float) (x - getPaddingBottom()) / available;
            }
        }

        int progressMax = getMax();

        // Rounded to a whole step of getMax(), so 0.78 with max 100 becomes 78.
        setProgress(Math.round(progress * progressMax));
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // A disabled slider ignores the touch and reports it as unhandled.
        if (!isEnabled()) {
            return false;
        }
        float pos = 0f;
        if (orientation == HORIZONTAL) {
            pos = event.getX();
        } else {
            pos = event.getY();
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownPos = pos;
                break;

            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    isDragging = false;
                    setPressed(false);
                }
                // A cancel clears the pressed state but leaves progress wherever the last move put
                // it.
                invalidate();
                break;

            case MotionEvent.ACTION_MOVE:
                if (isDragging) {
                    trackTouchEvent(event);
                } else {
                    // Only motion along the slider's own axis counts toward the slop, so sideways
                    // drift never starts a drag.
                    if (Math.abs(pos - touchDownPos) > scaledTouchSlop) {
                        startDrag(event);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                if (isDragging) {
                    trackTouchEvent(event);
                    isDragging = false;
                    setPressed(false);
                } else {
                    // Touch up when we never crossed the touch slop threshold should
                    // be interpreted as a tap-seek to that location.
                    isDragging = true;
                    trackTouchEvent(event);
                    isDragging = false;
                }
                invalidate();
                break;
        }

        // Reports every event as handled while enabled, so this view keeps receiving the rest of
        // the gesture.
        return true;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
