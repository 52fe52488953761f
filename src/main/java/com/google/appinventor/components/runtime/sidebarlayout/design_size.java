/*
 * Reads the display's pixel size and density once, then derives a content width with a 5 dp margin
 * on each side and 16:9 heights from it.
 */
package com.google.appinventor.components.runtime.sidebarlayout;

import android.content.Context;
import android.util.DisplayMetrics;

public class design_size {

    int width;

    int height;

    int ancho;

    int alto;

    float density;

    DisplayMetrics display;

    int altoImagen;

    public design_size(Context context) {
        display = context.getResources().getDisplayMetrics();
        width = display.widthPixels;
        height = display.heightPixels;
        density = display.density;
        ancho = width - (2 * getPixels(5));
        // Example: 1080 px at density 3 gives ancho 1080-30=1050, altoImagen 9450/16=590, and alto
        // 1640.
        alto = ancho + (ancho * 9) / 16;
        altoImagen = (ancho * 9) / 16;
    }

    public int getPixels(int value) {
        return (int) (value * density);
    }
}
