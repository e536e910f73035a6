/*
 * ButterKnife view binder for NewsDetailFragment: bind looks up R.id.goBack in the source and
 * assigns it to goback, and unbind clears that field.
 */
package com.galvedor.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.galvedor.R;

public class NewsDetailFragment$$ViewBinder<T extends com.galvedor.fragments.NewsDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the "field 'goback'" description if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.goBack, "field 'goback'");
    target.goback = finder.castView(view, R.id.goBack, "field 'goback'");
  }

  @Override public void unbind(T target) {
    // Clearing the reference lets the detached view be released.
    target.goback = null;
  }
}
