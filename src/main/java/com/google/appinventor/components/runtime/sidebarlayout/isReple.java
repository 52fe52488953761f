/*
 * Loads a bitmap by asset name from one of two sources, chosen by the static isRepl flag: a file
 * under parth_dordero, opened through the content resolver, or the app's bundled assets. The
 * result is also stored in the static mybitmap. Read errors are printed and produce null.
 */
package com.google.appinventor.components.runtime.sidebarlayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class isReple {

    public static boolean isRepl = false;

    public static String parth_dordero = "/mnt/sdcard/Dordero/assets/";

    public static Bitmap mybitmap;

    public static Bitmap mode(Context context, String assets_name) {
        // A failed read gives null, not the bitmap of the previous call.
        mybitmap = null;

        // isRepl starts as false, so bundled assets are used unless a caller sets it.
        if (isRepl) {
            String mybox = parth_dordero + assets_name;
            Uri contentUri = Uri.fromFile(new File(mybox));
            try (InputStream is = context.getContentResolver().openInputStream(contentUri)) {
                // decodeStream gives null when the data is not a decodable image.
                mybitmap = BitmapFactory.decodeStream(is);
            } catch (IOException ex) {
                ex.printStackTrace();
            }

        } else {
            try (InputStream is = context.getAssets().open(assets_name)) {
                mybitmap = BitmapFactory.decodeStream(is);
            } catch (final IOException ex) {
                ex.printStackTrace();
            }
        }
        return mybitmap;
    }
}
