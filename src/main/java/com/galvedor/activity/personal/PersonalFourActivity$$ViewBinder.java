/*
 * Connects the eight widget fields of a PersonalFourActivity to views in its layout, and later
 * clears them. bind looks up each id in the source, lets the finder fail if a required view is
 * missing, and casts the view to the field's widget type. unbind sets the same fields back to
 * null, so the activity must not touch them again until bind runs.
 */
package com.galvedor.activity.personal;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.galvedor.R;

public class PersonalFourActivity$$ViewBinder<T extends PersonalFourActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup and cast passes a string naming the target field, so a failure can say which
   * binding broke; the cast uses the same id as the lookup just before it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.goBack, "field 'goBack'");
    target.goBack = (ImageView) finder.castView(view, R.id.goBack, "field 'goBack'");
    view = finder.findRequiredView(source, R.id.next, "field 'next'");
    target.next = (Button) finder.castView(view, R.id.next, "field 'next'");
    view = finder.findRequiredView(source, R.id.accountName_ed, "field 'accountName_ed'");
    target.accountName_ed = (EditText) finder.castView(view, R.id.accountName_ed, "field 'accountName_ed'");
    view = finder.findRequiredView(source, R.id.settleAccount_ed, "field 'settleAccount_ed'");
    target.settleAccount_ed = (EditText) finder.castView(view, R.id.settleAccount_ed, "field 'settleAccount_ed'");
    view = finder.findRequiredView(source, R.id.sp_bank, "field 'sp_bank'");
    target.sp_bank = (Spinner) finder.castView(view, R.id.sp_bank, "field 'sp_bank'");
    view = finder.findRequiredView(source, R.id.sp_bank_Provinces, "field 'sp_bank_Provinces'");
    target.sp_bank_Provinces = (Spinner) finder.castView(view, R.id.sp_bank_Provinces, "field 'sp_bank_Provinces'");
    view = finder.findRequiredView(source, R.id.sp_bank_City, "field 'sp_bank_City'");
    target.sp_bank_City = (Spinner) finder.castView(view, R.id.sp_bank_City, "field 'sp_bank_City'");
    view = finder.findRequiredView(source, R.id.sp_bank_Branch, "field 'sp_bank_Branch'");
    target.sp_bank_Branch = (Spinner) finder.castView(view, R.id.sp_bank_Branch, "field 'sp_bank_Branch'");
  }

  /**
   * Drops every reference that bind stored, so the activity no longer holds these views; the field
   * list here has to stay in step with the one in bind.
   */
  @Override public void unbind(T target) {
    target.goBack = null;
    target.next = null;
    target.accountName_ed = null;
    target.settleAccount_ed = null;
    target.sp_bank = null;
    target.sp_bank_Provinces = null;
    target.sp_bank_City = null;
    target.sp_bank_Branch = null;
  }
}
