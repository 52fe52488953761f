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

/** Progressive media: an MP4 file's duration and video size are read from its movie box. */
public final class ExtractorMediaSource implements MediaSource {
  private final Uri uri;
  private final DataSource.Factory dataSourceFactory;
  private volatile int[] videoSize;

  public interface EventListener {
  }

  /**
   * The extractors factory, handler and listener are ignored here, while ExoPlayer uses them to
   * pick extractors and report load events.
   */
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
      return readMp4(new DataInputStream(stream(source)));
    } finally {
      source.close();
    }
  }

  @Override
  public int[] videoSize() {
    return videoSize;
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

  /**
   * Walks the boxes, into moov and its tracks, up to moov's end: mvhd's timescale and duration give
   * the length, and the first track header with a size (a video track's) gives the video's size.
   */
  private long readMp4(DataInputStream in) throws IOException {
    long durationMs = C.TIME_UNSET;
    videoSize = null;
    long position = 0;
    long moovEnd = Long.MAX_VALUE;
    try {
      while (position < moovEnd) {
        long size = in.readInt() & 0xFFFFFFFFL;
        String type = new String(new byte[] {in.readByte(), in.readByte(), in.readByte(), in.readByte()}, "ISO-8859-1");
        long header = 8;
        if (size == 1) {
          size = in.readLong();
          header = 16;
        }
        if (size < header) {
          break;
        }
        if (type.equals("moov") || type.equals("trak")) {
          moovEnd = type.equals("moov") ? position + size : moovEnd;
          position += header;
          continue;
        }
        position += size;
        long body = size - header;
        if (type.equals("mvhd")) {
          int version = in.readByte();
          in.skipBytes(3 + (version == 1 ? 16 : 8));
          long timescale = in.readInt() & 0xFFFFFFFFL;
          long duration = version == 1 ? in.readLong() : in.readInt() & 0xFFFFFFFFL;
          durationMs = timescale == 0 ? C.TIME_UNSET : duration * 1000 / timescale;
          body -= 4 + (version == 1 ? 16 : 8) + 4 + (version == 1 ? 8 : 4);
        } else if (type.equals("tkhd") && body >= 8) {
          // The last two fields are the width and height, in 16.16 fixed point.
          skip(in, body - 8);
          int width = in.readInt() >>> 16;
          int height = in.readInt() >>> 16;
          body = 0;
          if (videoSize == null && width > 0 && height > 0) {
            videoSize = new int[] {width, height};
          }
        }
        skip(in, body);
      }
    } catch (EOFException e) {
      // The media ends here.
    }
    return durationMs;
  }

  private static void skip(DataInputStream in, long count) throws IOException {
    for (long skip = count; skip > 0; ) {
      long skipped = in.skip(skip);
      if (skipped <= 0) {
        if (in.read() == -1) {
          throw new EOFException();
        }
        skipped = 1;
      }
      skip -= skipped;
    }
  }
}
