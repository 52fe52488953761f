package com.google.appinventor.components.runtime.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.appinventor.components.runtime.Component;

/**
 * Sizes and backgrounds for CardView: a child's layout params from App Inventor's width and
 * height codes, and the card's rounded, stroked shape.
 */
public final class CardViewUtil {
    /**
     * Only static helpers, so no instances.
     */
    private CardViewUtil() {
    }

    /** The card's background: its colour, rounded by cornerRadius, edged by stroke (pixels). */
    public static void setCardViewShape(View view, int backgroundColor, int strokeColor,
            int cornerRadius, int stroke) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(backgroundColor);
        // The radius and stroke are pixels, not dp.
        shape.setCornerRadius(cornerRadius);
        shape.setStroke(stroke, strokeColor);
        view.setBackground(shape);
    }

    /**
     * Width runs along a horizontal layout, so fill parent there becomes weight 1.
     */
    public static void setChildWidthForHorizontalLayout(View view, int width) {
        setChildLength(view, width, true, true);
    }

    /**
     * Width runs across a vertical layout, so fill parent becomes MATCH_PARENT and the weight is
     * left as it is.
     */
    public static void setChildWidthForVerticalLayout(View view, int width) {
        setChildLength(view, width, true, false);
    }

    public static void setChildHeightForHorizontalLayout(View view, int height) {
        setChildLength(view, height, false, false);
    }

    public static void setChildHeightForVerticalLayout(View view, int height) {
        setChildLength(view, height, false, true);
    }

    /**
     * Automatic wraps the content; fill parent takes the rest of the layout along its orientation
     * (weight 1) and the whole of it across; any other length is in dp.
     */
    private static void setChildLength(View view, int length, boolean isWidth, boolean alongLayout) {
        Object params = view.getLayoutParams();
        // A view whose parent is not a LinearLayout is left unchanged, with no error.
        if (!(params instanceof LinearLayout.LayoutParams)) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) params;
        int pixels;
        float weight = 0;
        if (length == Component.LENGTH_PREFERRED) {
            pixels = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (length == Component.LENGTH_FILL_PARENT) {
            // Along the layout, a length of 0 with weight 1 lets the LinearLayout hand this child
            // the space that is left.
            pixels = alongLayout ? 0 : ViewGroup.LayoutParams.MATCH_PARENT;
            weight = alongLayout ? 1 : 0;
        } else {
            // For example, 100 dp at density 2.0 gives 200 px. A fraction of a pixel is cut off,
            // not rounded.
            pixels = (int) (length * view.getResources().getDisplayMetrics().density);
        }
        if (isWidth) {
            layoutParams.width = pixels;
        } else {
            layoutParams.height = pixels;
        }
        // Across the layout the weight is kept, so setting the cross length never undoes a fill
        // parent set along it.
        if (alongLayout) {
            layoutParams.weight = weight;
        }
        view.requestLayout();
    }

    public static void setBackgroundDrawable(View view, Drawable drawable) {
        view.setBackground(drawable);
        // Redraws the view with the new background.
        view.invalidate();
    }

    public static void setBackgroundImage(View view, Drawable drawable) {
        setBackgroundDrawable(view, drawable);
    }
}
