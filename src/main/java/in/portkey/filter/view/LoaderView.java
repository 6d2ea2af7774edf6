/*
 * Custom view whose state field decides what is drawn. Loading paints a 270-degree arc that moves
 * on 12 degrees each frame and schedules the next frame. Loaded paints a full circle and fires a
 * stored one-shot action. The idle state draws nothing.
 */
package in.portkey.filter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Loading indicator of the toggle lists: a turning arc while loading, a full circle once loaded.
 * The first frame drawn in the loaded state runs the completion action once.
 */
public class LoaderView extends View {
    LoaderState state = LoaderState.STATE_NO_ACTION;
    AnimationStep action;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    int angle = 0;

    public LoaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        // A 4 dp stroke converted to pixels, e.g. 8 px at density 2.
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    public void setState(LoaderState state) {
        setState(state, false);
    }

    /**
     * redraw asks for a new frame at once; without it the caller invalidates when it is ready.
     */
    public void setState(LoaderState state, boolean redraw) {
        this.state = state;
        if (redraw)
            invalidate();
    }

    public void setCompletionAction(AnimationStep action) {
        this.action = action;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by the stroke width so the stroked outline stays inside the view bounds.
        float inset = paint.getStrokeWidth();
        RectF bounds = new RectF(inset, inset, getWidth() - inset, getHeight() - inset);
        if (state == LoaderState.STATE_LOADING) {
            canvas.drawArc(bounds, angle, 270, false, paint);
            // Example: angle 354 becomes 6, so the arc keeps turning, and frames keep coming for
            // as long as the state is loading.
            angle = (angle + 12) % 360;
            postInvalidateOnAnimation();
        } else if (state == LoaderState.STATE_LOADED) {
            canvas.drawOval(bounds, paint);
            if (action != null) {
                AnimationStep step = action;
                // Cleared before execute, so a redraw during or after the step cannot run it a
                // second time.
                action = null;
                step.execute();
            }
        }
    }
}
