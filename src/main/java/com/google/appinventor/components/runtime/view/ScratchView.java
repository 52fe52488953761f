/*
 * A scratch-card view: it keeps the original cover bitmap and a mutable copy, and draws only the
 * copy. Touch strokes erase the copy through a clearing paint. After each completed stroke, and
 * after reveal() or mask(), the view counts the fully transparent pixels of the copy and reports
 * the change to the listener. The stored fraction is what decides isRevealed.
 */
package com.google.appinventor.components.runtime.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

/**
 * A view that draws a cover bitmap over what lies beneath it and erases the cover where the
 * user's finger moves. After each stroke it reports the revealed share of the cover, and once the
 * whole cover is gone, that it is revealed.
 */
public class ScratchView extends View {
    public interface ActionListener {
        void onRevealed(ScratchView scratchView);

        /**
         * The value passed here is a fraction from 0 to 1, the share of pixels that are fully
         * transparent, not a number out of 100.
         */
        void onRevealPercentChangedListener(ScratchView scratchView, float percent);
    }

    /**
     * The cover is never drawn on, so mask() can restore it. scratched is the copy that erasing
     * writes into and onDraw shows.
     */
    private final Bitmap cover;
    private final Bitmap scratched;
    private final Canvas scratchCanvas;
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private ActionListener actionListener;
    private float revealPercent;

    public ScratchView(Context context, Bitmap cover) {
        super(context);
        this.cover = cover;
        // The copy is ARGB_8888 so it has an alpha channel for CLEAR to zero, and mutable so
        // scratchCanvas can draw into it.
        scratched = cover.copy(Bitmap.Config.ARGB_8888, true);
        scratchCanvas = new Canvas(scratched);
        // CLEAR makes every pixel the stroke touches fully transparent, whatever its colour.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        // The stroke starts at 12 dp.
        setStrokeWidth(12);
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /** The width of the finger's stroke, in dp. */
    public void setStrokeWidth(int strokeWidth) {
        erasePaint.setStrokeWidth(strokeWidth * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, so the view is always exactly the cover's size in pixels.
        setMeasuredDimension(cover.getWidth(), cover.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Where the copy has been erased, whatever lies beneath this view shows through.
        canvas.drawBitmap(scratched, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each stroke starts a fresh path, so earlier strokes are not drawn again.
                path.reset();
                path.moveTo(x, y);
                // A tap erases a dot.
                path.lineTo(x + 0.1f, y);
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The path is drawn once more with its last point, then cleared. The full pixel
                // count runs only here, once per stroke, and not on every move.
                path.lineTo(x, y);
                scratchCanvas.drawPath(path, erasePaint);
                path.reset();
                invalidate();
                checkRevealed();
                return true;
            default:
                return false;
        }
        // While the finger moves, the whole path is drawn again. Clearing pixels that are already
        // clear changes nothing.
        scratchCanvas.drawPath(path, erasePaint);
        invalidate();
        return true;
    }

    public boolean isRevealed() {
        // The cover counts as revealed only when every pixel is fully transparent.
        return revealPercent >= 1;
    }

    /** Erases the whole cover. */
    public void reveal() {
        scratchCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        invalidate();
        checkRevealed();
    }

    /** Puts the whole cover back. */
    public void mask() {
        // The copy is cleared first so that partly erased pixels do not blend with a cover that
        // has translucent areas.
        scratchCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        scratchCanvas.drawBitmap(cover, 0, 0, null);
        invalidate();
        checkRevealed();
    }

    private void checkRevealed() {
        int width = scratched.getWidth();
        int height = scratched.getHeight();
        int[] pixels = new int[width * height];
        scratched.getPixels(pixels, 0, width, 0, 0, width, height);
        int clear = 0;
        for (int pixel : pixels) {
            if (Color.alpha(pixel) == 0) {
                clear++;
            }
        }
        // For a 100 by 50 cover with 1250 clear pixels, the fraction is 0.25. A bitmap with no
        // pixels counts as fully revealed.
        float percent = pixels.length == 0 ? 1 : (float) clear / pixels.length;
        // An unchanged fraction sends no callbacks, so calling reveal() again on a revealed view
        // reports nothing.
        if (percent == revealPercent) {
            return;
        }
        // The old state is read before the update, so onRevealed fires only on the step up to 1.
        // mask() followed by reveal() fires it again.
        boolean wasRevealed = isRevealed();
        revealPercent = percent;
        // Without a listener, the fraction is still stored for isRevealed.
        if (actionListener != null) {
            actionListener.onRevealPercentChangedListener(this, percent);
            if (isRevealed() && !wasRevealed) {
                actionListener.onRevealed(this);
            }
        }
    }
}
