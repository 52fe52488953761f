package com.Obvevik;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExampleScreenTest {
  @Test
  public void screenStartsAndReceivesEvents() {
    ExampleScreen screen = Robolectric.buildActivity(ExampleScreen.class).setup().get();
    screen.dispatchErrorOccurredEvent(screen, "Test", 1401, 9);
    assertEquals(1, screen.events.size());
  }
}
