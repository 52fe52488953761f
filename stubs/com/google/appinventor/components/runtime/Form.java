// Stand-in for App Inventor's Form (the App Inventor runtime is not served): the screen. It lays
// its components out top to bottom, receives their events (subclasses handle them in
// dispatchEvent, as a compiled screen does) and hands on the activity's lifecycle and results.
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.appinventor.components.runtime.util.ErrorMessages;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Form extends AppCompatActivity implements Component, ComponentContainer, HandlesEventDispatching {
  private static final String ASSETS_PREFIX = "file:///android_asset/";

  /** The screen's content; a floating action button is laid over it. */
  public RelativeLayout frameWithFloatingActionButton;
  private LinearLayout viewLayout;
  private final List<Component> allChildren = new ArrayList<>();
  private final List<ActivityResultListener> activityResultListeners = new ArrayList<>();
  private final List<OnDestroyListener> onDestroyListeners = new ArrayList<>();
  private final List<OnPauseListener> onPauseListeners = new ArrayList<>();
  private final List<OnResumeListener> onResumeListeners = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    viewLayout = new LinearLayout(this, 1, null, null);
    frameWithFloatingActionButton = new RelativeLayout(this);
    frameWithFloatingActionButton.addView(viewLayout.getLayoutManager(), new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    setContentView(frameWithFloatingActionButton);
    $define();
  }

  /** Creates the screen's components; a screen overrides it. */
  protected void $define() {
  }

  /** The screen's handlers; answers whether one ran. */
  @Override
  public boolean dispatchEvent(Component component, String eventName, Object[] args) {
    return false;
  }

  /** Raises ErrorOccurred(component, functionName, errorNumber, message) on the screen. */
  public void dispatchErrorOccurredEvent(Component component, String functionName, int errorNumber,
      Object... messageArgs) {
    // With no ErrorOccurred handler, the error is dropped in this stub. App Inventor's Form shows
    // the message to the user instead.
    EventDispatcher.dispatchEvent(this, "ErrorOccurred", component, functionName, errorNumber,
        ErrorMessages.formatMessage(errorNumber, messageArgs));
  }

  public float deviceDensity() {
    return getResources().getDisplayMetrics().density;
  }

  /** The path of an extension's asset, packaged in the assets folder named after its package. */
  public String getAssetPathForExtension(Component extension, String asset)
      throws FileNotFoundException {
    String path = extension.getClass().getPackage().getName() + "/" + asset;
    try {
      getAssets().open(path).close();
    } catch (IOException e) {
      throw new FileNotFoundException(path);
    }
    return ASSETS_PREFIX + path;
  }

  /** Returns the request code under which the listener gets its activity's result. */
  public int registerForActivityResult(ActivityResultListener listener) {
    activityResultListeners.add(listener);
    return activityResultListeners.size();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode >= 1 && requestCode <= activityResultListeners.size()) {
      activityResultListeners.get(requestCode - 1).resultReturned(requestCode, resultCode, data);
    }
  }

  public void registerForOnDestroy(OnDestroyListener listener) {
    onDestroyListeners.add(listener);
  }

  public void registerForOnPause(OnPauseListener listener) {
    onPauseListeners.add(listener);
  }

  public void registerForOnResume(OnResumeListener listener) {
    onResumeListeners.add(listener);
  }

  @Override
  protected void onResume() {
    super.onResume();
    for (OnResumeListener listener : onResumeListeners) {
      listener.onResume();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    for (OnPauseListener listener : onPauseListeners) {
      listener.onPause();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    for (OnDestroyListener listener : onDestroyListeners) {
      listener.onDestroy();
    }
  }

  @Override
  public HandlesEventDispatching getDispatchDelegate() {
    return this;
  }

  @Override
  public Activity $context() {
    return this;
  }

  @Override
  public Form $form() {
    return this;
  }

  @Override
  public void $add(AndroidViewComponent component) {
    viewLayout.add(component);
    allChildren.add(component);
  }

  @Override
  public void setChildWidth(AndroidViewComponent component, int width) {
    LinearLayout.setChildSize(component, width, LENGTH_UNKNOWN, frameWithFloatingActionButton);
  }

  @Override
  public void setChildHeight(AndroidViewComponent component, int height) {
    LinearLayout.setChildSize(component, LENGTH_UNKNOWN, height, frameWithFloatingActionButton);
  }

  /** The screen's width in dp. */
  @Override
  public int Width() {
    return (int) (frameWithFloatingActionButton.getWidth() / deviceDensity());
  }

  @Override
  public int Height() {
    return (int) (frameWithFloatingActionButton.getHeight() / deviceDensity());
  }

  @Override
  public List<? extends Component> getChildren() {
    return allChildren;
  }
}
