// Stand-in for the Google Mobile Ads SDK (not served; an ad service is not rebuilt): serves no
// real ads, only placeholders, so that the components' own code runs every path it handles.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {
  public AdView(Context context) {
    super(context);
  }
}
