/*
 * Loads an Ad Manager rewarded ad and shows it on request, reporting the ad's lifecycle and any
 * earned reward as App Inventor events. LoadAd starts a load only while mRewardedAd is null, using
 * the fixed test unit when TestMode is on and AdUnitID otherwise. The load callback stores the ad
 * and attaches a full-screen callback before raising AdLoaded. ShowAd presents the stored ad with
 * a reward listener that raises UserEarnedReward. The mRewardedAd field is set on a successful
 * load and cleared on a failed load, failed show or dismissal, which lets the next LoadAd proceed.
 */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.PropertyCategory;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.common.ComponentCategory;

@DesignerComponent(
version = 1,
description = "AdManager Rewarded Ads",
category = ComponentCategory.MONETIZATION,
nonVisible = true,
iconName = "images/iconAdManager.png")
@SimpleObject
@UsesPermissions(
permissionNames = "android.permission.INTERNET," +
        "android.permission.ACCESS_NETWORK_STATE"
)
public class AdManagerRewarded extends AndroidNonvisibleComponent
implements Component {
  private static final String LOG_TAG = "AdManagerRewarded";

  private String adUnitId;

  private final ComponentContainer container;
  private boolean enableTesting = false;
  private Context context;
  private Activity activity;
  /**
   * Held ad: non-null means an ad is ready for ShowAd, and it also stops LoadAd from starting
   * another load.
   */
  private RewardedAd mRewardedAd;

  public AdManagerRewarded(ComponentContainer container) {
    super(container.$form());
    this.container = container;
    this.context = container.$context();
    // The cast requires the container's context to be an Activity, which show needs for
    // full-screen presentation.
    activity = (Activity) context;
  }

  @DesignerProperty(defaultValue = "AdManager Ad Unit Id",
          editorType = "string")
  @SimpleProperty
  public void AdUnitID(String value) {
    adUnitId = value;
  }

  @SimpleProperty(category = PropertyCategory.BEHAVIOR)
  public String AdUnitID() {
    return adUnitId;
  }

  @DesignerProperty(defaultValue = "False",
          editorType = "boolean")
  @SimpleProperty
  public void TestMode(boolean mode) {
    enableTesting = mode;
  }

  @SimpleProperty
  public boolean TestMode() {
    return enableTesting;
  }

  @SimpleFunction(
          description = "Loads a new ad.")
  public void LoadAd() {
    // Calls while an ad is held do nothing and raise no event. While a load is in flight the field
    // is still null, so a repeat call starts a second load and whichever callback runs last sets
    // the field.
    if (mRewardedAd == null) {
      String id;
      // TestMode wins over AdUnitID; the property value is kept but not used for this load.
      if (enableTesting) {
        id = "/6499/example/rewarded";
      } else {
        id = adUnitId;
      }
      RewardedAd.load(context, id
              , new AdManagerAdRequest.Builder().build(), new RewardedAdLoadCallback() {

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                  // Cleared before the event, so a LoadAd in the AdFailedToLoad handler starts a
                  // new attempt.
                  mRewardedAd = null;
                  AdFailedToLoad(loadAdError.getMessage());
                }

                @Override
                public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                  mRewardedAd = rewardedAd;
                  // Registered before AdLoaded, so a ShowAd from the AdLoaded handler already
                  // reports show, impression, dismissal and failure events.
                  mRewardedAd.setFullScreenContentCallback(
                          new FullScreenContentCallback() {

                            @Override
                            public void onAdShowedFullScreenContent() {
                              AdShowedFullScreenContent();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {

                              // As on dismissal, the failed ad is dropped first, so a LoadAd
                              // from the event fetches a fresh one.
                              mRewardedAd = null;
                              AdFailedToShowFullScreenContent(adError.getMessage());
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                              // Cleared before the event is raised. LoadAd skips while this is
                              // non-null, so a LoadAd from the event would otherwise not start.
                              mRewardedAd = null;
                              AdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdImpression() {
                              AdImpression();
                            }

                          });
                  AdLoaded();
                }

              });
    }
  }

  @SimpleFunction(description = "Show Intrestial Ad")
  public void ShowAd() {
    // Without a held ad, including after a dismissal until LoadAd succeeds again, the call reports
    // AdFailedToShow instead of throwing.
    if (mRewardedAd != null) {
      // The reward listener is supplied with each show call and fires only when the library
      // reports an earned reward, separately from the dismissal callback.
      mRewardedAd.show(activity, new OnUserEarnedRewardListener() {

        @Override
        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
          // A null reward type becomes an empty string so the event always gets text, and the
          // amount passes through unchanged; for example, amount 10 with type null raises
          // UserEarnedReward(10, "").
          UserEarnedReward(rewardItem.getAmount(), rewardItem.getType() == null? "" : rewardItem.getType());
        }

      });
    } else {
      AdFailedToShow("Ad was not ready or loeaded to show. Check you blocks/code");
    }
  }

  @SimpleEvent
  public void AdFailedToLoad(String error) {
    EventDispatcher.dispatchEvent(this, "AdFailedToLoad", error);
  }

  @SimpleEvent
  public void AdFailedToShow(String message) {
    EventDispatcher.dispatchEvent(this, "AdFailedToShow", message);
  }

  /**
   * Raised when the library fails to show a held ad, unlike AdFailedToShow, which ShowAd raises
   * when no ad is held.
   */
  @SimpleEvent
  public void AdFailedToShowFullScreenContent(String message) {
    EventDispatcher.dispatchEvent(this, "AdFailedToShowFullScreenContent", message);
  }

  @SimpleEvent
  public void AdDismissedFullScreenContent() {
    EventDispatcher.dispatchEvent(this, "AdDismissedFullScreenContent");
  }

  @SimpleEvent
  public void AdLoaded() {
    EventDispatcher.dispatchEvent(this, "AdLoaded");
  }

  @SimpleEvent
  public void AdImpression() {
    EventDispatcher.dispatchEvent(this, "AdImpression");
  }

  @SimpleEvent
  public void AdShowedFullScreenContent() {
    EventDispatcher.dispatchEvent(this, "AdShowedFullScreenContent");
  }
  
  /**
   * Raised from the reward listener in ShowAd, not from the full-screen callback, so it can arrive
   * before or after AdDismissedFullScreenContent.
   */
  @SimpleEvent
  public void UserEarnedReward(int rewardAmount, String rewardType) {
    EventDispatcher.dispatchEvent(this, "UserEarnedReward", rewardAmount, rewardType);
  }

}
