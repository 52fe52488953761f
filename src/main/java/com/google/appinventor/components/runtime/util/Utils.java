/*
 * Wraps a component container to provide density conversions, a size fallback for unmeasured
 * views, and bitmap loading. The constructor caches the context, the form's device density and
 * whether the form is a ReplForm (the companion), and fills one shared BitmapFactory.Options
 * object. getBitmap chooses the source. A name is read from the assets folder under the external
 * files directory in the companion, or from bundled assets otherwise. A path is read from an http
 * URL or from an absolute file. getBitmapHeight decodes through getBitmap only to read the height.
 */
package com.google.appinventor.components.runtime.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.ReplForm;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class Utils {

    private final AssetManager assetManager;
    private final ComponentContainer componentContainer;
    private final Context context;
    private final Activity activity;
    private final double deviceDensity;
    private final boolean isCompanion;
    private final BitmapFactory.Options options = new BitmapFactory.Options();

    public Utils(ComponentContainer container) {
        this.componentContainer = container;
        this.context = container.$context();
        this.activity = container.$context();
        this.deviceDensity = container.$form().deviceDensity();
        this.isCompanion = container.$form() instanceof ReplForm;
        //options
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // Screen, target and source density all get the same truncated value (2.75 becomes 2), so
        // the target/source ratio is 1 and inScaled causes no resizing.
        options.inScreenDensity = (int) deviceDensity;
        options.inTargetDensity = (int) deviceDensity;
        options.inDensity = (int) deviceDensity;
        options.inSampleSize = 1;
        options.inScaled = true;
        this.assetManager = context.getAssets();
    }

    public String getFilePath(String name) {
        // Example: name "a.png" resolves to the external files directory followed by
        // /assets/a.png.
        return context.getExternalFilesDir(null).getPath() + "/assets/" + name;
    }

    public double Dp2Px(float dp) {
        // Example: 10 dp at density 2.0 gives 20.0 px; Px2Dp divides to go back.
        return dp * deviceDensity;
    }

    public double Px2Dp(float px) {
        return px / deviceDensity;
    }

    public double getDeviceDensity() {
        return deviceDensity;
    }

    /**
     * Only a dimension that is still zero is replaced: the view is measured without constraints,
     * and its natural size is written into its existing layout params. Both branches can run, and
     * each one measures again.
     */
    public void checkView(View view) {
        int height = view.getHeight();
        int width = view.getWidth();
        if (height == 0) {
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int mh = view.getMeasuredHeight();
            ViewGroup.LayoutParams lph = view.getLayoutParams();
            lph.height = mh;
            view.setLayoutParams(lph);
        } if (width == 0) {
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int mw = view.getMeasuredWidth();
            ViewGroup.LayoutParams lpw = view.getLayoutParams();
            lpw.width = mw;
            view.setLayoutParams(lpw);
        }
    }

    /**
     * Returns null when decoding or reading fails, or when a non-name starts with neither "http"
     * (case-insensitive, so https matches too) nor "/". Bundled assets are decoded without the
     * shared options.
     */
    public Bitmap getBitmap(final String BitmapPathOrFilename, final boolean isFilename) {
        Bitmap bitmap = null;
        if (isFilename) {
            if (isCompanion) {
                File fileComp = new File(getFilePath(BitmapPathOrFilename));
                bitmap = BitmapFactory.decodeFile(fileComp.getAbsolutePath(), options);
            } else {
                try (InputStream is = assetManager.open(BitmapPathOrFilename)) {
                    bitmap = BitmapFactory.decodeStream(is);
                } catch (IOException ex) {}
            }
        } else if (BitmapPathOrFilename.toLowerCase().startsWith("http")) {
            try (InputStream in = new URL(BitmapPathOrFilename).openConnection().getInputStream()) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            } catch (IOException ex) {}
        } else if (BitmapPathOrFilename.toLowerCase().startsWith("/")) {
            File file = new File(BitmapPathOrFilename);
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        }
        return bitmap;
    }

    /**
     *
     * @param BitmapPathOrFilename
     * @param isFilename
     * isFilename is false if the BitmapPathOrFilename variable
     * is an file path or is an web location

     * true if BitmapPathOrFilename is an
     * resource name or asset name
     */
    public int getBitmapHeight(final String BitmapPathOrFilename, final boolean isFilename) {
        // A bitmap that cannot be had has no height.
        Bitmap bitmap = getBitmap(BitmapPathOrFilename, isFilename);
        return bitmap == null ? 0 : bitmap.getHeight();
    }

}
