// Stand-in for the YouTube stream extractor library that this extension carried (not served): it
// fetches the video's watch page and reads the stream addresses that the page lists by itag.
// The page comes from the host named by the system property "ytExtractor.host" (the real site by
// default; a server on this machine in a run).
package yt.DeepHost.EXO_Player.libs.ytExtractor;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class ytExtractor {
    private static final String TAG = "ytExtractor";
    private static final String PLAYER_RESPONSE = "ytInitialPlayerResponse";

    public ytExtractor(Context context) {
    }

    /** Gets the streams by itag and the video's details, or nulls when none could be read. */
    protected abstract void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta videoMeta);

    /** Reads the link's page in the background; the answer comes on the main thread. */
    public void extract(final String youtubeLink, boolean parseDashManifest, boolean includeWebM) {
        // parseDashManifest and includeWebM are ignored here, unlike the library, which uses them
        // to add DASH streams and WebM formats.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            SparseArray<YtFile> files = null;
            VideoMeta meta = null;
            try {
                JSONObject response = playerResponse(fetch(pageUrl(youtubeLink)));
                JSONObject details = response.optJSONObject("videoDetails");
                if (details != null) {
                    meta = new VideoMeta(details.optString("videoId"), details.optString("title"));
                }
                files = streams(response.optJSONObject("streamingData"));
            } catch (IOException | JSONException e) {
                Log.e(TAG, "No streams for " + youtubeLink, e);
            }
            final SparseArray<YtFile> ytFiles = files;
            final VideoMeta videoMeta = meta;
            main.post(() -> onExtractionComplete(ytFiles, videoMeta));
        }, TAG).start();
    }

    private static String pageUrl(String youtubeLink) {
        Uri link = Uri.parse(youtubeLink);
        String host = System.getProperty("ytExtractor.host", "https://www.youtube.com");
        return host + link.getEncodedPath() + (link.getEncodedQuery() == null ? "" : "?" + link.getEncodedQuery());
    }

    private static String fetch(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(8000);
        connection.setReadTimeout(8000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /** The JSON object that the page assigns to ytInitialPlayerResponse. */
    private static JSONObject playerResponse(String page) throws JSONException {
        int name = page.indexOf(PLAYER_RESPONSE);
        int start = name < 0 ? -1 : page.indexOf('{', name);
        if (start < 0) {
            throw new JSONException("The page holds no player response");
        }
        return (JSONObject) new JSONTokener(page.substring(start)).nextValue();
    }

    /** Formats and adaptive formats with a plain url, by itag; ciphered ones are left out. */
    private static SparseArray<YtFile> streams(JSONObject streamingData) {
        SparseArray<YtFile> files = new SparseArray<>();
        if (streamingData == null) {
            return files;
        }
        for (String key : new String[] {"formats", "adaptiveFormats"}) {
            JSONArray formats = streamingData.optJSONArray(key);
            for (int i = 0; formats != null && i < formats.length(); i++) {
                JSONObject format = formats.optJSONObject(i);
                // Ciphered formats are dropped here, unlike the library, which deciphers their
                // signatures.
                if (format != null && format.has("url")) {
                    int itag = format.optInt("itag");
                    files.put(itag, new YtFile(format.optString("url")));
                }
            }
        }
        return files;
    }
}
