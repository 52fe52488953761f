/*
 * Loads icon bitmaps by file name from one of two places, chosen by static flags: a folder on
 * external storage when isRepl is set, or the app's packaged assets otherwise. All state is static
 * and shared, including the last decoded bitmap.
 */
package yt.DeepHost.EXO_Player.external;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class isReple {
    public static boolean isRepl = false;
    public static boolean appInventor =false;
    
    public static String parth_appInventor = "/mnt/sdcard/AppInventor/assets/";
    public static String parth_makeroid = "/mnt/sdcard/Makeroid/assets/";
    public static Bitmap mybitmap;
    
    // In companion mode images come from the builder's asset folder on storage, otherwise from the packaged assets.
    public static Bitmap mode(Context context,String fileName) {
        // A failed read gives null, not the bitmap of the previous call.
        mybitmap = null;
        if (isRepl) {
            File file;
            Uri uri;
            // appInventor picks which of the two storage folders is put in front of the name.
            if (appInventor) {
                file = new File(parth_appInventor + fileName);
                uri = Uri.fromFile(file);
            } else {
                file = new File(parth_makeroid + fileName);    
                uri = Uri.fromFile(file);
            }
            try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
                mybitmap = BitmapFactory.decodeStream(stream);    
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Asset names get a fixed folder prefix, so "exo_controls_play.png" opens
            // "yt.DeepHost.EXO_Player/exo_controls_play.png". A missing file is caught and yields
            // null.
            try (InputStream stream = context.getAssets().open("yt.DeepHost.EXO_Player/"+ fileName)) {
                mybitmap = BitmapFactory.decodeStream(stream);
            } catch (IOException e) {
                e.printStackTrace();
            }  
        }
        return mybitmap;
    }
}
