/*
 * Binds RegisterTwoFragment's two buttons and two text fields to their layout ids, and clears them
 * again. bind looks up each id in the source view as a required view and casts it to the field's
 * type. unbind nulls the same four fields so the fragment no longer holds its view references.
 */
package com.galvedor.fragments.myldw.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.galvedor.R;

public class RegisterTwoFragment$$ViewBinder<T extends com.galvedor.fragments.myldw.register.RegisterTwoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.get_register, "field 'get_register'");
    target.get_register = finder.castView(view, R.id.get_register, "field 'get_register'");
    view = finder.findRequiredView(source, R.id.next_two, "field 'next_two'");
    target.next_two = finder.castView(view, R.id.next_two, "field 'next_two'");
    view = finder.findRequiredView(source, R.id.phone_register, "field 'phone_register'");
    target.phone_register = finder.castView(view, R.id.phone_register, "field 'phone_register'");
    view = finder.findRequiredView(source, R.id.code_register, "field 'code_register'");
    target.code_register = finder.castView(view, R.id.code_register, "field 'code_register'");
  }

  /**
   * Clears exactly the four fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.get_register = null;
    target.next_two = null;
    target.phone_register = null;
    target.code_register = null;
  }
}
