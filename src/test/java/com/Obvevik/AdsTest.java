/*
 * Exercises the banner, full-screen and native ad components on a started ExampleScreen and checks
 * the events each one raises, in order. Each test takes its screen from Screens.start(). It drives
 * a component through load, show, click or close, and uses Screens.settle() to run queued work or
 * Screens.tapInDialog("Close") to dismiss a shown ad. It then compares screen.events, where each
 * event reads as the component class name, a dot, the event name and its arguments in brackets.
 * Several tests use ads the screen already holds, which the assertions expect to be showable at
 * once.
 */
package com.Obvevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.google.appinventor.components.runtime.AdManagerAppOpen;
import com.google.appinventor.components.runtime.AdManagerBanner;
import com.google.appinventor.components.runtime.AdManagerInterstitial;
import com.google.appinventor.components.runtime.AdManagerNative;
import com.google.appinventor.components.runtime.AdManagerRewarded;
import com.google.appinventor.components.runtime.AdManagerRewardedInterstitial;
import com.google.appinventor.components.runtime.AdMobBanner;
import com.google.appinventor.components.runtime.AdMobRewarded;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
  /**
   * Replaced before every test; assertions read its events list and the ad components it holds.
   */
  private ExampleScreen screen;

  @Before
  public void start() {
    screen = Screens.start();
  }

  @Test
  public void bannerLoadsAndIsClickedOpenedAndClosed() {
    AdMobBanner banner = new AdMobBanner(screen.arrangement);
    banner.AdUnitID("movie-app/banner");
    banner.BannerSize(5);
    banner.LoadAd();
    // Loading finishes asynchronously; until the queued work runs, isAdLoaded is false and
    // AdLoaded has not been raised.
    Screens.settle();
    assertTrue(banner.isAdLoaded());
    banner.getView().performClick();
    // Pausing and resuming the activity is what closes the opened ad and produces the final
    // AdClosed.
    Screens.controller.pause().resume();
    // AdImpression follows AdLoaded with no user action, and the one click yields both AdClicked
    // and AdOpened.
    assertEquals(Arrays.asList("AdMobBanner.AdLoaded[]", "AdMobBanner.AdImpression[]",
        "AdMobBanner.AdClicked[]", "AdMobBanner.AdOpened[]", "AdMobBanner.AdClosed[]"), screen.events);
  }

  @Test
  public void bannerWithoutAdUnitFailsToLoadAndMayTryAgain() {
    AdManagerBanner banner = new AdManagerBanner(screen.arrangement);
    banner.AdUnitID("");
    banner.LoadAd();
    Screens.settle();
    // A second LoadAd after a failure is not swallowed: each banner reports the same failure
    // twice, once per call.
    banner.LoadAd();
    Screens.settle();
    AdMobBanner admob = new AdMobBanner(screen.arrangement);
    admob.AdUnitID("");
    admob.LoadAd();
    Screens.settle();
    admob.LoadAd();
    Screens.settle();
    assertFalse(banner.isAdLoaded());
    String failed = ".AdFailedToLoad[Invalid request: the ad unit id is missing.]";
    assertEquals(Arrays.asList("AdManagerBanner" + failed, "AdManagerBanner" + failed, "AdMobBanner" + failed,
        "AdMobBanner" + failed), screen.events);
  }

  @Test
  public void rewardedAdShowsAndEarnsItsReward() {
    AdMobRewarded rewarded = screen.rewarded;
    // screen.rewarded is ready when the screen starts, so this first show succeeds without a
    // LoadAd here.
    rewarded.ShowAd();
    Screens.tapInDialog("Close");
    // A rewarded ad is spent once shown; showing again without a new LoadAd raises AdFailedToShow
    // instead of a second impression.
    rewarded.ShowAd();
    assertEquals(Arrays.asList("AdMobRewarded.AdShowedFullScreenContent[]", "AdMobRewarded.AdImpression[]",
        "AdMobRewarded.UserEarnedReward[1, reward]", "AdMobRewarded.AdDismissedFullScreenContent[]",
        "AdMobRewarded.AdFailedToShow[Ad was not ready or loeaded to show. Check you blocks/code]"),
        screen.events);
  }

  @Test
  public void rewardedInterstitialAndManagerRewardedEarnRewards() {
    // Only containment is checked because show and dismiss events surround the rewards in the
    // list.
    screen.rewardedInterstitial.ShowAd();
    Screens.tapInDialog("Close");
    screen.managerRewarded.ShowAd();
    Screens.tapInDialog("Close");
    assertTrue(screen.events.contains("AdManagerRewardedInterstitial.UserEarnedReward[1, reward]"));
    assertTrue(screen.events.contains("AdManagerRewarded.UserEarnedReward[1, reward]"));
  }

  /** The app's blocks ask for the next ad once the last one is closed or cannot show. */
  @Test
  public void rewardedAdsLoadTheNextOneFromTheirClosingEvents() {
    // Anonymous subclasses hook the closing events the way app blocks would, calling LoadAd after
    // the parent method has raised the event.
    AdManagerRewarded managerRewarded = new AdManagerRewarded(screen) {
      @Override
      public void AdDismissedFullScreenContent() {
        super.AdDismissedFullScreenContent();
        LoadAd();
      }

      @Override
      public void AdFailedToShowFullScreenContent(String error) {
        super.AdFailedToShowFullScreenContent(error);
        LoadAd();
      }
    };
    AdManagerRewardedInterstitial rewardedInterstitial = new AdManagerRewardedInterstitial(screen) {
      @Override
      public void AdDismissedFullScreenContent() {
        super.AdDismissedFullScreenContent();
        LoadAd();
      }
    };
    AdMobRewarded rewarded = new AdMobRewarded(screen) {
      @Override
      public void AdDismissedFullScreenContent() {
        super.AdDismissedFullScreenContent();
        LoadAd();
      }
    };
    managerRewarded.AdUnitID("/movie-app/rewarded");
    rewardedInterstitial.AdUnitID("/movie-app/rewarded-interstitial");
    rewarded.AdUnitID("movie-app/rewarded");
    managerRewarded.LoadAd();
    rewardedInterstitial.LoadAd();
    rewarded.LoadAd();
    Screens.settle();
    managerRewarded.ShowAd();
    Screens.tapInDialog("Close");
    rewardedInterstitial.ShowAd();
    Screens.tapInDialog("Close");
    rewarded.ShowAd();
    Screens.tapInDialog("Close");
    // Finishing the activity makes the next show fail, which runs the failure override and its
    // reload.
    screen.finish();
    managerRewarded.ShowAd();
    // Lets the reload started by the failed show finish before the loads are counted.
    Screens.settle();
    // Three first ads, one after each close and one after the failed show; the handlers' classes
    // have no names.
    assertEquals(7, screen.events.stream().filter(".AdLoaded[]"::equals).count());
  }

  @Test
  public void showBeforeLoadFails() {
    AdManagerInterstitial interstitial = new AdManagerInterstitial(screen);
    // Showing before any LoadAd fails at once, with no settle needed, and raises the component's
    // own AdFailedToShow.
    interstitial.ShowInterstitialAd();
    AdManagerRewarded rewarded = new AdManagerRewarded(screen);
    rewarded.AdUnitID("");
    rewarded.LoadAd();
    Screens.settle();
    // After a failed load the ad is still not ready, so the show fails too; both failures appear
    // in call order.
    rewarded.ShowAd();
    assertEquals(Arrays.asList(
        "AdManagerInterstitial.AdFailedToShow[Ad was not ready or loaded to show. Check you blocks/code]",
        "AdManagerRewarded.AdFailedToLoad[Invalid request: the ad unit id is missing.]",
        "AdManagerRewarded.AdFailedToShow[Ad was not ready or loeaded to show. Check you blocks/code]"),
        screen.events);
  }

  @Test
  public void interstitialShowsOnceThenIsGone() {
    screen.interstitial.ShowInterstitialAd();
    Screens.tapInDialog("Close");
    screen.interstitial.ShowInterstitialAd();
    assertEquals(Arrays.asList("AdManagerInterstitial.AdShowedFullScreenContent[]",
        "AdManagerInterstitial.AdImpression[]", "AdManagerInterstitial.AdDismissedFullScreenContent[]",
        "AdManagerInterstitial.AdFailedToShow[Ad was not ready or loaded to show. Check you blocks/code]"),
        screen.events);
  }

  @Test
  public void appOpenRaisesItsEventsUnderTheirOwnNames() {
    AdManagerAppOpen appOpen = screen.appOpen;
    appOpen.ShowAd();
    Screens.tapInDialog("Close");
    // Showing the same app-open ad again reaches the ad's own callback,
    // AdFailedToShowFullScreenContent, rather than the component's not-ready check.
    appOpen.ShowAd();
    // A component that never loaded has no ad, so its show fails through the component's
    // AdFailedToShow.
    AdManagerAppOpen missing = new AdManagerAppOpen(screen);
    missing.ShowAd();
    // Landscape() supplies the orientation argument; with no ad unit id set the load fails.
    missing.LoadAd(missing.Landscape());
    Screens.settle();
    assertEquals(Arrays.asList("AdManagerAppOpen.AdShowedFullScreenContent[]", "AdManagerAppOpen.AdImpression[]",
        "AdManagerAppOpen.AdDismissedFullScreenContent[]",
        "AdManagerAppOpen.AdFailedToShowFullScreenContent[The ad has already been shown.]",
        "AdManagerAppOpen.AdFailedToShow[Ad was not ready or loaded to show. Check you blocks/code]",
        "AdManagerAppOpen.AdFailedToLoad[Invalid request: the ad unit id is missing.]"), screen.events);
  }

  @Test
  public void nativeAdLoadsIntoItsTemplate() {
    AdManagerNative nativeAd = screen.nativeAd;
    assertTrue(nativeAd.isAdLoaded());
    ViewGroup area = (ViewGroup) screen.nativeArea.getView();
    // The loaded ad is shown in its template as the native area's single child.
    assertEquals(1, area.getChildCount());
    area.getChildAt(0).performClick();
    // Loading again into another area leaves the first template where it was, as the parent check
    // below shows.
    nativeAd.LoadAd(screen.exoArea);
    Screens.settle();
    assertSame(area, area.getChildAt(0).getParent());
    assertEquals(Arrays.asList("AdManagerNative.AdClicked[]", "AdManagerNative.AdOpened[]"), screen.events);
  }
}
