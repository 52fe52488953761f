package yt.DeepHost.EXO_Player.external;

import android.content.Context;

import yt.DeepHost.EXO_Player.layout.OnRotateIcon;
import yt.DeepHost.EXO_Player.layout.OnSpeedIcon;

/** The player view of the external player activity: the same view with the external control bar. */
public class PlayerView extends yt.DeepHost.EXO_Player.internal.PlayerView {
    public PlayerView(Context context, isReple isRep, boolean defaultIcon, boolean isShowSpeedIcon,
                      String ic_play, String ic_pause, String ic_rewind, String ic_forward,
                      String ic_speed, String ic_rotate, OnRotateIcon rotateIcon, OnSpeedIcon speedIcon) {
        // Same view as the internal one, with the external control_layout as its control bar.
        super(context, new control_layout(context, isRep, defaultIcon, isShowSpeedIcon, ic_play,
                ic_pause, ic_rewind, ic_forward, ic_speed, ic_rotate, rotateIcon, speedIcon));
    }
}
