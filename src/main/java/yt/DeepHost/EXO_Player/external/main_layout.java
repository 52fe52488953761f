/*
 * Builds the player screen: a full-size black vertical container holding a RelativeLayout, in
 * which a SimpleExoPlayerView fills the area and a hidden loading spinner sits centered above it.
 * All icon, flag and callback arguments are passed unchanged to SimpleExoPlayerView, and the
 * player and spinner are tagged "player" and "progress_bar".
 */
package yt.DeepHost.EXO_Player.external;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import yt.DeepHost.EXO_Player.layout.OnRotateIcon;
import yt.DeepHost.EXO_Player.layout.OnSpeedIcon;
import yt.DeepHost.Dood_Stream_Player.Layout.design_size;

public class main_layout extends RelativeLayout {
    /**
     * Static and replaced on each construction, like the field of the same name in control_layout.
     */
    public static design_size size;
    public LinearLayout lLayoutYoutube;
    public SimpleExoPlayerView player;
    public  ProgressBar progress_bar;
    public main_layout(Context context,isReple isRep,boolean defaultIcon,boolean isShowSpeedIcon,String ic_play,String ic_pause,String ic_rewind,String ic_forward,String ic_speed,String ic_rotate,OnRotateIcon rotateIcon,OnSpeedIcon speedIcon) {
        super(context);
         size = new design_size(context);
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        
        lLayoutYoutube = new LinearLayout(context);
        lLayoutYoutube.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        lLayoutYoutube.setOrientation(LinearLayout.VERTICAL);
        lLayoutYoutube.setBackgroundColor(Color.BLACK);
        
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        
        player = new SimpleExoPlayerView(context,isRep,defaultIcon,isShowSpeedIcon,ic_play,ic_pause,ic_rewind,ic_forward,ic_speed,ic_rotate,rotateIcon,speedIcon);
        player.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        player.setUseController(true);
        player.setTag("player");
        
        progress_bar = new ProgressBar(context);
        RelativeLayout.LayoutParams progress_barParams = new RelativeLayout.LayoutParams(size.getPixels(40),size.getPixels(40));
        // Places the 40 pixel spinner at the middle of the player.
        progress_barParams.addRule(CENTER_IN_PARENT);
        progress_bar.setLayoutParams(progress_barParams);
        progress_bar.setTag("progress_bar");
        // It starts GONE, so it takes no space and is not drawn until something makes it visible.
        progress_bar.setVisibility(ProgressBar.GONE);
        
        addView(lLayoutYoutube);
        relativeLayout.addView(player);
        // The spinner is added after the player, so RelativeLayout draws it on top of the video.
        relativeLayout.addView(progress_bar);
        lLayoutYoutube.addView(relativeLayout);
       
    }
}
