// Stand-in for App Inventor's Component (the App Inventor runtime is not served): what every
// component is to its screen, with the constants these components use.
package com.google.appinventor.components.runtime;

public interface Component {
  int LENGTH_PREFERRED = -1;
  int LENGTH_FILL_PARENT = -2;
  int LENGTH_UNKNOWN = -3;
  // A percent length is stored as LENGTH_PERCENT_TAG minus the percent (-1050 is 50 percent).
  int LENGTH_PERCENT_TAG = -1000;

  int COLOR_NONE = 0x00FFFFFF;
  int COLOR_WHITE = 0xFFFFFFFF;
  String DEFAULT_VALUE_COLOR_BLACK = "&HFF000000";
  String DEFAULT_VALUE_COLOR_WHITE = "&HFFFFFFFF";
  String DEFAULT_VALUE_COLOR_YELLOW = "&HFFFFFF00";

  HandlesEventDispatching getDispatchDelegate();
}
