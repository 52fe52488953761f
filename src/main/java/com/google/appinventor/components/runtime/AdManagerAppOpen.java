package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.PropertyCategory;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.common.ComponentCategory;

/**
 * Display Ads in Portrait or Landscape mode
 *  * Fist use LoadAd() function to load the ads
 *  * then use ShowAd() inside AdLoaded event to show it when ad is
 *  ready show
 */
@DesignerComponent(
    version = 1,
    description = "AdManager AppOpen Ads",
    category = ComponentCategory.MONETIZATION,
    nonVisible = true,
    iconName = "images/iconAdManager.png"
)
@SimpleObject
@UsesPermissions(permissionNames = "android.permission.INTERNET,"
    + "android.permission.ACCESS_NETWORK_STATE")
public class AdManagerAppOpen extends AndroidNonvisibleComponent implements Component {
  private static final String LOG_TAG = "AdManagerAppOpen";
  private String adUnitId;
  private boolean enableTesting = false;
  private Context context;
  private Activity activity;
  private final ComponentContainer container;
  private AppOpenAd appOpenAd;

  public AdManagerAppOpen(ComponentContainer container) {
    super(container.$form());
    this.container = container;
    context = container.$context();
    // The context is cast to Activity, so this component can only be built in a container whose
    // context is an Activity; any other context throws ClassCastException here.
    activity = (Activity) context;
  }

  /**
   * Sets the App Open ad unit ID
   *
   * @param adUnitId ad unit id from AdManager
   */
  @DesignerProperty(defaultValue = "AdManager Ad Unit Id",
      editorType = "string")
  @SimpleProperty
  public void AdUnitID(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  /**
   * Gets the App Open ad unit ID.
   *
   * @return app open ad unit id
   */
  @SimpleProperty(category = PropertyCategory.BEHAVIOR)
  public String AdUnitID() {
    return adUnitId;
  }

  /**
   * Sets whether test mode is enabled.
   *
   * @param isTestMode true: loads the test ad unit. false: loads the configured ad unit
   */
  @DesignerProperty(defaultValue = "False",
      editorType = "boolean")
  @SimpleProperty
  public void TestMode(boolean isTestMode) {
    this.enableTesting = isTestMode;
  }

  /**
   * Gets whether test mode is enabled.
   *
   * @return true if test mode enabled else false if disabled
   */
  @SimpleProperty
  public boolean TestMode() {
    return enableTesting;
  }

  @SimpleFunction(description = "Loads a new ad.")
  public void LoadAd(int orientation) {
    String adPath;
    // Test mode ignores AdUnitID entirely and always requests the fixed example path, so a missing
    // or wrong unit id goes unnoticed while testing.
    if (enableTesting) {
      adPath = "/6499/example/app-open";
    } else {
      adPath = adUnitId;
    }
    AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();

    // The orientation argument is passed through unchanged; Portrait() (1) and Landscape() (2)
    // supply the values callers are expected to use.
    AppOpenAd.load(
        context, adPath, adRequest, orientation,
        new AppOpenAd.AppOpenAdLoadCallback() {
          @Override
          public void onAdLoaded(@NonNull AppOpenAd ad) {
            // The full-screen callback is attached before AdLoaded is dispatched, so a ShowAd call
            // made inside the AdLoaded handler already reports its show, dismiss and impression
            // events.
            appOpenAd = ad;
            appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
              @Override
              public void onAdFailedToShowFullScreenContent(AdError adError) {
                AdFailedToShowFullScreenContent(adError.getMessage());
              }

              @Override
              public void onAdShowedFullScreenContent() {
                AdShowedFullScreenContent();
              }

              @Override
              public void onAdDismissedFullScreenContent() {
                AdDismissedFullScreenContent();
              }

              @Override
              public void onAdImpression() {
                AdImpression();
              }
            });
            // Dispatched only after appOpenAd is assigned, so ShowAd called from this event finds
            // a non-null ad.
            AdLoaded();
          }

          @Override
          public void onAdFailedToLoad(LoadAdError loadAdError) {
            AdFailedToLoad(loadAdError.getMessage());
          }
        });
  }

  @SimpleFunction(description = "Show Intrestial Ad")
  public void ShowAd() {
    // Before any successful load appOpenAd is null, and the call raises AdFailedToShow instead of
    // throwing.
    if (appOpenAd != null) {
      appOpenAd.show((Activity) context);
    } else {
      AdFailedToShow("Ad was not ready or loaded to show. Check you blocks/code");
    }
  }

  /**
   * Fixed value for LoadAd's orientation argument; it does not reflect the device's current
   * orientation.
   */
  @SimpleProperty
  public int Landscape() {
    return 2;
  }

  @SimpleProperty
  public int Portrait() {
    return 1;
  }

  @SimpleEvent
  public void AdLoaded() {
    EventDispatcher.dispatchEvent(this, "AdLoaded");
  }

  @SimpleEvent
  public void AdFailedToLoad(String error) {
    EventDispatcher.dispatchEvent(this, "AdFailedToLoad", error);
  }

  @SimpleEvent
  public void AdFailedToShowFullScreenContent(String error) {
    EventDispatcher.dispatchEvent(this, "AdFailedToShowFullScreenContent", error);
  }

  @SimpleEvent
  public void AdShowedFullScreenContent() {
    EventDispatcher.dispatchEvent(this, "AdShowedFullScreenContent");
  }

  @SimpleEvent
  public void AdDismissedFullScreenContent() {
    EventDispatcher.dispatchEvent(this, "AdDismissedFullScreenContent");
  }

  @SimpleEvent
  public void AdImpression() {
    EventDispatcher.dispatchEvent(this, "AdImpression");
  }

  @SimpleEvent
  public void AdFailedToShow(String error) {
    EventDispatcher.dispatchEvent(this, "AdFailedToShow", error);
  }
}
