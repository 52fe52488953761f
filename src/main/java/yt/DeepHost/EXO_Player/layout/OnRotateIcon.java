package yt.DeepHost.EXO_Player.layout;

import android.view.View;

/** Called when the control bar's rotate (full screen) icon is tapped, with that icon. */
public interface OnRotateIcon {
    /**
     * Player toggles the screen orientation from this.
     */
    void onClick(View view);
}
