/*
 * Connects the nine views that MyMessageSixFragment declares with @Bind to its inflated layout and
 * detaches them again. These are four TextViews, the ImageView back and four LinearLayout rows.
 * bind and unbind list the same nine fields, so both must change together.
 */
package com.galvedor.activity.myldw.mymessage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvedor.R;

public class MyMessageSixFragment$$ViewBinder<T extends com.galvedor.activity.myldw.mymessage.MyMessageSixFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which throws when the id is missing. castView converts the
   * View to the field's declared type, so a view of another class fails here at bind time.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.businessLicense, "field 'businessLicense'");
    target.businessLicense = finder.castView(view, R.id.businessLicense, "field 'businessLicense'");
    view = finder.findRequiredView(source, R.id.organizationCode, "field 'organizationCode'");
    target.organizationCode = finder.castView(view, R.id.organizationCode, "field 'organizationCode'");
    view = finder.findRequiredView(source, R.id.faxNo, "field 'faxNo'");
    target.faxNo = finder.castView(view, R.id.faxNo, "field 'faxNo'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.creditCode, "field 'creditCode'");
    target.creditCode = finder.castView(view, R.id.creditCode, "field 'creditCode'");
    // The row containers are bound as well as the texts because the fragment hides whole rows by
    // visibility.
    view = finder.findRequiredView(source, R.id.one_ll, "field 'one_ll'");
    target.one_ll = finder.castView(view, R.id.one_ll, "field 'one_ll'");
    view = finder.findRequiredView(source, R.id.two_ll, "field 'two_ll'");
    target.two_ll = finder.castView(view, R.id.two_ll, "field 'two_ll'");
    view = finder.findRequiredView(source, R.id.three_ll, "field 'three_ll'");
    target.three_ll = finder.castView(view, R.id.three_ll, "field 'three_ll'");
    view = finder.findRequiredView(source, R.id.four_ll, "field 'four_ll'");
    target.four_ll = finder.castView(view, R.id.four_ll, "field 'four_ll'");
  }

  /**
   * Nulling the fields drops the fragment's references to views of a destroyed layout.
   */
  @Override public void unbind(T target) {
    target.businessLicense = null;
    target.organizationCode = null;
    target.faxNo = null;
    target.back = null;
    target.creditCode = null;
    target.one_ll = null;
    target.two_ll = null;
    target.three_ll = null;
    target.four_ll = null;
  }
}
