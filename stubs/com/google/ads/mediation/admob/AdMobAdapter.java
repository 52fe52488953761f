// Stand-in for the Google Mobile Ads SDK (not served; an ad service is not rebuilt): serves no
// real ads, only placeholders, so that the components' own code runs every path it handles.
// The AdMob adapter: requests name it to hand it their extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
  private AdMobAdapter() {
  }
}
