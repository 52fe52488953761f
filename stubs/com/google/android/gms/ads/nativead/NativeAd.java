// Stand-in for the Google Mobile Ads SDK (not served; an ad service is not rebuilt): serves no
// real ads, only placeholders, so that the components' own code runs every path it handles.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.AdListener;

/** A placeholder native ad: a headline, and a click that opens the ad. */
public class NativeAd {
  private final String headline;
  private final AdListener adListener;

  public NativeAd(String headline, AdListener adListener) {
    this.headline = headline;
    this.adListener = adListener;
  }

  public String getHeadline() {
    return headline;
  }

  public void performClick() {
    adListener.onAdClicked();
    adListener.onAdOpened();
  }

  public interface OnNativeAdLoadedListener {
    void onNativeAdLoaded(NativeAd nativeAd);
  }
}
