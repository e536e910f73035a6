/*
 * Shows one news item in a WebView by loading a bundled HTML page and then passing it the news
 * string from the launching intent. onCreate reads the "detailNews" value from the intent's
 * "bundle" extra before setListener configures the WebView. When the page finishes, myWebClient
 * calls the page's test() script with that value. Links stay inside the same WebView.
 */
package com.galvedor.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.galvedor.R;
import com.galvedor.base.BaseAppActivity;

public class NewDetailActivity extends BaseAppActivity {
	@Bind(R.id.webView1)
	 WebView webview;
	private String detailNews;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_detail_fragment);
		ButterKnife.bind(this);
		
		// The launching intent must carry a "bundle" extra; the news string is kept in a field so
		// the page-finished callback can use it later.
		Bundle bundle=getIntent().getBundleExtra("bundle");
		detailNews=bundle.getString("detailNews");
		
		setListener() ; 
	} 
 
	@SuppressLint("@JavascriptInterface")
	private void setListener() {
		WebSettings setting=webview.getSettings();
		setting.setJavaScriptEnabled(true);  
		setting.setSavePassword(false);	
		setting.setDefaultTextEncodingName("UTF-8");
		setting.setAppCacheEnabled(false);
		setting.setSavePassword(false);
		setting.setSaveFormData(false);
		setting.setJavaScriptEnabled(true);
		setting.setSupportZoom(true);
		setting.setBuiltInZoomControls(true);
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);
		// The asset page is loaded before the clients are attached; the client set next still
		// receives that load's page-finished event.
		webview.setInitialScale(55); 
		webview.loadUrl("file:///android_asset/mobileNewsDetailShow.html");
		  webview.setWebViewClient(new myWebClient());
	        
	        webview.setWebChromeClient(new WebChromeClient() {
	        	@Override  
	            public void onProgressChanged(WebView view, int newProgress) { 
	                    // Runs on every progress update, so the title reads "Loading..." from the
	                    // first update on.
	                    NewDetailActivity.this.setTitle("Loading...");
	                    NewDetailActivity.this.setProgress(newProgress);
	            }  		
	        });	    
	}
	/**
	 * Inner class, so it reads the activity's webview and detailNews fields directly.
	 */
	public class myWebClient extends WebViewClient {
		/**
		 * Fires for each finished page, including any link followed through
		 * shouldOverrideUrlLoading, so test() is called again on those pages.
		 */
		@Override
		public void onPageFinished(WebView webView, String url) {
			// hand the news data to the page's test() script, as a quoted string that the page
			// parses; the URL's own %-decoding gives back exactly that string
			webview.loadUrl("javascript:test(JSON.parse(" + Uri.encode(JSON.toJSONString(detailNews)) + "))");
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

		}

		/**
		 * Every link is loaded into this same WebView, and returning true tells the WebView the
		 * load is handled here.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		/**
		 * Cancelling the handler stops loading any page whose certificate fails.
		 */
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, 
				SslError error) {
			handler.cancel();
		}
	}
	 
 

}
