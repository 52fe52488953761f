// Stand-in for App Inventor's AndroidViewComponent (the App Inventor runtime is not served): a
// component with a view, placed and sized by its container.
package com.google.appinventor.components.runtime;

import android.view.View;

public abstract class AndroidViewComponent implements Component {
  protected final ComponentContainer container;
  private int lastSetWidth = LENGTH_UNKNOWN;
  private int lastSetHeight = LENGTH_UNKNOWN;

  protected AndroidViewComponent(ComponentContainer container) {
    this.container = container;
  }

  public abstract View getView();

  public boolean Visible() {
    return getView().getVisibility() == View.VISIBLE;
  }

  public void Visible(boolean visibility) {
    getView().setVisibility(visibility ? View.VISIBLE : View.GONE);
  }

  /** The width in pixels as laid out. */
  public int Width() {
    return getView().getWidth();
  }

  /** Sets the width: pixels, or one of the LENGTH_ codes. */
  public void Width(int width) {
    container.setChildWidth(this, width);
    lastSetWidth = width;
  }

  /** Sets the width as a percent of the screen's. */
  public void WidthPercent(int percent) {
    // Unlike App Inventor, this stub does not check for 0 to 100, so any percent is passed on as a
    // length code.
    Width(LENGTH_PERCENT_TAG - percent);
  }

  public int Height() {
    return getView().getHeight();
  }

  public void Height(int height) {
    container.setChildHeight(this, height);
    lastSetHeight = height;
  }

  public void HeightPercent(int percent) {
    Height(LENGTH_PERCENT_TAG - percent);
  }

  public void setLastWidth(int width) {
    lastSetWidth = width;
  }

  int getSetWidth() {
    return lastSetWidth;
  }

  public void setLastHeight(int height) {
    lastSetHeight = height;
  }

  int getSetHeight() {
    return lastSetHeight;
  }

  @Override
  public HandlesEventDispatching getDispatchDelegate() {
    return container.$form();
  }
}
