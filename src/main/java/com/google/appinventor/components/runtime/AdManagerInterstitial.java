/*
 * Wraps an Ad Manager interstitial ad as a non-visible App Inventor component that loads a
 * full-screen ad and shows it on request. LoadAd picks the ad unit, either a fixed test unit when
 * TestMode is on or the AdUnitID property, and hands the load to the ads library. Its callback
 * stores the loaded ad in mInterstitialAd and attaches a full-screen callback that turns the
 * library's show lifecycle into App Inventor events. ShowInterstitialAd reads that shared field,
 * so it shows something only after AdLoaded has fired. The field is cleared again after a failed
 * load, a dismissal or a failed show, so each of those needs a new LoadAd before the next show.
 */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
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
description = "AdManager Interstitial Ads",
category = ComponentCategory.MONETIZATION,
nonVisible = true,
iconName = "images/iconAdManager.png")
@SimpleObject
@UsesPermissions(
permissionNames = "android.permission.INTERNET," +
        "android.permission.ACCESS_NETWORK_STATE"
)
public class AdManagerInterstitial extends AndroidNonvisibleComponent
implements Component {
  private static final String LOG_TAG = "AdManagerInterstitial";

  /**
   * Ad unit set in the designer or from blocks; LoadAd ignores it while TestMode is on.
   */
  private String adUnitId;

  private final ComponentContainer container;
  private boolean enableTesting = false;
  /**
   * Last successfully loaded ad, or null before any load and after a failed load, dismissal or
   * failed show; ShowInterstitialAd tests it to choose between showing and raising AdFailedToShow.
   */
  private AdManagerInterstitialAd mInterstitialAd;
  private Context context;
  private Activity activity;

  public AdManagerInterstitial(ComponentContainer container) {
    super(container.$form());
    this.container = container;
    this.context = container.$context();
    // The cast requires the container's context to be an Activity, which show needs to present
    // full-screen content.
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
    String id;
    // Test mode takes precedence: with TestMode true and AdUnitID set, the AdUnitID value is kept
    // but the fixed test unit is loaded.
    if (enableTesting) {
      id = "/6499/example/interstitial";
    } else {
      id = adUnitId;
    }
    // The load is asynchronous, so LoadAd returns at once and the outcome arrives later through
    // onAdLoaded or onAdFailedToLoad. No check is made on mInterstitialAd, so a repeat call
    // replaces any held ad once the new load succeeds.
    AdManagerInterstitialAd.load(context, id,
            new AdManagerAdRequest.Builder().build(), new AdManagerInterstitialAdLoadCallback() {

              @Override
              public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                // The full-screen callback is registered before AdLoaded fires, so a
                // ShowInterstitialAd called from the AdLoaded handler already reports its
                // lifecycle events.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                  @Override
                  public void onAdDismissedFullScreenContent() {
                    // Set the ad reference to null so you don't show the ad a second time.
                    mInterstitialAd = null;
                    AdDismissedFullScreenContent();
                  }

                  @Override
                  public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Set the ad reference to null so you don't show the ad a second time.
                    mInterstitialAd = null;
                    AdFailedToShowFullScreenContent(adError.getMessage());
                  }

                  @Override
                  public void onAdShowedFullScreenContent() {
                    AdShowedFullScreenContent();
                  }

                  @Override
                  public void onAdImpression() {
                    AdImpression();
                  }

                });

                AdLoaded();
              }

              @Override
              public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Only the error's message text reaches the blocks; the event is raised before the
                // field is cleared.
                AdFailedToLoad(loadAdError.getMessage());
                mInterstitialAd = null;
              }
            });
  }

  @SimpleFunction(description = "Show Intrestial Ad")
  public void ShowInterstitialAd() {
    // A null field means no load has succeeded yet, or the last ad was dismissed or failed to
    // show; that case is reported through an event rather than an exception.
    if (mInterstitialAd != null) {
      mInterstitialAd.show(activity);
    } else {
      AdFailedToShow("Ad was not ready or loaded to show. Check you blocks/code");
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
   * Raised when the library could not show a loaded ad, as distinct from AdFailedToShow, which
   * means no ad was held at all.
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

}
