// Stand-in for App Inventor's runtime LinearLayout (the App Inventor runtime is not served): the
// layout that arrangements and screens place their children in, in the order they are added.
package com.google.appinventor.components.runtime;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public final class LinearLayout {
  private final android.widget.LinearLayout layoutManager;

  /**
   * With no children the layout takes the preferred empty size, in dp (null for none).
   */
  public LinearLayout(Context context, int orientation, final Integer preferredEmptyWidth,
      final Integer preferredEmptyHeight) {
    final float density = context.getResources().getDisplayMetrics().density;
    layoutManager = new android.widget.LinearLayout(context) {
      @Override
      protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 0 && preferredEmptyWidth != null && preferredEmptyHeight != null) {
          setMeasuredDimension(
              resolveSize((int) (preferredEmptyWidth * density), widthMeasureSpec),
              resolveSize((int) (preferredEmptyHeight * density), heightMeasureSpec));
        } else {
          super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
      }
    };
    layoutManager.setOrientation(orientation == 0
        ? android.widget.LinearLayout.HORIZONTAL : android.widget.LinearLayout.VERTICAL);
  }

  public ViewGroup getLayoutManager() {
    return layoutManager;
  }

  /** Adds the component's view with the width and height last set on it (automatic if none). */
  public void add(AndroidViewComponent component) {
    layoutManager.addView(component.getView(), new android.widget.LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    setChildSize(component, component.getSetWidth(), component.getSetHeight(), layoutManager);
  }

  public void setBaselineAligned(boolean baselineAligned) {
    layoutManager.setBaselineAligned(baselineAligned);
  }

  public void setHorizontalGravity(int gravity) {
    layoutManager.setHorizontalGravity(gravity);
  }

  public void setVerticalGravity(int gravity) {
    layoutManager.setVerticalGravity(gravity);
  }

  /**
   * A length in App Inventor's codes as layout params: automatic, fill parent, a percent of
   * {@code parentLength} (pixels), or dp.
   */
  static int toPixels(View view, int length, int parentLength) {
    if (length == Component.LENGTH_PREFERRED) {
      return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
    if (length == Component.LENGTH_FILL_PARENT) {
      return ViewGroup.LayoutParams.MATCH_PARENT;
    }
    // This stub takes a percent of the parent's width at this moment, not of the screen's as App
    // Inventor does. For example, -1050 with a 720-pixel arrangement gives 360 pixels.
    if (length <= Component.LENGTH_PERCENT_TAG) {
      return -(length - Component.LENGTH_PERCENT_TAG) * parentLength / 100;
    }
    return (int) (length * view.getResources().getDisplayMetrics().density);
  }

  /** Sets the lengths given; LENGTH_UNKNOWN leaves one as it is. */
  static void setChildSize(AndroidViewComponent component, int width, int height, View parent) {
    View view = component.getView();
    ViewGroup.LayoutParams params = view.getLayoutParams();
    if (params == null) {
      return;
    }
    if (width != Component.LENGTH_UNKNOWN) {
      params.width = toPixels(view, width, parent.getWidth());
    }
    if (height != Component.LENGTH_UNKNOWN) {
      params.height = toPixels(view, height, parent.getHeight());
    }
    view.requestLayout();
  }
}
