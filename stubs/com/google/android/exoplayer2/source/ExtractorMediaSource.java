// Stand-in for ExoPlayer 2.8 (the served versions lack this API): a player that decodes nothing. It
// opens the media, reads its duration from the container and plays it on a clock.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/** Progressive media: an MP4 file's duration is read from its movie header box. */
public final class ExtractorMediaSource implements MediaSource {
  private final Uri uri;
  private final DataSource.Factory dataSourceFactory;

  public interface EventListener {
  }

  public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory,
      DefaultExtractorsFactory extractorsFactory, Handler eventHandler, EventListener eventListener) {
    this.uri = uri;
    this.dataSourceFactory = dataSourceFactory;
  }

  public static final class Factory {
    private final DataSource.Factory dataSourceFactory;

    public Factory(DataSource.Factory dataSourceFactory) {
      this.dataSourceFactory = dataSourceFactory;
    }

    public ExtractorMediaSource createMediaSource(Uri uri) {
      return new ExtractorMediaSource(uri, dataSourceFactory, null, null, null);
    }
  }

  @Override
  public long loadDurationMs() throws IOException {
    DataSource source = dataSourceFactory.createDataSource();
    source.open(new DataSpec(uri));
    try {
      return mp4DurationMs(new DataInputStream(stream(source)));
    } finally {
      source.close();
    }
  }

  static InputStream stream(final DataSource source) {
    return new InputStream() {
      @Override
      public int read() throws IOException {
        byte[] one = new byte[1];
        return read(one, 0, 1) == -1 ? -1 : one[0] & 0xFF;
      }

      @Override
      public int read(byte[] buffer, int offset, int length) throws IOException {
        return source.read(buffer, offset, length);
      }
    };
  }

  /** Walks the boxes, into moov, to mvhd: its timescale and duration give the length. */
  private static long mp4DurationMs(DataInputStream in) throws IOException {
    try {
      while (true) {
        long size = in.readInt() & 0xFFFFFFFFL;
        String type = new String(new byte[] {in.readByte(), in.readByte(), in.readByte(), in.readByte()}, "ISO-8859-1");
        long header = 8;
        if (size == 1) {
          size = in.readLong();
          header = 16;
        }
        if (type.equals("moov")) {
          continue;
        }
        if (type.equals("mvhd")) {
          int version = in.readByte();
          in.skipBytes(3 + (version == 1 ? 16 : 8));
          long timescale = in.readInt() & 0xFFFFFFFFL;
          long duration = version == 1 ? in.readLong() : in.readInt() & 0xFFFFFFFFL;
          return timescale == 0 ? C.TIME_UNSET : duration * 1000 / timescale;
        }
        if (size < header) {
          return C.TIME_UNSET;
        }
        for (long skip = size - header; skip > 0; ) {
          long skipped = in.skip(skip);
          if (skipped <= 0) {
            if (in.read() == -1) {
              return C.TIME_UNSET;
            }
            skipped = 1;
          }
          skip -= skipped;
        }
      }
    } catch (EOFException e) {
      return C.TIME_UNSET;
    }
  }
}
