/*
 * Builds the player's full-size root view in code: a black vertical container filling its parent,
 * holding a RelativeLayout in which a SimpleExoPlayerView fills the space and a small ProgressBar
 * sits centred on top. The icon file names, flags and both callbacks are passed unchanged to
 * SimpleExoPlayerView. The progress bar starts hidden, and both children carry tags so they can be
 * found later with findViewWithTag.
 */
package yt.DeepHost.EXO_Player.internal;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import yt.DeepHost.EXO_Player.layout.OnRotateIcon;
import yt.DeepHost.EXO_Player.layout.OnSpeedIcon;
import yt.DeepHost.Dood_Stream_Player.Layout.design_size;

public class main_layout extends RelativeLayout{
  public LinearLayout lLayoutYoutube;
  public ProgressBar progress_bar;
  public SimpleExoPlayerView player;
  public static design_size size;
  public main_layout(Context context, isReple isReple,boolean default_icon,boolean speed_icon, String exo_controls_play,String exo_controls_pause,String exo_controls_rewind,String exo_controls_fastforward,String exo_controls_speed,String exo_controls_fullscreen_enter, OnRotateIcon onRotateIcon,OnSpeedIcon onSpeedIcon) {
    super(context);
    // Static and shared by all instances; each constructor replaces it before sizing the progress
    // bar.
    size = new design_size(context);
    this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

    lLayoutYoutube = new LinearLayout(context);
    lLayoutYoutube.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    lLayoutYoutube.setOrientation(LinearLayout.VERTICAL);
    lLayoutYoutube.setBackgroundColor(Color.BLACK);

    RelativeLayout layout_root = new RelativeLayout(context);
    layout_root.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

    // Receives every constructor argument except the context unchanged, in the same order.
    player= new SimpleExoPlayerView(context,isReple,default_icon,speed_icon,exo_controls_play,exo_controls_pause,exo_controls_rewind,exo_controls_fastforward,exo_controls_speed,exo_controls_fullscreen_enter,onRotateIcon,onSpeedIcon);
    player.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    player.setUseController(true);
    player.setTag("player");


    progress_bar = new ProgressBar(context);
    // 40 by 40 units, centred in layout_root whatever size the player ends up.
    RelativeLayout.LayoutParams progress_bar_params = new RelativeLayout.LayoutParams(size.getPixels(40), size.getPixels(40));
    progress_bar_params.addRule(RelativeLayout.CENTER_IN_PARENT);
    progress_bar.setLayoutParams(progress_bar_params);
    progress_bar.setTag("progress_bar");
    // GONE rather than INVISIBLE, so the hidden bar takes no space until made visible.
    progress_bar.setVisibility(GONE);

    this.addView(lLayoutYoutube);
    layout_root.addView(player);
    // Added after the player so the spinner is drawn on top of the video.
    layout_root.addView(progress_bar);
    lLayoutYoutube.addView(layout_root);
  }
}
