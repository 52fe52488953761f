// Stand-in for App Inventor's OnDestroyListener (the App Inventor runtime is not served).
package com.google.appinventor.components.runtime;

public interface OnDestroyListener {
  void onDestroy();
}
