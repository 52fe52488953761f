// Stand-in for the Google Mobile Ads SDK (not served; an ad service is not rebuilt): serves no
// real ads, only placeholders, so that the components' own code runs every path it handles.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class AdRequest {
  protected final Map<Class<?>, Bundle> networkExtras;

  protected AdRequest(Map<Class<?>, Bundle> networkExtras) {
    this.networkExtras = networkExtras;
  }

  /** The extras given for an ad network's adapter, or null. */
  public Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
    return networkExtras.get(adapterClass);
  }

  public static class Builder {
    protected final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

    public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
      this.networkExtras.put(adapterClass, networkExtras);
      return this;
    }

    public AdRequest build() {
      return new AdRequest(networkExtras);
    }
  }
}
