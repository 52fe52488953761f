// Stand-in for App Inventor's ComponentCategory with this fork's extra categories (the App
// Inventor runtime is not served): the palette drawer a component appears in.
package com.google.appinventor.components.common;

public enum ComponentCategory {
  USERINTERFACE, LAYOUT, GOOGLE, MONETIZATION, EXTENSION, EXPERIMENTAL, MATERIAL, UIE, UTILS
}
