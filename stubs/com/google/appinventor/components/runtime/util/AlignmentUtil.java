// Stand-in for App Inventor's AlignmentUtil (the App Inventor runtime is not served): applies an
// arrangement's alignment codes to its layout.
package com.google.appinventor.components.runtime.util;

import android.view.Gravity;

import com.google.appinventor.components.runtime.LinearLayout;

public class AlignmentUtil {
  private final LinearLayout viewLayout;

  public AlignmentUtil(LinearLayout viewLayout) {
    this.viewLayout = viewLayout;
  }

  /** 1 = left, 2 = right, 3 = center; anything else is refused. */
  public void setHorizontalAlignment(int alignment) throws IllegalArgumentException {
    switch (alignment) {
      case 1: viewLayout.setHorizontalGravity(Gravity.LEFT); break;
      case 2: viewLayout.setHorizontalGravity(Gravity.RIGHT); break;
      case 3: viewLayout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL); break;
      default: throw new IllegalArgumentException("Bad value to setHorizontalAlignment: " + alignment);
    }
  }

  /** 1 = top, 2 = center, 3 = bottom; anything else is refused. */
  public void setVerticalAlignment(int alignment) throws IllegalArgumentException {
    switch (alignment) {
      case 1: viewLayout.setVerticalGravity(Gravity.TOP); break;
      case 2: viewLayout.setVerticalGravity(Gravity.CENTER_VERTICAL); break;
      case 3: viewLayout.setVerticalGravity(Gravity.BOTTOM); break;
      default: throw new IllegalArgumentException("Bad value to setVerticalAlignment: " + alignment);
    }
  }
}
