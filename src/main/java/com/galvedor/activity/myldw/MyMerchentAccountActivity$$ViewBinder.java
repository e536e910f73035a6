/*
 * Binds and releases the nine views of MyMerchentAccountActivity for ButterKnife. bind looks up
 * each required view by resource id in the source and stores it, cast to the field's type, in the
 * matching target field. unbind clears the same fields to null. The target fields are assigned
 * directly from this class, so they must be visible within the package.
 */
package com.galvedor.activity.myldw;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvedor.R;

public class MyMerchentAccountActivity$$ViewBinder<T extends MyMerchentAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not found in the source, and the quoted text names the
    // field in that failure message.
    view = finder.findRequiredView(source, R.id.balance, "field 'balance'");
    target.balance = finder.castView(view, R.id.balance, "field 'balance'");
    view = finder.findRequiredView(source, R.id.frozenBalance, "field 'frozenBalance'");
    target.frozenBalance = finder.castView(view, R.id.frozenBalance, "field 'frozenBalance'");
    view = finder.findRequiredView(source, R.id.availableBalance, "field 'availableBalance'");
    target.availableBalance = finder.castView(view, R.id.availableBalance, "field 'availableBalance'");
    view = finder.findRequiredView(source, R.id.user_id, "field 'user_id'");
    target.user_id = finder.castView(view, R.id.user_id, "field 'user_id'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
    target.user_name = finder.castView(view, R.id.user_name, "field 'user_name'");
    view = finder.findRequiredView(source, R.id.bankSubAccount_Name, "field 'bankSubAccount_Name'");
    target.bankSubAccount_Name = finder.castView(view, R.id.bankSubAccount_Name, "field 'bankSubAccount_Name'");
    view = finder.findRequiredView(source, R.id.bank_SubAccount, "field 'bank_SubAccount'");
    target.bank_SubAccount = finder.castView(view, R.id.bank_SubAccount, "field 'bank_SubAccount'");
    view = finder.findRequiredView(source, R.id.bank_Name, "field 'bank_Name'");
    target.bank_Name = finder.castView(view, R.id.bank_Name, "field 'bank_Name'");
    view = finder.findRequiredView(source, R.id.accountRecords, "field 'accountRecords'");
    target.accountRecords = finder.castView(view, R.id.accountRecords, "field 'accountRecords'");
  }

  /**
   * Drops every view reference taken in bind, so code touching these fields must run only between
   * bind and unbind.
   */
  @Override public void unbind(T target) {
    target.balance = null;
    target.frozenBalance = null;
    target.availableBalance = null;
    target.user_id = null;
    target.user_name = null;
    target.bankSubAccount_Name = null;
    target.bank_SubAccount = null;
    target.bank_Name = null;
    target.accountRecords = null;
  }
}
