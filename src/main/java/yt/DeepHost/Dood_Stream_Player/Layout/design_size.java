/*
 * Derives sizes from a context's display metrics: a content width with 8 dp margins on each side,
 * a 16:9 height for it, and their sum.
 */
package yt.DeepHost.Dood_Stream_Player.Layout;

import android.content.Context;
import android.util.DisplayMetrics;

public class design_size{
	
		
		int ancho ;
		int alto;
		int altoImagen;
	   DisplayMetrics display;
	   int width;
	   int height;
	   float density;
	
 public design_size(Context context) {
		display = context.getResources().getDisplayMetrics();
		width = display.widthPixels;
        height = display.heightPixels;
        density = display.density;
		ancho = width - getPixels(8) * 2;
		// At 1080 px wide and density 3: getPixels(8) is 24, ancho is 1032, altoImagen is 9288/16
		// truncated to 580, and alto is 1612.
		alto = ancho + (ancho * 9) / 16;
		altoImagen =  (ancho * 9) / 16; 
	}	
	public int getPixels(int dp) {
        // Truncates toward zero, so 1 dp at density 1.5 gives 1 px.
        return (int) (dp * density);
    }
}
