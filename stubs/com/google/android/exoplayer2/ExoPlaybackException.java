// Stand-in for ExoPlayer 2.8 (the served versions lack this API): a player that decodes nothing. It
// opens the media, reads its duration from the container and plays it on a clock.
package com.google.android.exoplayer2;

import java.io.IOException;

public final class ExoPlaybackException extends Exception {
  private ExoPlaybackException(Throwable cause) {
    super(cause);
  }

  public static ExoPlaybackException createForSource(IOException cause) {
    return new ExoPlaybackException(cause);
  }
}
