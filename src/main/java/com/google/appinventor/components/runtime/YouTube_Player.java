/*
 * Embeds a YouTube player view in the screen and forwards the player's ready, state, quality,
 * rate, error and full-screen notifications as component events. The constructor creates the view
 * with automatic initialization turned off, so nothing loads until LoadVideo initializes it. Video
 * id, volume and mute are stored in fields and read by the ready callback; live mode and the
 * YouTube button are read at the end of LoadVideo. Background playback is instead passed straight
 * to the view. Play and Pause work only after the ready callback has stored the player, and the
 * view is released when the form is destroyed.
 */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.PropertyCategory;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesLibraries;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.common.ComponentCategory;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.DefaultPlayerUiController;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.PlayerUiController;

@DesignerComponent(
        version = 1,
        category = ComponentCategory.GOOGLE,
        description = "<p>Youtube Player Component</p>",
        iconName = "images/youTube_Player.png"
)
@SimpleObject
@UsesLibraries(libraries = "ytplayer.aar, ytplayer.jar, kotlin-lib.jar")
@UsesPermissions(permissionNames = "android.permission.INTERNET,android.permission.ACCESS_NETWORK_STATE")
public class YouTube_Player extends AndroidViewComponent implements Component, OnDestroyListener {

    /**
     * Null until the ready callback assigns it; Play and Pause check for that.
     */
    @NonNull
    private YouTubePlayer initializedYouTubePlayer;
    private PlayerUiController playerUIController;
    private String videoID = "TjbslEFEWvw";
    private boolean enableLiveMode = false;
    private boolean enableYTButton = false;
    private boolean enableMute = false;
    private boolean enableBackgroundPlayback = false;
    /**
     * Applied at ready time only when it falls in 0 to 100.
     */
    private int volume = 80;

    public Activity activity;
    /**
     * Static, so each new instance overwrites the container and context shared by all instances.
     */
    public static ComponentContainer container;
    public static Context context;

    private YouTubePlayerView youTubePlayerView;

    /**
     * Adds itself to the container and registers for the form's destroy notice so the player is
     * released with the screen.
     */
    public YouTube_Player(ComponentContainer container) {
        super(container);
        YouTube_Player.container = container;
        YouTube_Player.context = container.$context();
        activity = container.$context();

        youTubePlayerView = new YouTubePlayerView(context);
        // With this off, the view stays empty until LoadVideo calls initialize.
        youTubePlayerView.setEnableAutomaticInitialization(false);

        // Fills the parent's width while the height wraps the player's content.
        LinearLayout.LayoutParams playerLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        youTubePlayerView.setLayoutParams(playerLayoutParams);

        container.$add(this);
        container.$form().registerForOnDestroy(this);
    }

    /** The player and its page go with the screen. */
    @Override
    public void onDestroy() {
        youTubePlayerView.release();
    }

    /**
     * Read only when the player becomes ready, so changing it after loading does not switch the
     * video.
     */
    @SimpleProperty(category = PropertyCategory.BEHAVIOR)
    @DesignerProperty(defaultValue = "TjbslEFEWvw", editorType = "string")
    public void VideoID(String videoID) {
        this.videoID = videoID;
    }

    @SimpleProperty(category = PropertyCategory.BEHAVIOR)
    @DesignerProperty(defaultValue = "80", editorType = "non_negative_integer")
    public void SetVolume(int volume) {
        this.volume = volume;
    }

    @SimpleProperty(category = PropertyCategory.BEHAVIOR)
    @DesignerProperty(defaultValue = "False", editorType = "boolean")
    public void EnableLiveMode(boolean enableLiveMode) {
        this.enableLiveMode = enableLiveMode;
    }

    @SimpleProperty(category = PropertyCategory.BEHAVIOR)
    @DesignerProperty(defaultValue = "False", editorType = "boolean")
    public void EnableYTButton(boolean enableYTButton) {
        this.enableYTButton = enableYTButton;
    }

    @SimpleProperty(category = PropertyCategory.BEHAVIOR, description = "Remember that this behavior is against YouTube terms of service, therefore if you decide to allow background playback you won't be able to publish your app on the Play Store.")
    @DesignerProperty(defaultValue = "False", editorType = "boolean")
    public void EnableBackgroundPlayback(boolean enableBackgroundPlayback) {
        // Passed to the view right away instead of being stored for LoadVideo.
        youTubePlayerView.enableBackgroundPlayback(enableBackgroundPlayback);
    }

    @SimpleProperty(category = PropertyCategory.BEHAVIOR)
    @DesignerProperty(defaultValue = "False", editorType = "boolean")
    public void Mute(boolean mute) {
        // Applied in the ready callback as either mute or unMute.
        this.enableMute = mute;
    }

    /**
     * Does nothing until the player has reported ready.
     */
    @SimpleFunction
    public void Play() {
        if (initializedYouTubePlayer != null) {
            initializedYouTubePlayer.play();
        }
    }

    @SimpleFunction
    public void Pause() {
        if (initializedYouTubePlayer != null) {
            initializedYouTubePlayer.pause();
        }
    }

    @SimpleFunction
    public void LoadVideo() {
        // The player's own view (the web view inside the player view's only child) drives the
        // library's default controls, shown in place of YouTube's.
        playerUIController = new DefaultPlayerUiController(youTubePlayerView,
                (YouTubePlayer) ((ViewGroup) youTubePlayerView.getChildAt(0)).getChildAt(0));
        // Replaces the view's UI with the controller's root view.
        youTubePlayerView.setCustomPlayerUi(((DefaultPlayerUiController) playerUIController).getRootView());

        // The options call controls(0), which turns off the iframe player's built-in controls so
        // only the library's controls are shown.
        youTubePlayerView.initialize(new YouTubePlayerListener() {
            @Override
            public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                // Stored before Ready is raised so Play and Pause work from the Ready handler.
                initializedYouTubePlayer = youTubePlayer;
                if (enableMute) {
                    youTubePlayer.mute();
                } else {
                    youTubePlayer.unMute();
                }
                // Example: a volume of 150 is skipped, leaving the player's volume unchanged.
                if (volume >= 0 && volume <= 100) {
                    youTubePlayer.setVolume(volume);
                }
                // Starts the stored video from second 0.
                youTubePlayer.loadVideo(videoID, 0);
                Ready();
            }

            @Override
            public void onStateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerState state) {
                // Events receive the enum constant's name as text.
                StateChange(state.toString());
            }

            @Override
            public void onPlaybackQualityChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlaybackQuality playbackQuality) {
                PlaybackQualityChange(playbackQuality.toString());
            }

            @Override
            public void onPlaybackRateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlaybackRate playbackRate) {
                PlaybackRateChange(playbackRate.toString());
            }

            @Override
            public void onError(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerError error) {
                ErrorOccured(error.toString());
            }

            // The remaining callbacks are required by the listener interface and raise no events.
            @Override
            public void onApiChange(@NonNull YouTubePlayer youTubePlayer) {

            }

            @Override
            public void onCurrentSecond(@NonNull YouTubePlayer youTubePlayer, float second) {

            }

            @Override
            public void onVideoDuration(@NonNull YouTubePlayer youTubePlayer, float duration) {

            }

            @Override
            public void onVideoLoadedFraction(@NonNull YouTubePlayer youTubePlayer, float loadedFraction) {

            }

            @Override
            public void onVideoId(@NonNull YouTubePlayer youTubePlayer, String videoId) {

            }
        }, true, new IFramePlayerOptions.Builder().controls(0).build());

        // Turns the view's full-screen changes into the FullScreen and ExitFullScreen events.
        youTubePlayerView.addFullScreenListener(new YouTubePlayerFullScreenListener() {
            @Override
            public void onYouTubePlayerEnterFullScreen() {
                FullScreen();
            }

            @Override
            public void onYouTubePlayerExitFullScreen() {
                ExitFullScreen();
            }
        });
        // These read the fields now, at LoadVideo time, not when the player becomes ready.
        playerUIController.enableLiveVideoUi(enableLiveMode);
        playerUIController.showYouTubeButton(enableYTButton);
    }

    /**
     * Leaves full screen only when the view is in it; otherwise does nothing.
     */
    @SimpleFunction
    public void BackPressed() {
        if (youTubePlayerView.isFullScreen()) {
            youTubePlayerView.exitFullScreen();
        }

    }

    @SimpleFunction
    public void EnterFullScreen() {
        youTubePlayerView.enterFullScreen();
    }

    @SimpleEvent
    public void FullScreen() {
        EventDispatcher.dispatchEvent(this, "FullScreen");
    }

    @SimpleEvent
    public void ExitFullScreen() {
        EventDispatcher.dispatchEvent(this, "ExitFullScreen");
    }

    @SimpleEvent
    public void Ready() {
        EventDispatcher.dispatchEvent(this, "Ready");
    }

    @SimpleEvent
    public void PlaybackQualityChange(String quality) {
        EventDispatcher.dispatchEvent(this, "PlaybackQualityChange", quality);
    }

    @SimpleEvent
    public void ErrorOccured(String error) {
        EventDispatcher.dispatchEvent(this, "ErrorOccured", error);
    }

    @SimpleEvent
    public void StateChange(String state) {
        EventDispatcher.dispatchEvent(this, "StateChange", state);
    }

    @SimpleEvent
    public void PlaybackRateChange(String rate) {
        EventDispatcher.dispatchEvent(this, "PlaybackRateChange", rate);
    }

    /**
     * The container lays out this player view as the component's view.
     */
    @Override
    public View getView() {
        return youTubePlayerView;
    }
}
