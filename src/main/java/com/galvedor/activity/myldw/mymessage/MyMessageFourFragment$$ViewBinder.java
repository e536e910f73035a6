/*
 * Binds MyMessageFourFragment's six view fields to views found by id in source: four text fields
 * plus the next and back arrows. unbind sets each field back to null. findRequiredView fails when
 * an id is absent and names the field from the quoted text. castView casts the view to the field's
 * declared type, TextView or ImageView.
 */
package com.galvedor.activity.myldw.mymessage;

import android.view.View;

import butterknife.ButterKnife;

import com.galvedor.R;

public class MyMessageFourFragment$$ViewBinder<T extends MyMessageFourFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookups run in declaration order, so the first missing id stops binding of the fields after
    // it.
    view = finder.findRequiredView(source, R.id.corporation, "field 'corporation'");
    target.corporation = finder.castView(view, R.id.corporation, "field 'corporation'");
    view = finder.findRequiredView(source, R.id.encryptCertificateNumber, "field 'encryptCertificateNumber'");
    target.encryptCertificateNumber = finder.castView(view, R.id.encryptCertificateNumber, "field 'encryptCertificateNumber'");
    view = finder.findRequiredView(source, R.id.corporationPhone, "field 'corporationPhone'");
    target.corporationPhone = finder.castView(view, R.id.corporationPhone, "field 'corporationPhone'");
    view = finder.findRequiredView(source, R.id.corporationTel, "field 'corporationTel'");
    target.corporationTel = finder.castView(view, R.id.corporationTel, "field 'corporationTel'");
    view = finder.findRequiredView(source, R.id.next, "field 'next'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
  }

  @Override public void unbind(T target) {
    target.corporation = null;
    target.encryptCertificateNumber = null;
    target.corporationPhone = null;
    target.corporationTel = null;
    target.next = null;
    target.back = null;
  }
}
