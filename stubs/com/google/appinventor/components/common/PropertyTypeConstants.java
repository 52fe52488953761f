// Stand-in for App Inventor's PropertyTypeConstants (the App Inventor runtime is not served):
// the designer editor types that these components name.
package com.google.appinventor.components.common;

public final class PropertyTypeConstants {
  public static final String PROPERTY_TYPE_BOOLEAN = "boolean";
  public static final String PROPERTY_TYPE_CHOICES = "choices";

  private PropertyTypeConstants() {
  }
}
