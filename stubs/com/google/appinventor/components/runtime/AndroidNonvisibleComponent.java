// Stand-in for App Inventor's AndroidNonvisibleComponent (the App Inventor runtime is not served):
// a component with no view of its own, whose events go to its form.
package com.google.appinventor.components.runtime;

public abstract class AndroidNonvisibleComponent implements Component {
  protected final Form form;

  protected AndroidNonvisibleComponent(Form form) {
    this.form = form;
  }

  public Form $form() {
    return form;
  }

  @Override
  public HandlesEventDispatching getDispatchDelegate() {
    return form;
  }
}
