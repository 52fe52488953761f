/*
 * Builds the player's bottom control bar in code: a translucent black strip holding a row of six
 * icon buttons (rewind, play, pause, fast forward, speed menu, rotate) above a row with the
 * position text, a seek bar and the duration text. Each icon bitmap comes from the isReple loader,
 * either the extension's bundled PNG or an app asset named by the caller. Only the speed and
 * rotate buttons get click handlers here, and they forward to the OnSpeedIcon and OnRotateIcon
 * callbacks. The other controls carry string tags so they can be looked up with findViewWithTag.
 * All views are created first and nested in one pass at the end of the constructor.
 */
package yt.DeepHost.EXO_Player.internal;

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

public class control_layout extends LinearLayout{
  public ImageView ic_rotate, ic_menu,pauseButton,playButton,rewindButton,fastForwardButton;
  /**
   * Static, so every control_layout shares one reference, and each new instance replaces it with
   * the bar it just created.
   */
  public static DefaultTimeBar timeBar;

  public TextView positionView;
  public TextView durationView;
  /**
   * Static and shared like timeBar; reassigned by each constructor call before any dimension is
   * computed.
   */
  public static design_size size;
  /**
   * The six exo_controls_* strings are asset file names and are read only when default_icon is
   * false. speed_icon decides whether the speed button is usable, and either callback may be null
   * because both listeners check for null before calling it.
   */
  public control_layout(final Context context,isReple isReple,boolean default_icon,boolean speed_icon, String exo_controls_play,String exo_controls_pause,String exo_controls_rewind,String exo_controls_fastforward,String exo_controls_speed,String exo_controls_fullscreen_enter,final OnRotateIcon onRotateIcon,final OnSpeedIcon onSpeedIcon) {
    super(context);
    // Created before anything else because every pixel size below goes through size.getPixels.
    size = new design_size(context);
    // Weight 1 with BOTTOM gravity pushes the bar to the bottom of this layout.
    LinearLayout.LayoutParams layout_root_params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    layout_root_params.weight=1;
    layout_root_params.gravity=Gravity.BOTTOM;
    RelativeLayout layout_root = new RelativeLayout(context);
    layout_root.setLayoutParams(layout_root_params);
    // Forces left-to-right so the button order (rewind, play, pause, fast forward, speed, rotate)
    // does not flip in right-to-left locales.
    layout_root.setLayoutDirection(RelativeLayout.LAYOUT_DIRECTION_LTR);
    // The background and column are both 75 units high and have no RelativeLayout rules, so they
    // overlap exactly at the top-left; the column is added second and is drawn over the 30% black
    // tint.
    ImageView layout_background = new ImageView(context);
    layout_background.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,size.getPixels(75)));
    layout_background.setAlpha(0.3f);
    layout_background.setBackgroundColor(Color.BLACK);
    LinearLayout column = new LinearLayout(context);
    column.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,size.getPixels(75)));
    // Button row on top, time row below.
    column.setOrientation(VERTICAL);

    LinearLayout button_row = new LinearLayout(context);
    button_row.setOrientation(HORIZONTAL);
    button_row.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    // Play and pause take turns being GONE, so five buttons of weight 1 fill the weight sum of 5;
    // ic_menu is made INVISIBLE rather than GONE to stay in this count.
    button_row.setWeightSum(5);

    rewindButton = new ImageView(context);
    rewindButton.setTag("exo_rew");
    rewindButton.setClickable(true);
    // Each button asks for 30 by 30 units with weight 1, so the row's spare width is shared
    // equally between the buttons.
    LinearLayout.LayoutParams rewindButton_params = new LinearLayout.LayoutParams(size.getPixels(30), size.getPixels(30),1);
    rewindButton.setLayoutParams(rewindButton_params);
    // The margin is set on the params object already attached to the view, so the 15-unit top gap
    // still applies at layout time.
    rewindButton_params.setMargins(0, size.getPixels(15), 0, 0);

    // Icon choice, repeated for every button: default_icon true always uses the bundled PNG;
    // otherwise a non-empty custom name is loaded from the app's assets, and an empty one falls
    // back to the bundled file. For example, default_icon false with exo_controls_rewind "" loads
    // "exo_controls_rewind.png" through extension_mode.
    if(default_icon){
      rewindButton.setImageBitmap(isReple.extension_mode(context, "exo_controls_rewind.png"));
    }else{
      if(!exo_controls_rewind.isEmpty()){
        rewindButton.setImageBitmap(isReple.app_mode(context,exo_controls_rewind));
      }else{
        rewindButton.setImageBitmap(isReple.extension_mode(context, "exo_controls_rewind.png"));
      }
    }

    playButton = new ImageView(context);
    playButton.setTag("exo_play");
    playButton.setClickable(true);
    LinearLayout.LayoutParams playButton_params = new LinearLayout.LayoutParams(size.getPixels(30), size.getPixels(30),1);
    playButton.setLayoutParams(playButton_params);
    playButton_params.setMargins(0,size.getPixels(15), 0, 0);
    if(default_icon){
      playButton.setImageBitmap(isReple.extension_mode(context, "exo_controls_play.png"));
    }else{
      if(!exo_controls_play.isEmpty()){
        playButton.setImageBitmap(isReple.app_mode(context,exo_controls_play));
      }else{
        playButton.setImageBitmap(isReple.extension_mode(context, "exo_controls_play.png"));
      }
    }

    pauseButton = new ImageView(context);
    pauseButton.setTag("exo_pause");
    pauseButton.setClickable(true);
    LinearLayout.LayoutParams pauseButton_params = new LinearLayout.LayoutParams(size.getPixels(30), size.getPixels(30),1);
    pauseButton.setLayoutParams(pauseButton_params);
    pauseButton_params.setMargins(0,size.getPixels(15), 0, 0);
    if(default_icon){
      pauseButton.setImageBitmap(isReple.extension_mode(context, "exo_controls_pause.png"));
    }else{
      if(!exo_controls_pause.isEmpty()){
        pauseButton.setImageBitmap(isReple.app_mode(context,exo_controls_pause));
      }else{
        pauseButton.setImageBitmap(isReple.extension_mode(context, "exo_controls_pause.png"));
      }
    }

    fastForwardButton = new ImageView(context);
    fastForwardButton.setTag("exo_ffwd");
    fastForwardButton.setClickable(true);
    LinearLayout.LayoutParams fastForwardButton_params = new LinearLayout.LayoutParams(size.getPixels(30), size.getPixels(30),1);
    fastForwardButton.setLayoutParams(fastForwardButton_params);
    fastForwardButton_params.setMargins(0, size.getPixels(15), 0, 0);
    if(default_icon){
      fastForwardButton.setImageBitmap(isReple.extension_mode(context, "exo_controls_fastforward.png"));
    }else{
      if(!exo_controls_fastforward.isEmpty()){
        fastForwardButton.setImageBitmap(isReple.app_mode(context,exo_controls_fastforward));
      }else{
        fastForwardButton.setImageBitmap(isReple.extension_mode(context, "exo_controls_fastforward.png"));
      }
    }

    ic_menu = new ImageView(context);
    ic_menu.setClickable(true);
    LinearLayout.LayoutParams ic_menu_params = new LinearLayout.LayoutParams(size.getPixels(30), size.getPixels(30),1);
    ic_menu.setLayoutParams(ic_menu_params);
    ic_menu_params.setMargins(0, size.getPixels(15), 0, 0);
    if(default_icon){
      ic_menu.setImageBitmap(isReple.extension_mode(context, "exo_controls_speed.png"));
    }else{
      if(!exo_controls_speed.isEmpty()){
        ic_menu.setImageBitmap(isReple.app_mode(context,exo_controls_speed));
      }else{
        ic_menu.setImageBitmap(isReple.extension_mode(context, "exo_controls_speed.png"));
      }
    }

    // Only when speed_icon is true does the menu button get a listener, and a tap then calls
    // onSpeedIcon.onClick() with no arguments.
    if(speed_icon){
      ic_menu.setEnabled(true);
      ic_menu.setVisibility(VISIBLE);
      ic_menu.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View view) {
            if(onSpeedIcon != null){
              onSpeedIcon.onClick();
            }
          }
        });
    }else{
      // Hidden and disabled, with no listener attached, so a tap on the empty slot does nothing.
      ic_menu.setVisibility(INVISIBLE);
      ic_menu.setEnabled(false);
    }

    ic_rotate = new ImageView(context);
    ic_rotate.setTag("ic_rotate");
    ic_rotate.setClickable(true);
    LinearLayout.LayoutParams ic_rotate_params = new LinearLayout.LayoutParams(size.getPixels(30), size.getPixels(30),1);
    ic_rotate.setLayoutParams(ic_rotate_params);
    ic_rotate_params.setMargins(0, size.getPixels(15), 0, 0);
    if(default_icon){
      ic_rotate.setImageBitmap(isReple.extension_mode(context, "exo_controls_fullscreen_enter.png"));
    }else{
      if(!exo_controls_fullscreen_enter.isEmpty()){
        ic_rotate.setImageBitmap(isReple.app_mode(context,exo_controls_fullscreen_enter));
      }else{
        ic_rotate.setImageBitmap(isReple.extension_mode(context, "exo_controls_fullscreen_enter.png"));
      }
    }
    // Attached whatever speed_icon or default_icon say; the tapped ImageView is passed on to the
    // callback.
    ic_rotate.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          if(onRotateIcon != null){
            onRotateIcon.onClick(view);
          }
        }
      });

    LinearLayout time_row = new LinearLayout(context);
    // Centres the text, bar and text group vertically and horizontally in the full-width row.
    time_row.setGravity(Gravity.CENTER);
    time_row.setOrientation(HORIZONTAL);
    time_row.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

    positionView = new TextView(context);
    positionView.setTag("exo_position");
    positionView.setTextSize(14);
    positionView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
    positionView.setTextColor(Color.WHITE);
    // Four units of side padding keep the digits from touching the time bar.
    positionView.setPadding(size.getPixels(4), 0, size.getPixels(4), 0);
    positionView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    // Turning off font padding trims the extra space above and below the glyphs, so the 14 sp text
    // lines up with the 24-unit bar.
    positionView.setIncludeFontPadding(false);

    // Built with no XML attributes, so the bar uses its own defaults; this assignment also
    // replaces the shared static reference.
    timeBar = new DefaultTimeBar(context,null);
    timeBar.setTag("exo_progress");
    // Zero width with weight 1 makes the bar take all width left over after the two wrap-content
    // time labels.
    timeBar.setLayoutParams(new LinearLayout.LayoutParams(size.getPixels(0), size.getPixels(24), 1));

    durationView = new TextView(context);
    durationView.setTag("exo_duration");
    durationView.setTextSize(14);
    durationView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
    durationView.setTextColor(Color.WHITE);
    durationView.setPadding(size.getPixels(4), 0, size.getPixels(4), 0);
    durationView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    durationView.setIncludeFontPadding(false);

    // Order matters: the background is added before the column so it is drawn beneath it, and the
    // child order of button_row and time_row sets the left-to-right order on screen.
    layout_root.addView(layout_background);
    layout_root.addView(column);
    column.addView(button_row);
    button_row.addView(rewindButton);
    button_row.addView(playButton);
    button_row.addView(pauseButton);
    button_row.addView(fastForwardButton);
    button_row.addView(ic_menu);
    button_row.addView(ic_rotate);
    time_row.addView(positionView);
    time_row.addView(timeBar);
    time_row.addView(durationView);
    column.addView(time_row);
    // layout_root is the only direct child, so the weight-1, bottom-gravity params set earlier
    // decide where the bar sits inside this layout.
    this.addView(layout_root);
  }
}
