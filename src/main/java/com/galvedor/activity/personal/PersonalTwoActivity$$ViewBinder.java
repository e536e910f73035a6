/*
 * Connects the views in PersonalTwoActivity's layout to its fields, and clears those fields again.
 * bind finds each of the nine view IDs in source through the finder, casts the view to the field's
 * type and stores it on the target. unbind sets the same nine fields to null.
 */
package com.galvedor.activity.personal;

import android.view.View;

import butterknife.ButterKnife;

import com.galvedor.R;

public class PersonalTwoActivity$$ViewBinder<T extends PersonalTwoActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each pair of calls passes the quoted field name only as the description for the error the
   * finder raises. That error comes when the ID is missing from source or the view's type does not
   * fit the field, so a layout lacking any of these IDs makes binding fail rather than leave a
   * field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.next, "field 'next'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    view = finder.findRequiredView(source, R.id.goBack, "field 'goBack'");
    target.goBack = finder.castView(view, R.id.goBack, "field 'goBack'");
    view = finder.findRequiredView(source, R.id.contactPhone_ed, "field 'contactPhone_ed'");
    target.contactPhone_ed = finder.castView(view, R.id.contactPhone_ed, "field 'contactPhone_ed'");
    view = finder.findRequiredView(source, R.id.email_ed, "field 'email_ed'");
    target.email_ed = finder.castView(view, R.id.email_ed, "field 'email_ed'");
    view = finder.findRequiredView(source, R.id.province_sp, "field 'province_sp'");
    target.province_sp = finder.castView(view, R.id.province_sp, "field 'province_sp'");
    view = finder.findRequiredView(source, R.id.city_sp, "field 'city_sp'");
    target.city_sp = finder.castView(view, R.id.city_sp, "field 'city_sp'");
    view = finder.findRequiredView(source, R.id.address_ed, "field 'address_ed'");
    target.address_ed = finder.castView(view, R.id.address_ed, "field 'address_ed'");
    view = finder.findRequiredView(source, R.id.recCode_ed, "field 'recCode_ed'");
    target.recCode_ed = finder.castView(view, R.id.recCode_ed, "field 'recCode_ed'");
    view = finder.findRequiredView(source, R.id.accountManager_ed, "field 'accountManager_ed'");
    target.accountManager_ed = finder.castView(view, R.id.accountManager_ed, "field 'accountManager_ed'");
  }

  /**
   * Dropping these references lets the activity's views be released. Any later use of these fields
   * on target finds null, so this must run only after the activity is done with them.
   */
  @Override public void unbind(T target) {
    target.next = null;
    target.goBack = null;
    target.contactPhone_ed = null;
    target.email_ed = null;
    target.province_sp = null;
    target.city_sp = null;
    target.address_ed = null;
    target.recCode_ed = null;
    target.accountManager_ed = null;
  }
}
