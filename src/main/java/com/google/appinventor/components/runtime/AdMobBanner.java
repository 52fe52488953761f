/*
 * Shows a banner ad as a visible component whose view is one AdView, created in the constructor
 * and added to the container. LoadAd sets the size and unit id on first use, builds a request
 * carrying the personalization and restricted-data flags as network extras, loads it and attaches
 * BannerAdListener. The listener turns the view's callbacks into component events and keeps
 * isAdLoaded up to date. The form's destroy, pause and resume callbacks are passed on to the view.
 * The adaptive and inter-scroller functions only compute and return AdSize objects; nothing in
 * this class applies them to the view.
 */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.PropertyCategory;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.common.ComponentCategory;

/**
 * A wrapper for Google AdMob Banner component
 */
@DesignerComponent(version = 1, 
category = ComponentCategory.MONETIZATION, 
description = "AdMobBanner Component" 
)
@SimpleObject 
@UsesPermissions(permissionNames = "android.permission.INTERNET,android.permission.ACCESS_NETWORK_STATE")
public final class AdMobBanner extends AndroidViewComponent implements OnDestroyListener, OnResumeListener, OnPauseListener {

	private static final String LOG_TAG = "AdMobBanner";
	
	private final ComponentContainer container;
	private Context context;
	private Activity activity;
	private AdView adView;

    /**
     * AdMobBanner
     * 
     * @param container The parent container of this component
     */

	public AdMobBanner(ComponentContainer container) {
		super(container);
		
        this.container = container;
        this.context = container.$context();
        // The cast throws ClassCastException if the container's context is not an Activity.
        this.activity = (Activity) context;

		// Registers for the form's lifecycle so onDestroy, onResume and onPause can pass each
		// change on to the AdView.
		container.$form().registerForOnDestroy(this);
        container.$form().registerForOnResume(this);
        container.$form().registerForOnPause(this);
        // Created before $add, so getView never returns null once the component is in the
        // container.
        adView = new AdView(context);
		
		container.$add(this);
	}
	
    @SimpleProperty(userVisible = false)
    public int Height() {
        // The layout is fixed to preferred height and full parent width.
        return LENGTH_PREFERRED;
    }
	
	/**
	 * These setters and the width setters below ignore their argument, so designer or block values
	 * never change the banner's layout.
	 */
	@SimpleProperty(userVisible = false)
    public void Height(int height) {}

    @SimpleProperty(userVisible = false)
    public void HeightPercent(int heightPercent) {}

    @SimpleProperty(userVisible = false)
    public int Width() {
        return LENGTH_FILL_PARENT;
    }

    @SimpleProperty(userVisible = false)
    public void Width(int width) {}

    @SimpleProperty(userVisible = false)
    public void WidthPercent(int widthPercent) {}

    // AdMobBanner properties

	private String appId;
	private String bannerAdUnitId;
	/**
	 * Kept as the text "true" or "false"; LoadAd turns it back into a boolean with
	 * Boolean.valueOf.
	 */
	private String isPersonalized  = "false";
	private boolean isRdpSignal = false;

	private boolean enableTesting = false;
	/**
	 * Codes 0 to 6 pick named sizes in LoadAd; any other value, including the designer default 7,
	 * gives the standard BANNER size.
	 */
	private int bannerSize = 0;
	/**
	 * Written only by BannerAdListener: true after a load succeeds, false after one fails. While
	 * it is true, LoadAd does nothing.
	 */
	private boolean isAdLoaded  = false;

	private String TAG = LOG_TAG;


    @DesignerProperty(
            defaultValue = "You AdMob App Id",
            editorType = "string"
    )
    @SimpleProperty(
		description = "App ID is a unique ID number assigned to your apps when they're added to AdMob. The app ID is used to identify your apps.",
		userVisible = false		
    )
	public void AppId(String appId) {
		this.appId = appId;
	}

	@SimpleProperty(
        userVisible = false,
        category = PropertyCategory.BEHAVIOR
    )
	public String AppId() {
		return appId;
	}

	@SimpleProperty(
        userVisible = true,
        category = PropertyCategory.BEHAVIOR
    )
	public String AdUnitID() {
		return bannerAdUnitId;
	}
	@DesignerProperty(
            defaultValue = "AdMob Ad Unit Id",
            editorType = "string"
    )
	public void AdUnitID(String adUnitID) {
		bannerAdUnitId = adUnitID;
	}

    @DesignerProperty(
        defaultValue = "7",
        editorType = "ad_size" 
    )
	@SimpleProperty(
		description = "Set banner ads size"
	)
	public void BannerSize(int bannerSize) {
		this.bannerSize = bannerSize;
	}
	@SimpleProperty(
        userVisible = true,
        category = PropertyCategory.BEHAVIOR
    )
	public int BannerSize() {
		return bannerSize;
	}

    @DesignerProperty(
            defaultValue = "False",
            editorType = "boolean"
    )
    @SimpleProperty
	public void IsPersonalizedAd(boolean isPersonalizedAd) {
		// For example, passing true stores "true", which LoadAd later maps to npa "0".
		this.isPersonalized  = Boolean.toString(isPersonalizedAd);
	}
	@SimpleProperty(
        userVisible = true,
        category = PropertyCategory.BEHAVIOR
    )
	public String IsPersonalizedAd() {
		return isPersonalized;
	}

    @DesignerProperty(
        defaultValue = "False",
        editorType = "boolean"
    )
    @SimpleProperty
    public void isRdpSignalAds(boolean isRdpSignalAds){
        this.isRdpSignal = isRdpSignalAds;
    }
    
    @SimpleProperty
    public boolean isRdpSignalAds(){
        return isRdpSignal;
    }


    @DesignerProperty(
            defaultValue = "False",
            editorType = "boolean"
    )
    @SimpleProperty
	public void TestMode(boolean isTestMode) {
		this.enableTesting = isTestMode;
	}
	@SimpleProperty()
	public boolean TestMode() {
		return enableTesting;
	}


	@SimpleFunction(
		description = "Is Ad Loaded"
	)
	public boolean isAdLoaded() {
		// Returns false while a first load is still pending, since the flag changes only when the
		// listener reports a result.
		return isAdLoaded;
	}

	@SimpleFunction(
		description = "Loads Banner Ad"
	)
    public void LoadAd() {
		// After a failed load the flag stays false, so calling LoadAd again sends a new request on
		// the same view.
		if (isAdLoaded == false) {
			// The view takes its size and unit id once; a retry keeps those of the first call.
			boolean firstLoad = adView.getAdSize() == null;

			if (firstLoad) {
				// Trace: bannerSize 7 matches none of the codes 0 to 6 and falls through to
				// AdSize.BANNER.
				if (bannerSize == 0) {
					adView.setAdSize(AdSize.SMART_BANNER);
				} else if (bannerSize == 1) {
					adView.setAdSize(AdSize.FLUID);
				} else if (bannerSize == 2) {
					adView.setAdSize(AdSize.LEADERBOARD);
				} else if (bannerSize == 3) {
					adView.setAdSize(AdSize.WIDE_SKYSCRAPER);
				} else if (bannerSize == 4) {
					adView.setAdSize(AdSize.FULL_BANNER);
				} else if (bannerSize == 5) {
					adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
				} else if (bannerSize == 6) {
					adView.setAdSize(AdSize.LARGE_BANNER);
				} else {
					adView.setAdSize(AdSize.BANNER);
				}
			}
	
			// The banner spans the parent's width and takes the height its content needs.
			LinearLayout.LayoutParams bannerLayoutParams =
				new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 
					LinearLayout.LayoutParams.WRAP_CONTENT
			);
	
			adView.setLayoutParams(bannerLayoutParams);
	
			// test mode uses the sample unit without replacing the configured one
			String adUnitID = enableTesting ? "ca-app-pub-3940256099942544/6300978111" : bannerAdUnitId;

			// Only the first load sets the unit id, so turning TestMode on or off after that does
			// not change which unit the view uses.
			if (firstLoad) {
				adView.setAdUnitId(adUnitID);
			}
	
			AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
			
			Bundle extras = new Bundle();
			
			// Trace: "false" parses to false, giving npa 1 and the extra "1"; "true" gives "0".
			// npa is stored as a string, while rdp below is stored as an int.
			int npa = !Boolean.valueOf(isPersonalized) ? 1 : 0;
			extras.putString("npa", npa == 1 ? "1" : "0");
			
			int rdp = isRdpSignal ? 1 : 0;
			extras.putInt("rdp", rdp);
				
			adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
	
			// The load runs asynchronously; its outcome reaches the listener attached on the next
			// line.
			adView.loadAd(adRequestBuilder.build());
	
			// Each call installs a new BannerAdListener, replacing the one from any earlier call.
			adView.setAdListener(new BannerAdListener());
			
		}
    }

	@Override
    public void onDestroy() {
        if (adView != null) {
            // Frees the AdView when the form is destroyed; the null check covers a view that was
            // never created.
            adView.destroy();
        }
    }
	
    @Override
    public void onPause() {
        if (adView != null) {
            // Pauses and resumes follow the form, so the banner stops its work while the form is
            // in the background.
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        if (adView != null) {
            adView.resume();
        }
    }

	/**
	 * The AdView itself serves as this component's view in the layout.
	 */
	public View getView() {
		return adView;
	}


	/**
	 * Each size helper returns its AdSize as a plain Object for the blocks to hold. Widths are
	 * passed straight to the library's AdSize factory methods.
	 */
	@SimpleFunction
	public Object CurrentOrientationInlineAdaptiveSize(int width) {
		return  AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(context, width);
	} 

	@SimpleFunction
	public Object PortraitInlineAdaptiveSize(int width) {
		return AdSize.getPortraitInlineAdaptiveBannerAdSize(context, width);
	} 

	@SimpleFunction
	public Object LandscapeInlineAdaptiveSize(int width) {
		return AdSize.getLandscapeInlineAdaptiveBannerAdSize(context, width);
	} 

	@SimpleFunction
	public Object InlineAdaptiveBannerAdSize(int width, int maxHeight) {
		return AdSize.getInlineAdaptiveBannerAdSize(width, maxHeight);
	}

	@SimpleFunction
	public Object CurrentOrientationAnchoredAdaptiveSize(int width) {
		return  AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, width);
	} 

	@SimpleFunction
	public Object LandscapeAnchoredAdaptiveSize(int width) {
		return AdSize.getLandscapeAnchoredAdaptiveBannerAdSize(context, width);
	}

	@SimpleFunction
	public Object PortraitAnchoredAdaptiveSize(int width) {
		return AdSize.getPortraitAnchoredAdaptiveBannerAdSize(context, width);
	}

	@SimpleFunction
	public Object LandscapeInterScrollerSize(int width) {
		return AdSize.getLandscapeInterscrollerAdSize(context, width);
	}

	@SimpleFunction
	public Object PortraitInterScrollerAdSize(int width) {
		return AdSize.getPortraitInterscrollerAdSize(context, width);
	}

	@SimpleFunction
	public Object CurrentOrientationInterScrollerSize(int width) {
		return AdSize.getCurrentOrientationInterscrollerAdSize(context, width);
	}

	/**
	 * Builds a fixed AdSize from the given width and height with no further checks.
	 */
	@SimpleFunction
	public Object CustomBannerSize(int width, int height) {
		return new AdSize(width, height);
	}
    
	@SimpleEvent
	public void AdImpression() {
		EventDispatcher.dispatchEvent(this, "AdImpression");
	}

	@SimpleEvent
	public void AdClicked() {
		EventDispatcher.dispatchEvent(this, "AdClicked");
	}

	@SimpleEvent
	public void AdOpened() {
		EventDispatcher.dispatchEvent(this, "AdOpened");
	}

	@SimpleEvent
	public void AdFailedToLoad(String error) {
		EventDispatcher.dispatchEvent(this, "AdFailedToLoad", error);
	}

	@SimpleEvent
	public void AdClosed() {
		EventDispatcher.dispatchEvent(this, "AdClosed");
	}

	@SimpleEvent
	public void AdLoaded() {
		EventDispatcher.dispatchEvent(this, "AdLoaded");
	}

	/**
	 * As an inner class, the listener can raise the outer component's events and update
	 * isAdLoaded.
	 */
	public class BannerAdListener  extends AdListener {
		@Override
		public void onAdClosed() {
			AdClosed();
		}

		@Override
		public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
			// The event fires before the flag is updated, so isAdLoaded, read inside the handler,
			// still returns the value it had before this load finished.
			AdFailedToLoad(loadAdError.getMessage());
			isAdLoaded  = false;
		}
        
		@Override
		public void onAdLoaded() {
			// Likewise, isAdLoaded called from the AdLoaded handler still returns false, because
			// the flag becomes true only after the event.
			AdLoaded();
			isAdLoaded  = true;
		}

		@Override
		public void onAdOpened() {
			AdOpened();
		}

		@Override
		public void onAdImpression() {
			AdImpression();
		}

		@Override
		public void onAdClicked() {
			AdClicked();
		}
    }
}
