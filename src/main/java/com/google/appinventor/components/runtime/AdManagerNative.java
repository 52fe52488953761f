/*
 * Loads an Ad Manager native ad and displays it inside a template view that is added to an
 * arrangement passed in from the blocks. LoadAd builds a TemplateView, picks the test unit or
 * AdUnitID, and starts an AdLoader. When the native ad arrives, its listener styles the template,
 * binds the ad and adds the view to the given container. The isAdLoaded flag is shared by LoadAd
 * and both listeners: it gates further loads and is reset only when a load fails. The inner
 * NativeAdListener turns the library's ad lifecycle callbacks into App Inventor events.
 */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.PropertyCategory;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesLibraries;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.common.ComponentCategory;
import com.visdev.nativemob.NativeTemplateStyle;
import com.visdev.nativemob.TemplateView;

@DesignerComponent(
version = 1,
description = "AdManagerNative Component",
category = ComponentCategory.MONETIZATION,
nonVisible = true,
iconName = "images/iconAdManager.png")
@SimpleObject
@UsesLibraries(libraries = "nativemob.aar," +
        "nativemob.jar")
@UsesPermissions(
permissionNames = "android.permission.INTERNET," +
        "android.permission.ACCESS_NETWORK_STATE"
)
public class AdManagerNative extends AndroidNonvisibleComponent
implements Component {
  private static final String LOG_TAG = "AdManagerNative";

  private String nativeAdUnitId;

  private final ComponentContainer container;
  private boolean enableTesting = false;
  /**
   * In LoadAd a value of 0 selects the medium template, and any other value selects the small one.
   */
  private int nativeSize = 0;
  private Context context;
  private Activity activity;
  /**
   * Template created by the latest LoadAd that passed the isAdLoaded check; the load listener
   * reads this field, not a captured copy, when the ad arrives.
   */
  private TemplateView mTemplateView;
  /**
   * Default style built once in the constructor and applied to each template before the ad is
   * bound to it.
   */
  private NativeTemplateStyle mNativeTemplateStyles;
  /**
   * Set true by either load callback and false only by onAdFailedToLoad; while it is true LoadAd
   * does nothing, so a call after a success never reloads.
   */
  private boolean isAdLoaded = false;

  public AdManagerNative(ComponentContainer container) {
    super(container.$form());
    this.container = container;
    this.context = container.$context();
    activity = (Activity) context;
    mNativeTemplateStyles = new NativeTemplateStyle.Builder().build();
  }

  /**
   * The size properties are hidden from users and fixed: height reports the preferred length,
   * width reports fill-parent, and the setters discard their input.
   */
  @SimpleProperty(userVisible = false)
  public int Height() {
    return LENGTH_PREFERRED;
  }

  @SimpleProperty(userVisible = false)
  public void Height(int height) {
  }

  @SimpleProperty(userVisible = false)
  public void HeightPercent(int pct) {
  }

  @SimpleProperty(userVisible = false)
  public int Width() {
    return LENGTH_FILL_PARENT;
  }

  @SimpleProperty(userVisible = false)
  public void Width(int width) {
  }

  @SimpleProperty(userVisible = false)
  public void WidthPercent(int pct) {
  }

  @SimpleProperty(category = PropertyCategory.BEHAVIOR)
  public String AdUnitID() {
    return nativeAdUnitId;
  }

  /**
   * Read by LoadAd only when TestMode is off.
   */
  @DesignerProperty(defaultValue = "AdMob Ad Unit Id",
          editorType = "string")
  public void AdUnitID(String value) {
    nativeAdUnitId = value;
  }

  @DesignerProperty(defaultValue = "0", editorType = "native_ad_size")
  @SimpleProperty(userVisible = true, description = "Set banner ads size")
  public void nativeSize(int size) {
    this.nativeSize = size;
  }

  @SimpleProperty(category = PropertyCategory.BEHAVIOR)
  public int nativeSize() {
    return nativeSize;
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

  @SimpleFunction(description = "Is Ad Loaded")
  public boolean isAdLoaded() {
    return isAdLoaded;
  }

  @SimpleFunction(description = "Loads Banner Ad")
  public void LoadAd(AndroidViewComponent container) {
    // Between a call and its callback the flag is still false, so a repeat call in that window
    // builds another template and starts another load.
    if (!isAdLoaded) {
      // For example, nativeSize 0 gives "medium_template" and nativeSize 1 gives "small_template".
      if (nativeSize == 0) {
        mTemplateView = new TemplateView(context, "medium_template");
      } else {
        mTemplateView = new TemplateView(context, "small_template");
      }

      String id;
      if (enableTesting) {
        id = "/6499/example/native";
      } else {
        id = nativeAdUnitId;
      }
      // The builder registers the native-ad listener for the ad content and NativeAdListener for
      // lifecycle events; loadAd below starts the asynchronous request.
      AdLoader adLoader = new AdLoader.Builder(context, id)
              .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                  mTemplateView.setStyles(mNativeTemplateStyles);
                  mTemplateView.setNativeAd(nativeAd);

                  // The cast requires the argument's view to be a ViewGroup, such as an
                  // arrangement; for any other view this line throws ClassCastException.
                  ViewGroup view = (ViewGroup) container.getView();
                  // An Android view can have only one parent, so the template is detached from any
                  // earlier parent first, since addView would otherwise throw.
                  if (mTemplateView.getParent() != null) {
                    ((ViewGroup) mTemplateView.getParent()).removeView(mTemplateView);
                  }
                  view.addView(mTemplateView);
                  // Set here as well as in onAdLoaded, so the flag holds once the view is
                  // attached.
                  isAdLoaded = true;
                }

              })
              .withAdListener(new NativeAdListener())
              .withNativeAdOptions(new NativeAdOptions.Builder()
              .build())
              .build();
      adLoader.loadAd(new AdManagerAdRequest.Builder().build());

    }
  }

  @SimpleEvent
  public void AdClosed() {
    EventDispatcher.dispatchEvent(this, "AdClosed");
  }

  @SimpleEvent
  public void AdFailedToLoad(String error) {
    EventDispatcher.dispatchEvent(this, "AdFailedToLoad", error);
  }

  @SimpleEvent
  public void AdOpened() {
    EventDispatcher.dispatchEvent(this, "AdOpened");
  }

  @SimpleEvent
  public void AdLoaded() {
    EventDispatcher.dispatchEvent(this, "AdLoaded");
  }

  @SimpleEvent
  public void AdClicked() {
    EventDispatcher.dispatchEvent(this, "AdClicked");
  }

  @SimpleEvent
  public void AdImpression() {
    EventDispatcher.dispatchEvent(this, "AdImpression");
  }


  /**
   * Inner, non-static class, so its callbacks can raise the outer component's events and update
   * isAdLoaded.
   */
  public class NativeAdListener extends AdListener {

    public NativeAdListener() {
    }

    @Override
    public void onAdOpened() {
      AdOpened();
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
      // Clearing the flag lets the next LoadAd build a fresh template and retry.
      AdFailedToLoad(adError.getMessage());
      isAdLoaded = false;
    }

    @Override
    public void onAdLoaded() {
      AdLoaded();
      isAdLoaded = true;
    }

    @Override
    public void onAdClosed() {
      AdClosed();
    }

    @Override
    public void onAdImpression() {
      AdImpression();
    }

    @Override
    public void onAdClicked() {
      AdClicked();
    }

  }

}
