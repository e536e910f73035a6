/*
 * Connects the three TextViews and two ImageViews that MyMessageThreeFragment declares with @Bind
 * to its inflated layout, and detaches them again. bind and unbind list the same five fields, so
 * both must change together.
 */
package com.galvedor.activity.myldw.mymessage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvedor.R;

public class MyMessageThreeFragment$$ViewBinder<T extends com.galvedor.activity.myldw.mymessage.MyMessageThreeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing, and castView converts each View to its field
   * type, so next and back must be ImageViews in the layout.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.userName, "field 'userName'");
    target.userName = finder.castView(view, R.id.userName, "field 'userName'");
    view = finder.findRequiredView(source, R.id.certificateEncryptNumber, "field 'certificateEncryptNumber'");
    target.certificateEncryptNumber = finder.castView(view, R.id.certificateEncryptNumber, "field 'certificateEncryptNumber'");
    view = finder.findRequiredView(source, R.id.telNo, "field 'telNo'");
    target.telNo = finder.castView(view, R.id.telNo, "field 'telNo'");
    view = finder.findRequiredView(source, R.id.next, "field 'next'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
  }

  /**
   * Nulling the fields drops references to views of a destroyed layout.
   */
  @Override public void unbind(T target) {
    target.userName = null;
    target.certificateEncryptNumber = null;
    target.telNo = null;
    target.next = null;
    target.back = null;
  }
}
