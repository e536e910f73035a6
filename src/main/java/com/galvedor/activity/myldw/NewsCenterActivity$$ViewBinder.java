/*
 * Binds the single pull-to-refresh list view of NewsCenterActivity by resource id, and unbind
 * clears it to null so the activity no longer holds the view.
 */
package com.galvedor.activity.myldw;

import android.view.View;

import butterknife.ButterKnife;

import com.galvedor.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class NewsCenterActivity$$ViewBinder<T extends NewsCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
