/*
 * ButterKnife view binder for RegisterFiveFragment. bind looks up each of the ten views by id in
 * source and casts it into the matching package-private field on the target. unbind nulls the same
 * ten fields. The fragment's annotated fields, the layout ids and this class must agree, since the
 * binder writes the fields directly by name.
 */
package com.galvedor.fragments.myldw.register;

import android.view.View;

import butterknife.ButterKnife;

import com.galvedor.R;

public class RegisterFiveFragment$$ViewBinder<T extends com.galvedor.fragments.myldw.register.RegisterFiveFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is absent from source, and the quoted field description
   * goes into that failure message. A layout missing any of these ids therefore stops binding at
   * that view instead of leaving a null field behind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.goBack, "field 'goBack'");
    // castView converts the found View to the declared type of the field. An id pointing at a view
    // of another class, such as a TextView where an EditText is declared, fails here.
    target.goBack = finder.castView(view, R.id.goBack, "field 'goBack'");
    view = finder.findRequiredView(source, R.id.dealerName_ed, "field 'dealerName_ed'");
    target.dealerName_ed = finder.castView(view, R.id.dealerName_ed, "field 'dealerName_ed'");
    view = finder.findRequiredView(source, R.id.dealerCertificateNumber_ed, "field 'dealerCertificateNumber_ed'");
    target.dealerCertificateNumber_ed = finder.castView(view, R.id.dealerCertificateNumber_ed, "field 'dealerCertificateNumber_ed'");
    view = finder.findRequiredView(source, R.id.dealerPhone_ed, "field 'dealerPhone_ed'");
    target.dealerPhone_ed = finder.castView(view, R.id.dealerPhone_ed, "field 'dealerPhone_ed'");
    view = finder.findRequiredView(source, R.id.corporation_ed, "field 'corporation_ed'");
    target.corporation_ed = finder.castView(view, R.id.corporation_ed, "field 'corporation_ed'");
    view = finder.findRequiredView(source, R.id.certificateNumber_ed, "field 'certificateNumber_ed'");
    target.certificateNumber_ed = finder.castView(view, R.id.certificateNumber_ed, "field 'certificateNumber_ed'");
    view = finder.findRequiredView(source, R.id.corporationPhone_ed, "field 'corporationPhone_ed'");
    target.corporationPhone_ed = finder.castView(view, R.id.corporationPhone_ed, "field 'corporationPhone_ed'");
    view = finder.findRequiredView(source, R.id.corporationTel_ed, "field 'corporationTel_ed'");
    target.corporationTel_ed = finder.castView(view, R.id.corporationTel_ed, "field 'corporationTel_ed'");
    view = finder.findRequiredView(source, R.id.next_five, "field 'next_five'");
    target.next_five = finder.castView(view, R.id.next_five, "field 'next_five'");
    view = finder.findRequiredView(source, R.id.register_out, "field 'register_out'");
    target.register_out = finder.castView(view, R.id.register_out, "field 'register_out'");
  }

  /**
   * Nulling every bound field drops the fragment's references to the views, so the fragment does
   * not keep them alive after they are released.
   */
  @Override public void unbind(T target) {
    target.goBack = null;
    target.dealerName_ed = null;
    target.dealerCertificateNumber_ed = null;
    target.dealerPhone_ed = null;
    target.corporation_ed = null;
    target.certificateNumber_ed = null;
    target.corporationPhone_ed = null;
    target.corporationTel_ed = null;
    target.next_five = null;
    target.register_out = null;
  }
}
