/*
 * Callbacks through which the web clients report page loading and full-screen changes to the
 * component.
 */
package yt.DeepHost.Dood_Stream_Player.library;

public interface VideoListener {
public void OnLoading();
public void OnLoaded();
public void OnFullScreen();
public void OnExitFullScreen();
}
