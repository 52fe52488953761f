// Stand-in for the Google Mobile Ads SDK (not served; an ad service is not rebuilt): serves no
// real ads, only placeholders, so that the components' own code runs every path it handles.
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.AdRequest;

public final class AdManagerAdRequest extends AdRequest {
  public static final class Builder extends AdRequest.Builder {
    @Override
    public AdManagerAdRequest build() {
      return new AdManagerAdRequest();
    }
  }
}
