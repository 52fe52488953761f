/*
 * Drives the EXO_Player component with local files and a local HTTP server, checking its events,
 * its toasts and the state of the underlying ExoPlayer. The @Before method serves an MP4, a
 * two-level HLS playlist and a watch page carrying ytInitialPlayerResponse. It then sets the
 * ytExtractor.host property to the server, which the YouTube test relies on to reach that page,
 * and starts the screen. @After stops the server and clears the property. Tests reach the player
 * and its controls through the static EXO_Player.mPlayerView, and wait on Screens.await for
 * onVideo_Play before inspecting it.
 */
package com.Obvevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import yt.DeepHost.EXO_Player.EXO_Player;
import yt.DeepHost.EXO_Player.internal.ExoPlayerManager;
import yt.DeepHost.EXO_Player.unit.CallBacks;

@RunWith(RobolectricTestRunner.class)
public class ExoPlayerTest {
  private ExampleScreen screen;
  private EXO_Player exo;
  private HttpServer server;
  private String host;

  @Before
  public void start() throws IOException {
    // Port 0 lets the system pick a free port; host is built from the real port after start.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    serve("/trailer.mp4", Media.mp4(2000, 640, 360));
    serve("/live/index.m3u8", ("#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000\nlow.m3u8\n").getBytes(StandardCharsets.UTF_8));
    // The media playlist lists segments of 4.0 s and 2.5 s, so a player that follows the master
    // playlist to it reports 6500 ms of duration.
    serve("/live/low.m3u8", ("#EXTM3U\n#EXT-X-TARGETDURATION:4\n#EXTINF:4.0,\na.ts\n#EXTINF:2.5,\nb.ts\n"
        + "#EXT-X-ENDLIST\n").getBytes(StandardCharsets.UTF_8));
    server.start();
    host = "http://127.0.0.1:" + server.getAddress().getPort();
    // The watch page embeds host, so it is served only once the port is known; its single format
    // has itag 18 and points at trailer.mp4.
    serve("/watch", ("<html><script>var ytInitialPlayerResponse = {\"videoDetails\":{\"videoId\":\"trailer1\","
        + "\"title\":\"Trailer\"},\"streamingData\":{\"formats\":[{\"itag\":18,\"url\":\"" + host
        + "/trailer.mp4\"}]}};</script></html>").getBytes(StandardCharsets.UTF_8));
    // Set before the screen starts so YouTube lookups reach this server.
    System.setProperty("ytExtractor.host", host);
    screen = Screens.start();
    exo = screen.exoPlayer;
  }

  @After
  public void stop() {
    server.stop(0);
    System.clearProperty("ytExtractor.host");
  }

  /**
   * Each request under path gets status 200 and the whole body; a path with no context, such as
   * /missing.mp4, gets the server's 404.
   */
  private void serve(String path, byte[] body) {
    server.createContext(path, exchange -> {
      exchange.sendResponseHeaders(200, body.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body);
      }
    });
  }

  /**
   * Writes a 640x360 MP4 of the given length under external storage Movies and returns its path.
   */
  private String movie(String name, int durationMs) throws IOException {
    return Media.mp4File(new File(Environment.getExternalStorageDirectory(), "Movies/" + name), durationMs, 640, 360).getPath();
  }

  private SimpleExoPlayer player() {
    // The player view is a static field, so it holds whichever player view was assigned last.
    return EXO_Player.mPlayerView.getPlayer();
  }

  private View control(String tag) {
    // Control buttons are looked up by their tags.
    return EXO_Player.mPlayerView.findViewWithTag(tag);
  }

  @Test
  public void fileFromStoragePlaysToItsEnd() throws IOException {
    exo.Exo_Player(screen.exoArea, movie("short.mp4", 2000));
    // Playback starts asynchronously; waiting for onVideo_Play makes sure the player is ready
    // before time is advanced.
    Screens.await(screen, "EXO_Player.onVideo_Play[]");
    // 2500 ms covers the 2000 ms file with room for completion; onPlaying fires each second with
    // position and duration as mm:ss.
    Screens.play(2500);
    assertEquals(Arrays.asList("EXO_Player.onVideo_Loading[]", "EXO_Player.onVideo_Play[]",
        "EXO_Player.onPlaying[00:00, 00:02]", "EXO_Player.onPlaying[00:01, 00:02]",
        "EXO_Player.onVideo_Complete[]"), screen.events.subList(screen.events.size() - 5, screen.events.size()));
  }

  @Test
  public void missingOrEmptyFilesAreReported() {
    // A missing file and an empty path are refused with toasts rather than events or exceptions.
    exo.Exo_Player(screen.exoArea, new File(exo.Storage_Directory("Movies/none.mp4")).getPath());
    assertEquals("File is Not Exists", ShadowToast.getTextOfLatestToast());
    exo.Exo_Player(screen.exoArea, "");
    assertEquals("File Path Empty", ShadowToast.getTextOfLatestToast());
    // Storage_Directory joins the relative path to external storage whether or not the file
    // exists.
    assertEquals(new File(Environment.getExternalStorageDirectory(), "Movies/none.mp4").getPath(),
        exo.Storage_Directory("Movies/none.mp4"));
  }

  @Test
  public void controlBarPlaysPausesSeeksAndGoesFullScreen() throws IOException {
    exo.Exo_Player(screen.exoArea, movie("long.mp4", 60000));
    Screens.await(screen, "EXO_Player.onVideo_Play[]");
    control("exo_pause").performClick();
    assertFalse(player().getPlayWhenReady());
    assertEquals(View.VISIBLE, control("exo_play").getVisibility());
    // From the paused start, fast-forward jumps 15 s to 15000 ms and rewind goes back 5 s to 10000
    // ms.
    control("exo_ffwd").performClick();
    assertEquals(15000, player().getCurrentPosition(), 100);
    control("exo_rew").performClick();
    assertEquals(10000, player().getCurrentPosition(), 100);
    control("exo_play").performClick();
    // Option 6 plays at double speed: one second of playing moves the position from 10000 to 12000
    // ms.
    EXO_Player.selectPlayBack(exo, null, 6);
    Screens.play(1000);
    assertEquals(12000, player().getCurrentPosition(), 100);
    screen.events.clear();
    // Rotating twice enters and leaves full screen, in that order.
    control("ic_rotate").performClick();
    control("ic_rotate").performClick();
    exo.Pause();
    assertFalse(player().getPlayWhenReady());
    exo.Resume();
    assertTrue(player().getPlayWhenReady());
    // Stop leaves the player attached to the view but in STATE_IDLE.
    exo.Stop();
    assertEquals(Player.STATE_IDLE, player().getPlaybackState());
    assertEquals(Arrays.asList("EXO_Player.onFullScreen[]", "EXO_Player.onExitFullScreen[]"),
        screen.events.subList(0, 2));
  }

  @Test
  public void portraitVideoKeepsThePortraitScreenAndItsRatio() throws IOException {
    // Set before the video opens so the fixed-width mode applies to it.
    exo.Aspect_Ratio("FIXED_WIDTH");
    exo.Exo_Player(screen.exoArea, Media.mp4File(new File(Environment.getExternalStorageDirectory(),
        "Movies/portrait.mp4"), 2000, 360, 640).getPath());
    Screens.await(screen, "EXO_Player.onVideo_Play[]");
    Screens.play(100);
    // The content frame keeps the view's width and takes its height from the video's ratio.
    assertEquals(EXO_Player.mPlayerView.getWidth() * 640 / 360, EXO_Player.mPlayerView.getChildAt(0).getHeight(), 1);
    // For a video taller than wide, rotating goes full screen but keeps the orientation the screen
    // had asked for.
    int orientation = screen.getRequestedOrientation();
    control("ic_rotate").performClick();
    assertEquals(Collections.singletonList("EXO_Player.onFullScreen[]"),
        screen.events.subList(screen.events.size() - 1, screen.events.size()));
    assertEquals(orientation, screen.getRequestedOrientation());
  }

  @Test
  public void addressesPlayAndBadOnesDoNot() {
    // The master playlist names one variant, low.m3u8, whose segments sum to 6.5 s.
    exo.Video_Player(screen.exoArea, host + "/live/index.m3u8");
    Screens.await(screen, "EXO_Player.onVideo_Play[]");
    assertEquals(6500, player().getDuration());
    screen.events.clear();
    exo.Video_Player(screen.exoArea, host + "/trailer.mp4");
    Screens.await(screen, "EXO_Player.onVideo_Play[]");
    assertEquals(2000, player().getDuration());
    screen.events.clear();
    // /missing.mp4 has no context on the server, so the load fails and onVideo_Play never arrives.
    exo.Video_Player(screen.exoArea, host + "/missing.mp4");
    Screens.play(1000);
    Screens.settle();
    assertFalse(screen.events.contains("EXO_Player.onVideo_Play[]"));
  }

  @Test
  public void youTubeVideoIsFoundInItsPageInTheQualityAsked() throws InterruptedException {
    // Mp4_360p finds the itag 18 format listed on the served watch page.
    exo.YouTube_Player(screen.exoArea, exo.Mp4_360p(), "trailer1");
    Screens.await(screen, "EXO_Player.onVideo_Play[]");
    assertEquals(2000, player().getDuration());
    // The page lists no 720p format, so the request ends in a toast; the loop gives the background
    // fetch up to two seconds.
    exo.YouTube_Player(screen.exoArea, exo.Mp4_720p(), "trailer1");
    for (int i = 0; i < 100 && !"Video Quality Not Available".equals(ShadowToast.getTextOfLatestToast()); i++) {
      Screens.play(20);
    }
    assertEquals("Video Quality Not Available", ShadowToast.getTextOfLatestToast());
    // A video asked for while the page is still being read keeps the player.
    exo.YouTube_Player(screen.exoArea, exo.Mp4_360p(), "trailer1");
    exo.Video_Player(screen.exoArea, host + "/live/index.m3u8");
    // Thread.sleep gives the page fetch real time on its own thread, while play keeps the main
    // looper moving.
    for (int i = 0; i < 100; i++) {
      Screens.play(20);
      Thread.sleep(10);
    }
    assertEquals(6500, player().getDuration());
  }

  @Test
  public void externalPlayerPlaysAndReportsItsClosing() {
    // The external player is a separate activity, started for result with the URL in its intent.
    exo.External_Video_Player(host + "/trailer.mp4");
    Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
    assertEquals(yt.DeepHost.EXO_Player.Player.class.getName(), intent.getComponent().getClassName());
    Activity external = Robolectric.buildActivity(yt.DeepHost.EXO_Player.Player.class, intent).setup().get();
    Screens.await(screen, "EXO_Player.onPlaying[00:00, 00:02]");
    external.finish();
    // Hands the finished activity's result back to the screen, which raises
    // onClose_External_Player.
    shadowOf(screen).receiveResult(intent, shadowOf(external).getResultCode(), null);
    assertTrue(screen.events.contains("EXO_Player.onClose_External_Player[]"));
  }

  @Test
  public void playlistMovesOnAndStopsAfterTheLastItem() throws IOException {
    List<String> calls = new ArrayList<>();
    // Built directly rather than through the component, with playlist callbacks in place of
    // blocks.
    ExoPlayerManager manager = new ExoPlayerManager(screen, exo.isReple, true, true, "", "", "", "", "", "",
        null, null, null);
    manager.setPlaylist(new ArrayList<>(Arrays.asList(movie("one.mp4", 1000), movie("two.mp4", 1000))), 0,
        new CallBacks.playerCallBack() {
          @Override
          public void onItemClickOnItem(int position) {
            calls.add("item " + position);
          }

          @Override
          public void onPlayingEnd() {
            calls.add("end");
          }
        });
    // Up to 100 rounds, stopping once four callbacks arrive; each round waits for the next loading
    // event, then plays 100 ms.
    for (int i = 0; i < 100 && calls.size() < 4; i++) {
      Screens.await(screen, "EXO_Player.onVideo_Loading[]");
      Screens.play(100);
    }
    // The last item's end comes again as the player stops at it.
    assertEquals(Arrays.asList("item 1", "end", "end", "end"), calls);
    assertFalse(manager.isPlayerPlaying());
    // The static ExoPlayerManager.mPlayer and the view's player are the same object.
    assertSame(ExoPlayerManager.mPlayer, manager.getPlayerView().getPlayer());
  }
}
