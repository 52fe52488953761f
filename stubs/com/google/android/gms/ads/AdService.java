// Stand-in for the Google Mobile Ads SDK (not served; an ad service is not rebuilt): serves no
// real ads, only placeholders, so that the components' own code runs every path it handles.
// The ad server's part: a request for an ad unit succeeds with a placeholder ad, unless the ad
// unit id is missing, and its answer comes later on the main thread, as the SDK's does.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdService {
  private AdService() {
  }

  public interface Answer {
    void loaded();

    void failed(LoadAdError error);
  }

  public static void request(String adUnitId, Answer answer) {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (adUnitId == null || adUnitId.trim().isEmpty()) {
        answer.failed(new LoadAdError(LoadAdError.ERROR_CODE_INVALID_REQUEST,
            "Invalid request: the ad unit id is missing.", AdError.DOMAIN));
      } else {
        answer.loaded();
      }
    });
  }
}
