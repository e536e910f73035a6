/*
 * Binds the fragment's listView field to the R.id.listView view during ButterKnife.bind and sets
 * it back to null on unbind.
 */
package com.galvedor.fragments.myldw;

import android.view.View;

import butterknife.ButterKnife;

import com.galvedor.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MyCollectionFragment$$ViewBinder<T extends com.galvedor.fragments.myldw.MyCollectionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout has no such id; castView then casts the view to the
    // pull-to-refresh list.
    view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (PullToRefreshListView) finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
