/*
 * Starts ExampleScreen through Robolectric's full activity lifecycle, then checks that the tab bar
 * sits in the crowded main arrangement, that the banner loaded during startup, and that a card
 * click reaches screen.events.
 */
package com.Obvevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ExampleScreenTest {
  @Test
  public void screenStartsItsComponentsAndReceivesTheirEvents() {
    ExampleScreen screen = Robolectric.buildActivity(ExampleScreen.class).setup().get();
    Screens.settle();
    assertSame(screen.arrangement.getView(), screen.tabs.getView().getParent());
    assertTrue(((ViewGroup) screen.arrangement.getView()).getChildCount() > 10);
    assertTrue(screen.events.contains("AdMobBanner.AdLoaded[]"));
    // Startup events are dropped so only the click is compared.
    screen.events.clear();
    screen.card.getView().performClick();
    assertEquals(Collections.singletonList("CardView.Click[]"), screen.events);
  }
}
