/*
 * Plays local video files, web video URLs and YouTube videos through ExoPlayer for an App Inventor
 * app. A video plays either inside an arrangement the app passes in, or in a separate Player
 * activity started for a result. For embedded playback, each play method stops the previous
 * player, builds a control layout, finds its player view and progress bar by tag, swaps the layout
 * into the arrangement, and binds the player of a new ExoPlayerManager to that view. Pause,
 * Resume, Stop, speed and aspect ratio later find that view again by its "player" tag inside
 * main_component. Fullscreen state lives in static fields shared by the toggle callbacks and the
 * public methods, and blocks receive everything as App Inventor events.
 */
package yt.DeepHost.EXO_Player;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesActivities;
import com.google.appinventor.components.annotations.UsesAssets;
import com.google.appinventor.components.annotations.UsesLibraries;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.annotations.androidmanifest.ActivityElement;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.common.PropertyTypeConstants;
import com.google.appinventor.components.runtime.ActivityResultListener;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.ReplForm;

import java.io.File;

import yt.DeepHost.EXO_Player.internal.ExoPlayerManager;
import yt.DeepHost.EXO_Player.internal.PlayerView;
import yt.DeepHost.EXO_Player.internal.SimpleExoPlayerView;
import yt.DeepHost.EXO_Player.internal.isReple;
import yt.DeepHost.EXO_Player.internal.main_layout;
import yt.DeepHost.EXO_Player.layout.OnRotateIcon;
import yt.DeepHost.EXO_Player.layout.OnSpeedIcon;
import yt.DeepHost.EXO_Player.libs.ytExtractor.VideoMeta;
import yt.DeepHost.EXO_Player.libs.ytExtractor.YtFile;
import yt.DeepHost.EXO_Player.libs.ytExtractor.ytExtractor;
import yt.DeepHost.EXO_Player.unit.OnVideo_Play;

/**
 * The declared Player activity, forced to a fullscreen sensor-landscape theme, is what the
 * External_ methods launch. The listed PNG assets are the bundled control icons loaded through
 * extension_mode whenever no custom icon path applies.
 */
@DesignerComponent(version = 12,
        description = "<p>ExampleDev (AndroidX) - EXO Player Extension<br><br> <a href = \"https://www.youtube.com/c/ExampleChannel\" target = \"_blank\">Youtube Channel Link</a><br><br></p>",
        category = ComponentCategory.EXTENSION,
        nonVisible = true,
        iconName = "https://assets.example/files/disk/icons/ic.png")
@SimpleObject(external = true)
@UsesActivities(activities = {
        @ActivityElement(
                theme = "@android:style/Theme.Light.NoTitleBar.Fullscreen",
                screenOrientation = "sensorLandscape",
                name = "yt.DeepHost.EXO_Player.Player",
                configChanges = "orientation|keyboardHidden|screenSize")
})

@UsesLibraries(libraries =
        "support-annotations-27.0.0.jar,"+
        "exoplayer-core-2.8.4.jar,"+
        "exoplayer-dash-2.8.4.jar,"+
        "exoplayer-hls-2.8.4.jar,"+
        "exoplayer-smoothstreaming-2.8.4.jar")

@UsesPermissions(permissionNames = "android.permission.INTERNET" +
        ",android.permission.ACCESS_NETWORK_STATE" +
        ",android.permission.READ_EXTERNAL_STORAGE")

@UsesAssets(fileNames =
        "exo_controls_fastforward.png,"+
        "exo_controls_fullscreen_enter.png," +
        "exo_controls_fullscreen_exit.png," +
        "exo_controls_pause.png,"+
        "exo_controls_play.png,"+
        "exo_controls_rewind.png,"+
        "exo_controls_speed.png")

public class EXO_Player extends AndroidNonvisibleComponent implements Component, ActivityResultListener {
    public static final int VERSION = 1;
    public ComponentContainer container;
    public Context context;
    public Activity activity;
    ExoPlayerManager exoPlayerManager;
    private ViewGroup arrangement;
    public static Component click_component;
    public AndroidViewComponent main_component;
    // Holds the last YouTube ID passed to YouTube_Player, which also rebuilds mLink from it; until
    // then mLink ends in "watch?v=" with no ID.
    private String VIDEO_ID = "";
    private String BASE_URL = "https://www.youtube.com";
    private String mLink = BASE_URL + "/watch?v=" + VIDEO_ID;
    // Mirrors fullscreen, and is read by the speed dialog to decide whether to put the window back
    // into fullscreen after a speed is picked.
    boolean speed_fullscreen = false;
    // Copied into isReple by the AppInventor setter; the isReple object is built in the
    // constructor, so changes made after construction reach it only through that setter.
    public boolean appInventor = false;
    // True when the form is the live-testing ReplForm, and then the External_ methods show an
    // alert instead of starting the Player activity.
    public boolean reple = false;
    // When true, the fullscreen toggle icons always come from the bundled assets, even if custom
    // paths are set.
    public boolean default_icon = true;
    public boolean speed_icon = true;
    // Custom icon paths set by the icon properties, where an empty string means the bundled asset
    // is used. They are read only when a play method builds a new layout, so changing them does
    // not alter a player already on screen.
    public String exo_controls_play = "", exo_controls_pause = "", exo_controls_rewind = "", exo_controls_fastforward = "",exo_controls_speed = "", exo_controls_fullscreen_exit = "", exo_controls_fullscreen_enter = "";
    // Only when this is 1 does startWindowFullscreen request sensor landscape;
    // exitWindowFullscreen forces portrait whatever its value.
    public static int SCREEN_TYPE = 1;
    public static String Video_ID = "";
    // Static, so every instance shares one fullscreen flag. Every play method resets it to false,
    // and it decides which way the rotate icon toggles.
    public static boolean fullscreen = false;
    // Static stop flag: Stop sets it to true and each embedded play method sets it back to false.
    public static boolean video_stop;
    public isReple isReple;
    public OnRotateIcon onRotateIcon;
    public OnSpeedIcon onSpeedIcon;
    // Value 0 to 3 chosen by Aspect_Ratio, kept here so onVideo_Play can apply it once a player is
    // bound, and sent as an extra to the Player activity.
    public int RESIZE_MODE = 0;
    // Starts at 121 but is replaced by the code the form returns on each external launch;
    // resultReturned only answers to the latest one.
    public int REQUEST_CODE = 121;
    public ProgressBar progressBar;
    // Static view found by the "player" tag in the newest layout. playVideo and Play_Video bind
    // their player to it, and the YouTube callback compares against it.
    public static PlayerView mPlayerView;

    // context and activity are the same object taken from the container. click_component becomes
    // this instance, so with several instances the static events go to whichever was built last.
    public EXO_Player(final ComponentContainer $container) {
        super($container.$form());
        container = $container;
        context = $container.$context();
        activity = $container.$context();
        click_component = this;

        if($container.$form() instanceof ReplForm){
            reple = true;
        }

        // Built once with the reple flag fixed here; it supplies the extension_mode and app_mode
        // bitmap loaders the icon code uses.
        isReple = new isReple(reple,appInventor,$container,EXO_Player.this);

    }

    @SimpleFunction(description = "Only YouTube Video ID")
    public void External_YouTube_Player(int Video_Quality, String VIDEO_ID) {
        // Each launch registers again for a result and keeps the returned code, so a later close
        // of the activity fires onClose_External_Player on this component.
        if(!reple) {
            Intent i = new Intent(context, Player.class);
            // CLEAR_TOP brings an existing Player activity in the task to the top and finishes the
            // activities above it, instead of stacking a second copy.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            i.putExtra("Mode", "Youtube");
            i.putExtra("RESIZE_MODE", RESIZE_MODE);
            i.putExtra("Video_Quality", Video_Quality);
            i.putExtra("VIDEO_ID", VIDEO_ID);

            // The code must be stored before startActivityForResult, because resultReturned
            // compares against REQUEST_CODE when the activity finishes.
            REQUEST_CODE = container.$form().registerForActivityResult(this);
            activity.startActivityForResult(i, REQUEST_CODE);
        }else {
            Show_Alert("Alert","Live Testing not Support");
        }
    }

    @SimpleFunction(description = "Only Video URL")
    public void External_Video_Player(String URL) {
        // Unlike the other External_ methods, the URL is sent without a null or empty check, and
        // Drive links are not rewritten here.
        if(!reple) {
            Intent i = new Intent(context, Player.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            i.putExtra("Mode", "Video");
            i.putExtra("RESIZE_MODE", RESIZE_MODE);
            i.putExtra("URL", URL);

            REQUEST_CODE = container.$form().registerForActivityResult(this);
            activity.startActivityForResult(i, REQUEST_CODE);
        }else {
            Show_Alert("Alert","Live Testing not Support");
        }
    }

    @SimpleFunction(description = "Only Video File Path")
    public void External_Exo_Player(String filepath) {
        if(!reple) {
            // When permission is missing, the helper starts a request and returns false, and the
            // call then does nothing; the app has to call again once permission is given.
            if (isPermissionGranted("android.permission.READ_EXTERNAL_STORAGE")) {

                // A null path ends the call with no message, while an empty path or a missing file
                // each show a toast.
                if (filepath != null) {
                    if (!filepath.isEmpty()) {

                        File file = new File(filepath);

                        if (file.exists()) {
                            Intent i = new Intent(context, Player.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                            i.putExtra("Mode", "FILE");
                            i.putExtra("RESIZE_MODE", RESIZE_MODE);
                            i.putExtra("PATH", filepath);

                            REQUEST_CODE = container.$form().registerForActivityResult(this);
                            activity.startActivityForResult(i, REQUEST_CODE);
                        } else {
                            Toast.makeText(context.getApplicationContext(), "File is Not Exists", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(context.getApplicationContext(), "File Path Empty", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }else {
            Show_Alert("Alert","Live Testing not Support");
        }
    }

    // Returns App Inventor's preferred-size length constant, for blocks that set a component's
    // width or height.
    @SimpleProperty
    public int Automatic(){
        return Component.LENGTH_PREFERRED;
   }
    @SimpleProperty
    public int Fill_Parent(){
        return Component.LENGTH_FILL_PARENT;
    }

    @SimpleFunction(description = "Only Video File Path")
    public void Exo_Player(AndroidViewComponent component, String filepath) {
        // Embedded local-file playback. Only the permission check and the path checks come before
        // anything else happens; the player shown before is stopped only once the path is known to
        // be non-empty.
        if (isPermissionGranted("android.permission.READ_EXTERNAL_STORAGE")) {
            if (filepath != null) {
                if (!filepath.isEmpty()) {

                    video_stop = false;

                    // Stops the player of the previous arrangement, found by its "player" tag, so
                    // two videos never play at once when the new video goes into a different
                    // arrangement.
                    if (main_component != null) {
                        SimpleExoPlayerView player = main_component.getView().findViewWithTag("player");
                        if (player != null) {
                            if (player.getPlayer() != null) {
                                player.getPlayer().stop();
                            }
                        }
                    }


                    File file = new File(filepath);

                    if (file.exists()) {
                        fullscreen = false;
                        speed_fullscreen = false;

                        // The file source is opened here, and a failed open is only printed. The
                        // factory below always hands back this same opened instance rather than a
                        // new one.
                        DataSpec dataSpec = new DataSpec(Uri.fromFile(new File(filepath)));
                        final FileDataSource fileDataSource = new FileDataSource();
                        try {
                            fileDataSource.open(dataSpec);
                        } catch (FileDataSource.FileDataSourceException e) {
                            e.printStackTrace();
                        }

                        DataSource.Factory factory = new DataSource.Factory() {
                            @Override
                            public DataSource createDataSource() {
                                return fileDataSource;
                            }
                        };
                        // The two null arguments mean no event handler and no listener are
                        // registered.
                        MediaSource mediaSource = new ExtractorMediaSource(fileDataSource.getUri(),
                                factory, new DefaultExtractorsFactory(), null, null);


                        // Wrapper that fills its parent, so the control layout takes the whole
                        // arrangement it replaces.
                        final LinearLayout linearLayout = new LinearLayout(context);
                        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));


                        // Toggles fullscreen based on the shared flag. The icon found by the
                        // "ic_rotate" tag is then set to the opposite state: the bundled PNG when
                        // default_icon is set or the custom path is empty, otherwise the custom
                        // image.
                        onRotateIcon = new OnRotateIcon() {
                            @Override
                            public void onClick(View view) {
                                if(!fullscreen){
                                    startWindowFullscreen();
                                    fullscreen = true;
                                    speed_fullscreen = true;

                                    ImageView ic_rotate = view.findViewWithTag("ic_rotate");
                                    if (ic_rotate != null){
                                        if(default_icon){
                                            ic_rotate.setImageBitmap(isReple.extension_mode(context,"exo_controls_fullscreen_exit.png"));
                                        }else {
                                            if (!exo_controls_fullscreen_exit.isEmpty()) {
                                                ic_rotate.setImageBitmap(isReple.app_mode(context,exo_controls_fullscreen_exit));
                                            }else {
                                                ic_rotate.setImageBitmap(isReple.extension_mode(context,"exo_controls_fullscreen_exit.png"));
                                            }
                                        }
                                    }
                                }else {
                                    exitWindowFullscreen();
                                    fullscreen = false;
                                    speed_fullscreen = false;

                                    ImageView ic_rotate = view.findViewWithTag("ic_rotate");
                                    if (ic_rotate != null){
                                        if(default_icon){
                                            ic_rotate.setImageBitmap(isReple.extension_mode(context,"exo_controls_fullscreen_enter.png"));
                                        }else {
                                            if (!exo_controls_fullscreen_enter.isEmpty()) {
                                                ic_rotate.setImageBitmap(isReple.app_mode(context,exo_controls_fullscreen_enter));
                                            }else {
                                                ic_rotate.setImageBitmap(isReple.extension_mode(context,"exo_controls_fullscreen_enter.png"));
                                            }
                                        }
                                    }
                                }
                            }
                        };


                        // Opens the playback-speed picker from the speed button of the layout.
                        onSpeedIcon = new OnSpeedIcon() {
                            @Override
                            public void onClick() {
                                selectPlayBack();
                            }
                        };

                        // Only the enter icon is passed to the layout, because the layout starts
                        // out in the non-fullscreen state; the exit icon is applied later by the
                        // rotate callback.
                        View v = new main_layout(context, isReple,default_icon,speed_icon,exo_controls_play ,
                                exo_controls_pause ,
                                exo_controls_rewind,
                                exo_controls_fastforward,
                                exo_controls_speed,
                                exo_controls_fullscreen_enter,
                                onRotateIcon,
                                onSpeedIcon
                        );
                        linearLayout.addView(v);

                        // The tags "progress_bar" and "player" must match those set inside
                        // main_layout. Without them, the finds return null, and the setPlayer call
                        // below would fail on a null mPlayerView.
                        progressBar = v.findViewWithTag("progress_bar");
                        mPlayerView = v.findViewWithTag("player");

                        arrangement = (ViewGroup) component.getView();

                        // Clears the arrangement first, so its earlier content, including an older
                        // player layout, is replaced rather than stacked.
                        arrangement.removeAllViews();
                        arrangement.addView(linearLayout);

                        // Set only after the new layout is in place, so Pause, Resume, Stop and
                        // playbackSpeed find the new "player" view from now on.
                        main_component = component;
                        exoPlayerManager = new ExoPlayerManager(context, isReple,default_icon,speed_icon,exo_controls_play ,
                                exo_controls_pause ,
                                exo_controls_rewind,
                                exo_controls_fastforward,
                                exo_controls_speed,
                                exo_controls_fullscreen_enter,progressBar,onRotateIcon,onSpeedIcon);

                        // The manager's play callback leads to onVideo_Play, which applies the
                        // stored aspect ratio and fires the block event.
                        exoPlayerManager.setOnVideo_play(new OnVideo_Play() {
                            @Override
                            public void onVideo_Play() {
                                EXO_Player.this.onVideo_Play();
                            }
                        });

                        // Hands the manager's player to the on-screen view. Prepare then loads the
                        // file source, and addListener attaches the manager's listeners.
                        mPlayerView.setPlayer(exoPlayerManager.getPlayerView().getPlayer());
                        exoPlayerManager.Prepare(mediaSource);
                        exoPlayerManager.addListener();
                    } else {
                        Toast.makeText(context.getApplicationContext(), "File is Not Exists", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(context.getApplicationContext(), "File Path Empty", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @SimpleFunction(description = "Only YouTube Video ID")
    public void YouTube_Player(AndroidViewComponent component, int Video_Quality,String VIDEO_ID) {

        // A null ID ends the call silently, and an empty ID shows a toast. No permission check is
        // made here, since nothing is read from storage.
        if (VIDEO_ID != null) {
            if (!VIDEO_ID.isEmpty()) {
                video_stop = false;

                if (main_component != null) {
                    SimpleExoPlayerView player = main_component.getView().findViewWithTag("player");
                    if (player != null) {
                        if (player.getPlayer() != null) {
                            player.getPlayer().stop();
                        }
                    }
                }

                fullscreen = false;
                speed_fullscreen = false;

                this.VIDEO_ID = VIDEO_ID;
                this.mLink = BASE_URL + "/watch?v=" + this.VIDEO_ID;




                final LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));

                onRotateIcon = new OnRotateIcon() {
                    @Override
                    public void onClick(View view) {
                        if(!fullscreen){
                            startWindowFullscreen();
                            fullscreen = true;
                            speed_fullscreen = true;

                            ImageView ic_rotate = view.findViewWithTag("ic_rotate");
                            if (ic_rotate != null){
                                if(default_icon){
                                    ic_rotate.setImageBitmap(isReple.extension_mode(context,"exo_controls_fullscreen_exit.png"));
                                }else {
                                    if (!exo_controls_fullscreen_exit.isEmpty()) {
                                        ic_rotate.setImageBitmap(isReple.app_mode(context,exo_controls_fullscreen_exit));
                                    }else {
                                        ic_rotate.setImageBitmap(isReple.extension_mode(context,"exo_controls_fullscreen_exit.png"));
                                    }
                                }
                            }
                        }else {
                            exitWindowFullscreen();
                            fullscreen = false;
                            speed_fullscreen = false;

                            ImageView ic_rotate = view.findViewWithTag("ic_rotate");
                            if (ic_rotate != null){
                                if(default_icon){
                                    ic_rotate.setImageBitmap(isReple.extension_mode(context,"exo_controls_fullscreen_enter.png"));
                                }else {
                                    if (!exo_controls_fullscreen_enter.isEmpty()) {
                                        ic_rotate.setImageBitmap(isReple.app_mode(context,exo_controls_fullscreen_enter));
                                    }else {
                                        ic_rotate.setImageBitmap(isReple.extension_mode(context,"exo_controls_fullscreen_enter.png"));
                                    }
                                }
                            }
                        }
                    }
                };


                onSpeedIcon = new OnSpeedIcon() {
                    @Override
                    public void onClick() {
                        selectPlayBack();
                    }
                };

                View v = new main_layout(context, isReple,default_icon,speed_icon,exo_controls_play ,
                        exo_controls_pause ,
                        exo_controls_rewind,
                        exo_controls_fastforward,
                        exo_controls_speed,
                        exo_controls_fullscreen_enter,
                        onRotateIcon,
                        onSpeedIcon
                );
                linearLayout.addView(v);


                progressBar = v.findViewWithTag("progress_bar");
                mPlayerView = v.findViewWithTag("player");

                // Starts the extraction while mPlayerView holds this layout's view. When the
                // callback succeeds, playVideo builds its own manager, assigns it to
                // exoPlayerManager and binds that manager's player to the view.
                extractYoutubeUrl(Video_Quality);
                arrangement = (ViewGroup) component.getView();

                arrangement.removeAllViews();
                arrangement.addView(linearLayout);

                main_component = component;
                // This manager is given no media of its own. Its role here is to attach the
                // onVideo_Play callback until playVideo replaces it.
                exoPlayerManager = new ExoPlayerManager(context, isReple,default_icon,speed_icon,exo_controls_play ,
                        exo_controls_pause ,
                        exo_controls_rewind,
                        exo_controls_fastforward,
                        exo_controls_speed,
                        exo_controls_fullscreen_enter,progressBar,onRotateIcon,onSpeedIcon);
                exoPlayerManager.setOnVideo_play(new OnVideo_Play() {
                    @Override
                    public void onVideo_Play() {
                        EXO_Player.this.onVideo_Play();
                    }
                });
            } else {
                Toast.makeText(context.getApplicationContext(), "Video ID Empty", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @SimpleFunction(description = "Only Video URL")
    public void Video_Player(AndroidViewComponent component, String URL) {

        // The fullscreen flags and the stop flag are reset before the previous player is stopped;
        // the other play methods do so only after their input checks pass.
        fullscreen = false;
        speed_fullscreen = false;
        video_stop = false;

        if (main_component != null) {
            SimpleExoPlayerView player = main_component.getView().findViewWithTag("player");
            if (player != null) {
                if (player.getPlayer() != null) {
                    player.getPlayer().stop();
                }
            }
        }

        final LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        onRotateIcon = new OnRotateIcon() {
            @Override
            public void onClick(View view) {
                if(!fullscreen){
                    startWindowFullscreen();
                    fullscreen = true;
                    speed_fullscreen = true;

                    ImageView ic_rotate = view.findViewWithTag("ic_rotate");
                    if (ic_rotate != null){
                        if(default_icon){
                            ic_rotate.setImageBitmap(isReple.extension_mode(context,"exo_controls_fullscreen_exit.png"));
                        }else {
                            if (!exo_controls_fullscreen_exit.isEmpty()) {
                                ic_rotate.setImageBitmap(isReple.app_mode(context,exo_controls_fullscreen_exit));
                            }else {
                                ic_rotate.setImageBitmap(isReple.extension_mode(context,"exo_controls_fullscreen_exit.png"));
                            }
                        }
                    }
                }else {
                    exitWindowFullscreen();
                    fullscreen = false;
                    speed_fullscreen = false;

                    ImageView ic_rotate = view.findViewWithTag("ic_rotate");
                    if (ic_rotate != null){
                        if(default_icon){
                            ic_rotate.setImageBitmap(isReple.extension_mode(context,"exo_controls_fullscreen_enter.png"));
                        }else {
                            if (!exo_controls_fullscreen_enter.isEmpty()) {
                                ic_rotate.setImageBitmap(isReple.app_mode(context,exo_controls_fullscreen_enter));
                            }else {
                                ic_rotate.setImageBitmap(isReple.extension_mode(context,"exo_controls_fullscreen_enter.png"));
                            }
                        }
                    }
                }
            }
        };


        onSpeedIcon = new OnSpeedIcon() {
            @Override
            public void onClick() {
                selectPlayBack();
            }
        };

        View v = new main_layout(context,isReple,default_icon,speed_icon,exo_controls_play ,
                exo_controls_pause ,
                exo_controls_rewind,
                exo_controls_fastforward,
                exo_controls_speed,
                exo_controls_fullscreen_enter,
                onRotateIcon,
                onSpeedIcon
        );
        linearLayout.addView(v);

        progressBar = v.findViewWithTag("progress_bar");
        mPlayerView = v.findViewWithTag("player");

        // Play_Video runs before the layout is attached to the arrangement. It works because
        // mPlayerView was already found in the detached view just above.
        Play_Video(URL);
        arrangement = (ViewGroup) component.getView();

        arrangement.removeAllViews();
        arrangement.addView(linearLayout);

        main_component = component;

        // Replaces the manager that Play_Video just made; the player bound to mPlayerView inside
        // Play_Video keeps playing.
        exoPlayerManager = new ExoPlayerManager(context, isReple,default_icon,speed_icon,exo_controls_play ,
                exo_controls_pause ,
                exo_controls_rewind,
                exo_controls_fastforward,
                exo_controls_speed,
                exo_controls_fullscreen_enter,progressBar,onRotateIcon,onSpeedIcon);

        exoPlayerManager.setOnVideo_play(new OnVideo_Play() {
            @Override
            public void onVideo_Play() {
                EXO_Player.this.onVideo_Play();
            }
        });
    }

    // Static so that code without an instance can raise it; it is dispatched to click_component
    // with the current position and duration strings.
    @SimpleEvent
    public static void onPlaying(String current, String duration) {
        EventDispatcher.dispatchEvent(click_component, "onPlaying", current, duration);
    }

    @SimpleEvent
    public static void onVideo_Loading() {
        EventDispatcher.dispatchEvent(click_component, "onVideo_Loading");
    }

    // Applies RESIZE_MODE here because at this point the "player" view has a player, which
    // Resize_Mode needs before it does anything; then the block event fires.
    @SimpleEvent
    public void onVideo_Play() {
        Resize_Mode(RESIZE_MODE);
        EventDispatcher.dispatchEvent(click_component, "onVideo_Play");
    }

    @SimpleEvent
    public static void onVideo_Complete() {
        EventDispatcher.dispatchEvent(click_component, "onVideo_Complete");
    }


    // Drive links are turned into direct download links before streaming; any other URL is passed
    // to playStream unchanged.
    private void Play_Video(String URL) {
        exoPlayerManager = new ExoPlayerManager(context, isReple,default_icon,speed_icon,exo_controls_play ,
                exo_controls_pause ,
                exo_controls_rewind,
                exo_controls_fastforward,
                exo_controls_speed,
                exo_controls_fullscreen_enter,progressBar,onRotateIcon,onSpeedIcon);

        exoPlayerManager.setOnVideo_play(new OnVideo_Play() {
            @Override
            public void onVideo_Play() {
                EXO_Player.this.onVideo_Play();
            }
        });

        mPlayerView.setPlayer(exoPlayerManager.getPlayerView().getPlayer());
        if (URL.contains("drive.google.com")) {
            exoPlayerManager.playStream(Google_Drive(URL));
        } else {
            exoPlayerManager.playStream(URL);
        }
        exoPlayerManager.addListener();

    }

    // Fires onFullScreen, then hides the status and navigation bars in sticky immersive mode, so
    // the bars only show briefly after a swipe, and requests landscape when SCREEN_TYPE is 1.
    @SimpleFunction
    public void startWindowFullscreen() {
        fullscreen = true;
        speed_fullscreen = true;
        onFullScreen();
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (SCREEN_TYPE == 1) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    @SimpleFunction
    public void exitWindowFullscreen() {
        fullscreen = false;
        speed_fullscreen = false;
        onExitFullScreen();
        activity.getWindow().getDecorView().setSystemUiVisibility(0);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    private void selectPlayBack() {
        AlertDialog.Builder builder = new AlertDialog.Builder(container.$context());
        builder.setTitle("Select Playback Speed");
        // The label order must match the switch in the static selectPlayBack, since the tapped
        // index picks the speed. Example: "1.25x" is index 4, which gives 1.25f.
        final String[] speed = {"0.25x", "0.50x", "0.75x", "Normal", "1.25x", "1.5x", "2x"};
        builder.setItems(speed, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int position) {
                selectPlayBack(EXO_Player.this,dialog,position);
                // Picking a speed while in fullscreen applies fullscreen again, which also fires
                // onFullScreen again.
                if(speed_fullscreen){
                    startWindowFullscreen();
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    // Maps a dialog index from 0 to 6 to a speed from 0.25 to 2, where index 3 ("Normal") is 1.
    // Any other index changes nothing.
    public static void selectPlayBack(EXO_Player exoPlayer, DialogInterface dialog, int position) {
        switch (position) {
            case 0:
                exoPlayer.playbackSpeed(0.25f);
                break;
            case 1:
                exoPlayer.playbackSpeed(0.5f);
                break;
            case 2:
                exoPlayer.playbackSpeed(0.75f);
                break;
            case 3:
                exoPlayer.playbackSpeed(1);
                break;
            case 4:
                exoPlayer.playbackSpeed(1.25f);
                break;
            case 5:
                exoPlayer.playbackSpeed(1.5f);
                break;
            case 6:
                exoPlayer.playbackSpeed(2);
                break;

        }

    }


    // Changes only the speed; the pitch is kept at 1.0. It does nothing when no embedded player
    // exists yet or the view has no player.
    public void playbackSpeed(float speed) {
        if (main_component != null) {
            SimpleExoPlayerView player = main_component.getView().findViewWithTag("player");
            if (player != null) {
                if (player.getPlayer() != null) {
                    player.getPlayer().setPlaybackParameters(new PlaybackParameters(speed, 1.0f));
                }
            }
        }
    }


    // Starts a background extraction for the link stored in mLink. So mLink must be set to the
    // current video, and mPlayerView to its view, before this is called.
    private void extractYoutubeUrl(final int video_quality) {
        final PlayerView view = mPlayerView;
        ytExtractor mExtractor = new ytExtractor(container.$context()) {
            @Override
            protected void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta vMeta) {
                try {
                    // A play call made since has its own view, which this video leaves alone.
                    if (ytFiles != null && view == mPlayerView) {
                        // SparseArray.get returns null when the chosen quality key is not among
                        // the extracted formats, so getUrl throws and the catch shows the toast.
                        playVideo(ytFiles.get(video_quality).getUrl());
                    }
                } catch (Exception e) {
                    Toast.makeText(context.getApplicationContext(), "Video Quality Not Available", Toast.LENGTH_SHORT).show();
                }
            }
        };
        mExtractor.extract(mLink, true, true);
    }

    // Creates a fresh manager for the extracted stream URL and binds its player to the current
    // mPlayerView, then starts streaming and attaches listeners.
    private void playVideo(String downloadUrl) {
        exoPlayerManager = new ExoPlayerManager(context, isReple,default_icon,speed_icon,exo_controls_play ,
                exo_controls_pause ,
                exo_controls_rewind,
                exo_controls_fastforward,
                exo_controls_speed,
                exo_controls_fullscreen_enter,progressBar,onRotateIcon,onSpeedIcon);

        exoPlayerManager.setOnVideo_play(new OnVideo_Play() {
            @Override
            public void onVideo_Play() {
                EXO_Player.this.onVideo_Play();
            }
        });

        mPlayerView.setPlayer(exoPlayerManager.getPlayerView().getPlayer());
        exoPlayerManager.playStream(downloadUrl);
        exoPlayerManager.addListener();

    }

    @SimpleEvent(description = " ")
    public void onFullScreen() {
        EventDispatcher.dispatchEvent(this, "onFullScreen");
    }

    @SimpleEvent(description = " ")
    public void onExitFullScreen() {
        EventDispatcher.dispatchEvent(this, "onExitFullScreen");
    }


    // Fired from resultReturned when the Player activity started by an External_ method returns.
    @SimpleEvent(description = " ")
    public void onClose_External_Player() {
        EventDispatcher.dispatchEvent(this, "onClose_External_Player");
    }


    @SimpleFunction
    public void Pause() {

        if(fullscreen){
            exitWindowFullscreen();
            fullscreen = false;
            speed_fullscreen = false;
        }

        if (main_component != null) {
            SimpleExoPlayerView player = main_component.getView().findViewWithTag("player");
            if (player != null) {
                if (player.getPlayer() != null) {
                    player.getPlayer().setPlayWhenReady(false);
                }
            }
        }
    }

    @SimpleFunction
    public void Resume() {

        if(fullscreen){
            exitWindowFullscreen();
            fullscreen = false;
            speed_fullscreen = false;
        }

        if (main_component != null) {
            SimpleExoPlayerView player = main_component.getView().findViewWithTag("player");
            if (player != null) {
                if (player.getPlayer() != null) {
                    player.getPlayer().setPlayWhenReady(true);
                }
            }
        }
    }

    @SimpleFunction
    public void Stop() {

        if(fullscreen){
            exitWindowFullscreen();
            fullscreen = false;
            speed_fullscreen = false;
        }

        video_stop = true;

        if (main_component != null) {
            SimpleExoPlayerView player = main_component.getView().findViewWithTag("player");
            if (player != null) {
                if (player.getPlayer() != null) {
                    player.getPlayer().stop();
                }
            }
        }
    }

    @SimpleProperty
    public int Mp4_360p() {
        return 18;
    }

    @SimpleProperty
    public int Mp4_720p() {
        return 22;
    }

    @DesignerProperty(defaultValue = "False", editorType = PropertyTypeConstants.PROPERTY_TYPE_BOOLEAN)
    @SimpleProperty
    public void AppInventor(boolean id){
        if (isReple != null) {
            isReple.appInventor = id;
        }
        appInventor = id;
    }

    @DesignerProperty(defaultValue = "True", editorType = PropertyTypeConstants.PROPERTY_TYPE_BOOLEAN)
    @SimpleProperty
    public void Default_Icon(boolean id){
        default_icon = id;
    }

    @DesignerProperty(defaultValue = "FIT", editorArgs ={"FIXED_WIDTH","FIXED_HEIGHT","MODE_FILL","FIT"}, editorType = PropertyTypeConstants.PROPERTY_TYPE_CHOICES)
    @SimpleProperty(description = "Aspect Ratio - FIT, FIXED_WIDTH, FIXED_HEIGHT, MODE_FILL")
    public void Aspect_Ratio(String id){
        if(id.equals("FIT")){
            RESIZE_MODE = 0;
        }else if(id.equals("FIXED_WIDTH")){
            RESIZE_MODE = 1;
        }else if(id.equals("FIXED_HEIGHT")){
            RESIZE_MODE = 2;
        }else if(id.equals("MODE_FILL")){
            RESIZE_MODE = 3;
        }else {
            RESIZE_MODE = 0;
        }

        Resize_Mode(RESIZE_MODE);
    }

    // Does nothing until an embedded player is bound. onVideo_Play calls it again, so a value set
    // earlier still takes effect.
    private void Resize_Mode(int RESIZE_MODE){
        if (main_component != null) {
            SimpleExoPlayerView player = main_component.getView().findViewWithTag("player");
            if (player != null) {
                if (player.getPlayer() != null) {
                    player.setResizeMode(RESIZE_MODE);
                }
            }
        }
    }


     @SimpleFunction
    public String Storage_Directory(String path) {
        return new File(Environment.getExternalStorageDirectory() + "/" + path).getPath();
    }

    @SimpleProperty
    public void Speed_Icon_Visible(boolean id){
        speed_icon = id;
    }

    @SimpleProperty
    public void Exo_Player_Forward_Icon(String path){
        exo_controls_fastforward = path;
    }

    @SimpleProperty
    public void Rewind_Icon(String path){
        exo_controls_rewind = path;
    }

    @SimpleProperty
    public void Fullscreen_Enter_Icon(String path){
        exo_controls_fullscreen_enter = path;
    }

    @SimpleProperty
    public void Fullscreen_Exit_Icon(String path){
        exo_controls_fullscreen_exit = path;
    }

    @SimpleProperty
    public void Play_Icon(String path){
        exo_controls_play = path;
    }

    @SimpleProperty
    public void Pause_Icon(String path){
        exo_controls_pause = path;
    }

    @SimpleProperty
    public void Speed_Icon(String path){
        exo_controls_speed = path;
    }


    // Turns a Drive "file/d/<id>/..." share link into a direct download link
    public String Google_Drive(String url) {
        // Example: ".../file/d/ABC/view" has last part "view", becomes
        // ".../uc?export=download&id=ABC/view", and then ".../uc?export=download&id=ABC".
        String lastPart = url.substring(url.lastIndexOf('/') + 1);
        String downloadUrl = url.replace("file/d/", "uc?export=download&id=");
        downloadUrl = downloadUrl.replace("/" + lastPart, "");
        return downloadUrl;
    }

    // Not cancelable, so only the OK button closes it.
    public void Show_Alert(String title, String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setCancelable(false);
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    // Below API 23, permissions are granted at install, so this returns true there. Otherwise,
    // when the permission is missing, it asks through the form with request code 1 and returns
    // false without waiting for the answer.
    private boolean isPermissionGranted(String permissions) {
        boolean permission = true;
        if (Build.VERSION.SDK_INT >= 23) {
            if (context.checkSelfPermission(permissions) != PackageManager.PERMISSION_GRANTED) {
                int requestCode = 1;
                container.$form().requestPermissions(new String[]{permissions}, requestCode);
                permission = false;
            }
        }
        return permission;
    }

    @Override
    public void resultReturned(int requestCode, int resultCode, Intent data) {
        // Only the code from the latest external launch counts, so results meant for other
        // components that registered on the same form are ignored.
        if (requestCode == REQUEST_CODE) {
            onClose_External_Player();
        }
    }

}
