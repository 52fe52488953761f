/*
 * Installs a WebChromeClient that handles the page's full-screen video. onShowCustomView lays the
 * video view over the activity's decor view in landscape with the system bars hidden.
 * onHideCustomView undoes those steps and restores the saved UI flags and orientation. Both report
 * through VideoListener. The client also refuses new windows and checks connectivity on each
 * progress update.
 */
package yt.DeepHost.Dood_Stream_Player.library;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.Obvevik.R;

public class VideoChromeClient{
VideoListener listener;
public VideoChromeClient(final Activity activity,final Context context,WebView webview,VideoListener videolistener){
listener = videolistener;
webview.setWebChromeClient(new WebChromeClient(){
private View mCustomView;
private CustomViewCallback mCustomViewCallback;
private int mOriginalSystemUiVisibility;
// Read once when the client is created, so leaving full screen restores the orientation requested
// at that moment, not at entry.
int orientation = activity.getRequestedOrientation();
@Override 
public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // Returning false tells the WebView that no window was created, so the request is dropped.
        return false;
    }
@Override
public void onProgressChanged(WebView webview, int prog) {
// blank the page when the device goes offline
if (!isNetworkConnected(context)) {
// This check runs on every progress change, so while offline each update issues another load.
webview.loadUrl("");	
}	
}

@Override
public Bitmap getDefaultVideoPoster() {
// No poster is given unless a full-screen view is showing; otherwise a resource bitmap is decoded
// on each call.
if (mCustomView == null) {
return null;
}
return BitmapFactory.decodeResource(context.getResources(),R.drawable.abc_switch_thumb_material);
}
@Override
public void onHideCustomView() {
((FrameLayout)activity.getWindow().getDecorView()).removeView(this.mCustomView);
this.mCustomView = null;
activity.getWindow().getDecorView().setSystemUiVisibility(this.mOriginalSystemUiVisibility);
activity.setRequestedOrientation(this.orientation);
this.mCustomViewCallback.onCustomViewHidden();
this.mCustomViewCallback = null;
listener.OnExitFullScreen();
}
@Override
public void onShowCustomView(View view, CustomViewCallback callback){
// A second show request while already in full screen exits full screen instead of stacking another
// view.
if (this.mCustomView != null) {
onHideCustomView();
return;
}
this.mCustomView = view;
// Saved before the immersive flags below overwrite it, so onHideCustomView can put it back.
this.mOriginalSystemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
this.mCustomViewCallback = callback;
((FrameLayout)activity.getWindow().getDecorView()).addView(this.mCustomView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
// immersive fullscreen: hide navigation and status bars
activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_FULLSCREEN
| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
| View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
listener.OnFullScreen();
}
});
}
public boolean isNetworkConnected(Context context) {
ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
// Counts any active network as connected, without checking its connected state.
return cm.getActiveNetworkInfo() != null;
}	
}
