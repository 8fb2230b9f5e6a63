/*
 * Shows a web page with JavaScript enabled; its address and header title come from the launching
 * Intent's "linkUrl" and "title" extras. ProgressChromeClient hides the progress bar once loading
 * reports 100 percent.
 */
package com.melvono.cook.aunt.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.melvono.cook.aunt.R;
import com.melvono.cook.aunt.weight.TopLayout;

public class HtmlActivity extends BaseActivity {
	private WebView webview;
	private TopLayout top_layout;
	private ProgressBar progress;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.html_layout);
		progress = (ProgressBar) findViewById(R.id.progress);
		webview = (WebView) findViewById(R.id.webview);
		top_layout = (TopLayout) findViewById(R.id.top_layout);
		
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebChromeClient(new ProgressChromeClient());
		webview.loadUrl(getIntent().getStringExtra("linkUrl"));
		top_layout.setTitle(getIntent().getStringExtra("title"));
		
	}
	/**
	 * Watches the page's load progress and title.
	 */
	class ProgressChromeClient extends WebChromeClient{
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Only the final value 100 hides the bar. Lower values leave it as it is, and nothing
			// here shows it again for a later page load.
			if(newProgress == 100){
				progress.setVisibility(View.GONE);
			}
			super.onProgressChanged(view, newProgress);
		}
		
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
		}

	}
}
