// Stand-in for App Inventor's ErrorMessages (the App Inventor runtime is not served): the error
// numbers these components report and their messages.
package com.google.appinventor.components.runtime.util;

public final class ErrorMessages {
  public static final int ERROR_BAD_VALUE_FOR_HORIZONTAL_ALIGNMENT = 1401;
  public static final int ERROR_BAD_VALUE_FOR_VERTICAL_ALIGNMENT = 1402;

  private ErrorMessages() {
  }

  public static String formatMessage(int errorNumber, Object[] messageArgs) {
    switch (errorNumber) {
      case ERROR_BAD_VALUE_FOR_HORIZONTAL_ALIGNMENT:
        return String.format("The value -- %s -- provided for HorizontalAlignment was bad.  The only legal values are 1, 2, or 3.", messageArgs);
      case ERROR_BAD_VALUE_FOR_VERTICAL_ALIGNMENT:
        return String.format("The value -- %s -- provided for VerticalAlignment was bad.  The only legal values are 1, 2, or 3.", messageArgs);
      default:
        return "Error " + errorNumber;
    }
  }
}
