/*
 * Builds the playback control bar as a view tree in code: a translucent black backdrop under a row
 * of six image buttons (rewind, play, pause, fast forward, speed, rotate), which sits above a row
 * holding the position text, a DefaultTimeBar and the duration text. Each button's bitmap comes
 * from isReple.mode, and the packaged file name is used unless defaultIcon is false and the
 * matching custom name is non-empty. Only the speed and rotate buttons get click listeners here,
 * and they forward taps to the OnSpeedIcon and OnRotateIcon callbacks. Every construction replaces
 * the static size and timeBar fields, so they always refer to the last bar built.
 */
package yt.DeepHost.EXO_Player.external;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import yt.DeepHost.EXO_Player.exo.DefaultTimeBar;
import yt.DeepHost.EXO_Player.layout.OnRotateIcon;
import yt.DeepHost.EXO_Player.layout.OnSpeedIcon;
import yt.DeepHost.Dood_Stream_Player.Layout.design_size;

public class control_layout extends LinearLayout {
    /**
     * Static, so every instance shares it; each constructor call replaces it before any getPixels
     * call below.
     */
    public static design_size size;
    public TextView positionView;
    public TextView durationView;
    /**
     * Static like size, so a second control bar overwrites this reference with its own time bar.
     */
    public static DefaultTimeBar timeBar;
    /**
     * The constructor creates and adds all six buttons; only ic_menu gets no tag.
     */
    public ImageView rewindButton ,playButton ,pauseButton ,fastForwardButton,ic_menu,ic_rotate;
    /**
     * The six icon strings are file names passed to isRep.mode, and isShowSpeedIcon decides
     * whether the speed button is shown. Either callback may be null, in which case taps on its
     * button do nothing.
     */
    public control_layout(Context context, final isReple isRep,final  boolean defaultIcon,final  boolean isShowSpeedIcon,String ic_play,String ic_pause,String ic_rewind,String ic_forward,String ic_speed,String ic_fullscreen,final OnRotateIcon rotateIcon,final OnSpeedIcon speedIcon) {
        super(context);
        // Created first because every pixel size below goes through it.
        size = new design_size(context);
        // Full width, wrap height; weight 1 with bottom gravity pins the bar to the bottom of a
        // vertical parent.
        LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        mainLayoutParams.weight = 1;
        mainLayoutParams.gravity = Gravity.BOTTOM;
        
        RelativeLayout mainLayout = new RelativeLayout(context);
        mainLayout.setLayoutParams(mainLayoutParams);
        // Left-to-right, so the button order and the time bar stay the same under right-to-left
        // locales.
        mainLayout.setLayoutDirection(LAYOUT_DIRECTION_LTR);
        
        // It has the same height as mainLayout_v and is added to mainLayout first, so it lies
        // behind the buttons and the time row as a 30 percent opaque black strip.
        ImageView backView = new ImageView(context);
        backView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, size.getPixels(75)));
        backView.setAlpha(0.3f);
        backView.setBackgroundColor(Color.BLACK);
        
        LinearLayout mainLayout_v = new LinearLayout(context);
        mainLayout_v.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, size.getPixels(75)));
        mainLayout_v.setOrientation(VERTICAL);
        
        LinearLayout mainLayout_h = new LinearLayout(context);
        mainLayout_h.setOrientation(HORIZONTAL);
        mainLayout_h.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
        mainLayout_h.setWeightSum(5f);
        
        rewindButton = new ImageView(context);
        rewindButton.setTag("exo_rew");
        rewindButton.setClickable(true);
        // Every button gets the same 30 by 30 getPixels size, weight 1 and top margin of 15, so
        // they share the row width alike.
        LinearLayout.LayoutParams rewindButtonParams = new LinearLayout.LayoutParams(size.getPixels(30), size.getPixels(30),1f);
        rewindButton.setLayoutParams(rewindButtonParams);
        // The margins are set after the params are attached. This still takes effect because the
        // view holds this same params object, which is read at layout time.
        rewindButtonParams.setMargins(0,size.getPixels(15),0,0);
        // Icon choice, repeated for every button: defaultIcon true always takes the packaged file;
        // otherwise a non-empty custom name wins and an empty one falls back. For example,
        // defaultIcon false with ic_rewind "" loads exo_controls_rewind.png.
        if (defaultIcon){
            rewindButton.setImageBitmap(isRep.mode(context,"exo_controls_rewind.png"));
       } else  if(!ic_rewind.isEmpty()) {
         rewindButton.setImageBitmap(isRep.mode(context,ic_rewind));
        } else {
            rewindButton.setImageBitmap(isRep.mode(context,"exo_controls_rewind.png"));   
        }


        playButton = new ImageView(context);
        playButton.setTag("exo_play");
        playButton.setClickable(true);
        LinearLayout.LayoutParams playButtonParams = new LinearLayout.LayoutParams(size.getPixels(30), size.getPixels(30),1f);
        playButton.setLayoutParams(playButtonParams);
        playButtonParams.setMargins(0,size.getPixels(15),0,0);
        if (defaultIcon){
            playButton.setImageBitmap(isRep.mode(context,"exo_controls_play.png"));
       } else  if(!ic_play.isEmpty()) {
         playButton.setImageBitmap(isRep.mode(context,ic_play));
        } else {
            playButton.setImageBitmap(isRep.mode(context,"exo_controls_play.png"));   
        }
        
        pauseButton = new ImageView(context);
        pauseButton.setTag("exo_pause");
        pauseButton.setClickable(true);
        LinearLayout.LayoutParams pauseButtonParams = new LinearLayout.LayoutParams(size.getPixels(30), size.getPixels(30),1f);
        pauseButton.setLayoutParams(pauseButtonParams);
        pauseButtonParams.setMargins(0,size.getPixels(15),0,0);
          if (defaultIcon){
            pauseButton.setImageBitmap(isRep.mode(context,"exo_controls_pause.png"));
       } else  if(!ic_pause.isEmpty()) {
              pauseButton.setImageBitmap(isRep.mode(context,ic_pause));
        } else {
            pauseButton.setImageBitmap(isRep.mode(context,"exo_controls_pause.png"));   
        }


        fastForwardButton = new ImageView(context);
        fastForwardButton.setTag("exo_ffwd");
        fastForwardButton.setClickable(true);
        LinearLayout.LayoutParams fastForwardButtonParams = new LinearLayout.LayoutParams(size.getPixels(30), size.getPixels(30),1f);
        fastForwardButton.setLayoutParams(fastForwardButtonParams);
        fastForwardButtonParams.setMargins(0,size.getPixels(15),0,0);
          if (defaultIcon){
            fastForwardButton.setImageBitmap(isRep.mode(context,"exo_controls_fastforward.png"));
       } else  if(!ic_forward.isEmpty()) {
              fastForwardButton.setImageBitmap(isRep.mode(context,ic_forward));
        } else {
            fastForwardButton.setImageBitmap(isRep.mode(context,"exo_controls_fastforward.png"));   
        }
        
        ic_menu = new ImageView(context);
        ic_menu.setClickable(true);
        LinearLayout.LayoutParams ic_menuParams = new LinearLayout.LayoutParams(size.getPixels(30), size.getPixels(30),1f);
        ic_menu.setLayoutParams(ic_menuParams);
        ic_menuParams.setMargins(0,size.getPixels(15), 0, 0);
          if (defaultIcon){
            ic_menu.setImageBitmap(isRep.mode(context,"exo_controls_speed.png"));
       } else  if(!ic_speed.isEmpty()) {
              ic_menu.setImageBitmap(isRep.mode(context,ic_speed));
        } else {
            ic_menu.setImageBitmap(isRep.mode(context,"exo_controls_speed.png"));   
        }

          // The hidden case uses INVISIBLE rather than GONE, so the speed button keeps its slot in
          // the row and the rotate button does not shift. Disabling it also stops it from taking
          // clicks.
          if (isShowSpeedIcon) {
              ic_menu.setEnabled(true);
              ic_menu.setVisibility(View.VISIBLE);
              ic_menu.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                          // With no callback the tap is ignored.
                          if (speedIcon!=null){
                              speedIcon.onClick();
                          }
                      }
                  });
          } else {
              ic_menu.setVisibility(View.INVISIBLE);
              ic_menu.setEnabled(false);
          }
         
        ic_rotate= new ImageView(context);
        ic_rotate.setTag("ic_rotate");
        ic_rotate.setClickable(true);
        LinearLayout.LayoutParams ic_rotateParams = new LinearLayout.LayoutParams(size.getPixels(30), size.getPixels(30),1f);
        ic_rotate.setLayoutParams(ic_rotateParams);
        ic_rotateParams.setMargins(0, size.getPixels(15), 0, 0);
          if (defaultIcon){
            ic_rotate.setImageBitmap(isRep.mode(context,"exo_controls_fullscreen_enter.png"));
       } else  if(!ic_fullscreen.isEmpty()) {
              ic_rotate.setImageBitmap(isRep.mode(context,ic_fullscreen));
        } else {
            ic_rotate.setImageBitmap(isRep.mode(context,"exo_controls_fullscreen_enter.png"));   
        }
        
        // The rotate button is always visible and wired, whatever isShowSpeedIcon says. The
        // listener passes the tapped view on to the callback.
        ic_rotate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rotateIcon!=null) {
                        rotateIcon.onClick(v);
                    }
                }
            });
        
        LinearLayout timeRow = new LinearLayout(context);
        // The position text, bar and duration are centered vertically within the row.
        timeRow.setGravity(Gravity.CENTER);
        timeRow.setOrientation(HORIZONTAL);
        timeRow.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
        
        positionView = new TextView(context);
        positionView.setTag("exo_position");
        positionView.setTextSize(14);
        positionView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        positionView.setTextColor(Color.WHITE);
        positionView.setPadding(size.getPixels(4), 0, size.getPixels(4), 0);
        positionView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Dropping the font padding keeps the text height close to its glyphs, so it lines up
        // tightly with the 24 high bar.
        positionView.setIncludeFontPadding(false);
        
        timeBar = new DefaultTimeBar(context,null);
        timeBar.setTag("exo_progress");
        // As the row's only weighted child, the bar takes the width left after the two
        // wrap-content time texts.
        timeBar.setLayoutParams(new LinearLayout.LayoutParams(size.getPixels(0), size.getPixels(24),1f));
        
        durationView = new TextView(context);
        durationView.setTag("exo_duration");
        durationView.setTextSize(14);
        durationView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        durationView.setTextColor(Color.WHITE);
        durationView.setPadding(size.getPixels(4), 0, size.getPixels(4), 0);
        durationView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)); 
        durationView.setIncludeFontPadding(false);
       
        // Order matters here. Adding backView before mainLayout_v puts it underneath, and adding
        // the button row to the vertical layout before the time row places the buttons above the
        // time bar.
        mainLayout.addView(backView);
        mainLayout.addView(mainLayout_v);
        mainLayout_v.addView(mainLayout_h);
        mainLayout_h.addView(rewindButton);
        mainLayout_h.addView(playButton);
        mainLayout_h.addView(pauseButton);
        mainLayout_h.addView(fastForwardButton);
        mainLayout_h.addView(ic_menu);
        mainLayout_h.addView(ic_rotate);
        timeRow.addView(positionView);
        timeRow.addView(timeBar);
        timeRow.addView(durationView);
        mainLayout_v.addView(timeRow);
        addView(mainLayout);
    }

   
}
