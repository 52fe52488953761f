// Stand-in for the native ad template library (not served): the template's style; its defaults
// are the only ones used.
package com.visdev.nativemob;

public final class NativeTemplateStyle {
  public static final class Builder {
    public NativeTemplateStyle build() {
      return new NativeTemplateStyle();
    }
  }
}
