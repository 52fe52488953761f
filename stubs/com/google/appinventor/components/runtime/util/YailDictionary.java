// Stand-in for App Inventor's YailDictionary (the App Inventor runtime is not served): a
// dictionary value of the blocks language, keeping the order of its keys.
package com.google.appinventor.components.runtime.util;

import java.util.LinkedHashMap;

public class YailDictionary extends LinkedHashMap<Object, Object> {
}
