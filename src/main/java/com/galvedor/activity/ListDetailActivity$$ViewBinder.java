/*
 * Binds each view field of ListDetailActivity to its layout view through ButterKnife's Finder, and
 * clears those fields again on unbind. bind looks up each id in source with findRequiredView, then
 * castView converts the view to the field's declared type. The quoted descriptions name the field
 * in the exception ButterKnife throws when a view is absent or has the wrong type. unbind is meant
 * to follow bind for the same target, after which the activity's view references are null and any
 * use of them fails.
 */
package com.galvedor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvedor.R;

public class ListDetailActivity$$ViewBinder<T extends ListDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required, so the content layout set before binding must contain every
   * listed id. The first missing id aborts binding and leaves the later fields unset. The single
   * view local is reused for each lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field is named goback but the layout id is goToBack. The description string carries the
    // field name, so an error message points at the Java field, not at the id.
    view = finder.findRequiredView(source, R.id.goToBack, "field 'goback'");
    target.goback = finder.castView(view, R.id.goToBack, "field 'goback'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // The field img maps to the id imgdetail, so renaming either side must keep this pair in step
    // with the @Bind annotation in the activity.
    view = finder.findRequiredView(source, R.id.imgdetail, "field 'img'");
    target.img = finder.castView(view, R.id.imgdetail, "field 'img'");
    view = finder.findRequiredView(source, R.id.listTitle, "field 'listTitle'");
    target.listTitle = finder.castView(view, R.id.listTitle, "field 'listTitle'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.varietyName, "field 'varietyName'");
    target.varietyName = finder.castView(view, R.id.varietyName, "field 'varietyName'");
    view = finder.findRequiredView(source, R.id.priceType, "field 'priceType'");
    target.priceType = finder.castView(view, R.id.priceType, "field 'priceType'");
    view = finder.findRequiredView(source, R.id.saleQuantity, "field 'saleQuantity'");
    target.saleQuantity = finder.castView(view, R.id.saleQuantity, "field 'saleQuantity'");
    view = finder.findRequiredView(source, R.id.minSaleQuantity, "field 'minSaleQuantity'");
    target.minSaleQuantity = finder.castView(view, R.id.minSaleQuantity, "field 'minSaleQuantity'");
    view = finder.findRequiredView(source, R.id.saledQuantity, "field 'saledQuantity'");
    target.saledQuantity = finder.castView(view, R.id.saledQuantity, "field 'saledQuantity'");
    view = finder.findRequiredView(source, R.id.noSaleQuantity, "field 'noSaleQuantity'");
    target.noSaleQuantity = finder.castView(view, R.id.noSaleQuantity, "field 'noSaleQuantity'");
    view = finder.findRequiredView(source, R.id.remark, "field 'remark'");
    target.remark = finder.castView(view, R.id.remark, "field 'remark'");
    // attr receives the multi-line attribute summary that the activity's detail response handler
    // builds.
    view = finder.findRequiredView(source, R.id.attr, "field 'attr'");
    target.attr = finder.castView(view, R.id.attr, "field 'attr'");
    view = finder.findRequiredView(source, R.id.varName, "field 'varName'");
    target.varName = finder.castView(view, R.id.varName, "field 'varName'");
    view = finder.findRequiredView(source, R.id.packingType, "field 'packingType'");
    target.packingType = finder.castView(view, R.id.packingType, "field 'packingType'");
    view = finder.findRequiredView(source, R.id.originPlace, "field 'originPlace'");
    target.originPlace = finder.castView(view, R.id.originPlace, "field 'originPlace'");
    view = finder.findRequiredView(source, R.id.year, "field 'year'");
    target.year = finder.castView(view, R.id.year, "field 'year'");
    view = finder.findRequiredView(source, R.id.saleQuan, "field 'saleQuan'");
    target.saleQuan = finder.castView(view, R.id.saleQuan, "field 'saleQuan'");
    view = finder.findRequiredView(source, R.id.priType, "field 'priType'");
    target.priType = finder.castView(view, R.id.priType, "field 'priType'");
    view = finder.findRequiredView(source, R.id.minSaleQuan, "field 'minSaleQuan'");
    target.minSaleQuan = finder.castView(view, R.id.minSaleQuan, "field 'minSaleQuan'");
    view = finder.findRequiredView(source, R.id.floatingRatio, "field 'floatingRatio'");
    target.floatingRatio = finder.castView(view, R.id.floatingRatio, "field 'floatingRatio'");
    view = finder.findRequiredView(source, R.id.deliverStartDate, "field 'deliverStartDate'");
    target.deliverStartDate = finder.castView(view, R.id.deliverStartDate, "field 'deliverStartDate'");
    view = finder.findRequiredView(source, R.id.deliverEndDate, "field 'deliverEndDate'");
    target.deliverEndDate = finder.castView(view, R.id.deliverEndDate, "field 'deliverEndDate'");
    view = finder.findRequiredView(source, R.id.deliverWare, "field 'deliverWare'");
    target.deliverWare = finder.castView(view, R.id.deliverWare, "field 'deliverWare'");
    view = finder.findRequiredView(source, R.id.numCheck, "field 'numCheck'");
    target.numCheck = finder.castView(view, R.id.numCheck, "field 'numCheck'");
    view = finder.findRequiredView(source, R.id.qualityCheck, "field 'qualityCheck'");
    target.qualityCheck = finder.castView(view, R.id.qualityCheck, "field 'qualityCheck'");
    view = finder.findRequiredView(source, R.id.receiptTypeCn, "field 'receiptTypeCn'");
    target.receiptTypeCn = finder.castView(view, R.id.receiptTypeCn, "field 'receiptTypeCn'");
    // castView returns the field's declared type, so addAttention comes back as a Button. Every
    // other field except goback and img is a TextView.
    view = finder.findRequiredView(source, R.id.addAttention, "field 'addAttention'");
    target.addAttention = finder.castView(view, R.id.addAttention, "field 'addAttention'");
    // name, telNo and email show the customer info carried in the detail response.
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.telNo, "field 'telNo'");
    target.telNo = finder.castView(view, R.id.telNo, "field 'telNo'");
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = finder.castView(view, R.id.email, "field 'email'");
  }

  /**
   * Sets each field that bind filled to null, so no view stays reachable through the activity
   * after unbinding. A field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.goback = null;
    target.title = null;
    target.img = null;
    target.listTitle = null;
    target.price = null;
    target.varietyName = null;
    target.priceType = null;
    target.saleQuantity = null;
    target.minSaleQuantity = null;
    target.saledQuantity = null;
    target.noSaleQuantity = null;
    target.remark = null;
    target.attr = null;
    target.varName = null;
    target.packingType = null;
    target.originPlace = null;
    target.year = null;
    target.saleQuan = null;
    target.priType = null;
    target.minSaleQuan = null;
    target.floatingRatio = null;
    target.deliverStartDate = null;
    target.deliverEndDate = null;
    target.deliverWare = null;
    target.numCheck = null;
    target.qualityCheck = null;
    target.receiptTypeCn = null;
    target.addAttention = null;
    target.name = null;
    target.telNo = null;
    target.email = null;
  }
}
