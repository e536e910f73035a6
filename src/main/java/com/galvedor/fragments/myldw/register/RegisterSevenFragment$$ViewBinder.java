/*
 * Binds RegisterSevenFragment's ten annotated view fields from an inflated layout and releases
 * them again. bind() looks up each view by resource id and casts it to the type of its field.
 * unbind() nulls the same ten fields so the fragment keeps no view references after teardown.
 * bind() must run before the fragment touches any of these fields, and unbind() pairs with it.
 */
package com.galvedor.fragments.myldw.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvedor.R;

public class RegisterSevenFragment$$ViewBinder<T extends RegisterSevenFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: findRequiredView fails when the id is absent from source, and the
   * quoted description names the field in that failure. The cast target comes from the field's
   * declared type, so goBack becomes an ImageView and next_seven a Button.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.goBack, "field 'goBack'");
    target.goBack = finder.castView(view, R.id.goBack, "field 'goBack'");
    view = finder.findRequiredView(source, R.id.next_seven, "field 'next_seven'");
    target.next_seven = finder.castView(view, R.id.next_seven, "field 'next_seven'");
    view = finder.findRequiredView(source, R.id.businessLicensebusinessLicense_ed, "field 'businessLicensebusinessLicense_ed'");
    target.businessLicensebusinessLicense_ed = finder.castView(view, R.id.businessLicensebusinessLicense_ed, "field 'businessLicensebusinessLicense_ed'");
    view = finder.findRequiredView(source, R.id.faxNo_ed, "field 'faxNo_ed'");
    target.faxNo_ed = finder.castView(view, R.id.faxNo_ed, "field 'faxNo_ed'");
    view = finder.findRequiredView(source, R.id.sp_register, "field 'sp_register'");
    target.sp_register = finder.castView(view, R.id.sp_register, "field 'sp_register'");
    view = finder.findRequiredView(source, R.id.organizationCode_ed, "field 'organizationCode_ed'");
    target.organizationCode_ed = finder.castView(view, R.id.organizationCode_ed, "field 'organizationCode_ed'");
    view = finder.findRequiredView(source, R.id.register_out, "field 'register_out'");
    target.register_out = finder.castView(view, R.id.register_out, "field 'register_out'");
    view = finder.findRequiredView(source, R.id.creditCode, "field 'creditCode'");
    target.creditCode = finder.castView(view, R.id.creditCode, "field 'creditCode'");
    view = finder.findRequiredView(source, R.id.re_1, "field 're_1'");
    target.re_1 = finder.castView(view, R.id.re_1, "field 're_1'");
    view = finder.findRequiredView(source, R.id.re_2, "field 're_2'");
    target.re_2 = finder.castView(view, R.id.re_2, "field 're_2'");
  }

  /**
   * Clears exactly the fields bind() set, in the same order, so a field added to bind() needs a
   * matching line here.
   */
  @Override public void unbind(T target) {
    target.goBack = null;
    target.next_seven = null;
    target.businessLicensebusinessLicense_ed = null;
    target.faxNo_ed = null;
    target.sp_register = null;
    target.organizationCode_ed = null;
    target.register_out = null;
    target.creditCode = null;
    target.re_1 = null;
    target.re_2 = null;
  }
}
