// Stand-in for App Inventor's ReplForm (the App Inventor runtime is not served): the screen of the
// live-testing companion. These components only ask whether their form is one.
package com.google.appinventor.components.runtime;

public class ReplForm extends Form {
}
