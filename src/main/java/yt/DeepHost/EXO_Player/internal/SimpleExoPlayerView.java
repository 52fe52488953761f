package yt.DeepHost.EXO_Player.internal;

import android.annotation.TargetApi;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.SimpleExoPlayer;

import yt.DeepHost.EXO_Player.layout.OnRotateIcon;
import yt.DeepHost.EXO_Player.layout.OnSpeedIcon;

/**
 * Adds no behaviour of its own; every constructor and method forwards to PlayerView.
 */
@Deprecated
@TargetApi(16)
public final class SimpleExoPlayerView extends PlayerView {

    public SimpleExoPlayerView(Context context, isReple repIcon, boolean defaultIcon, boolean showSpeed, String play, String pause, String rew, String fwd, String speed, String defaultLand, OnRotateIcon onRotateIcon, OnSpeedIcon onSpeedIcon) {
        super(context, repIcon, defaultIcon, showSpeed, play, pause, rew, fwd, speed, defaultLand, onRotateIcon, onSpeedIcon);
    }

    /**
     * Switches the {@link SimpleExoPlayer} target from one {@link SimpleExoPlayerView} to another.
     *
     * @param player The player whose target is being switched.
     * @param oldPlayerView The old {@link SimpleExoPlayerView}.
     * @param newPlayerView The new {@link SimpleExoPlayerView}.
     */
    public static void switchTargetView(
            @NonNull SimpleExoPlayer player,
            @Nullable SimpleExoPlayerView oldPlayerView,
            @Nullable SimpleExoPlayerView newPlayerView) {
        // Both views go straight to PlayerView.switchTargetView; the annotations allow either one
        // to be null.
        PlayerView.switchTargetView(player, oldPlayerView, newPlayerView);
    }
}
