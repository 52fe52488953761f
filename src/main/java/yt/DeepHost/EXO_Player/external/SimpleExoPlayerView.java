/*
 * A subclass that adds nothing of its own: it forwards its twelve arguments to the external
 * PlayerView, which builds the external control bar around the shared player view.
 */
package yt.DeepHost.EXO_Player.external;

import android.content.Context;

import yt.DeepHost.EXO_Player.layout.OnRotateIcon;
import yt.DeepHost.EXO_Player.layout.OnSpeedIcon;

/** The external player view under the name that external.main_layout uses. */
public final class SimpleExoPlayerView extends PlayerView {
    /**
     * Every argument is passed through unchanged.
     */
    public SimpleExoPlayerView(Context context, isReple isRep, boolean defaultIcon, boolean isShowSpeedIcon,
                               String ic_play, String ic_pause, String ic_rewind, String ic_forward,
                               String ic_speed, String ic_rotate, OnRotateIcon rotateIcon, OnSpeedIcon speedIcon) {
        super(context, isRep, defaultIcon, isShowSpeedIcon, ic_play, ic_pause, ic_rewind, ic_forward,
                ic_speed, ic_rotate, rotateIcon, speedIcon);
    }
}
