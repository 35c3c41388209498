/*
 * Stand-in for Chris Banes' PhotoView library (com.github.chrisbanes:PhotoView), which no
 * registry serves. Written from this app's callers only. An ImageView that zooms with a pinch
 * (through its image matrix), pans with a drag while zoomed, and resets on a double tap.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    /**
     * Fixed here at 5, while the library's maximum scale defaults to 3 and setMaximumScale changes
     * it.
     */
    private static final float MAX_ZOOM = 5f;

    private final Matrix zoomMatrix = new Matrix();
    private ScaleType normalScaleType;
    private float zoom = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalScaleType = getScaleType();
        scaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                        return true;
                    }
                });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                reset();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (zoom <= 1f) {
                    return false;
                }
                zoomMatrix.postTranslate(-dx, -dy);
                setImageMatrix(zoomMatrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        if (getScaleType() != ScaleType.MATRIX) {
            // Start from the matrix the current scale type draws with.
            normalScaleType = getScaleType();
            zoomMatrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        float next = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
        factor = next / zoom;
        zoom = next;
        zoomMatrix.postScale(factor, factor, focusX, focusY);
        setImageMatrix(zoomMatrix);
    }

    private void reset() {
        zoom = 1f;
        zoomMatrix.reset();
        if (getScaleType() == ScaleType.MATRIX && normalScaleType != ScaleType.MATRIX) {
            setScaleType(normalScaleType);
        }
    }
}
