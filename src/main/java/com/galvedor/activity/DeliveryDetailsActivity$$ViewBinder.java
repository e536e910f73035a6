/*
 * Binds the listViewss field of a DeliveryDetailsActivity to the pull-to-refresh list view with
 * that id in the source, which ButterKnife requires to exist, and sets the field back to null on
 * unbind.
 */
package com.galvedor.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.galvedor.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class DeliveryDetailsActivity$$ViewBinder<T extends com.galvedor.activity.DeliveryDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listViewss, "field 'listViewss'");
    target.listViewss = finder.<PullToRefreshListView>castView(view, R.id.listViewss, "field 'listViewss'");
  }

  @Override
  public void unbind(T target) {
    target.listViewss = null;
  }
}
