/*
 * Wraps an AdMob rewarded ad as a non-visible component. Properties set the unit id, test mode and
 * two request flags; LoadAd requests one ad asynchronously and ShowAd displays it. The loaded ad
 * lives in mRewardedAd: the load callback fills it, and the full-screen callbacks clear it after a
 * dismissal or a failed show. The expected order is LoadAd, wait for AdLoaded, then ShowAd, and
 * load again before each later show. Each SDK callback overridden here raises a block event of
 * matching name through EventDispatcher.
 */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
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

@DesignerComponent(version = 1,
    description = "AdMob Rewarded Ads",
    category = ComponentCategory.MONETIZATION,
    nonVisible = true,
    iconName = "images/admobIcon.png")
@SimpleObject
@UsesPermissions(permissionNames = "android.permission.INTERNET,android.permission.ACCESS_NETWORK_STATE")
public class AdMobRewarded extends AndroidNonvisibleComponent implements Component {

    private final ComponentContainer container;
    private static final String LOG_TAG = "AdMobRewarded";
    private Context context;
    private Activity activity;
    private String adUnitId;
    /**
     * Kept as the text "true" or "false" rather than a boolean. The getter returns this text, and
     * LoadAd parses it back with Boolean.valueOf.
     */
    private String isPersonalized = "false";
    private boolean isRdpSignal = false;
    /**
     * The loaded ad waiting to be shown, or null when none is held. LoadAd only requests a new ad
     * while this is null.
     */
    private RewardedAd mRewardedAd;
    private boolean enableTesting = false;

    public AdMobRewarded(ComponentContainer container) {
        super(container.$form());
        this.container = container;
        context = container.$context();
        // ShowAd passes this activity to the SDK to display the ad over it.
        activity = (Activity) context;
    }

    // Properties
    @DesignerProperty(defaultValue = "AdMob Ad Unit Id", editorType = "string")
    @SimpleProperty
    public void AdUnitID(String value) {
        this.adUnitId = value;
    }

    @SimpleProperty(category = PropertyCategory.BEHAVIOR)
    public String AdUnitID() {
        return adUnitId;
    }

    @DesignerProperty(defaultValue = "False", editorType = "boolean")
    @SimpleProperty()
    public void IsPersonalizedAd(boolean isPersonalized) {
        this.isPersonalized = Boolean.toString(isPersonalized);
    }

    @SimpleProperty(category = PropertyCategory.BEHAVIOR)
    public String IsPersonalizedAd() {
        return isPersonalized;
    }

    @DesignerProperty(defaultValue = "False", editorType = "boolean")
    @SimpleProperty
    public void isRdpSignalAds(boolean isRdpSignal) {
        this.isRdpSignal = isRdpSignal;
    }

    @SimpleProperty
    public boolean isRdpSignalAds() {
        return isRdpSignal;
    }

    @DesignerProperty(defaultValue = "False", editorType = "boolean")
    @SimpleProperty
    public void TestMode(boolean value) {
        this.enableTesting = value;
    }

    @SimpleProperty
    public boolean TestMode() {
        return enableTesting;
    }

    @SimpleFunction(
            description = "Loads a new ad."
    )
    public void LoadAd() {
        // If an ad is already held, the call does nothing and raises no event, so a second LoadAd
        // before ShowAd keeps the first ad.
        if (mRewardedAd == null) {
            String currentAd = adUnitId;
            if (enableTesting) {
                // With TestMode on, this fixed unit id is requested in place of AdUnitID, which
                // itself is left unchanged.
                currentAd = "ca-app-pub-3940256099942544/5224354917";
            }

            AdRequest.Builder adBuilder = new AdRequest.Builder();
            Bundle extras = new Bundle();
            // Worked values: IsPersonalizedAd true gives "npa" = "0" and false gives "1";
            // isRdpSignalAds true gives "rdp" = 1 and false gives 0. The flags are read when the
            // request is built, so a change after LoadAd only affects later loads.
            extras.putString("npa", Boolean.valueOf(isPersonalized) ? "0" : "1");
            extras.putInt("rdp", isRdpSignal ? 1 : 0);
            adBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);

            // LoadAd returns at once; the outcome arrives later through one of the two callbacks
            // below.
            RewardedAd.load(context, currentAd, adBuilder.build(), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // No ad is kept after a failure, so LoadAd can be retried, including from
                        // the AdFailedToLoad event.
                        mRewardedAd = null;
                        AdFailedToLoad(loadAdError.getMessage());
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;
                        // The full-screen callbacks are attached before AdLoaded fires, so a
                        // ShowAd called from that event already reports showing, failure and
                        // dismissal.
                        mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                            @Override
                            public void onAdShowedFullScreenContent() {
                                AdShowedFullScreenContent();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Clearing the ad first lets a LoadAd from the event request a
                                // fresh one.
                                mRewardedAd = null;
                                AdFailedToShowFullScreenContent(adError.getMessage());
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // A shown ad is not kept, so LoadAd must run again before the next
                                // ShowAd, and may run from this event.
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
        if (mRewardedAd != null) {
            // The ad is not cleared here; it stays in mRewardedAd until the dismissed or
            // failed-to-show callback clears it.
            mRewardedAd.show(activity, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                        // A null reward type reaches the event as an empty string, and the amount
                        // is passed as given.
                        UserEarnedReward(rewardItem.getAmount(), rewardItem.getType() == null ? "" : rewardItem.getType());
                    }
                });
        } else {
            // Reached when LoadAd was never called, has not finished yet, failed, or the last ad
            // was already dismissed or failed to show.
            AdFailedToShow("Ad was not ready or loeaded to show. Check you blocks/code");
        }
    }

    @SimpleEvent
    public void AdFailedToLoad(String error) {
        // Each event method hands its own name and arguments to EventDispatcher, which raises the
        // block event of that name.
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
        // Amount and type come from the reward item reported while the ad opened by ShowAd is on
        // screen.
        EventDispatcher.dispatchEvent(this, "UserEarnedReward", rewardAmount, rewardType);
    }

}
