// Stand-in for App Inventor's OnResumeListener (the App Inventor runtime is not served).
package com.google.appinventor.components.runtime;

public interface OnResumeListener {
  void onResume();
}
