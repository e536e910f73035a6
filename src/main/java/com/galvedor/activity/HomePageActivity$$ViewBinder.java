/*
 * Binds the listView field of a HomePageActivity to the pull-to-refresh list view with that id in
 * the source, which ButterKnife requires to exist, and clears the field on unbind.
 */
package com.galvedor.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.galvedor.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class HomePageActivity$$ViewBinder<T extends com.galvedor.activity.HomePageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.<PullToRefreshListView>castView(view, R.id.listView, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
  }
}
