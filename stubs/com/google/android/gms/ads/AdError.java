// Stand-in for the Google Mobile Ads SDK (not served; an ad service is not rebuilt): serves no
// real ads, only placeholders, so that the components' own code runs every path it handles.
package com.google.android.gms.ads;

public class AdError {
  public static final String DOMAIN = "com.google.android.gms.ads";
  private final int code;
  private final String message;

  /**
   * The domain is dropped; the SDK's AdError keeps it for getDomain.
   */
  public AdError(int code, String message, String domain) {
    this.code = code;
    this.message = message;
  }

  public int getCode() {
    return code;
  }

  public String getMessage() {
    return message;
  }
}
