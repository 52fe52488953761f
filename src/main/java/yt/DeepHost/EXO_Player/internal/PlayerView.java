/*
 * Binds one player at a time to the view. setPlayer moves the event and video listeners from the
 * old player to the new one. Every player event, attach and tick funnels into update, which
 * redraws the controls from the player's state. While the view is attached and the player plays,
 * update reposts itself each second. The video listener's aspect ratio and the resize mode
 * together decide, in onMeasure, the size of the content frame.
 */
package yt.DeepHost.EXO_Player.internal;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.video.VideoListener;

import java.util.Locale;

import yt.DeepHost.EXO_Player.EXO_Player;
import yt.DeepHost.EXO_Player.exo.DefaultTimeBar;
import yt.DeepHost.EXO_Player.layout.OnRotateIcon;
import yt.DeepHost.EXO_Player.layout.OnSpeedIcon;

/**
 * Shows a player's video output with the control bar over it. The output stands in a black content
 * frame that the resize mode keeps at the video's aspect ratio, once the player reports one; until
 * then it fills the view. The bar's views are found by their tags: play or pause (whichever
 * applies), rewind 5 s, fast-forward 15 s, the seek bar and the position and duration. While shown and playing it reports the position and duration each second
 * through EXO_Player.onPlaying.
 */
public class PlayerView extends FrameLayout {
    /**
     * Rewinding is clamped at 0, while fast-forward adds 15 s without a bound here.
     */
    private static final int REWIND_MS = 5000;
    private static final int FAST_FORWARD_MS = 15000;

    private final View contentFrame;
    private final View controller;
    private final View playButton;
    private final View pauseButton;
    private final TextView positionView;
    private final TextView durationView;
    private final DefaultTimeBar timeBar;
    /**
     * A single Runnable instance lets removeCallbacks cancel the pending tick before a new one is
     * posted.
     */
    private final Runnable updateProgress = this::update;
    /**
     * Every event of interest only triggers update, which reads the player's current state.
     */
    private final Player.EventListener listener = new Player.EventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            update();
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            update();
        }

        @Override
        public void onSeekProcessed() {
            update();
        }
    };
    private final VideoListener videoListener = new VideoListener() {
        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            // A 640 by 480 video with square pixels gives 1.333. A height of 0 gives 0, which
            // makes onMeasure leave the frame filling the view.
            aspectRatio = height == 0 ? 0 : width * pixelWidthHeightRatio / height;
            requestLayout();
        }

        @Override
        public void onRenderedFirstFrame() {
        }
    };
    private SimpleExoPlayer player;
    private int resizeMode;
    private float aspectRatio;

    public PlayerView(Context context, isReple repIcon, boolean defaultIcon, boolean showSpeed,
                      String play, String pause, String rew, String fwd, String speed,
                      String defaultLand, OnRotateIcon onRotateIcon, OnSpeedIcon onSpeedIcon) {
        this(context, new control_layout(context, repIcon, defaultIcon, showSpeed, play, pause, rew,
                fwd, speed, defaultLand, onRotateIcon, onSpeedIcon));
    }

    /**
     * Subclasses pass their own controller here. It must hold views tagged exo_play, exo_pause,
     * exo_rew, exo_ffwd, exo_position, exo_duration and exo_progress, the last one a
     * DefaultTimeBar, or the lines below fail.
     */
    protected PlayerView(Context context, View controller) {
        super(context);
        // The content frame is added before the controller, so the controller draws on top of it.
        setBackgroundColor(Color.BLACK);
        contentFrame = new View(context);
        contentFrame.setBackgroundColor(Color.BLACK);
        addView(contentFrame, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        this.controller = controller;
        addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        playButton = controller.findViewWithTag("exo_play");
        pauseButton = controller.findViewWithTag("exo_pause");
        positionView = controller.findViewWithTag("exo_position");
        durationView = controller.findViewWithTag("exo_duration");
        timeBar = controller.findViewWithTag("exo_progress");
        playButton.setOnClickListener(view -> {
            if (player != null) {
                // Pressing play after the end starts again from 0.
                if (player.getPlaybackState() == Player.STATE_ENDED) {
                    player.seekTo(0);
                }
                player.setPlayWhenReady(true);
            }
        });
        pauseButton.setOnClickListener(view -> {
            if (player != null) {
                player.setPlayWhenReady(false);
            }
        });
        controller.findViewWithTag("exo_rew").setOnClickListener(view -> {
            if (player != null) {
                // Rewinding from a position of 3 s lands on 0.
                player.seekTo(Math.max(0, player.getCurrentPosition() - REWIND_MS));
            }
        });
        controller.findViewWithTag("exo_ffwd").setOnClickListener(view -> {
            if (player != null) {
                player.seekTo(player.getCurrentPosition() + FAST_FORWARD_MS);
            }
        });
        timeBar.setListener(position -> {
            if (player != null) {
                player.seekTo(position);
            }
        });
        // Before any player is set, this shows the play button, "00:00" twice and an empty time
        // bar.
        update();
    }

    public static void switchTargetView(SimpleExoPlayer player, PlayerView oldPlayerView,
                                        PlayerView newPlayerView) {
        // When both views are the same, nothing happens. Otherwise the new view attaches first and
        // the old one detaches after.
        if (oldPlayerView == newPlayerView) {
            return;
        }
        if (newPlayerView != null) {
            newPlayerView.setPlayer(player);
        }
        if (oldPlayerView != null) {
            oldPlayerView.setPlayer(null);
        }
    }

    public void setUseController(boolean useController) {
        controller.setVisibility(useController ? VISIBLE : GONE);
    }

    public void setPlayer(SimpleExoPlayer player) {
        // Setting the same player again keeps its listeners as they are, without adding
        // duplicates.
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            this.player.removeListener(listener);
            this.player.removeVideoListener(videoListener);
        }
        this.player = player;
        if (player != null) {
            player.addListener(listener);
            player.addVideoListener(videoListener);
        }
        update();
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    /** How the content frame fits the view: 0 fit, 1 fixed width, 2 fixed height, 3 fill. */
    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first measure sizes both children to the view; the content frame is then measured
        // again at its exact size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Fill mode, or a ratio not yet known, leaves the frame at the full view. In a 1000 by 500
        // view with a ratio of 1.333, fit keeps the height and makes the width round(500 × 1.333)
        // = 667. Fixed width instead gives a height of 750, taller than the view.
        if (aspectRatio > 0 && width > 0 && height > 0 && resizeMode != 3) {
            // Fit keeps the width when the video is wider than the view, else the height.
            boolean keepWidth = resizeMode == 1
                    || (resizeMode != 2 && aspectRatio > (float) width / height);
            if (keepWidth) {
                height = Math.round(width / aspectRatio);
            } else {
                width = Math.round(height * aspectRatio);
            }
        }
        contentFrame.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching restarts the ticks, and detaching cancels the pending one.
        update();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(updateProgress);
    }

    private void update() {
        // The pending tick is removed first, so at most one tick is ever queued.
        removeCallbacks(updateProgress);
        // Buffering counts as playing, which shows the pause button, but onPlaying is reported
        // only in the READY state.
        boolean playing = player != null && player.getPlayWhenReady()
                && player.getPlaybackState() != Player.STATE_ENDED
                && player.getPlaybackState() != Player.STATE_IDLE;
        playButton.setVisibility(playing ? GONE : VISIBLE);
        pauseButton.setVisibility(playing ? VISIBLE : GONE);
        long position = player == null ? 0 : player.getCurrentPosition();
        // While the duration is unknown, both the label and the time bar show 0.
        long duration = player == null || player.getDuration() == C.TIME_UNSET ? 0 : player.getDuration();
        positionView.setText(format(position));
        durationView.setText(format(duration));
        timeBar.setDuration(duration);
        timeBar.setPosition(position);
        timeBar.setBufferedPosition(player == null ? 0 : player.getBufferedPosition());
        // The tick reposts itself only while the player plays and the view is attached. Once
        // either stops, update posts nothing more until a player event or the next attach.
        if (playing && isAttachedToWindow()) {
            if (player.getPlaybackState() == Player.STATE_READY) {
                EXO_Player.onPlaying(format(position), format(duration));
            }
            postDelayed(updateProgress, 1000);
        }
    }

    /** 65 s gives "01:05" and 3725 s gives "1:02:05". */
    private static String format(long timeMs) {
        // The division truncates, so 59 999 ms shows as "00:59".
        long seconds = timeMs / 1000;
        long hours = seconds / 3600;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, (seconds / 60) % 60, seconds % 60)
                : String.format(Locale.US, "%02d:%02d", (seconds / 60) % 60, seconds % 60);
    }
}
