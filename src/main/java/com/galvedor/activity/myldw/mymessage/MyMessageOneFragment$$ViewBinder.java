/*
 * Connects the five TextViews that MyMessageOneFragment declares with @Bind to the views of its
 * inflated layout, and detaches them again. bind and unbind touch the same five fields, so a field
 * added to the fragment needs an entry in both.
 */
package com.galvedor.activity.myldw.mymessage;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvedor.R;

public class MyMessageOneFragment$$ViewBinder<T extends com.galvedor.activity.myldw.mymessage.MyMessageOneFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up in source and cast to the field's type. findRequiredView throws when the
   * id is absent, so the layout must contain all five views.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.userId_txt, "field 'userId_txt'");
    target.userId_txt = finder.castView(view, R.id.userId_txt, "field 'userId_txt'");
    view = finder.findRequiredView(source, R.id.userName_txt, "field 'userName_txt'");
    target.userName_txt = finder.castView(view, R.id.userName_txt, "field 'userName_txt'");
    view = finder.findRequiredView(source, R.id.telNo_txt, "field 'telNo_txt'");
    target.telNo_txt = finder.castView(view, R.id.telNo_txt, "field 'telNo_txt'");
    view = finder.findRequiredView(source, R.id.next, "field 'next'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    view = finder.findRequiredView(source, R.id.auditStatus_txt, "field 'auditStatus_txt'");
    target.auditStatus_txt = finder.castView(view, R.id.auditStatus_txt, "field 'auditStatus_txt'");
  }

  /**
   * Nulling the fields drops the fragment's references to the old layout's views.
   */
  @Override public void unbind(T target) {
    target.userId_txt = null;
    target.userName_txt = null;
    target.telNo_txt = null;
    target.next = null;
    target.auditStatus_txt = null;
  }
}
