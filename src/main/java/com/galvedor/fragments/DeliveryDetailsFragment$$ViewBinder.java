/*
 * Connects DeliveryDetailsFragment's view fields to its layout: bind finds each required view by
 * id and casts it into the field, and unbind sets both fields back to null.
 */
package com.galvedor.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.galvedor.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class DeliveryDetailsFragment$$ViewBinder<T extends com.galvedor.fragments.DeliveryDetailsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listViewss, "field 'listViewss'");
    target.listViewss = finder.castView(view, R.id.listViewss, "field 'listViewss'");
    // The goback field is bound to the view with id goToBack.
    view = finder.findRequiredView(source, R.id.goToBack, "field 'goback'");
    target.goback = finder.castView(view, R.id.goToBack, "field 'goback'");
  }

  @Override public void unbind(T target) {
    target.listViewss = null;
    target.goback = null;
  }
}
