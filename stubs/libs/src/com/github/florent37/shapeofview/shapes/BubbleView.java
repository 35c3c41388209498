/*
 * Stand-in for Florent Champigny's ShapeOfView library (BubbleView from
 * com.github.florent37:shapeofview), which no registry serves. Written from this app's callers
 * only. A FrameLayout that clips itself (background included) and its children to a rounded
 * rectangle; setBackgroundColor is the ordinary View method.
 */
package com.github.florent37.shapeofview.shapes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

public class BubbleView extends FrameLayout {

    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private final float radius;

    public BubbleView(Context context) {
        this(context, null);
    }

    public BubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        // Without this a FrameLayout with no background skips draw(), and the clip.
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0, 0, w, h);
        clip.reset();
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(clip);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
