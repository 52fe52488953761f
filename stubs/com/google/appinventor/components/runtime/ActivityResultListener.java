// Stand-in for App Inventor's ActivityResultListener (the App Inventor runtime is not served):
// gets the result of an activity that a component started through its form.
package com.google.appinventor.components.runtime;

import android.content.Intent;

public interface ActivityResultListener {
  void resultReturned(int requestCode, int resultCode, Intent data);
}
