/*
 * Provides an ImageButton subclass and a shared touch listener that tints a view's background
 * while it is pressed. setButtonStateChangeListener installs the single static listener on a view.
 * On ACTION_DOWN the listener applies a brightening color matrix to the background drawable, and
 * on ACTION_UP it applies the identity matrix, which restores the original colors. The three
 * constructors only pass their arguments through to ImageButton.
 */
package com.td.drss;

import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

public class MyImageButton extends ImageButton {

    /**
     * A 4x5 ColorMatrix in row order. Red, green and blue are each doubled and then lowered by 50,
     * so a channel value of 100 becomes 150. Alpha is multiplied by 5. The filter clamps each
     * result to the range 0 to 255.
     */
    private static final float   BUTTON_PRESSED[] = { 2.0F, 0, 0, 0, -50, 0, 2.0F, 0, 0, -50, 0, 0, 2.0F, 0,
            -50, 0, 0, 0, 5.0F, 0 };
    /**
     * Identity matrix: every channel maps to itself, so applying it removes the pressed tint.
     */
    private static final float   BUTTON_RELEASED[] = { 1.0F, 0, 0, 0, 0, 0, 1.0F, 0, 0, 0,
            0, 0, 1.0F, 0, 0, 0, 0, 0, 1.0F, 0 };

    public MyImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageButton(Context context) {
        super(context);
    }

    /**
     * Any View can be passed, not only a MyImageButton; all such views share one listener
     * instance, which keeps no per-view state.
     */
    public static void setButtonStateChangeListener(View v) {
        v.setOnTouchListener(touchListener);
    }

    private static final View.OnTouchListener touchListener = new View.OnTouchListener() {
                                                                public boolean onTouch(View v, MotionEvent event) {
                                                                    Common.writeConsole(
                                                                            "Test",
                                                                            "in onTouch");
                                                                    // Only ACTION_DOWN and ACTION_UP change the tint;
                                                                    // every other action leaves the background as it is.
                                                                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                                                        Common.writeConsole(
                                                                                "Test",
                                                                                "in ACTION_DOWN");
                                                                        v.getBackground()
                                                                                .setColorFilter(
                                                                                        new ColorMatrixColorFilter(
                                                                                                BUTTON_PRESSED));
                                                                        v.setBackgroundDrawable(v
                                                                                .getBackground());
                                                                    } else if (event
                                                                            .getAction() == MotionEvent.ACTION_UP) {
                                                                        Common.writeConsole(
                                                                                "Test",
                                                                                "in ACTION_UP");
                                                                        v.getBackground()
                                                                                .setColorFilter(
                                                                                        new ColorMatrixColorFilter(
                                                                                                BUTTON_RELEASED));
                                                                        v.setBackgroundDrawable(v
                                                                                .getBackground());
                                                                    }
                                                                    // Returning false leaves the event unconsumed, so
                                                                    // the view's own press and click handling still run.
                                                                    return false;
                                                                }
                                                            };

}
