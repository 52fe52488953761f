// Stand-in for ExoPlayer 2.8 (the served versions lack this API): a player that decodes nothing. It
// opens the media, reads its duration and video size from the container and plays it on a clock.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.video.VideoListener;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Prepare opens the media on a background thread (buffering), reports the video's size when the
 * media gives one, then it is ready; while it plays, the position follows the clock at the
 * playback speed until the duration, where it ends. A media that cannot be opened is an error,
 * and the player goes back to idle. Listeners are called on the main thread.
 */
public class SimpleExoPlayer implements Player {
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
  private final CopyOnWriteArraySet<VideoListener> videoListeners = new CopyOnWriteArraySet<>();
  private final Runnable tick = this::tick;
  private int state = STATE_IDLE;
  private boolean playWhenReady;
  private long positionMs;
  private long durationMs = C.TIME_UNSET;
  private long clockMs;
  private int loadId;
  private PlaybackParameters playbackParameters = new PlaybackParameters(1f, 1f);

  SimpleExoPlayer() {
  }

  public void prepare(final MediaSource mediaSource) {
    final int id = ++loadId;
    positionMs = 0;
    durationMs = C.TIME_UNSET;
    setState(STATE_BUFFERING);
    for (EventListener listener : listeners) {
      listener.onLoadingChanged(true);
    }
    new Thread(() -> {
      try {
        long duration = mediaSource.loadDurationMs();
        int[] videoSize = mediaSource.videoSize();
        handler.post(() -> {
          if (id == loadId) {
            durationMs = duration;
            for (EventListener listener : listeners) {
              listener.onLoadingChanged(false);
              listener.onTimelineChanged(new Timeline(), null, TIMELINE_CHANGE_REASON_PREPARED);
            }
            if (videoSize != null) {
              for (VideoListener listener : videoListeners) {
                listener.onVideoSizeChanged(videoSize[0], videoSize[1], 0, 1f);
              }
            }
            setState(STATE_READY);
          }
        });
      } catch (IOException | RuntimeException e) {
        handler.post(() -> {
          if (id == loadId) {
            setState(STATE_IDLE);
            ExoPlaybackException error = ExoPlaybackException.createForSource(
                e instanceof IOException ? (IOException) e : new IOException(e));
            for (EventListener listener : listeners) {
              listener.onPlayerError(error);
            }
          }
        });
      }
    }, "ExoPlayer:Loader").start();
  }

  public void addListener(EventListener listener) {
    listeners.add(listener);
  }

  public void removeListener(EventListener listener) {
    listeners.remove(listener);
  }

  public void addVideoListener(VideoListener listener) {
    videoListeners.add(listener);
  }

  public void removeVideoListener(VideoListener listener) {
    videoListeners.remove(listener);
  }

  public void setPlayWhenReady(boolean playWhenReady) {
    if (this.playWhenReady != playWhenReady) {
      advance();
      this.playWhenReady = playWhenReady;
      notifyState();
    }
  }

  public boolean getPlayWhenReady() {
    return playWhenReady;
  }

  public int getPlaybackState() {
    return state;
  }

  public void setPlaybackParameters(PlaybackParameters playbackParameters) {
    advance();
    this.playbackParameters = playbackParameters;
    for (EventListener listener : listeners) {
      listener.onPlaybackParametersChanged(playbackParameters);
    }
    schedule();
  }

  /**
   * The volume is ignored here, while ExoPlayer applies it to the audio output.
   */
  public void setVolume(float volume) {
  }

  /**
   * Both seek callbacks come at once here. ExoPlayer reports onSeekProcessed only after its
   * playback thread has handled the seek.
   */
  public void seekTo(long positionMs) {
    advance();
    this.positionMs = Math.max(0, durationMs == C.TIME_UNSET ? positionMs : Math.min(positionMs, durationMs));
    for (EventListener listener : listeners) {
      listener.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
      listener.onSeekProcessed();
    }
    if (state == STATE_ENDED && this.positionMs < durationMs) {
      setState(STATE_READY);
    } else {
      tick();
    }
  }

  public long getCurrentPosition() {
    advance();
    return positionMs;
  }

  /** The duration in ms, or C.TIME_UNSET. */
  public long getDuration() {
    return durationMs;
  }

  /** Nothing is held back: once ready, all of the media counts as buffered. */
  public long getBufferedPosition() {
    return state == STATE_READY || state == STATE_ENDED ? durationMs : getCurrentPosition();
  }

  public void stop() {
    loadId++;
    setState(STATE_IDLE);
  }

  public void release() {
    loadId++;
    handler.removeCallbacks(tick);
    listeners.clear();
    videoListeners.clear();
    state = STATE_IDLE;
  }

  private void setState(int state) {
    advance();
    this.state = state;
    notifyState();
  }

  private void notifyState() {
    for (EventListener listener : listeners) {
      listener.onPlayerStateChanged(playWhenReady, state);
    }
    schedule();
  }

  /** Moves the position on by the time played since the last look at the clock. */
  private void advance() {
    long now = SystemClock.uptimeMillis();
    if (state == STATE_READY && playWhenReady) {
      positionMs += (long) ((now - clockMs) * playbackParameters.speed);
      if (durationMs != C.TIME_UNSET) {
        positionMs = Math.min(positionMs, durationMs);
      }
    }
    clockMs = now;
  }

  private void tick() {
    advance();
    if (state == STATE_READY && durationMs != C.TIME_UNSET && positionMs >= durationMs) {
      setState(STATE_ENDED);
    } else {
      schedule();
    }
  }

  private void schedule() {
    handler.removeCallbacks(tick);
    if (state == STATE_READY && playWhenReady) {
      long delay = 1000;
      if (durationMs != C.TIME_UNSET) {
        delay = Math.min(delay, (long) Math.ceil((durationMs - positionMs) / playbackParameters.speed));
      }
      handler.postDelayed(tick, Math.max(1, delay));
    }
  }
}
