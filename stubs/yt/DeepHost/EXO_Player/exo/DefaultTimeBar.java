// Stand-in for ExoPlayer's DefaultTimeBar, which this extension carried in its own package (not
// served with the 2.8 API): a plain bar that shows the position and the buffered part of the
// media, and lets the user seek by dragging along it.
package yt.DeepHost.EXO_Player.exo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws a faint full-width track, a lighter buffered segment and a red played segment ending in a
 * round thumb, inset by the thumb's radius; drags set the position, which is reported to the
 * listener only on release, and while a drag lasts setPosition is ignored so playback updates
 * cannot pull the thumb back.
 */
public class DefaultTimeBar extends View {
    /** Gets the position the user let go at. */
    public interface OnScrubListener {
        void onScrubStop(long position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnScrubListener listener;
    private long position;
    private long bufferedPosition;
    private long duration;
    private boolean scrubbing;

    public DefaultTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnScrubListener listener) {
        this.listener = listener;
    }

    public void setPosition(long position) {
        if (!scrubbing) {
            this.position = position;
            invalidate();
        }
    }

    public void setBufferedPosition(long bufferedPosition) {
        this.bufferedPosition = bufferedPosition;
        invalidate();
    }

    public void setDuration(long duration) {
        this.duration = duration;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float radius = 6 * density;
        float left = radius;
        float width = getWidth() - 2 * radius;
        float y = getHeight() / 2f;
        float bar = 2 * density;
        paint.setColor(0x33FFFFFF);
        canvas.drawRect(left, y - bar, left + width, y + bar, paint);
        if (duration > 0) {
            paint.setColor(0x88FFFFFF);
            canvas.drawRect(left, y - bar, left + width * fraction(bufferedPosition), y + bar, paint);
            float played = left + width * fraction(position);
            paint.setColor(Color.rgb(255, 82, 82));
            canvas.drawRect(left, y - bar, played, y + bar, paint);
            canvas.drawCircle(played, y, radius, paint);
        }
    }

    private float fraction(long time) {
        return Math.max(0, Math.min(1, (float) time / duration));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (duration <= 0) {
            return false;
        }
        float radius = 6 * getResources().getDisplayMetrics().density;
        float x = Math.max(0, Math.min(1, (event.getX() - radius) / (getWidth() - 2 * radius)));
        position = (long) (x * duration);
        invalidate();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                scrubbing = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_UP:
                scrubbing = false;
                if (listener != null) {
                    listener.onScrubStop(position);
                }
                return true;
            default:
                scrubbing = false;
                return true;
        }
    }
}
