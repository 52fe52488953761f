package com.Obvevik;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

/** Starts the example screen as the app does, and waits for what it raises. */
final class Screens {
  /** The screen's lifecycle, as the system drives it. */
  static ActivityController<ExampleScreen> controller;

  private Screens() {
  }

  static ExampleScreen start() {
    // The permission is granted before the build, so the screen finds it as it starts.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    // This is kept static so a test can drive the rest of the lifecycle, as PlayersTest does.
    controller = Robolectric.buildActivity(ExampleScreen.class).setup().visible();
    ExampleScreen screen = controller.get();
    settle();
    // Events raised while starting are dropped, so tests see only their own.
    screen.events.clear();
    return screen;
  }

  /** Taps the button with the text in the dialog that shows now. */
  static void tapInDialog(String text) {
    java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
    org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()
        .findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
    found.get(0).performClick();
    settle();
  }

  /** Runs what is due on the main thread now. */
  static void settle() {
    // This runs only what is due now; delayed posts wait for play.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Lets the given time pass on the main thread. */
  static void play(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
  }

  /** Waits (for background work too) until the screen has received the event. */
  static void await(ExampleScreen screen, String event) {
    // 250 rounds with 20 ms sleeps give background threads about 5 s before the test fails.
    for (int i = 0; i < 250; i++) {
      settle();
      if (screen.events.contains(event)) {
        return;
      }
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
    fail("No " + event + " in " + screen.events);
  }
}
