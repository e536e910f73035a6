/*
 * Shows a web page, such as a contract preview, inside a WebView hosted by a WebViewFragment. The
 * caller sets the URL and an optional title through the chained setters before the page loads.
 * getPageData takes the fragment's WebView, configures it with JavaScript and zoom on and password
 * and form saving off, then loads the URL. The inner client keeps followed links inside the same
 * WebView and cancels loading on any certificate error.
 */
package com.example.nframe.page.gangtong;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Parcel;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenrivan.beanview.fragments.WebViewFragment;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.helper.SuperLog;
import com.fenrivan.framework.iface.IDataTrans;
import com.example.nframe.R;
import com.example.nframe.toolbar.ToolbarCenterBeanView;
import com.example.nframe.toolbar.bean.ToolbarCenterBean;

/**
 * 合同预览
 */
public class WebPageMaker extends PageDataMaker {

    private WebViewFragment webViewFragment;
   /**
    * URL to load, set by setUrl and read in getPageData.
    */
   private String deurl;
    private String title;

    WebView wb;

    public WebPageMaker setUrl(String url){
       deurl =url;
       return this;
   }

    public WebPageMaker setTitle(String title){
        this.title=title;
        return this;
    }


    @Override
    public void onCreate() {
    }

    @Override
    public void onToolBarSetter() {
        ToolbarCenterBean toolbarBean = new ToolbarCenterBean();
        // A null or empty title falls back to the default contract-preview title.
        if(title==null || "".equals(title)){
            toolbarBean.setTitle("合同预览");
        }else{
            toolbarBean.setTitle(title);
        }

        toolbarBean.setGoBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageManager.goback();
            }
        });
        toolBarManager.setToolBarView(BeanViewHelper.getBeanView(toolbarBean, ToolbarCenterBeanView.class,
                toolBarManager.getToolBarParent()));
    }

    @Override
    public int[] getViewBeanBinder() {
        return new int[]{R.raw.view, R.raw.view_client};
    }

    @NonNull
    @Override
    public BaseFragment getFragment() {
        // Creates the fragment once; getPageData reads its WebView, so this must be called first.
        if (webViewFragment == null) {
            webViewFragment = (WebViewFragment) new WebViewFragment()
                    .setPageDataMaker(this);
        }
        return webViewFragment;
    }

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    public void getPageData(IDataTrans iDataTrans) {
        // Needs webViewFragment to exist and to have created its WebView already.
        wb = webViewFragment.getWebView();
        WebSettings webSettings = wb.getSettings();
        webSettings.setSavePassword(false);//设置不保存密码
        webSettings.setDefaultTextEncodingName("UTF-8");//设置默认的文本编码
        webSettings.setAppCacheEnabled(false); //关闭 AppCache 存储机制
        webSettings.setSavePassword(false);//设置不保存密码
        webSettings.setSaveFormData(false);//设置不保存所有Form表单数据
        webSettings.setJavaScriptEnabled(true);//设置支持使用javascript
        webSettings.setSupportZoom(true);    //支持缩放，默认为true。是下面那个的前提。
        webSettings.setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setUseWideViewPort(true);//支持 viewport 宽度
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        wb.setInitialScale(55);   //初始缩放为55%
        // Loads whatever setUrl stored; no check is made here for a missing URL.
        wb.loadUrl(deurl);
        wb.setWebViewClient(new myWebClient());
    }

    @Override
    public void getMoreData(IDataTrans iDataTrans) {

    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    @Override
    public void readFromParcel(Parcel parcel, ClassLoader classLoader) {

    }

 /**
  * Logs each finished page and keeps link navigation in this view.
  */
 public class  myWebClient extends WebViewClient {
     @Override
     public void onPageFinished(WebView view, String url) {
         SuperLog.e("deurl="+deurl);

     }

     @Override
     public void onPageStarted(WebView view, String url, Bitmap favicon) {
         super.onPageStarted(view, url, favicon);
     }

     @Override
     public boolean shouldOverrideUrlLoading(WebView view, String url) {
         // Loading the URL in the same view and returning true keeps clicked links inside this
         // WebView rather than handing them to another app.
         view.loadUrl(url);
         return true;
     }

     @Override
     public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
         //证书错误时中止加载
         handler.cancel();
     }


 }




}
