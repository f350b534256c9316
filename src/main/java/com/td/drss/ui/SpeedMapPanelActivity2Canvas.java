/*
 * Draws a map bitmap scaled to the parent's width and turns taps on five fixed regions into
 * opening a web page. onMeasure loads the bitmap and derives the scale and tap rectangles, and
 * onDraw and onTouchEvent both read what it sets. A tap on region i opens WebViewActivity with the
 * host activity's smpData[i][1] as its url extra. Every constructor casts its context to
 * SpeedMapPanelActivity2, so the view only works when created from that activity.
 */
package com.td.drss.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.td.drss.Common;

public class SpeedMapPanelActivity2Canvas extends View {

    Bitmap map;

    double scale;


    boolean initialized = false;

    int startX = 0;
    int startY = 0;

    /**
     * Host activity, read for smpData when a region is tapped.
     */
    SpeedMapPanelActivity2 context;

    private int[][] boundary;

    public SpeedMapPanelActivity2Canvas(Context context) {
        super(context);
        this.context = (SpeedMapPanelActivity2) context;
    }

    public SpeedMapPanelActivity2Canvas(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = (SpeedMapPanelActivity2) context;
    }

    public SpeedMapPanelActivity2Canvas(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = (SpeedMapPanelActivity2) context;
    }


    private void init() {


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);

        // The bitmap is reloaded from assets on every measure pass.
        map = Common.getBitmapFromAsset("smp_map_tc.png", context);

        // Example: parent width 1080 and bitmap width 540 give scale 2.0.
        scale = (double) parentWidth / (double) map.getWidth();

        // The tap areas use a fixed 720 base rather than the bitmap's width. For example, a width
        // of 1080 gives 1.5, so region 0 spans x 600 to 789.
        double boundaryScale = (double) parentWidth / 720;

        // clickable areas as {left, right, top, bottom}, scaled from a 720px wide map
        boundary = new int[5][];

        boundary[0] = new int[]{(int) (400 * boundaryScale), (int) (526 * boundaryScale), (int) (136 * boundaryScale), (int) (211 * boundaryScale)};
        boundary[1] = new int[]{(int) (545 * boundaryScale), (int) (675 * boundaryScale), (int) (165 * boundaryScale), (int) (252 * boundaryScale)};
        boundary[2] = new int[]{(int) (497 * boundaryScale), (int) (600 * boundaryScale), (int) (35 * boundaryScale), (int) (122 * boundaryScale)};
        boundary[3] = new int[]{(int) (210 * boundaryScale), (int) (290 * boundaryScale), (int) (25 * boundaryScale), (int) (110 * boundaryScale)};
        boundary[4] = new int[]{(int) (72 * boundaryScale), (int) (153 * boundaryScale), (int) (150 * boundaryScale), (int) (235 * boundaryScale)};

        initialized = true;

        //leave some extra space below the map
        setMeasuredDimension((int) (map.getWidth() * scale), ((int) (map.getHeight() * scale)) + (int) (20 * scale));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!initialized) {
            init();
        }

        Paint paint = new Paint();

        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);

        Rect src = new Rect(0, 0, map.getWidth(), map.getHeight());
        // The destination is the measured width, so the bitmap fills it, and the extra strip
        // reserved in onMeasure stays blank.
        Rect dst = new Rect(0, 0, (int) (map.getWidth() * scale), (int) (map.getHeight() * scale));

        canvas.drawBitmap(map, src, dst, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int pointerCount = motionEvent.getPointerCount();
        int actionPerformed = motionEvent.getAction();
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();

        // Only single-pointer gestures are handled, and multi-touch events return false.
        if (motionEvent.getPointerCount() == 1) {
            switch (actionPerformed) {

                case MotionEvent.ACTION_DOWN:
                    // The press position is kept so that the release can tell a tap from a drag.
                    startX = x;
                    startY = y;
                    break;

                case MotionEvent.ACTION_MOVE:

                    break;

                case MotionEvent.ACTION_UP:
                    // Counts as a tap if the finger moved under 10 px on both axes. For example,
                    // down at (100,100) and up at (108,95) qualifies.
                    if (Math.abs(x - startX) < 10 && Math.abs(y - startY) < 10) {
                        for (int i = 0; i < boundary.length; i++) {
                            // Bounds are {left, right, top, bottom} with strict comparisons, so a
                            // touch exactly on an edge misses.
                            if (x > boundary[i][0] && x < boundary[i][1] && y > boundary[i][2] && y < boundary[i][3]) {
                                Common.writeConsole("test", "$$$$$ " + i + " clicked");
                                // Without smpData the tap is only logged. Otherwise region index i
                                // selects the row whose second entry is the url.
                                if (context.smpData != null) {
                                    Intent myIntent = new Intent(context, WebViewActivity.class);
                                    myIntent.putExtra("url", context.smpData[i][1]);
                                    context.startActivity(myIntent);
                                }
                            }
                        }
                    }

                    break;

                default:
                    // Other actions are not consumed. Returning true for ACTION_DOWN is what keeps
                    // the later move and up events arriving here.
                    return false;
            }


            return true;
        }

        return false;
    }
}
