// Stand-in for the Google Mobile Ads SDK (not served; an ad service is not rebuilt): serves no
// real ads, only placeholders, so that the components' own code runs every path it handles.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A banner: once loaded, a plain placeholder of the requested size. A tap on it is a click that
 * opens the ad; the ad closes when the app resumes.
 */
public abstract class BaseAdView extends TextView {
  private AdSize adSize;
  private String adUnitId;
  private AdListener adListener = new AdListener() { };
  private boolean loaded;
  private boolean opened;
  private boolean destroyed;

  protected BaseAdView(Context context) {
    super(context);
    setGravity(Gravity.CENTER);
    setTextColor(Color.rgb(62, 39, 35));
    setOnClickListener(view -> {
      if (loaded && !opened) {
        opened = true;
        adListener.onAdClicked();
        adListener.onAdOpened();
      }
    });
  }

  /** A view takes its size once, as the SDK's does. */
  public void setAdSize(AdSize adSize) {
    if (this.adSize != null) {
      throw new IllegalStateException("The ad size can only be set once on AdView.");
    }
    this.adSize = adSize;
  }

  public AdSize getAdSize() {
    return adSize;
  }

  /** A view takes its ad unit id once, as the SDK's does. */
  public void setAdUnitId(String adUnitId) {
    if (this.adUnitId != null) {
      throw new IllegalStateException("The ad unit ID can only be set once on AdView.");
    }
    this.adUnitId = adUnitId;
  }

  public void setAdListener(AdListener adListener) {
    this.adListener = adListener;
  }

  /**
   * Neither the size nor the unit id is checked here; the SDK throws IllegalStateException if
   * either is unset.
   */
  public void loadAd(AdRequest adRequest) {
    AdService.request(adUnitId, new AdService.Answer() {
      @Override
      public void loaded() {
        if (destroyed) {
          return;
        }
        loaded = true;
        setBackgroundColor(Color.rgb(255, 224, 130));
        setText("Ad " + adSize);
        requestLayout();
        adListener.onAdLoaded();
        adListener.onAdImpression();
      }

      @Override
      public void failed(LoadAdError error) {
        adListener.onAdFailedToLoad(error);
      }
    });
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (loaded) {
      setMeasuredDimension(resolveSize(adSize.getWidthInPixels(getContext()), widthMeasureSpec),
          adSize.getHeightInPixels(getContext()));
    } else {
      setMeasuredDimension(0, 0);
    }
  }

  public void pause() {
  }

  public void resume() {
    if (opened) {
      opened = false;
      adListener.onAdClosed();
    }
  }

  public void destroy() {
    destroyed = true;
    loaded = false;
    requestLayout();
  }
}
