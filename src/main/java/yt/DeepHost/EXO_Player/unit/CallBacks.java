package yt.DeepHost.EXO_Player.unit;

/**
 * Only holds the nested callback interface; nothing to instantiate.
 */
public class CallBacks {
    /** A playlist's progress: the item that now plays, and the end of each item. */
    public interface playerCallBack {
        void onItemClickOnItem(int position);

        void onPlayingEnd();
    }
}
