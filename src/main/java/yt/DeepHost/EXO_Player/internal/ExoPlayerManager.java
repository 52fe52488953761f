/*
 * Wraps one ExoPlayer instance for the EXO_Player component: the constructor builds an adaptive
 * track selector, the player and two views bound to it, and registers itself for player events.
 * Callers then start media through playStream or setPlaylist, which picks an HLS or extractor
 * source from the URL text. Playback state changes drive keep-screen-on, the progress bar,
 * playlist advance and static hooks on EXO_Player. The player sits in a static field, so every
 * instance and EXO_Player share the player created last.
 */
package yt.DeepHost.EXO_Player.internal;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

import yt.DeepHost.EXO_Player.EXO_Player;
import yt.DeepHost.EXO_Player.layout.OnRotateIcon;
import yt.DeepHost.EXO_Player.layout.OnSpeedIcon;
import yt.DeepHost.EXO_Player.unit.CallBacks;
import yt.DeepHost.EXO_Player.unit.OnVideo_Play;

public class ExoPlayerManager implements Player.EventListener{

    /**
     * One meter feeds both the adaptive track selection and the data source factory, so bitrate
     * choices use the bandwidth measured while loading.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    private static final String TAG = "ExoPlayerManager";
    /**
     * Static: building a second manager replaces the player every earlier instance calls into.
     */
    public static SimpleExoPlayer mPlayer;
    PlayerView mPlayerView;
    CallBacks.playerCallBack listener;
    /**
     * Empty means nothing has been requested yet; playerPlaySwitch ignores toggles while it stays
     * empty.
     */
    String uriString = "";
    OnVideo_Play onVideo_play;
    /**
     * Null until setPlaylist; while null, reaching the end never advances to another item.
     */
    ArrayList<String> mPlayList = null;
    Integer playlistIndex = 0;
    ProgressBar progressBar;
    SimpleExoPlayerView simpleExoPlayerView;
    DefaultDataSourceFactory dataSourceFactory;

    /**
     * Prepares the player right away with a source for uriString, which is still empty here. Real
     * media arrives later through playStream or setPlaylist.
     */
    public ExoPlayerManager(Context context, isReple repIcon, boolean defaultIcon,
                            boolean showSpeed, String play, String pause,
                            String rew, String fwd, String speed,
                            String defaultLand, ProgressBar mprogress_bar, OnRotateIcon onRotateIcon, OnSpeedIcon onSpeedIcon) {

        // 1. Create a default TrackSelector
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);

        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

        // 2. Create the player
        mPlayer = ExoPlayerFactory.newSimpleInstance(context, trackSelector);

        // Both views are bound to the same player, so either can be shown and its controls act on
        // that one player.
        mPlayerView = new PlayerView(context, repIcon, defaultIcon, showSpeed, play, pause, rew, fwd, speed, defaultLand, onRotateIcon, onSpeedIcon);// Binding the player to the view.
        mPlayerView.setUseController(true);
        mPlayerView.requestFocus();
        mPlayerView.setPlayer(mPlayer);
        progressBar = mprogress_bar;

        simpleExoPlayerView = new SimpleExoPlayerView(context, repIcon, defaultIcon, showSpeed, play, pause, rew, fwd, speed, defaultLand, onRotateIcon, onSpeedIcon);
        simpleExoPlayerView.setUseController(true);
        simpleExoPlayerView.requestFocus();
        simpleExoPlayerView.setPlayer(mPlayer);

        Uri mp4VideoUri = Uri.parse(uriString);

        //Measures bandwidth during playback. Can be null if not required.
        dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "androidwave"), BANDWIDTH_METER);

        // This is the MediaSource representing the media to be played.
        MediaSource videoSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(mp4VideoUri);

        // Prepare the player with the source.
        mPlayer.prepare(videoSource);
        mPlayer.addListener(this);

    }



    public SimpleExoPlayerView getSimpleExoPlayerView() {
        return simpleExoPlayerView;
    }

    public void setPlayerListener(CallBacks.playerCallBack mPlayerCallBack) {
        this.listener = mPlayerCallBack;
    }

    public PlayerView getPlayerView() {
        return mPlayerView;
    }

    public void playStream(String streamURL) {
        uriString = streamURL;
        Uri mp4VideoUri = Uri.parse(uriString);
        if (uriString.contains("m3u8") || uriString.contains("M3U8")) {
             // Chosen when the URL contains m3u8 in lower or upper case, e.g. a path ending in
             // index.m3u8. A mixed spelling such as m3U8 falls through to the extractor branch.
             HlsMediaSource mediaSource = new HlsMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(Uri.parse(uriString));
            mPlayer.prepare(mediaSource);
        }
        else {
            // Default extractors detect the container from the data, such as MP4. The null handler
            // and listener mean no load events are reported.
            ExtractorMediaSource videoSource = new ExtractorMediaSource(mp4VideoUri,
                    dataSourceFactory, new DefaultExtractorsFactory(), null, null);
            mPlayer.prepare(videoSource);
        }

        // When EXO_Player.video_stop is set, the media is prepared but playWhenReady keeps its
        // earlier value.
        if(!EXO_Player.video_stop){
            mPlayer.setPlayWhenReady(true);
        }



    }

    public void setOnVideo_play(OnVideo_Play onVideo_play) {
        this.onVideo_play = onVideo_play;
    }

    public void setPlayerVolume(float vol) {
        mPlayer.setVolume(vol);
    }

    /**
     * Only stores the text; nothing is reloaded until playStream is called.
     */
    public void setUriString(String uriString) {
        this.uriString = uriString;
    }

    /**
     * The index must lie within the list, or get throws before anything plays. The listener stored
     * here is called on every automatic advance.
     */
    public void setPlaylist(ArrayList<String> playlist, Integer index, CallBacks.playerCallBack listener) {
        mPlayList = playlist;
        this.playlistIndex = index;
        this.listener = listener;
        playStream(mPlayList.get(playlistIndex));
    }

    public void playerPlaySwitch() {
        if (!"".equals(uriString)) {
            // Flips play and pause, e.g. playing becomes paused. Nothing happens while uriString
            // is empty.
            mPlayer.setPlayWhenReady(!mPlayer.getPlayWhenReady());
        }
    }

    public void stopPlayer(boolean pause) {
        // stopPlayer(true) pauses; stopPlayer(false) resumes.
        mPlayer.setPlayWhenReady(!pause);
    }

    public void destroyPlayer() {
        // Stops without releasing, so the player can be prepared again afterwards.
        mPlayer.stop();
    }

    public void SeekTo(long positionMs) {
        mPlayer.seekTo(positionMs);
    }

    /**
     * Always starts playback, unlike playStream, which first checks EXO_Player.video_stop.
     */
    public void Prepare(MediaSource mediaSource) {
        mPlayer.prepare(mediaSource);
        mPlayer.setPlayWhenReady(true);
    }

    public void resume() {
        Resume();
    }
    public void Pause(){
        mPlayer.setPlayWhenReady(false);
    }
    public void Resume(){
        mPlayer.setPlayWhenReady(true);
    }

    /**
     * The constructor already registers this manager once.
     */
    public void addListener() {
        mPlayer.addListener(this);
    }


    public Boolean isPlayerPlaying() {
        // Reports the play-when-ready flag, so it is also true while buffering or after the media
        // has ended.
        return mPlayer.getPlayWhenReady();
    }


    /**
     * Reads the text at address line by line, one entry per line, with blank lines kept. It does
     * blocking network I/O on the calling thread. A null address or any failure gives null; an
     * empty body gives an empty list.
     */
    public ArrayList<String> readURLs(String address) {
        if (address == null) {
            return null;
        }
        ArrayList<String> allURls = new ArrayList<>();
        try {
            URL url = new URL(address);
            try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()))) {
                String inputLine = null;
                while ((inputLine = in.readLine()) != null) {
                    allURls.add(inputLine);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return allURls;
    }

    /**
     * Takes seconds. For example, 3725 gives 1:02:05 and 125 gives 0:02:05, which is trimmed to
     * 02:05. For -125 the sign comes first, so the result stays -0:02:05.
     */
    public String formatDuration(long duration) {
        long absDuration = Math.abs(duration);
        String representation = String.format("%d:%02d:%02d", absDuration / 3600, (absDuration % 3600) / 60, (absDuration % 60));
        if (duration < 0) {
            representation = "-" + representation;
        }
        if (representation.startsWith("0:")) {
            representation = representation.substring(2);
        }
        return representation;
    }


    /**
     * This and the other logging-only callbacks exist because the event listener interface
     * requires them.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        Log.i(TAG, "onTimelineChanged: ");
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        Log.i(TAG, "onTracksChanged: ");

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Log.i(TAG, "onLoadingChanged: ");

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // The screen stays on only while playback is wanted and the state is buffering or ready.
        if (playbackState == Player.STATE_IDLE || playbackState == Player.STATE_ENDED || !playWhenReady) {
            mPlayerView.setKeepScreenOn(false);
        } else {
            mPlayerView.setKeepScreenOn(true);
        }

        // The spinner shows only in the buffering state and hides in every other state.
        if (playbackState == Player.STATE_BUFFERING) {
            if (progressBar != null)
                progressBar.setVisibility(View.VISIBLE);
        } else {
            if (progressBar != null)
                progressBar.setVisibility(View.GONE);
        }
        Log.i(TAG, "onPlayerStateChanged: ");
        // Advances only when another item follows. listener is called without a null check here, so
        // a playlist needs a listener, as setPlaylist supplies.
        if (playbackState == Player.STATE_ENDED && mPlayList != null && playlistIndex + 1 < mPlayList.size()) {
            Log.e(TAG, "Song Changed...");
            playlistIndex++;
            listener.onItemClickOnItem(playlistIndex);
            playStream(mPlayList.get(playlistIndex));

        }

        else if(playbackState == Player.STATE_ENDED && mPlayList != null && playlistIndex+1==mPlayList.size()){
            // Reached on the last item; e.g. with three items at index 2, 2+1 equals 3. Clearing
            // playWhenReady leaves the player paused rather than flagged as playing.
            mPlayer.setPlayWhenReady(false);
        }

        // Runs after the playlist step, so on an advance the listener gets the new index and the
        // next stream is prepared before onPlayingEnd.
        if (playbackState == Player.STATE_ENDED
                && listener != null) {

            listener.onPlayingEnd();
        }

        // Forwards buffering and completion to static hooks on EXO_Player; the ready hook goes to
        // the instance callback, if one is set.
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                EXO_Player.onVideo_Loading();
                break;

            case Player.STATE_READY:
                if (onVideo_play != null) {

                    onVideo_play.onVideo_Play();
                }

                break;
            case Player.STATE_ENDED:
                EXO_Player.onVideo_Complete();
                break;
        }

        mPlayer.addVideoListener(new VideoListener() {
            @Override
            public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                // 1 = landscape video, 2 = portrait video
                if (width > height) {
                    // 1920x1080 gives 1. A square 1080x1080 frame fails width > height and counts
                    // as 2.
                    EXO_Player.SCREEN_TYPE = 1;
                }else {
                    EXO_Player.SCREEN_TYPE = 2;

                }
            }

            @Override
            public void onRenderedFirstFrame() {

            }
        });
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Log.i(TAG, "onRepeatModeChanged: ");

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Log.i(TAG, "onShuffleModeEnabledChanged: ");

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Errors are only logged; neither the listener nor EXO_Player is told.
        Log.i(TAG, "onPlayerError: ");


    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Log.i(TAG, "onPositionDiscontinuity: ");

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Log.i(TAG, "onPlaybackParametersChanged: ");

    }

    @Override
    public void onSeekProcessed() {
        Log.i(TAG, "onSeekProcessed: ");

    }
}
