// Stand-in for ExoPlayer 2.8 (the served versions lack this API): a player that decodes nothing. It
// opens the media, reads its duration from the container and plays it on a clock.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.RandomAccessFile;

public final class FileDataSource implements DataSource {
  private RandomAccessFile file;
  private Uri uri;

  public static final class FileDataSourceException extends IOException {
    public FileDataSourceException(IOException cause) {
      super(cause);
    }
  }

  @Override
  public long open(DataSpec dataSpec) throws FileDataSourceException {
    try {
      uri = dataSpec.uri;
      // Reads from byte 0 to the end; ExoPlayer's honours the spec's position and length.
      file = new RandomAccessFile(dataSpec.uri.getPath(), "r");
      return file.length();
    } catch (IOException e) {
      throw new FileDataSourceException(e);
    }
  }

  @Override
  public int read(byte[] buffer, int offset, int readLength) throws FileDataSourceException {
    try {
      return file.read(buffer, offset, readLength);
    } catch (IOException e) {
      throw new FileDataSourceException(e);
    }
  }

  @Override
  public Uri getUri() {
    return uri;
  }

  @Override
  public void close() throws FileDataSourceException {
    try {
      if (file != null) {
        file.close();
      }
    } catch (IOException e) {
      throw new FileDataSourceException(e);
    } finally {
      file = null;
    }
  }
}
