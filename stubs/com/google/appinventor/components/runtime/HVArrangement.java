// Stand-in for App Inventor's HVArrangement (the App Inventor runtime is not served): a
// horizontal (0) or vertical (1) arrangement of components.
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class HVArrangement extends AndroidViewComponent implements ComponentContainer {
  private final LinearLayout viewLayout;
  private final List<Component> allChildren = new ArrayList<>();

  public HVArrangement(ComponentContainer container, int orientation) {
    super(container);
    viewLayout = new LinearLayout(container.$context(), orientation, 100, 100);
    container.$add(this);
  }

  @Override
  public View getView() {
    return viewLayout.getLayoutManager();
  }

  @Override
  public Activity $context() {
    return container.$context();
  }

  @Override
  public Form $form() {
    return container.$form();
  }

  @Override
  public void $add(AndroidViewComponent component) {
    viewLayout.add(component);
    allChildren.add(component);
  }

  @Override
  public void setChildWidth(AndroidViewComponent component, int width) {
    // A percent width is taken here of this arrangement's own laid-out width (0 before layout),
    // unlike App Inventor, which takes it of the screen's width.
    LinearLayout.setChildSize(component, width, LENGTH_UNKNOWN, getView());
  }

  @Override
  public void setChildHeight(AndroidViewComponent component, int height) {
    LinearLayout.setChildSize(component, LENGTH_UNKNOWN, height, getView());
  }

  @Override
  public List<? extends Component> getChildren() {
    return allChildren;
  }
}
