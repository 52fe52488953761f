// Stand-in for the Google Mobile Ads SDK (not served; an ad service is not rebuilt): serves no
// real ads, only placeholders, so that the components' own code runs every path it handles.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends FullScreenAd {
  public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback loadCallback) {
    // Context and request are ignored here, unlike the SDK, which uses both.
    FullScreenAd.load(adUnitId, new RewardedAd(), loadCallback);
  }

  public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
    super.show(activity, rewardListener);
  }
}
