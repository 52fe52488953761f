// Stand-in for the YouTube stream extractor library that this extension carried (not served): it
// fetches the video's watch page and reads the stream addresses that the page lists by itag.
// The page comes from the host named by the system property "ytExtractor.host" (the real site by
// default; a server on this machine in a run).
package yt.DeepHost.EXO_Player.libs.ytExtractor;

public class VideoMeta {
    public final String videoId;
    public final String title;

    public VideoMeta(String videoId, String title) {
        this.videoId = videoId;
        this.title = title;
    }
}
