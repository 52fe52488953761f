package yt.DeepHost.EXO_Player.unit;

/** Called when the player is ready to play. */
public interface OnVideo_Play {
    /**
     * Comes after onVideo_Loading and before the first onPlaying event.
     */
    void onVideo_Play();
}
