/*
 * Binds MyMessageFiveFragment's five view fields to views looked up by id in source, and clears
 * them again in unbind. findRequiredView fails when an id is missing and uses the quoted text to
 * name the field in the error. castView casts the found view to the field's type.
 */
package com.galvedor.activity.myldw.mymessage;

import android.view.View;

import butterknife.ButterKnife;

import com.galvedor.R;

public class MyMessageFiveFragment$$ViewBinder<T extends MyMessageFiveFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.accountName, "field 'accountName'");
    target.accountName = finder.castView(view, R.id.accountName, "field 'accountName'");
    view = finder.findRequiredView(source, R.id.bankNo, "field 'bankNo'");
    target.bankNo = finder.castView(view, R.id.bankNo, "field 'bankNo'");
    view = finder.findRequiredView(source, R.id.encryptAccount, "field 'encryptAccount'");
    target.encryptAccount = finder.castView(view, R.id.encryptAccount, "field 'encryptAccount'");
    view = finder.findRequiredView(source, R.id.next, "field 'next'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the fragment's references to the views of a destroyed layout.
    target.accountName = null;
    target.bankNo = null;
    target.encryptAccount = null;
    target.next = null;
    target.back = null;
  }
}
