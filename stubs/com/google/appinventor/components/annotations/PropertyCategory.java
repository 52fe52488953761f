// Stand-in for App Inventor's PropertyCategory (the App Inventor runtime is not served).
package com.google.appinventor.components.annotations;

public enum PropertyCategory {
  BEHAVIOR, APPEARANCE, UNSET
}
