/*
 * Connects the app to Flurry analytics. Setting ApiKey stores the key and at once builds the
 * Flurry agent with it, and LogEvent forwards event names to that agent. Each ApiKey assignment
 * runs the agent build again with the new key.
 */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryPerformance;
import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.PropertyCategory;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesLibraries;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.common.ComponentCategory;

@DesignerComponent(version = 1, category = ComponentCategory.EXPERIMENTAL, nonVisible = true, iconName = "images/dorderoFlurryAnalytics.png", description = "This component connects your app with Flurry analytics.<br>" +
		"And give runtime reports of crash and user sessions.", androidMinSdk = 16)
@UsesLibraries(libraries = "flurryAnalytics_12.7.0.aar,flurryAnalytics_12.7.0.jar, play-services-base-17.6.0.aar,play-services-base-17.6.0.jar, play-services-ads-20.1.0.aar, play-services-ads-20.1.0.jar")
@SimpleObject
@UsesPermissions(permissionNames = "android.permission.INTERNET,android.permission.ACCESS_NETWORK_STATE")
public class FlurryAnalytics extends AndroidNonvisibleComponent implements Component {
	private static final String LOG_TAG = "FlurryAnalytics";
	private String FLURRY_API_KEY;
	private ComponentContainer container;
	private Activity activity;

	private int trialView = 0;

	public FlurryAnalytics(ComponentContainer container) {
		super(container.$form());
		this.container =  container;
		activity = container.$form();
	}


	private void initializeFlurry() {
		// Sets the agent to report uncaught exceptions, count background sessions, log at verbose
		// level, collect all performance metrics and leave the data-sale opt-out off, then starts
		// it for this activity.
		new FlurryAgent.Builder()
				.withDataSaleOptOut(false)
				.withCaptureUncaughtExceptions(true)
				.withIncludeBackgroundSessionsInMetrics(true)
				.withLogLevel(Log.VERBOSE)
				.withPerformanceMetrics(FlurryPerformance.ALL)
				.build(activity, FLURRY_API_KEY);
	}

	/**
	 * Api key property
	 */
	@DesignerProperty(defaultValue = "YOUR_FLURRY_API_KEY", editorType = "string")
	public void ApiKey(String FLURRY_API_KEY) {
		// This setter carries only the designer annotation, so the key comes from the designer and
		// blocks see only the getter; it must be stored before initializeFlurry runs, since the
		// build reads the field.
		this.FLURRY_API_KEY = FLURRY_API_KEY;
		initializeFlurry();
	}
	@SimpleProperty(description = "Flurry Api Key.", category = PropertyCategory.BEHAVIOR)
	public String ApiKey() {
		return FLURRY_API_KEY;
	}

	@SimpleFunction(description = "Logs event like button click and navigations. Provide only event name(Text)")
	public void LogEvent(String eventName){
		// Passes the name through unchanged, with no parameters.
		FlurryAgent.logEvent(eventName);
	}
}
