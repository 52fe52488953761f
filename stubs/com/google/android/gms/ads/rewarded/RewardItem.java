// Stand-in for the Google Mobile Ads SDK (not served; an ad service is not rebuilt): serves no
// real ads, only placeholders, so that the components' own code runs every path it handles.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
  private final int amount;
  private final String type;

  public RewardItem(int amount, String type) {
    this.amount = amount;
    this.type = type;
  }

  public int getAmount() {
    return amount;
  }

  public String getType() {
    return type;
  }
}
