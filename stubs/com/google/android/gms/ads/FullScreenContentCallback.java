// Stand-in for the Google Mobile Ads SDK (not served; an ad service is not rebuilt): serves no
// real ads, only placeholders, so that the components' own code runs every path it handles.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
  public void onAdShowedFullScreenContent() {
  }

  public void onAdFailedToShowFullScreenContent(AdError adError) {
  }

  public void onAdDismissedFullScreenContent() {
  }

  public void onAdImpression() {
  }
}
