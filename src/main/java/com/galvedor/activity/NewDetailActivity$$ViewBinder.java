/*
 * Binds the view with id webView1 in a NewDetailActivity's layout to its webview field, and clears
 * that field again on unbind.
 */
package com.galvedor.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.galvedor.R;

// Generated code from Butter Knife. Do not modify!
public class NewDetailActivity$$ViewBinder<T extends NewDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup fails if the layout lacks webView1, so bind must follow setContentView.
    view = finder.findRequiredView(source, R.id.webView1, "field 'webview'");
    target.webview = finder.castView(view, R.id.webView1, "field 'webview'");
  }

  @Override public void unbind(T target) {
    target.webview = null;
  }
}
