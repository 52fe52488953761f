// Stand-in for App Inventor's EventDispatcher (the App Inventor runtime is not served): hands a
// component's event to the screen that dispatches for it.
package com.google.appinventor.components.runtime;

public final class EventDispatcher {
  private EventDispatcher() {
  }

  public static boolean dispatchEvent(Component component, String eventName, Object... args) {
    HandlesEventDispatching delegate = component.getDispatchDelegate();
    return delegate != null && delegate.dispatchEvent(component, eventName, args);
  }
}
