// Stand-in for the Google Mobile Ads SDK (not served; an ad service is not rebuilt): serves no
// real ads, only placeholders, so that the components' own code runs every path it handles.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * A loaded full-screen ad: shown once, over the activity, as a plain placeholder with a Close
 * button. A rewarded ad grants its reward when the user closes it.
 */
public abstract class FullScreenAd {
  private FullScreenContentCallback callback = new FullScreenContentCallback() { };
  private boolean shown;
  private Dialog dialog;

  /** Loads an ad for the unit; the callback gets the ad, or the error. */
  protected static <AdT extends FullScreenAd> void load(String adUnitId, final AdT ad,
      final AdLoadCallback<AdT> loadCallback) {
    AdService.request(adUnitId, new AdService.Answer() {
      @Override
      public void loaded() {
        loadCallback.onAdLoaded(ad);
      }

      @Override
      public void failed(LoadAdError error) {
        loadCallback.onAdFailedToLoad(error);
      }
    });
  }

  public void setFullScreenContentCallback(FullScreenContentCallback callback) {
    this.callback = callback;
  }

  public void show(Activity activity) {
    show(activity, null);
  }

  protected void show(Activity activity, final OnUserEarnedRewardListener rewardListener) {
    if (shown || activity == null || activity.isFinishing()) {
      callback.onAdFailedToShowFullScreenContent(new AdError(0,
          shown ? "The ad has already been shown." : "The activity cannot show the ad.", AdError.DOMAIN));
      return;
    }
    shown = true;
    dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    FrameLayout content = new FrameLayout(activity);
    content.setBackgroundColor(Color.rgb(255, 224, 130));
    TextView label = new TextView(activity);
    label.setText("Ad");
    label.setTextColor(Color.rgb(62, 39, 35));
    label.setTextSize(32);
    content.addView(label, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
    Button close = new Button(activity);
    close.setText("Close");
    content.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
    close.setOnClickListener(view -> {
      if (rewardListener != null) {
        // The reward is fixed here; the SDK's amount and type come from the ad unit's settings.
        rewardListener.onUserEarnedReward(new RewardItem(1, "reward"));
      }
      dialog.dismiss();
    });
    dialog.setContentView(content);
    dialog.setOnDismissListener(d -> callback.onAdDismissedFullScreenContent());
    dialog.show();
    callback.onAdShowedFullScreenContent();
    callback.onAdImpression();
  }
}
