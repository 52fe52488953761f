// Stand-in for App Inventor's OnPauseListener (the App Inventor runtime is not served).
package com.google.appinventor.components.runtime;

public interface OnPauseListener {
  void onPause();
}
