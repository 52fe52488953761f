/*
 * Installs a WebViewClient that hides the WebView and reports loading when a page starts. When the
 * page finishes, it shows the WebView, reports loaded and, if autoplay is set, clicks the page's
 * play button.
 */
package yt.DeepHost.Dood_Stream_Player.library;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class VideoClient{
VideoListener listener;
public VideoClient(final WebView webview,final boolean autoplay,VideoListener videolistener){
listener = videolistener;	
webview.setWebViewClient(new WebViewClient(){
@Override
public void onPageStarted(WebView view, String url, Bitmap favicon) {
// Hiding the WebView while loading leaves the centred progress bar as the only visible content.
view.setVisibility(View.INVISIBLE);
listener.OnLoading();
}	
@Override
public void onPageFinished(WebView view, String url) {
view.setVisibility(View.VISIBLE);
listener.OnLoaded();
if (autoplay) {
webview.loadUrl("javascript:(function(){  document.querySelector(\'button[class=\"vjs-big-play-button\"]\').click();\n" + 
"  })()");
}
}
@Override
public boolean shouldOverrideUrlLoading(WebView view, String url) {
// Returning true cancels every navigation the page starts, so links and redirects never leave the
// current page.
return true;
}
});
}
}
