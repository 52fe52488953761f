// Stand-in for the App Inventor annotation DesignerComponent (the App Inventor runtime is not served): only the elements that these components use.
package com.google.appinventor.components.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DesignerComponent {
  int version();
  String versionName() default "";
  com.google.appinventor.components.common.ComponentCategory category() default com.google.appinventor.components.common.ComponentCategory.EXTENSION;
  String description() default "";
  String iconName() default "";
  String helpUrl() default "";
  boolean nonVisible() default false;
  int androidMinSdk() default 7;
}
