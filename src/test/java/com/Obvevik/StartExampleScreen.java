/*
 * Writes a 3000 ms, 640x360 trailer to external storage and starts the screen with read permission
 * granted. It then lets four seconds pass, interleaving real sleeps with simulated main-looper
 * time, and draws the window into a PNG.
 */
package com.Obvevik;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start command (README): launches the example screen, writes what it shows to
 * target/example-screen.png and prints the events raised. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h1600dp")
public class StartExampleScreen {
  @Test
  public void start() throws Exception {
    // The device has a three-second trailer for the screen's player.
    Media.mp4File(new File(Environment.getExternalStorageDirectory(), "Movies/trailer.mp4"), 3000, 640, 360);
    // The read grant comes before the screen is built, so the screen can open the trailer from
    // external storage.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    ExampleScreen screen = Robolectric.buildActivity(ExampleScreen.class).setup().visible().get();
    // Each round sleeps 200 ms of real time so background threads can post results, then moves the
    // main looper on one second. Four rounds make 4 s, past the trailer's 3 s.
    for (int second = 0; second < 4; second++) {
      Thread.sleep(200);
      ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
    View root = screen.getWindow().getDecorView();
    // The bitmap takes the decor view's size, which the w411dp-h1600dp qualifiers set; NATIVE
    // graphics mode lets draw paint real pixels.
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    // The path is relative to the working directory, and the write fails if target/ does not exist
    // there.
    try (FileOutputStream out = new FileOutputStream("target/example-screen.png")) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Screen written to target/example-screen.png; events raised:");
    screen.events.forEach(event -> System.out.println("  " + event));
  }
}
