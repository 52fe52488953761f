// Stand-in for App Inventor's HandlesEventDispatching (the App Inventor runtime is not served):
// what a screen implements to receive its components' events.
package com.google.appinventor.components.runtime;

public interface HandlesEventDispatching {
  /** Handles the event; answers whether a handler ran. */
  boolean dispatchEvent(Component component, String eventName, Object[] args);
}
