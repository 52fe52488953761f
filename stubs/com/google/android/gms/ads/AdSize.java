// Stand-in for the Google Mobile Ads SDK (not served; an ad service is not rebuilt): serves no
// real ads, only placeholders, so that the components' own code runs every path it handles.
package com.google.android.gms.ads;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/** A banner size in dp; a full width of -1 and an automatic height of -2 are kept as given. */
public final class AdSize {
  public static final int FULL_WIDTH = -1;
  public static final int AUTO_HEIGHT = -2;
  public static final AdSize BANNER = new AdSize(320, 50);
  public static final AdSize FULL_BANNER = new AdSize(468, 60);
  public static final AdSize LARGE_BANNER = new AdSize(320, 100);
  public static final AdSize LEADERBOARD = new AdSize(728, 90);
  public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
  public static final AdSize WIDE_SKYSCRAPER = new AdSize(160, 600);
  public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, AUTO_HEIGHT);
  public static final AdSize FLUID = new AdSize(-3, -4);

  private final int width;
  private final int height;

  public AdSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public int getWidthInPixels(Context context) {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    return width >= 0 ? Math.round(width * metrics.density) : metrics.widthPixels;
  }

  /** An automatic height is the anchored banner's height for the screen's width. */
  public int getHeightInPixels(Context context) {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    // An automatic height follows the anchored rule here; the SDK's smart banner is 32, 50 or 90
    // dp by screen height.
    int dp = height >= 0 ? height : anchoredHeight(Math.round(metrics.widthPixels / metrics.density));
    return Math.round(dp * metrics.density);
  }

  @Override
  public String toString() {
    return this == SMART_BANNER ? "smart_banner" : this == FLUID ? "fluid" : width + "x" + height;
  }

  /** An anchored banner is a sixth of its width high, from 50 to 90 dp. */
  private static int anchoredHeight(int width) {
    return Math.max(50, Math.min(90, width / 6));
  }

  /** The screen's height in dp in the given orientation (0 for the current one). */
  private static int screenHeight(Context context, int orientation) {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    int width = Math.round(metrics.widthPixels / metrics.density);
    int height = Math.round(metrics.heightPixels / metrics.density);
    if (orientation == 0) {
      return height;
    }
    boolean landscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
    return landscape ? Math.min(width, height) : Math.max(width, height);
  }

  /**
   * Portrait and landscape get the same width-based height here; the SDK's depend on the
   * orientation.
   */
  public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
    return new AdSize(width, anchoredHeight(width));
  }

  public static AdSize getPortraitAnchoredAdaptiveBannerAdSize(Context context, int width) {
    return new AdSize(width, anchoredHeight(width));
  }

  public static AdSize getLandscapeAnchoredAdaptiveBannerAdSize(Context context, int width) {
    return new AdSize(width, anchoredHeight(width));
  }

  /** An inline banner may be as high as the screen. */
  public static AdSize getCurrentOrientationInlineAdaptiveBannerAdSize(Context context, int width) {
    return new AdSize(width, screenHeight(context, 0));
  }

  public static AdSize getPortraitInlineAdaptiveBannerAdSize(Context context, int width) {
    return new AdSize(width, screenHeight(context, Configuration.ORIENTATION_PORTRAIT));
  }

  public static AdSize getLandscapeInlineAdaptiveBannerAdSize(Context context, int width) {
    return new AdSize(width, screenHeight(context, Configuration.ORIENTATION_LANDSCAPE));
  }

  public static AdSize getInlineAdaptiveBannerAdSize(int width, int maxHeight) {
    return new AdSize(width, maxHeight);
  }

  /** An inter-scroller ad takes the screen's height in the given orientation. */
  public static AdSize getCurrentOrientationInterscrollerAdSize(Context context, int width) {
    return new AdSize(width, screenHeight(context, 0));
  }

  public static AdSize getPortraitInterscrollerAdSize(Context context, int width) {
    return new AdSize(width, screenHeight(context, Configuration.ORIENTATION_PORTRAIT));
  }

  public static AdSize getLandscapeInterscrollerAdSize(Context context, int width) {
    return new AdSize(width, screenHeight(context, Configuration.ORIENTATION_LANDSCAPE));
  }
}
