// Stand-in for App Inventor's JsonUtil (the App Inventor runtime is not served): JSON to blocks
// values.
package com.google.appinventor.components.runtime.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public final class JsonUtil {
  private JsonUtil() {
  }

  /** Objects become dictionaries and arrays lists, all the way down. */
  public static YailDictionary getDictionaryFromJsonObject(JSONObject object) throws JSONException {
    YailDictionary dictionary = new YailDictionary();
    for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
      String key = keys.next();
      dictionary.put(key, convert(object.get(key)));
    }
    return dictionary;
  }

  private static Object convert(Object value) throws JSONException {
    if (value instanceof JSONObject) {
      return getDictionaryFromJsonObject((JSONObject) value);
    }
    if (value instanceof JSONArray) {
      JSONArray array = (JSONArray) value;
      YailList list = new YailList();
      for (int i = 0; i < array.length(); i++) {
        list.add(convert(array.get(i)));
      }
      return list;
    }
    return value == JSONObject.NULL ? null : value;
  }
}
