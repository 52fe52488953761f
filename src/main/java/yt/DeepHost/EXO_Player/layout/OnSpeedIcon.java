package yt.DeepHost.EXO_Player.layout;

/** Called when the control bar's speed icon is tapped. */
public interface OnSpeedIcon {
    /**
     * No argument; Player answers with its list of playback speeds.
     */
    void onClick();
}
