// Stand-in for ExoPlayer 2.8 (the served versions lack this API): a player that decodes nothing. It
// opens the media, reads its duration from the container and plays it on a clock.
package com.google.android.exoplayer2.source;

import java.io.IOException;

public interface MediaSource {
  /** Opens the media and answers its duration in ms, or C.TIME_UNSET if it has none. */
  long loadDurationMs() throws IOException;

  /** The video's width and height as the last load found them, or null if it found none. */
  int[] videoSize();
}
