/*
 * Hosts an Ad Manager banner as a visible component: the constructor creates one AdManagerAdView,
 * puts it in the parent arrangement and ties it to the form's pause, resume and destroy callbacks.
 * Designer properties only store the unit id, size code and test flag, and LoadAd reads them to
 * configure the view and request an ad. A BannerAdListener turns SDK callbacks into App Inventor
 * events and keeps the isAdLoaded flag, which decides whether later LoadAd calls do anything. The
 * adaptive and custom size functions only build AdSize values from their arguments and return them
 * to the blocks.
 */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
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
        category = ComponentCategory.MONETIZATION,
        version = 1,
        description = "AdManagerBanner Component"
)
@SimpleObject
@UsesPermissions(permissionNames = "android.permission.INTERNET,"
        + "android.permission.ACCESS_NETWORK_STATE")
public final class AdManagerBanner extends AndroidViewComponent implements OnDestroyListener,
        OnResumeListener, OnPauseListener {
    private static final String LOG_TAG = "AdManagerBanner";
    private final ComponentContainer container;
    private AdManagerAdView adView;
    private String appId;
    private String bannerAdUnitId;
    /**
     * When true, LoadAd requests the fixed example banner path instead of bannerAdUnitId.
     */
    private boolean enableTesting = false;
    private Context context;
    private Activity activity;
    /**
     * Size code read by LoadAd: 0, 1 and 2 choose fixed sizes and every other value gives BANNER;
     * the designer default is 3.
     */
    private int bannerSize = 0;
    /**
     * Set only by BannerAdListener: true after onAdLoaded, false after onAdFailedToLoad. While
     * true, LoadAd does nothing.
     */
    private boolean isAdLoaded = false;
    private String TAG = "AdManagerBanner";

    /**
     * Public constructor for AdManagerBanner component
     *
     * @param container ComponentContainer container where the banner
     *                  will be displayed
     */
    public AdManagerBanner(ComponentContainer container) {
        // The view is created here, before any property is set, so getView and the lifecycle hooks
        // always have a view to work with.
        super(container);
        this.container = container;
        context = container.$context();
        activity = (Activity) context;

        // register for onDestroy onResume and onPause events
        container.$form().registerForOnDestroy(this);
        // Forwarding pause and resume lets the ad view stop and restart its work together with the
        // screen.
        container.$form().registerForOnResume(this);
        container.$form().registerForOnPause(this);

        adView = new AdManagerAdView(context);
        // add the banner view to the arrangement
        container.$add(this);
    }

    /**
     * Height is fixed at the preferred size, and the setters below ignore their input, so the
     * banner takes the height of its ad.
     */
    @Override
    @SimpleProperty(userVisible = false)
    public int Height() {
        return LENGTH_PREFERRED;
    }

    @Override
    @SimpleProperty(userVisible = false)
    public void Height(int height) {
    }

    @Override
    @SimpleProperty(userVisible = false)
    public void HeightPercent(int ht) {
    }

    /**
     * Width is fixed to fill the parent, which matches the MATCH_PARENT layout params set in
     * LoadAd.
     */
    @Override
    @SimpleProperty(userVisible = false)
    public int Width() {
        return LENGTH_FILL_PARENT;
    }

    @Override
    @SimpleProperty(userVisible = false)
    public void Width(int width) {
    }

    @Override
    @SimpleProperty(userVisible = false)
    public void WidthPercent(int wt) {
    }

    @SimpleProperty(category = PropertyCategory.BEHAVIOR)
    public String AdUnitID() {
        return bannerAdUnitId;
    }

    @DesignerProperty(defaultValue = "AdManager Ad Unit Id",
            editorType = "string")
    public void AdUnitID(String adUnitId) {
        this.bannerAdUnitId = adUnitId;

    }


    @DesignerProperty(editorType = "admanager_ad_size", defaultValue = "3")
    @SimpleProperty(description = "Set banner ads size")
    public void BannerSize(int adSize) {
        bannerSize = adSize;
    }

    @SimpleProperty(category = PropertyCategory.BEHAVIOR)
    public int BannerSize() {
        return bannerSize;
    }

    /**
     * Gets whether test mode is enabled.
     *
     * @return true if test mode enabled else false if disabled
     */
    @SimpleProperty
    public boolean TestMode() {
        return this.enableTesting;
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

    @SimpleFunction(description = "Is Ad Loaded")
    public boolean isAdLoaded() {
        return isAdLoaded;
    }

    @SimpleFunction(description = "Loads Banner Ad")
    public void LoadAd() {
        // Once a load has succeeded, calls are ignored; only a failed load clears the flag, which
        // lets the next call try again.
        if (!isAdLoaded) {
            // The view takes its size and unit id once; a retry keeps those of the first call.
            boolean firstLoad = adView.getAdSize() == null;
            //Setting the size of the ads banner
            if (firstLoad) {
                // Example: with the designer default 3, none of the three tests match, so the view
                // gets AdSize.BANNER.
                if (bannerSize == 0) {
                    adView.setAdSize(AdSize.LEADERBOARD);
                } else if (bannerSize == 1) {
                    adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                } else if (bannerSize == 2) {
                    adView.setAdSize(AdSize.LARGE_BANNER);
                } else {
                    adView.setAdSize(AdSize.BANNER);
                }
            }

            //setting the layout params
            LinearLayout.LayoutParams bannerLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Layout params are applied on every call, unlike the size and unit id.
            adView.setLayoutParams(bannerLayoutParams);

            String adPath = "";
            // The choice is made on every call, but the path reaches the view only on the first
            // call, so switching TestMode after that has no effect.
            if (enableTesting) {
                adPath = "/6499/example/banner";
            } else {
                adPath = bannerAdUnitId;
            }
            if (firstLoad) {
                adView.setAdUnitId(adPath);
            }

            AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
            adView.loadAd(builder.build());

            // Each call installs a fresh listener, and it is this listener that updates
            // isAdLoaded.
            adView.setAdListener(new BannerAdListener());
        }

    }

    /**
     * Releases the view's ad resources when the form is destroyed. The null check guards a field
     * that the constructor always sets.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * The framework places this view in the layout, so the banner shown is this AdManagerAdView.
     */
    @Override
    public View getView() {
        return adView;
    }


    /**
     * Each size helper passes the width straight to the SDK and returns the AdSize as a plain
     * Object. The shown code never applies it to the view.
     */
    @SimpleFunction
    public Object CurrentOrientationInlineAdaptiveSize(int width) {
        return AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(context, width);
    }

    @SimpleFunction
    public Object PortraitInlineAdaptiveSize(int width) {
        return AdSize.getPortraitInlineAdaptiveBannerAdSize(context, width);
    }

    @SimpleFunction
    public Object LandscapeInlineAdaptiveSize(int width) {
        return AdSize.getLandscapeInlineAdaptiveBannerAdSize(context, width);
    }

    /**
     * Unlike the other inline helpers, this one takes no context and also limits the height to
     * maxHeight.
     */
    @SimpleFunction
    public Object InlineAdaptiveBannerAdSize(int width, int maxHeight) {
        return AdSize.getInlineAdaptiveBannerAdSize(width, maxHeight);
    }

    @SimpleFunction
    public Object CurrentOrientationAnchoredAdaptiveSize(int width) {
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, width);
    }

    @SimpleFunction
    public Object LandscapeAnchoredAdaptiveSize(int width) {
        return AdSize.getLandscapeAnchoredAdaptiveBannerAdSize(context, width);
    }

    @SimpleFunction
    public Object PortraitAnchoredAdaptiveSize(int width) {
        return AdSize.getPortraitAnchoredAdaptiveBannerAdSize(context, width);
    }

    @SimpleFunction
    public Object LandscapeInterScrollerSize(int width) {
        return AdSize.getLandscapeInterscrollerAdSize(context, width);
    }

    @SimpleFunction
    public Object PortraitInterScrollerAdSize(int width) {
        return AdSize.getPortraitInterscrollerAdSize(context, width);
    }

    @SimpleFunction
    public Object CurrentOrientationInterScrollerSize(int width) {
        return AdSize.getCurrentOrientationInterscrollerAdSize(context, width);
    }

    /**
     * Builds a fixed AdSize directly from the given width and height.
     */
    @SimpleFunction
    public Object CustomBannerSize(int width, int height) {
        return new AdSize(width, height);
    }

    /**
     * Each event method passes its name and any error text to EventDispatcher, which raises the
     * matching block event.
     */
    @SimpleEvent
    public void AdImpression() {
        EventDispatcher.dispatchEvent(this, "AdImpression");
    }

    @SimpleEvent
    public void AdClicked() {
        EventDispatcher.dispatchEvent(this, "AdClicked");
    }

    @SimpleEvent
    public void AdOpened() {
        EventDispatcher.dispatchEvent(this, "AdOpened");
    }

    @SimpleEvent
    public void AdFailedToLoad(String error) {
        EventDispatcher.dispatchEvent(this, "AdFailedToLoad", error);
    }

    @SimpleEvent
    public void AdClosed() {
        EventDispatcher.dispatchEvent(this, "AdClosed");
    }

    @SimpleEvent
    public void AdLoaded() {
        EventDispatcher.dispatchEvent(this, "AdLoaded");
    }

    /**
     * Inner class, so each callback can raise the component's events and write the isAdLoaded
     * field of its outer instance.
     */
    public class BannerAdListener extends AdListener {

        @Override
        public void onAdClosed() {
            // Code to be executed when when the user is about to return
            // to the app after tapping on an ad.
            AdClosed();
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError adError) {
            // Code to be executed when an ad request fails.
            AdFailedToLoad(adError.getMessage());
            // Clearing the flag after the event lets a later LoadAd request another ad.
            isAdLoaded = false;
        }

        @Override
        public void onAdLoaded() {
            // Code to be executed when an ad finishes loading.
            AdLoaded();
            // The flag is set only after the AdLoaded event has been dispatched. From here on,
            // LoadAd calls are ignored.
            isAdLoaded = true;
        }

        @Override
        public void onAdOpened() {
            //Code to be executed when an ad is displayed
            AdOpened();
        }

        @Override
        public void onAdImpression() {
            // Impression and click callbacks only raise events and leave isAdLoaded unchanged.
            AdImpression();
        }

        @Override
        public void onAdClicked() {
            AdClicked();
        }
    }
}
