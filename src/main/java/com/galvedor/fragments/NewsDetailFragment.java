/*
 * Shows one news item by loading a bundled HTML page into a WebView and, once the page finishes
 * loading, passing the content string to the page's test function. Content can come from
 * setDetailNews or setContent; whichever is called last decides what the page receives. The back
 * icon either triggers the activity's back handling or asks the injected page manager to go back,
 * chosen by flag.
 */
package com.galvedor.fragments;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.fenrivan.framework.helper.SuperLog;
import com.fenrivan.framework.iface.IPageManager;
import com.galvedor.R;
import com.galvedor.base.BaseFragment;

/**
 * @Package com.galvedor.fragments
 * 
 */
public class NewsDetailFragment extends BaseFragment {
	@Bind(R.id.goBack)
	ImageView goback;
	private WebView webview;
	private IPageManager pageManager;
	private String detailNews;
	private String content;
	/**
	 * When true, back goes through the activity's onBackPressed; when false, pageManager must have
	 * been set through setPageManager, because it is called without a null check.
	 */
	private boolean flag;
	
	public NewsDetailFragment setPageManager(IPageManager pageManager) {
		this.pageManager = pageManager;
		return this;
	}
	
	
	public String getDetailNews() {
		return detailNews;
	}

	/**
	 * This also overwrites content, so a later setContent call replaces what the page script gets.
	 */
	public void setDetailNews(String detailNews) {
		this.detailNews = detailNews;
		// the page script is handed content (see myWebClient)
		this.content = detailNews;
	}
	
	public NewsDetailFragment setContent(String content) {
		SuperLog.e(content);
		this.content = content;
		return this;
	}
	
	public NewsDetailFragment setFlag(boolean flag) {
		this.flag=flag;
		return this;
	}
	
	/**
	 * 创建碎片视图
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.news_detail_fragment,
				container, false);
		ButterKnife.bind(this, rootView);
		// The WebView is set up before the back listener is attached.
		setListener(rootView);
		goback.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(flag){
					getActivity().onBackPressed();
				}else{
					pageManager.goback();
				}
			}
		});
		return rootView;
	}

	@SuppressLint("@JavascriptInterface")
	private void setListener(View rootView) {
		webview = (WebView) rootView.findViewById(R.id.webView1);
		WebSettings setting = webview.getSettings();
		setting.setJavaScriptEnabled(true);// 设置支持Javascript
		setting.setSavePassword(false);
		setting.setDefaultTextEncodingName("UTF-8");
		setting.setAppCacheEnabled(false);
		setting.setSavePassword(false);
		setting.setSaveFormData(false);
		setting.setJavaScriptEnabled(true);  
		setting.setSupportZoom(true); // 可以缩放
		setting.setBuiltInZoomControls(true); // 设置出现缩放工具
		setting.setUseWideViewPort(true); // 让内容完全显示出来
		setting.setLoadWithOverviewMode(true);
		// The initial zoom is 55 percent, used together with wide viewport and overview mode.
		webview.setInitialScale(55);
		webview.loadUrl("file:///android_asset/mobileNewsDetailShow.html");// 加载url
		webview.setWebViewClient(new myWebClient());
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				// Activity和Webview根据加载程度决定进度条的进度大小
				if (getActivity() == null) {
					// Progress can arrive after the fragment is detached, and then getActivity is
					// null.
					return;
				}
				getActivity().setTitle("Loading...");
				getActivity().setProgress(progress);
			}
		});

	}

	public class myWebClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView webView, String url) {
			// content goes in as a quoted string that the page parses, and the URL's own
			// %-decoding gives back exactly that string
			webview.loadUrl("javascript:test(JSON.parse(" + Uri.encode(JSON.toJSONString(content)) + "))");
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link is loaded inside this same WebView, and returning true keeps other apps
			// from handling it.
			view.loadUrl(url);
			return true;
		}
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Cancelling aborts any load that has a certificate error instead of showing the page.
			handler.cancel();
		}
	}

}
