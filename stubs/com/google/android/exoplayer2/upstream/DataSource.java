// Stand-in for ExoPlayer 2.8 (the served versions lack this API): a player that decodes nothing. It
// opens the media, reads its duration from the container and plays it on a clock.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;

public interface DataSource {
  /** Opens the data; answers its length in bytes, or -1 if unknown. */
  long open(DataSpec dataSpec) throws IOException;

  /** Reads into the buffer; answers the count read, or -1 at the end. */
  int read(byte[] buffer, int offset, int readLength) throws IOException;

  Uri getUri();

  void close() throws IOException;

  interface Factory {
    DataSource createDataSource();
  }
}
