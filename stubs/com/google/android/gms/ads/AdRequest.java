// Stand-in for the Google Mobile Ads SDK (not served; an ad service is not rebuilt): serves no
// real ads, only placeholders, so that the components' own code runs every path it handles.
package com.google.android.gms.ads;

import android.os.Bundle;

/** A request for an ad; the network extras go to the ad network, which is not here. */
public class AdRequest {
  public static class Builder {
    public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
      return this;
    }

    public AdRequest build() {
      return new AdRequest();
    }
  }
}
