/*
 * Binds MenuRightActivity's expandableListView field to the view with the same id and sets it back
 * to null on unbind. Binding fails with a ButterKnife exception naming the field if that view is
 * absent or is not an ExpandableListView.
 */
package com.galvedor.activity;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.galvedor.R;

public class MenuRightActivity$$ViewBinder<T extends MenuRightActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.expandableListView, "field 'expandableListView'");
    target.expandableListView = finder.castView(view, R.id.expandableListView, "field 'expandableListView'");
  }

  @Override public void unbind(T target) {
    target.expandableListView = null;
  }
}
