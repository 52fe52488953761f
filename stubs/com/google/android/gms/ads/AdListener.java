// Stand-in for the Google Mobile Ads SDK (not served; an ad service is not rebuilt): serves no
// real ads, only placeholders, so that the components' own code runs every path it handles.
package com.google.android.gms.ads;

public abstract class AdListener {
  public void onAdClosed() {
  }

  public void onAdFailedToLoad(LoadAdError loadAdError) {
  }

  public void onAdLoaded() {
  }

  public void onAdOpened() {
  }

  public void onAdImpression() {
  }

  public void onAdClicked() {
  }
}
