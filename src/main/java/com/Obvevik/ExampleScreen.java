/*
 * A test screen that builds a fixed set of App Inventor components in $define and then runs their
 * setup calls in the order a screen's start-up blocks would. Every component exists before any
 * setup call runs, because several calls take another component as their target: the pagers,
 * scratch view, side menu and players are each handed an arrangement built earlier. Events come
 * back through dispatchEvent, which turns each one into a string and appends it to the public
 * events list. Tests can read that list afterwards to check which events arrived and in what
 * order.
 */
package com.Obvevik;

import android.util.Log;

import com.google.appinventor.components.runtime.AdManagerAppOpen;
import com.google.appinventor.components.runtime.AdManagerBanner;
import com.google.appinventor.components.runtime.AdManagerInterstitial;
import com.google.appinventor.components.runtime.AdManagerNative;
import com.google.appinventor.components.runtime.AdManagerRewarded;
import com.google.appinventor.components.runtime.AdManagerRewardedInterstitial;
import com.google.appinventor.components.runtime.AdMobBanner;
import com.google.appinventor.components.runtime.AdMobRewarded;
import com.google.appinventor.components.runtime.AppShortcuts;
import com.google.appinventor.components.runtime.CardView;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.CustomDialog;
import com.google.appinventor.components.runtime.CustomSidebar;
import com.google.appinventor.components.runtime.DorderoAndroidAnimationView;
import com.google.appinventor.components.runtime.DorderoBottomSheetDialog;
import com.google.appinventor.components.runtime.DorderoFloatingActionButton;
import com.google.appinventor.components.runtime.DorderoParticles;
import com.google.appinventor.components.runtime.DorderoRatingBar;
import com.google.appinventor.components.runtime.DorderoScratchView;
import com.google.appinventor.components.runtime.DorderoSnackbar;
import com.google.appinventor.components.runtime.DorderoSpacer;
import com.google.appinventor.components.runtime.DorderoTabLayout;
import com.google.appinventor.components.runtime.DorderoViewPager;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HVArrangement;
import com.google.appinventor.components.runtime.LayoutTool;
import com.google.appinventor.components.runtime.Showcase;
import com.google.appinventor.components.runtime.FlurryAnalytics;
import com.google.appinventor.components.runtime.YouTube_Player;
import com.talmevan.push.OneSignalPush;
import yt.DeepHost.EXO_Player.EXO_Player;
import yt.DeepHost.Dood_Stream_Player.Dood_Stream_Player;
import com.talmevan.viewpager.HorizontalViewPager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The example screen: plays the part of an App Inventor screen. It creates the components, the
 * visible ones inside an arrangement, sets them going as a screen's Initialize blocks would and
 * prints each event that reaches it.
 */
public class ExampleScreen extends Form {
  /**
   * One tag serves both the error log for a failed tab icon and the info log for each event.
   */
  private static final String TAG = "ExampleScreen";
  /**
   * These are the orientation arguments for the HVArrangement constructor; pages is the only
   * arrangement built with HORIZONTAL.
   */
  private static final int HORIZONTAL = 0;
  private static final int VERTICAL = 1;

  /** Each event as "Component.Event[args]", in the order they came. */
  public final List<String> events = new ArrayList<>();

  /**
   * Each of these, apart from sidebar, is created inside arrangement, and sidebar sits inside
   * sideMenu. page1, page2, pages, scratchArea, sideMenu and sidebar are then handed to other
   * components in $define rather than filled here.
   */
  public HVArrangement arrangement, sideMenu, sidebar, pages, page1, page2, scratchArea;
  public DorderoTabLayout tabs;
  public DorderoViewPager viewPager;
  public HorizontalViewPager horizontalPager;
  public CardView card;
  public DorderoRatingBar rating;
  public DorderoSpacer spacer;
  public DorderoFloatingActionButton fab;
  public DorderoSnackbar snackbar;
  public DorderoBottomSheetDialog bottomSheet;
  public CustomDialog dialog;
  public DorderoScratchView scratch;
  public DorderoParticles particles;
  public DorderoAndroidAnimationView animation;
  public Showcase showcase;
  public CustomSidebar sidebarMenu;
  public LayoutTool layoutTool;
  public AppShortcuts shortcuts;
  public YouTube_Player youTube;
  /**
   * This is the container that dood.Dood_Stream_Player receives.
   */
  public HVArrangement doodArea;
  public Dood_Stream_Player dood;
  public OneSignalPush push;
  public FlurryAnalytics flurry;
  public AdMobBanner banner;
  public AdManagerBanner managerBanner;
  /**
   * This is the container passed to nativeAd.LoadAd.
   */
  public HVArrangement nativeArea;
  public AdManagerNative nativeAd;
  public AdMobRewarded rewarded;
  public AdManagerRewarded managerRewarded;
  public AdManagerRewardedInterstitial rewardedInterstitial;
  public AdManagerInterstitial interstitial;
  public AdManagerAppOpen appOpen;
  /**
   * This is the container passed to exoPlayer.Exo_Player together with the video path.
   */
  public HVArrangement exoArea;
  public EXO_Player exoPlayer;

  @Override
  protected void $define() {
    // The vertical arrangement is built first because every visible component below takes it, or
    // card, or sideMenu, as its container.
    arrangement = new HVArrangement(this, VERTICAL);
    tabs = new DorderoTabLayout(arrangement);
    viewPager = new DorderoViewPager(arrangement);
    page1 = new HVArrangement(arrangement, VERTICAL);
    page2 = new HVArrangement(arrangement, VERTICAL);
    card = new CardView(arrangement);
    // The rating bar sits inside the card, not directly in the arrangement.
    rating = new DorderoRatingBar(card);
    spacer = new DorderoSpacer(arrangement);
    pages = new HVArrangement(arrangement, HORIZONTAL);
    scratchArea = new HVArrangement(arrangement, VERTICAL);
    sideMenu = new HVArrangement(arrangement, VERTICAL);
    sidebar = new HVArrangement(sideMenu, VERTICAL);
    youTube = new YouTube_Player(arrangement);
    exoArea = new HVArrangement(arrangement, VERTICAL);
    banner = new AdMobBanner(arrangement);
    managerBanner = new AdManagerBanner(arrangement);
    nativeArea = new HVArrangement(arrangement, VERTICAL);
    doodArea = new HVArrangement(arrangement, VERTICAL);
    // From here on each component takes the form itself as its container; the ones that show
    // something are placed later by a call that names an arrangement.
    fab = new DorderoFloatingActionButton(this);
    snackbar = new DorderoSnackbar(this);
    bottomSheet = new DorderoBottomSheetDialog(this);
    dialog = new CustomDialog(this);
    scratch = new DorderoScratchView(this);
    particles = new DorderoParticles(this);
    animation = new DorderoAndroidAnimationView(this);
    showcase = new Showcase(this);
    sidebarMenu = new CustomSidebar(this);
    layoutTool = new LayoutTool(this);
    shortcuts = new AppShortcuts(this);
    horizontalPager = new HorizontalViewPager(this);
    dood = new Dood_Stream_Player(this);
    push = new OneSignalPush(this);
    flurry = new FlurryAnalytics(this);
    nativeAd = new AdManagerNative(this);
    rewarded = new AdMobRewarded(this);
    managerRewarded = new AdManagerRewarded(this);
    rewardedInterstitial = new AdManagerRewardedInterstitial(this);
    interstitial = new AdManagerInterstitial(this);
    appOpen = new AdManagerAppOpen(this);
    exoPlayer = new EXO_Player(this);

    // The designer's sizes
    arrangement.Width(LENGTH_FILL_PARENT);
    // The fixed heights give the areas that the pagers, side menu and players are later placed
    // into a definite size, while LENGTH_FILL_PARENT stretches them across the screen.
    sideMenu.Width(LENGTH_FILL_PARENT);
    sideMenu.Height(120);
    viewPager.Width(LENGTH_FILL_PARENT);
    viewPager.Height(60);
    pages.Width(LENGTH_FILL_PARENT);
    pages.Height(60);
    exoArea.Width(LENGTH_FILL_PARENT);
    exoArea.Height(200);
    doodArea.Width(LENGTH_FILL_PARENT);
    doodArea.Height(150);
    scratch.StrokeWidth(30);

    // Screen1.Initialize
    try {
      // The arguments are text, icon and tag: the first tab has text only, the second an icon only
      // and the third both. Because all three calls share one try, an IOException from any of them
      // skips the tabs after it.
      tabs.AddSingleTab("Movies", "", "movies");
      tabs.AddSingleTab("", "icon.png", "favourites");
      tabs.AddSingleTab("Series", "icon.png", "series");
    } catch (IOException e) {
      Log.e(TAG, "A tab's icon did not load", e);
    }
    // page1 is appended first, and page2 is then inserted at index 0, which puts it ahead of page1
    // in the pager.
    viewPager.addComponentAtEnd(page1);
    viewPager.addComponent(0, page2);
    // The pager receives the one horizontal arrangement.
    horizontalPager.Initialize("pages", pages);
    fab.Icon("icon.png");
    // The image is set before Create, which places the scratch view inside scratchArea.
    scratch.SetImage("scratch.png");
    scratch.Create(scratchArea);
    // The third arrangement is created on the form here and is not kept in any field.
    sidebarMenu.CreateSideMenu(sideMenu, sidebar, new HVArrangement(this, VERTICAL));
    dialog.Title("Rate this movie");
    dialog.PositiveButton("Ok");
    snackbar.Create("Welcome to the movie app", 0);
    // The shortcut names this class as its screen.
    shortcuts.CreateShortcuts_1("Search", "icon.png", "ExampleScreen");
    youTube.LoadVideo();
    // The video id is set before the player is built inside doodArea.
    dood.Video_ID("movie-trailer");
    dood.Dood_Stream_Player(doodArea);
    // The analytics key is set before the first LogEvent call.
    push.Init("movie-app-onesignal-id");
    flurry.ApiKey("MOVIE_APP_FLURRY_KEY");
    flurry.LogEvent("ScreenOpened");
    // Each ad component gets its unit id before LoadAd. The AdManager units start with "/" and the
    // AdMob ones do not.
    banner.AdUnitID("movie-app/banner");
    banner.LoadAd();
    managerBanner.AdUnitID("/movie-app/banner");
    managerBanner.BannerSize(3);
    managerBanner.LoadAd();
    nativeAd.AdUnitID("/movie-app/native");
    // The native ad loads into nativeArea rather than into a container fixed at construction.
    nativeAd.LoadAd(nativeArea);
    rewarded.AdUnitID("movie-app/rewarded");
    rewarded.LoadAd();
    managerRewarded.AdUnitID("/movie-app/rewarded");
    managerRewarded.LoadAd();
    rewardedInterstitial.AdUnitID("/movie-app/rewarded-interstitial");
    rewardedInterstitial.LoadAd();
    interstitial.AdUnitID("/movie-app/interstitial");
    interstitial.LoadAd();
    appOpen.AdUnitID("/movie-app/app-open");
    // The orientation argument comes from the component's own Portrait() value.
    appOpen.LoadAd(appOpen.Portrait());
    // Storage_Directory turns the relative path into the value that Exo_Player plays inside
    // exoArea.
    exoPlayer.Exo_Player(exoArea, exoPlayer.Storage_Directory("Movies/trailer.mp4"));
  }

  @Override
  public boolean dispatchEvent(Component component, String eventName, Object[] args) {
    // For an AdMobBanner firing "AdLoaded" with no arguments, this gives "AdMobBanner.AdLoaded[]",
    // and for arguments {"x", 2} it gives "AdMobBanner.AdLoaded[x, 2]". Arrays nested inside args
    // are printed element by element, and a null args array prints as "null".
    String event = component.getClass().getSimpleName() + "." + eventName + Arrays.deepToString(args);
    events.add(event);
    Log.i(TAG, event);
    System.out.println("event: " + event);
    // Every event is reported as handled, whatever its component or name.
    return true;
  }
}
