// Stand-in for the Google Mobile Ads SDK (not served; an ad service is not rebuilt): serves no
// real ads, only placeholders, so that the components' own code runs every path it handles.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
  public static final int ERROR_CODE_INVALID_REQUEST = 1;

  public LoadAdError(int code, String message, String domain) {
    super(code, message, domain);
  }
}
