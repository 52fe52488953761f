// Stand-in for the Google Mobile Ads SDK (not served; an ad service is not rebuilt): serves no
// real ads, only placeholders, so that the components' own code runs every path it handles.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public final class AdLoader {
  private final String adUnitId;
  private final NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;
  private final AdListener adListener;

  private AdLoader(Builder builder) {
    adUnitId = builder.adUnitId;
    nativeAdLoadedListener = builder.nativeAdLoadedListener;
    adListener = builder.adListener;
  }

  public void loadAd(AdRequest adRequest) {
    AdService.request(adUnitId, new AdService.Answer() {
      @Override
      public void loaded() {
        nativeAdLoadedListener.onNativeAdLoaded(new NativeAd("Ad " + adUnitId, adListener));
        adListener.onAdLoaded();
        // This stub fires the impression on load, while the SDK reports it once the native ad is
        // displayed.
        adListener.onAdImpression();
      }

      @Override
      public void failed(LoadAdError error) {
        adListener.onAdFailedToLoad(error);
      }
    });
  }

  public static final class Builder {
    private final String adUnitId;
    private NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;
    private AdListener adListener = new AdListener() { };

    public Builder(Context context, String adUnitId) {
      this.adUnitId = adUnitId;
    }

    public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
      nativeAdLoadedListener = listener;
      return this;
    }

    public Builder withAdListener(AdListener listener) {
      adListener = listener;
      return this;
    }

    /**
     * This stub ignores the options, while the SDK applies them to the native ads it loads.
     */
    public Builder withNativeAdOptions(NativeAdOptions options) {
      return this;
    }

    public AdLoader build() {
      return new AdLoader(this);
    }
  }
}
