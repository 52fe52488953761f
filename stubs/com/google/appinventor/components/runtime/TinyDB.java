// Stand-in for App Inventor's TinyDB (the App Inventor runtime is not served): values kept by tag
// in SharedPreferences under a namespace, as JSON so that numbers stay numbers.
package com.google.appinventor.components.runtime;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TinyDB {
  private final Context context;
  private SharedPreferences sharedPreferences;

  public TinyDB(ComponentContainer container) {
    context = container.$context();
    Namespace("TinyDB1");
  }

  public void Namespace(String namespace) {
    sharedPreferences = context.getSharedPreferences(namespace, Context.MODE_PRIVATE);
  }

  public void StoreValue(String tag, Object valueToStore) {
    sharedPreferences.edit().putString(tag, new JSONArray().put(valueToStore).toString()).commit();
  }

  public Object GetValue(String tag, Object valueIfTagNotThere) {
    String json = sharedPreferences.getString(tag, null);
    if (json == null) {
      return valueIfTagNotThere;
    }
    try {
      return new JSONArray(json).get(0);
    } catch (JSONException e) {
      // Unreadable JSON gives the default here, unlike App Inventor's TinyDB, which throws
      // YailRuntimeError.
      return valueIfTagNotThere;
    }
  }

  public Object GetTags() {
    List<String> tags = new ArrayList<>(sharedPreferences.getAll().keySet());
    Collections.sort(tags);
    return tags;
  }

  public void ClearTag(String tag) {
    sharedPreferences.edit().remove(tag).commit();
  }
}
