// Stand-in for ExoPlayer 2.8 (the served versions lack this API): a player that decodes nothing. It
// opens the media, reads its duration from the container and plays it on a clock.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Data sources for files and for http(s) addresses. */
public final class DefaultDataSourceFactory implements DataSource.Factory {
  private final String userAgent;

  /**
   * The context and listener are ignored in this stub, while ExoPlayer's factory reports transfers
   * to the listener.
   */
  public DefaultDataSourceFactory(Context context, String userAgent, BandwidthMeter listener) {
    this.userAgent = userAgent;
  }

  @Override
  public DataSource createDataSource() {
    return new DataSource() {
      private DataSource file;
      private HttpURLConnection connection;
      private InputStream in;
      private Uri uri;

      @Override
      public long open(DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        String scheme = uri.getScheme();
        if (scheme == null || scheme.equals("file")) {
          file = new FileDataSource();
          return file.open(dataSpec);
        }
        // Any scheme but file goes to HTTP here, unlike ExoPlayer, which opens asset and content
        // URIs on the device.
        connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        connection.setRequestProperty("User-Agent", userAgent);
        connection.setConnectTimeout(8000);
        connection.setReadTimeout(8000);
        int code = connection.getResponseCode();
        if (code / 100 != 2) {
          connection.disconnect();
          throw new IOException("Response code: " + code);
        }
        in = connection.getInputStream();
        return connection.getContentLengthLong();
      }

      @Override
      public int read(byte[] buffer, int offset, int readLength) throws IOException {
        return file != null ? file.read(buffer, offset, readLength) : in.read(buffer, offset, readLength);
      }

      @Override
      public Uri getUri() {
        return uri;
      }

      @Override
      public void close() throws IOException {
        if (file != null) {
          file.close();
        }
        if (connection != null) {
          connection.disconnect();
        }
      }
    };
  }
}
