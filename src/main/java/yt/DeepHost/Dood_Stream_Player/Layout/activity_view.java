/*
 * Builds the player view in code: a full-size RelativeLayout holding a full-size WebView, with a
 * ProgressBar centred over it.
 */
package yt.DeepHost.Dood_Stream_Player.Layout;

import android.content.Context;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class activity_view {
	public static design_size size;
	public static class layout extends RelativeLayout {
	public layout(Context context) {
		super(context);
		// Each construction overwrites the static size shared by all instances.
		size = new design_size(context);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		WebView webView = new WebView(context);
		// Dood_Stream_Player finds these children with findViewWithTag, so changing either tag
		// string breaks that lookup.
		webView.setTag("webView");
		webView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		ProgressBar progressBar = new ProgressBar(context);
		progressBar.setTag("progressBar");
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar.setLayoutParams(lp);
		// Children draw in the order they are added, so the progress bar, added last, sits on top
		// of the WebView.
		addView(webView);
		addView(progressBar);
			}
		}
	}
