// Stand-in for App Inventor's YailList (the App Inventor runtime is not served): a list value of
// the blocks language.
package com.google.appinventor.components.runtime.util;

import java.util.ArrayList;
import java.util.Collection;

public class YailList extends ArrayList<Object> {
  public static YailList makeList(Collection<?> items) {
    YailList list = new YailList();
    list.addAll(items);
    return list;
  }

  public String[] toStringArray() {
    String[] strings = new String[size()];
    for (int i = 0; i < size(); i++) {
      strings[i] = String.valueOf(get(i));
    }
    return strings;
  }
}
