/*
 * Connects each annotated view field of PersonalThreeActivity to its widget in the inflated
 * layout, and later releases those references. bind looks up every id as a required view and casts
 * it to the field's declared type, so a missing id or a mismatched widget type fails during
 * binding rather than at first use. unbind sets the same ten fields back to null.
 */
package com.galvedor.activity.personal;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.galvedor.R;

public class PersonalThreeActivity$$ViewBinder<T extends PersonalThreeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView locates the view by id under source, then
   * castView converts it to the field's type. The quoted text names the field in any error
   * ButterKnife reports.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_one, "field 'img_one'");
    target.img_one = finder.castView(view, R.id.img_one, "field 'img_one'");
    view = finder.findRequiredView(source, R.id.img_two, "field 'img_two'");
    target.img_two = finder.castView(view, R.id.img_two, "field 'img_two'");
    view = finder.findRequiredView(source, R.id.img_three, "field 'img_three'");
    target.img_three = finder.castView(view, R.id.img_three, "field 'img_three'");
    view = finder.findRequiredView(source, R.id.goBack, "field 'goBack'");
    target.goBack = finder.castView(view, R.id.goBack, "field 'goBack'");
    view = finder.findRequiredView(source, R.id.certificateNumber_ed, "field 'certificateNumber_ed'");
    target.certificateNumber_ed = finder.castView(view, R.id.certificateNumber_ed, "field 'certificateNumber_ed'");
    view = finder.findRequiredView(source, R.id.name_ed, "field 'name_ed'");
    target.name_ed = finder.castView(view, R.id.name_ed, "field 'name_ed'");
    view = finder.findRequiredView(source, R.id.next, "field 'next'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    view = finder.findRequiredView(source, R.id.btn1, "field 'btn1'");
    target.btn1 = finder.castView(view, R.id.btn1, "field 'btn1'");
    view = finder.findRequiredView(source, R.id.btn2, "field 'btn2'");
    target.btn2 = finder.castView(view, R.id.btn2, "field 'btn2'");
    view = finder.findRequiredView(source, R.id.btn3, "field 'btn3'");
    target.btn3 = finder.castView(view, R.id.btn3, "field 'btn3'");
  }

  /**
   * Clears exactly the fields that bind assigned, so the activity no longer holds references to
   * its views.
   */
  @Override public void unbind(T target) {
    target.img_one = null;
    target.img_two = null;
    target.img_three = null;
    target.goBack = null;
    target.certificateNumber_ed = null;
    target.name_ed = null;
    target.next = null;
    target.btn1 = null;
    target.btn2 = null;
    target.btn3 = null;
  }
}
