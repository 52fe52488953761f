// Stand-in for ExoPlayer 2.8 (the served versions lack this API): a player that decodes nothing. It
// opens the media, reads its duration from the container and plays it on a clock.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * HLS: the playlist's segment lengths add up to the duration; a master playlist is followed to
 * its first variant, whose RESOLUTION, when given, is the video's size, and a playlist with no end
 * tag is live, with no duration.
 */
public final class HlsMediaSource implements MediaSource {
  private final Uri uri;
  private final DataSource.Factory dataSourceFactory;
  private volatile int[] videoSize;

  private HlsMediaSource(Uri uri, DataSource.Factory dataSourceFactory) {
    this.uri = uri;
    this.dataSourceFactory = dataSourceFactory;
  }

  public static final class Factory {
    private final DataSource.Factory dataSourceFactory;

    public Factory(DataSource.Factory dataSourceFactory) {
      this.dataSourceFactory = dataSourceFactory;
    }

    public HlsMediaSource createMediaSource(Uri uri) {
      return new HlsMediaSource(uri, dataSourceFactory);
    }
  }

  @Override
  public long loadDurationMs() throws IOException {
    Uri playlist = uri;
    String[] lines = read(playlist).split("\\r?\\n");
    videoSize = null;
    // Only the first variant is read, unlike ExoPlayer, which switches among variants as bandwidth
    // allows.
    for (int i = 0; i < lines.length - 1; i++) {
      if (lines[i].startsWith("#EXT-X-STREAM-INF")) {
        Matcher resolution = Pattern.compile("RESOLUTION=(\\d+)x(\\d+)").matcher(lines[i]);
        if (resolution.find()) {
          videoSize = new int[] {Integer.parseInt(resolution.group(1)), Integer.parseInt(resolution.group(2))};
        }
        playlist = Uri.parse(java.net.URI.create(uri.toString()).resolve(lines[i + 1].trim()).toString());
        lines = read(playlist).split("\\r?\\n");
        break;
      }
    }
    if (lines.length == 0 || !lines[0].trim().equals("#EXTM3U")) {
      throw new IOException("Not an HLS playlist: " + playlist);
    }
    double seconds = 0;
    boolean ended = false;
    for (String line : lines) {
      if (line.startsWith("#EXTINF:")) {
        String value = line.substring("#EXTINF:".length());
        int comma = value.indexOf(',');
        seconds += Double.parseDouble(comma < 0 ? value : value.substring(0, comma));
      } else if (line.startsWith("#EXT-X-ENDLIST")) {
        ended = true;
      }
    }
    return ended ? Math.round(seconds * 1000) : C.TIME_UNSET;
  }

  @Override
  public int[] videoSize() {
    return videoSize;
  }

  private String read(Uri playlist) throws IOException {
    DataSource source = dataSourceFactory.createDataSource();
    source.open(new DataSpec(playlist));
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[8192];
      for (int n; (n = source.read(buffer, 0, buffer.length)) != -1; ) {
        out.write(buffer, 0, n);
      }
      return out.toString("UTF-8");
    } finally {
      source.close();
    }
  }
}
