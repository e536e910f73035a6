/*
 * Binds and releases the views of RegisterSixFragment for ButterKnife. bind looks up each of nine
 * required views by its layout id in the given source, casts it to the field's type and stores it
 * in the matching field of the target. unbind sets those same nine fields back to null. bind must
 * run before the target reads any of these fields, and after unbind they stay null until the next
 * bind.
 */
package com.galvedor.fragments.myldw.register;

import android.view.View;

import butterknife.ButterKnife;

import com.galvedor.R;

public class RegisterSixFragment$$ViewBinder<T extends com.galvedor.fragments.myldw.register.RegisterSixFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails for any id missing from source and quotes the field name in its
   * message, so a layout without one of these ids stops binding rather than leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.goBack, "field 'goBack'");
    target.goBack = finder.castView(view, R.id.goBack, "field 'goBack'");
    view = finder.findRequiredView(source, R.id.next_six, "field 'next_six'");
    target.next_six = finder.castView(view, R.id.next_six, "field 'next_six'");
    view = finder.findRequiredView(source, R.id.sp_bank, "field 'sp_bank'");
    target.sp_bank = finder.castView(view, R.id.sp_bank, "field 'sp_bank'");
    view = finder.findRequiredView(source, R.id.sp_bank_Provinces, "field 'sp_bank_Provinces'");
    target.sp_bank_Provinces = finder.castView(view, R.id.sp_bank_Provinces, "field 'sp_bank_Provinces'");
    view = finder.findRequiredView(source, R.id.sp_bank_City, "field 'sp_bank_City'");
    target.sp_bank_City = finder.castView(view, R.id.sp_bank_City, "field 'sp_bank_City'");
    view = finder.findRequiredView(source, R.id.sp_bank_Branch, "field 'sp_bank_Branch'");
    target.sp_bank_Branch = finder.castView(view, R.id.sp_bank_Branch, "field 'sp_bank_Branch'");
    view = finder.findRequiredView(source, R.id.accountNo_ed, "field 'accountNo_ed'");
    target.accountNo_ed = finder.castView(view, R.id.accountNo_ed, "field 'accountNo_ed'");
    view = finder.findRequiredView(source, R.id.accountName_ed, "field 'accountName_ed'");
    target.accountName_ed = finder.castView(view, R.id.accountName_ed, "field 'accountName_ed'");
    view = finder.findRequiredView(source, R.id.register_out, "field 'register_out'");
    target.register_out = finder.castView(view, R.id.register_out, "field 'register_out'");
  }

  /**
   * Clears every field that bind set, so the fragment no longer holds its views once they are
   * released.
   */
  @Override public void unbind(T target) {
    target.goBack = null;
    target.next_six = null;
    target.sp_bank = null;
    target.sp_bank_Provinces = null;
    target.sp_bank_City = null;
    target.sp_bank_Branch = null;
    target.accountNo_ed = null;
    target.accountName_ed = null;
    target.register_out = null;
  }
}
