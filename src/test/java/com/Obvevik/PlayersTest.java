/*
 * Robolectric tests that drive the example screen's player, push and analytics components and
 * check the results through shadows and through the event strings the screen records. Each test
 * gets a fresh screen from Screens.start, which clears the events raised while starting, so each
 * asserted list holds only what that test caused. Commands sent to web pages are checked through
 * the shadow WebView's last loaded URL.
 */
package com.Obvevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.flurry.android.FlurryAgent;
import com.google.appinventor.components.runtime.TinyDB;
import com.onesignal.OneSignal;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.WebViewYouTubePlayer;
import com.talmevan.push.OneSignalPush;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PlayersTest {
  private ExampleScreen screen;

  @Before
  public void start() {
    screen = Screens.start();
  }

  @Test
  public void youTubePlayerLoadsTheVideoAndReportsThePage() {
    // The player starts once the device says it is online.
    screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    Screens.settle();
    ViewGroup view = (ViewGroup) screen.youTube.getView();
    // The player page sits two levels down, as the first child of the first child; if that nesting
    // changes, this cast fails.
    WebViewYouTubePlayer page = (WebViewYouTubePlayer) ((ViewGroup) view.getChildAt(0)).getChildAt(0);
    // What the player page says through its bridge:
    YouTubePlayerBridge bridge = new YouTubePlayerBridge(page);
    // Per the expected list below, this call raises no event of its own; only Ready and later
    // calls appear.
    bridge.sendYouTubeIFrameAPIReady();
    bridge.sendReady();
    bridge.sendStateChange("PLAYING");
    // The test expects the raw page values to be mapped to names: "hd720" to HD720, "1.5" to
    // RATE_1_5 and error "150" to VIDEO_NOT_PLAYABLE_IN_EMBEDDED_PLAYER.
    bridge.sendPlaybackQualityChange("hd720");
    bridge.sendPlaybackRateChange("1.5");
    bridge.sendError("150");
    Screens.settle();
    assertTrue(shadowOf(page).getLastLoadedUrl().contains("loadVideo('TjbslEFEWvw', 0.0)"));
    screen.youTube.Pause();
    Screens.settle();
    assertTrue(shadowOf(page).getLastLoadedUrl().contains("pauseVideo()"));
    assertEquals(Arrays.asList("YouTube_Player.Ready[]", "YouTube_Player.StateChange[PLAYING]",
        "YouTube_Player.PlaybackQualityChange[HD720]", "YouTube_Player.PlaybackRateChange[RATE_1_5]",
        "YouTube_Player.ErrorOccured[VIDEO_NOT_PLAYABLE_IN_EMBEDDED_PLAYER]"), screen.events);
    // Driving the activity through pause, stop and destroy must also destroy the player's WebView.
    Screens.controller.pause().stop().destroy();
    assertTrue(shadowOf(page).wasDestroyCalled());
  }

  @Test
  public void youTubePlayerEntersAndLeavesFullScreen() {
    screen.youTube.EnterFullScreen();
    screen.youTube.BackPressed();
    // The second back press is expected to raise nothing, because the list holds only one
    // ExitFullScreen.
    screen.youTube.BackPressed();
    assertEquals(Arrays.asList("YouTube_Player.FullScreen[]", "YouTube_Player.ExitFullScreen[]"), screen.events);
  }

  @Test
  public void doodStreamPlaysItsPageAndStops() {
    WebView web = screen.dood.webView;
    ShadowWebView page = shadowOf(web);
    assertEquals("https://dood.to/e/movie-trailer", page.getLastLoadedUrl());
    // While the page loads, the WebView is hidden and the progress bar is shown; once the page
    // finishes, this is reversed.
    page.getWebViewClient().onPageStarted(web, page.getLastLoadedUrl(), null);
    assertEquals(View.INVISIBLE, web.getVisibility());
    assertEquals(View.VISIBLE, screen.dood.progressBar.getVisibility());
    page.getWebViewClient().onPageFinished(web, page.getLastLoadedUrl());
    assertEquals(View.VISIBLE, web.getVisibility());
    assertEquals(View.GONE, screen.dood.progressBar.getVisibility());
    // Once the page finishes, a script naming the big play button is loaded into the page.
    assertTrue(page.getLastLoadedUrl().contains("vjs-big-play-button"));
    screen.dood.onPause();
    assertTrue(page.getLastLoadedUrl().contains("vjs-playing"));
    screen.dood.Stop_Playing();
    assertEquals("about:blank", page.getLastLoadedUrl());
    // Building the player again in the same area destroys the earlier WebView.
    screen.dood.Dood_Stream_Player(screen.doodArea);
    assertTrue(page.wasDestroyCalled());
  }

  @Test
  public void doodStreamGoesFullScreenAndBack() {
    WebChromeClient chrome = shadowOf(screen.dood.webView).getWebChromeClient();
    View video = new View(screen);
    chrome.onShowCustomView(video, () -> { });
    assertSame(screen.getWindow().getDecorView(), video.getParent());
    int flags = screen.getWindow().getDecorView().getSystemUiVisibility();
    // The immersive flag must be set and the sticky one clear.
    assertEquals(View.SYSTEM_UI_FLAG_IMMERSIVE, flags & (View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));
    chrome.onHideCustomView();
    assertEquals(null, video.getParent());
    assertEquals(Arrays.asList("Dood_Stream_Player.onFullScreen[]", "Dood_Stream_Player.onExitFullScreen[]"),
        screen.events);
  }

  @Test
  public void pushStartsWithItsAppIdAndKeepsTags() {
    OneSignalPush push = screen.push;
    assertTrue(push.IsInitialized());
    // The app id is read from the ONEINITAPPID namespace under "OneSignalappId", with "" if it is
    // absent.
    TinyDB saved = new TinyDB(screen);
    saved.Namespace("ONEINITAPPID");
    assertEquals("movie-app-onesignal-id", saved.GetValue("OneSignalappId", ""));
    push.SendTag("genre", "drama");
    push.SendTag("language", "en");
    push.RemoveTag("language");
    // GetTags lists keys only, and the removed "language" key must be gone.
    assertEquals(Collections.singletonList("genre"), push.GetTags());
    assertEquals("drama", OneSignal.getUser().getTags().get("genre"));
  }

  @Test
  public void pushRaisesEachEventOnceOnTheNextLaunch() {
    // The id saved on the first launch starts OneSignal as the screen is made; Init then runs again.
    ExampleScreen next = Screens.start();
    next.push.PushOptOut();
    // await polls up to 250 times at 20 ms each, about five seconds, and fails with the events
    // seen; the empty second and third fields are part of the expected string.
    Screens.await(next, "OneSignalPush.PushSubscriptionChanged[false, , ]");
    // A further 500 ms gives any repeat a chance to arrive, so the count of 1 shows Init's second
    // run raised no duplicate.
    Screens.play(500);
    assertEquals(1, next.events.stream().filter(e -> e.startsWith("OneSignalPush.PushSubscriptionChanged")).count());
  }

  @Test
  public void pushUserLogsInAndOut() {
    screen.push.Login("viewer-7");
    assertEquals("viewer-7", OneSignal.getUser().getExternalId());
    screen.push.Logout();
    // After Logout the external id reads as the empty string, not null.
    assertEquals("", OneSignal.getUser().getExternalId());
  }

  @Test
  public void analyticsSessionStartsWithTheApiKey() {
    assertTrue(FlurryAgent.isSessionActive());
    assertNotNull(FlurryAgent.getSessionId());
    assertEquals("MOVIE_APP_FLURRY_KEY", screen.flurry.ApiKey());
    // No assertion follows: the call only has to complete without throwing.
    screen.flurry.LogEvent("TrailerWatched");
  }
}
