/*
 * Places a hosted video player in a WebView inside a layout arrangement that the app supplies, as
 * an App Inventor non-visible component. The Dood_Stream_Player function builds the layout,
 * configures the WebView, loads the video URL and attaches VideoClient and VideoChromeClient.
 * Those clients call back through the VideoListener methods here to show or hide the progress bar
 * and to raise the full-screen events. Video_ID and AutoPlay are read only when that function
 * runs, so they must be set before it. Play, onPause, onResume and Stop_Playing do nothing until
 * it has created a WebView.
 */
package yt.DeepHost.Dood_Stream_Player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.ReplForm;

import yt.DeepHost.Dood_Stream_Player.Layout.activity_view;
import yt.DeepHost.Dood_Stream_Player.library.Video;
import yt.DeepHost.Dood_Stream_Player.library.VideoChromeClient;
import yt.DeepHost.Dood_Stream_Player.library.VideoClient;
import yt.DeepHost.Dood_Stream_Player.library.VideoListener;

@DesignerComponent(
        version = 2,
        category = ComponentCategory.EXTENSION,
        nonVisible = true,
        iconName = "aiwebres/icon.png",
		description = "<p>Dood Stream Player Extension" + 
		"<br><br> <a href = \"https://channel.example/\" target = \"_blank\">Youtube Channel Link</a> </a></p>")
		@SimpleObject(external = true)
		@UsesPermissions(permissionNames = "android.permission.INTERNET,android.permission.ACCESS_NETWORK_STATE")
public final class Dood_Stream_Player extends AndroidNonvisibleComponent implements Component,VideoListener{
	public static final int VERSION = 1;
	private ComponentContainer container;
	private Activity activity;
		private Context context;
		/**
		 * Kept between calls so the control functions and the next Dood_Stream_Player call reach
		 * the current player; it is null until the first such call.
		 */
		public WebView webView;
		public ProgressBar progressBar;
		private boolean isRepl = false;

		public Dood_Stream_Player(ComponentContainer container) {
		super(container.$form());
     	this.container = container;
      this.context = container.$context();
      this.activity = container.$context();
         if (container.$form() instanceof ReplForm) {
            this.isRepl = true;
          }
       } 
/**
 * Appended unchanged to the embed URL, so the empty default yields the bare base path.
 */
public String Video_ID =  "";
		@SimpleProperty
		public void Video_ID(String video_id) {
			Video_ID = video_id;
		}
/**
 * Captured by VideoClient when the player is built, so a later change affects only the next
 * Dood_Stream_Player call.
 */
private boolean autoplay = true;
	@SimpleProperty
		public void AutoPlay(boolean id) {
			autoplay = id;
		}	
@SimpleFunction
public void Play(){
	// Injects script that clicks the big play button, matched by its exact class attribute. If
	// nothing matches, querySelector returns null and the script throws inside the page without
	// reaching Java.
	if (webView != null) {
	webView.loadUrl("javascript:(function(){  document.querySelector(\'button[class=\"vjs-big-play-button\"]\').click();\n" + 
"  })()");
	}
}
@SimpleFunction
public void onPause(){
	// Matches the play control only while it carries the playing class, so this acts as a pause
	// and finds nothing when the video is already paused.
	if (webView != null) {
	webView.loadUrl("javascript:(function(){  document.querySelector(\'button[class=\"vjs-play-control vjs-control vjs-button vjs-playing\"]\').click();\n" + 
"  })()");
	}	
}
@SimpleFunction
public void onResume(){
	// Matches the play control only while it carries the paused class, so this resumes playback
	// and finds nothing while the video is playing.
	if (webView != null) {
	webView.loadUrl("javascript:(function(){  document.querySelector(\'button[class=\"vjs-play-control vjs-control vjs-button vjs-paused\"]\').click();\n" + 
"  })()");
	}	
}
@SimpleFunction
	public void Stop_Playing(){
	if (webView != null) {
	// Loading a blank page unloads the video page and stops its playback, but keeps the WebView
	// for later calls.
	webView.loadUrl("about:blank");	
	}
	}
	/**
	 * Each call destroys the last WebView, then creates a fresh layout and WebView. The
	 * WebView settings must be applied before loadUrl so the first page load uses them.
	 */
	@SimpleFunction
	@SuppressLint("SetJavaScriptEnabled")
	public void Dood_Stream_Player(AndroidViewComponent component) {
		// The last call's page would play on out of sight.
		if (webView != null) {
		((ViewGroup) webView.getParent()).removeView(webView);
		// Detaching comes first, while getParent still returns the old layout; webView is
		// reassigned below, so the control functions then act on the new player.
		webView.destroy();
		}
		// The layout creates its WebView and ProgressBar with string tags, so they are looked up
		// here by tag.
		View layout = new activity_view.layout(context);
		webView = layout.findViewWithTag("webView");
		progressBar = layout.findViewWithTag("progressBar");
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowContentAccess(false);
		webView.getSettings().setDisplayZoomControls(false);
		// Paired with onCreateWindow returning false in VideoChromeClient, script requests for new
		// windows are refused rather than opened.
		webView.getSettings().setSupportMultipleWindows(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// Sends a fixed desktop browser user agent in place of the WebView default.
		webView.getSettings().setUserAgentString("Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/536.5 (KHTML, like Gecko) Chrome/19.0.1084.9 Safari/536.5");
		Video video  = new Video();
	webView.loadUrl(video.url(Video_ID));
	// Each client registers itself on the WebView in its constructor, so no reference is kept
	// here; this component receives their callbacks as the VideoListener.
	new VideoClient(webView,autoplay,this);
	new VideoChromeClient(activity,context,webView,this);
	// replace the arrangement's content with the player layout
   ViewGroup arrangement = (ViewGroup) component.getView();
    // Clears whatever the arrangement held, including an earlier player layout, so only the new
    // layout shows.
    arrangement.removeAllViews();
    arrangement.addView(layout);
		}
		@Override
		public void OnFullScreen(){
			// Turns the VideoChromeClient callback into the onFullScreen block event.
			onFullScreen();
		}
		@Override
		public void OnExitFullScreen(){
		onExitFullScreen();
		}
		@Override
		public void OnLoading(){
			// The guard covers callbacks that arrive before any layout exists; the bar shows while
			// a page is starting.
			if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
			}
		}
		@Override
		public void OnLoaded(){
			if (progressBar != null) {
			// GONE hides the bar and frees its space once the page has finished.
			progressBar.setVisibility(View.GONE);
			}
		}
		@SimpleEvent
		public void onFullScreen(){
		// Fires the event so the app's onFullScreen block runs.
		EventDispatcher.dispatchEvent(this, "onFullScreen");
		}
		@SimpleEvent
		public void onExitFullScreen(){
		EventDispatcher.dispatchEvent(this, "onExitFullScreen");
		}
	}
