// Stand-in for App Inventor's ComponentContainer (the App Inventor runtime is not served): what
// holds visible components and sizes them.
package com.google.appinventor.components.runtime;

import android.app.Activity;

import java.util.List;

public interface ComponentContainer {
  Activity $context();

  Form $form();

  void $add(AndroidViewComponent component);

  void setChildWidth(AndroidViewComponent component, int width);

  void setChildHeight(AndroidViewComponent component, int height);

  int Width();

  int Height();

  List<? extends Component> getChildren();
}
