/*
 * Loads one rewarded interstitial ad at a time and shows it, turning the ads library's load,
 * full-screen and reward callbacks into component events. LoadAd sends a request only while
 * mRewardedInterstitialAd is null, and the load callback stores the ad and attaches its
 * full-screen callback. ShowAd uses the stored ad. The field is cleared again when a load fails, a
 * show fails or the ad is dismissed, so the next LoadAd fetches a fresh ad. The expected order is
 * LoadAd, then AdLoaded, then ShowAd. AdUnitID and TestMode are read only when LoadAd builds its
 * request.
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
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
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
 * A wrapper for Google AdManager rewarded interstitial ads
 */
@DesignerComponent(version = 1,
    category = ComponentCategory.MONETIZATION,
    description = "AdManager RewardedInterstitial Ads",
    nonVisible = true,
    iconName = "images/iconAdManager.png")
@SimpleObject
@UsesPermissions(permissionNames = "android.permission.INTERNET,android.permission.ACCESS_NETWORK_STATE")
public class AdManagerRewardedInterstitial extends AndroidNonvisibleComponent implements Component {
    /**
     * Taken from the container; it is the load context and, cast to an Activity, the host that
     * ShowAd presents the ad in.
     */
    private Context context;
    private final ComponentContainer container;

    // log tag
    private static final String LOG_TAG = "AdManagerRewardedInterstitial";
    
    private String adUnitId;
	private boolean enableTesting = false;
    private Activity activity;

    /**
     * The ad between a successful load and the end of its use; null means no ad is ready, and both
     * LoadAd and ShowAd branch on it.
     */
    private RewardedInterstitialAd mRewardedInterstitialAd;

    /**
     * Constructor
     *
     * @param container the container this component is placed in
     */
    
    
    public AdManagerRewardedInterstitial(ComponentContainer container) {
        // The non-visible base class is built from the form that holds the container, not from the
        // container itself.
        super(container.$form());

        this.container = container;
        this.context = container.$context();

        // The cast throws ClassCastException if the container's context is not an Activity; show
        // needs an Activity to present a full-screen ad.
        this.activity = (Activity) context;
    }

    
	@DesignerProperty(
            defaultValue = "AdManager Ad Unit Id",
            editorType = "string"
    )
    @SimpleProperty
	public void AdUnitID(String adUnitId) {
		// Takes effect only at the next LoadAd, so changing it after an ad has loaded does not
		// affect that ad.
		this.adUnitId = adUnitId;
	}
	@SimpleProperty(
        userVisible = true,
        category = PropertyCategory.BEHAVIOR
    )
	public String AdUnitID() {
		return adUnitId;
	}
		
    @DesignerProperty(
            defaultValue = "False",
            editorType = "boolean"
    )
    @SimpleProperty
    public void TestMode(boolean isTestMode) {
        this.enableTesting = isTestMode;
    }

    @SimpleProperty()
    public boolean TestMode() {
        return enableTesting;
    }

    @SimpleFunction(
		description = "Loads a new ad."
	)
    public void LoadAd() {
        // The field is set only in onAdLoaded, so while one load is still in flight it is null and
        // another LoadAd sends a second request. Once an ad is held, LoadAd returns without a
        // request or an event.
        if (mRewardedInterstitialAd == null) {

            AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();

            // test mode uses the sample unit without replacing the configured one
            String unitId = enableTesting ? "/21775744923/example/rewarded_interstitial" : adUnitId;

            // The load runs asynchronously; its result arrives through exactly one of the two
            // callbacks below.
            RewardedInterstitialAd.load(context, unitId,
                    adRequest, new RewardedInterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull RewardedInterstitialAd rewardedInterstitialAd) {
                            mRewardedInterstitialAd = rewardedInterstitialAd;
                            
                            // The callback is attached before AdLoaded is raised, so a ShowAd
                            // issued from the AdLoaded handler already reports its full-screen
                            // events.
                            mRewardedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdShowedFullScreenContent() {
                                    AdShowedFullScreenContent();
                                }
    
                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // A failed show also uses up the ad; dropping it first lets a
                                    // LoadAd from the event fetch a fresh one.
                                    mRewardedInterstitialAd = null;
                                    AdFailedToShowFullScreenContent(adError.getMessage());
                                }
    
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // A dismissed ad cannot be shown again, so the reference is
                                    // dropped first to let LoadAd request a new one.
                                    mRewardedInterstitialAd = null;
                                    AdDismissedFullScreenContent();
                                }
    
                                @Override
                                public void onAdImpression() {
                                    AdImpression();
                                    
                                }
                            });
                            
                            // Raised last, after the ad is stored and wired, so its handler can
                            // call ShowAd at once.
                            AdLoaded();
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // Keeps the field null so the next LoadAd sends a new request.
                            mRewardedInterstitialAd = null;
                            AdFailedToLoad(loadAdError.getMessage());
                        }
                    });
        }
    }

    @SimpleFunction(
		description = "Show Intrestial Ad"
	)

    public void ShowAd(){
        if (mRewardedInterstitialAd != null) {
            // The reward arrives through this listener, separately from the full-screen callback,
            // so UserEarnedReward and AdDismissedFullScreenContent are two distinct events.
            mRewardedInterstitialAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    // A null reward type becomes the empty string, so the event's text argument is
                    // never null.
                    UserEarnedReward(rewardItem.getAmount(), rewardItem.getType() == null ? "" : rewardItem.getType());
                }
            });
        } else {
            // Raised synchronously whenever no ad is stored, including while a load is still
            // pending or after the previous ad was dismissed.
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

    @SimpleEvent
    public void UserEarnedReward(int rewardAmount, String rewardType) {
        EventDispatcher.dispatchEvent(this, "UserEarnedReward", rewardAmount, rewardType);
    }

}
