// Stand-in for App Inventor's MediaUtil (the App Inventor runtime is not served): opens a media
// path the way App Inventor does: a web address, a file path or file:// URL, else an asset.
package com.google.appinventor.components.runtime.util;

import android.graphics.BitmapFactory;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.google.appinventor.components.runtime.Form;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public final class MediaUtil {
  private MediaUtil() {
  }

  private static InputStream open(Form form, String mediaPath) throws IOException {
    if (mediaPath.startsWith("http://") || mediaPath.startsWith("https://")) {
      return new URL(mediaPath).openStream();
    }
    if (mediaPath.startsWith("file://")) {
      return new FileInputStream(mediaPath.substring("file://".length()));
    }
    if (mediaPath.startsWith("/")) {
      return new FileInputStream(mediaPath);
    }
    return form.getAssets().open(mediaPath);
  }

  /** No path gives no drawable. */
  public static BitmapDrawable getBitmapDrawable(Form form, String mediaPath) throws IOException {
    if (mediaPath == null || mediaPath.isEmpty()) {
      return null;
    }
    try (InputStream in = open(form, mediaPath)) {
      Bitmap bitmap = BitmapFactory.decodeStream(in);
      if (bitmap == null) {
        throw new IOException("Unable to decode image " + mediaPath);
      }
      return new BitmapDrawable(form.getResources(), bitmap);
    }
  }

  /** A file that holds the media: the file itself, or a copy in the cache. */
  public static File getMediaFile(Form form, String mediaPath) throws IOException {
    if (mediaPath.startsWith("/")) {
      return new File(mediaPath);
    }
    File file = new File(form.getCacheDir(), new File(mediaPath).getName());
    try (InputStream in = open(form, mediaPath); OutputStream out = new FileOutputStream(file)) {
      byte[] buffer = new byte[8192];
      for (int n; (n = in.read(buffer)) > 0; ) {
        out.write(buffer, 0, n);
      }
    }
    return file;
  }
}
