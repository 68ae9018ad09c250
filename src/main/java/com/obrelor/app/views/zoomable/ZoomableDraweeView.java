/*
 * A DraweeView that builds its own default hierarchy and sends every touch to a
 * ScaleGestureDetector. On each scale step, the callback multiplies the view's current X scale by
 * the gesture's factor, limits the result to between 1 and MAX_SCALE, and applies it to both axes.
 * The whole view is scaled about its pivot, not only the image inside it, and it never shrinks
 * below its laid-out size.
 */
package com.obrelor.app.views.zoomable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.DraweeView;

/**
 * Drawee view whose image the user can enlarge with two fingers, up to four times.
 */
public class ZoomableDraweeView extends DraweeView<GenericDraweeHierarchy> {

    private static final float MAX_SCALE = 4f;

    private final ScaleGestureDetector scaleDetector;

    public ZoomableDraweeView(Context context) {
        // Delegates with null attributes, so views built in code and views inflated from XML get
        // the same hierarchy and detector.
        this(context, null);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHierarchy(new GenericDraweeHierarchyBuilder(getResources()).build());
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Example: a scale of 3.5 and a factor of 1.5 give 5.25, which is held at 4; a
                // scale of 1.5 and a factor of 0.5 give 0.75, which is raised to 1.
                float scale = Math.max(1f, Math.min(MAX_SCALE, getScaleX() * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // True is returned whatever the detector reports, so the view keeps the whole gesture from
        // ACTION_DOWN on and the detector sees every later pointer.
        return true;
    }
}
