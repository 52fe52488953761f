// Stand-in for the native ad template library (not served): shows a native ad as a plain
// placeholder, medium or small, with its headline; a tap on it is a click on the ad.
package com.visdev.nativemob;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends TextView {
  private final int heightDp;

  public TemplateView(Context context, String templateName) {
    super(context);
    heightDp = "medium_template".equals(templateName) ? 250 : 90;
    setGravity(Gravity.CENTER);
    setBackgroundColor(Color.rgb(200, 230, 201));
    setTextColor(Color.rgb(27, 94, 32));
  }

  public void setStyles(NativeTemplateStyle styles) {
  }

  public void setNativeAd(final NativeAd nativeAd) {
    setText(nativeAd.getHeadline());
    setOnClickListener(view -> nativeAd.performClick());
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int height = Math.round(heightDp * getResources().getDisplayMetrics().density);
    setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
  }
}
