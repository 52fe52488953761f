// Stand-in for App Inventor's YailRuntimeError (the App Inventor runtime is not served): an error
// that the screen shows to the user.
package com.google.appinventor.components.runtime.errors;

public class YailRuntimeError extends RuntimeException {
  public YailRuntimeError(String message, String errorType) {
    // errorType is dropped here, unlike App Inventor's error, which keeps it.
    super(message);
  }
}
