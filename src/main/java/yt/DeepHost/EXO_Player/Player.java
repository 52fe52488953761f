/*
 * An activity that plays one video full screen. It builds the external layout and an
 * ExoPlayerManager, then puts the manager's player into the layout's player view. It picks the
 * source from the intent's "Mode" extra, and for YouTube it first extracts a stream URL. The
 * rotate and speed callbacks are built once and given to both the layout and the manager. The
 * player is released when the activity is destroyed.
 */
package yt.DeepHost.EXO_Player;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.SparseArray;
import android.widget.Toast;

import com.google.android.exoplayer2.PlaybackParameters;

import yt.DeepHost.EXO_Player.external.isReple;
import yt.DeepHost.EXO_Player.external.main_layout;
import yt.DeepHost.EXO_Player.internal.ExoPlayerManager;
import yt.DeepHost.EXO_Player.libs.ytExtractor.VideoMeta;
import yt.DeepHost.EXO_Player.libs.ytExtractor.YtFile;
import yt.DeepHost.EXO_Player.libs.ytExtractor.ytExtractor;
import yt.DeepHost.EXO_Player.layout.OnRotateIcon;
import yt.DeepHost.EXO_Player.layout.OnSpeedIcon;

/**
 * The external player that EXO_Player's External_* functions start. The extra "Mode" says what to
 * play: "FILE" (PATH), "Video" (URL) or "Youtube" (VIDEO_ID in Video_Quality). The rotate icon
 * turns the screen and the speed icon picks a playback speed; leaving the activity ends it, and
 * the component raises onClose_External_Player.
 */
public class Player extends Activity {
    /**
     * This array and SPEEDS run in parallel: the dialog's chosen index picks the speed, so
     * "Normal" at index 3 plays at 1.
     */
    private static final String[] SPEED_NAMES = {"0.25x", "0.50x", "0.75x", "Normal", "1.25x", "1.5x", "2x"};
    private static final float[] SPEEDS = {0.25f, 0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f};

    private ExoPlayerManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toggle goes from portrait to sensor landscape, and from any other orientation to
        // portrait. If no orientation was requested yet, the first tap therefore selects portrait.
        OnRotateIcon rotate = view -> setRequestedOrientation(
                getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                        : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        OnSpeedIcon speed = this::selectSpeed;
        main_layout layout = new main_layout(this, new isReple(), true, true, "", "", "", "", "", "", rotate, speed);
        setContentView(layout);
        // The result is OK from the start, so the caller gets it however the activity ends.
        setResult(RESULT_OK);

        // The manager's own views are not shown; only its player is, in this activity's layout.
        manager = new ExoPlayerManager(this, new yt.DeepHost.EXO_Player.internal.isReple(false, false, null, null),
                true, true, "", "", "", "", "", "", layout.progress_bar, rotate, speed);
        // The manager's player plays into the layout's player view.
        layout.player.setPlayer(manager.getPlayerView().getPlayer());
        layout.player.setResizeMode(getIntent().getIntExtra("RESIZE_MODE", 0));

        // A missing or unknown mode plays nothing.
        String mode = getIntent().getStringExtra("Mode");
        if ("FILE".equals(mode)) {
            play(getIntent().getStringExtra("PATH"));
        } else if ("Video".equals(mode)) {
            play(getIntent().getStringExtra("URL"));
        } else if ("Youtube".equals(mode)) {
            // The quality number is a key into the extracted files and defaults to 18 when the
            // extra is absent.
            final int quality = getIntent().getIntExtra("Video_Quality", 18);
            new ytExtractor(this) {
                @Override
                protected void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta videoMeta) {
                    // A failed extraction and a missing quality both show the same message.
                    YtFile file = ytFiles == null ? null : ytFiles.get(quality);
                    if (file == null) {
                        Toast.makeText(getApplicationContext(), "Video Quality Not Available", Toast.LENGTH_SHORT).show();
                    } else if (!isDestroyed()) {
                        play(file.getUrl());
                    }
                }
            }.extract("https://www.youtube.com/watch?v=" + getIntent().getStringExtra("VIDEO_ID"), true, true);
        }
    }

    private void play(String address) {
        // The stream is loaded first, and only then is playback resumed.
        manager.playStream(address);
        manager.Resume();
    }

    private void selectSpeed() {
        new AlertDialog.Builder(this)
                .setTitle("Select Playback Speed")
                .setItems(SPEED_NAMES, (dialog, which) -> manager.getPlayerView().getPlayer()
                        .setPlaybackParameters(new PlaybackParameters(SPEEDS[which], 1f)))
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the player ends playback along with the activity.
        manager.getPlayerView().getPlayer().release();
    }
}
