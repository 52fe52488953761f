/*
 * Resolves and loads image files in two run modes chosen by isRepl: REPL mode reads files from
 * external storage through a file Uri, and the other mode reads from the APK's assets through
 * AssetManager. Extension-bundled files are located with the form's getAssetPathForExtension,
 * while app files are looked up by bare name under the App Inventor or Kodular assets folder,
 * chosen by appInventor. Each loader and path builder also stores its latest result in mybitmap or
 * path, and returns that stored value when a lookup fails.
 */
package yt.DeepHost.EXO_Player.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class isReple {
  /**
   * Holds the last decoded bitmap; a failed load returns whatever is left here, which is null
   * until one load succeeds.
   */
  public Bitmap mybitmap;
  public String path = "";
  public boolean isRepl;
  public Component component;
  public ComponentContainer container;
  public boolean appInventor=false;
  public String parth_appInventor="/mnt/sdcard/AppInventor/assets/";
  public String parth_makeroid="/mnt/sdcard/Kodular/assets/";

  /**
   * container and component are needed only by the extension_* methods; if either is null they
   * skip the lookup and return the stored field.
   */
  public isReple(boolean isRepl ,boolean appInventor,ComponentContainer container, Component component){
    this.isRepl=isRepl;
    this.appInventor=appInventor;
    this.container=container;
    this.component=component;
  }

  // Loads an image bundled with the extension
  public Bitmap extension_mode(Context context,String fileName){
    if(isRepl) {
      if(container != null && component != null){
        try {
          // Rewrites the external-storage Uri prefix into the /mnt/sdcard/ form so new File gets a
          // plain file system path.
          String path = container.$form().getAssetPathForExtension(component, fileName).replace("file:///storage/emulated/0/", "/mnt/sdcard/");
          Uri uri = Uri.fromFile(new File(path));
          // try-with-resources closes the stream even when decoding throws; decodeStream returns
          // null for data it cannot decode.
          try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            mybitmap = BitmapFactory.decodeStream(in);
          }
          return mybitmap;
        } catch (IOException e){
          e.printStackTrace();
        }
      }
    }else{
      if(container != null && component != null){
        try {
          String path = container.$form().getAssetPathForExtension(component, fileName).replace("file:///android_asset/", "");
          try (InputStream ims= context.getAssets().open(path)) {
            mybitmap = BitmapFactory.decodeStream(ims);
          }
          return mybitmap;
        } catch (IOException e){
          e.printStackTrace();
        }
      }
    }
    // Reached when container or component is null or an IOException was caught.
    return mybitmap;
  }


  // Loads an image from the app's assets, or from the companion's asset folder in REPL mode
  public Bitmap app_mode(Context context,String fileName){

    if(isRepl) {
      Uri uri;
      // appInventor picks the folder, e.g. true with "play.png" opens
      // /mnt/sdcard/AppInventor/assets/play.png, false opens /mnt/sdcard/Kodular/assets/play.png.
      if(appInventor){
        uri = Uri.fromFile(new File(parth_appInventor +fileName));
      }else{
        uri = Uri.fromFile(new File(parth_makeroid +fileName));
      }
      try (InputStream in = context.getContentResolver().openInputStream(uri)) {
        mybitmap = BitmapFactory.decodeStream(in);
        return mybitmap;
      } catch (IOException e) {
        e.printStackTrace();
      }
    }else {
      try (InputStream ims = context.getAssets().open(fileName)) {
        mybitmap = BitmapFactory.decodeStream(ims);
        return mybitmap;
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return mybitmap;
  }



  public String app_path(String fileName){
    if (isRepl) {
      Uri uri;
      if(appInventor){
        uri = Uri.fromFile(new File(parth_appInventor +fileName));
      }else{
        uri = Uri.fromFile(new File(parth_makeroid +fileName));
      }
      path = "file://" + uri.getPath();
    } else {
      path = "file:///android_asset/" + fileName;
    }
    return path;
  }
  /**
   * Returns the same paths that extension_mode opens: /mnt/sdcard/... in REPL mode, an
   * asset-relative path otherwise. On FileNotFoundException or a null container or component it
   * returns the previous value of path.
   */
  public String extension_path(String fileName) {
    if (isRepl) {
      if(container != null && component != null){
        try {
          path = container.$form().getAssetPathForExtension(component, fileName).replace("file:///storage/emulated/0/", "/mnt/sdcard/");
          return path;
        } catch( FileNotFoundException e ) {
          e.printStackTrace();
        }
      }
    }else {
      if(container != null && component != null){
        try {
          path = container.$form().getAssetPathForExtension(component, fileName).replace("file:///android_asset/", "");
          return path;
        } catch( FileNotFoundException e ) {
          e.printStackTrace();
        }
      }
    }
    return path;
  }
}
