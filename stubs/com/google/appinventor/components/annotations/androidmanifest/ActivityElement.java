// Stand-in for App Inventor's ActivityElement (the App Inventor runtime is not served): the
// attributes of an <activity> that a component needs in the manifest.
package com.google.appinventor.components.annotations.androidmanifest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityElement {
  String name();
  String theme() default "";
  String screenOrientation() default "";
  String configChanges() default "";
}
