/*
 * Puts each view of the list detail layout into the matching field of a ListDetailFragment, and
 * clears those fields again. ButterKnife calls bind with a Finder and the root view as source. For
 * each field, bind looks the view up by its resource id and then casts it to the field's type,
 * passing a field description that appears in the error if either step fails. unbind sets every
 * field that bind fills back to null. The fragment tests one of those fields, name, to tell
 * whether its views are still there. bind must run before any of these fields is read.
 */
package com.galvedor.activity.homepage;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvedor.R;

/**
 * Works on any subclass of ListDetailFragment; it can write the fields directly because they are
 * package-private and this binder sits in the same package.
 */
public class ListDetailFragment$$ViewBinder<T extends ListDetailFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup; it only carries the found view from
        // findRequiredView to castView.
        View view;
        // findRequiredView fails with an exception naming "field 'goback'" when the layout has no
        // view with this id, rather than leaving the field null.
        view = (View) finder.findRequiredView(source, R.id.goToBack, "field 'goback'");
        // castView checks that the found view really is an ImageView; a layout that used another
        // widget type under this id would fail here.
        target.goback = (ImageView) finder.castView(view, R.id.goToBack, "field 'goback'");
        view = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
        // The id imgdetail and the field img differ in name, so the description string names the
        // field, which is what an error message reports.
        view = (View) finder.findRequiredView(source, R.id.imgdetail, "field 'img'");
        target.img = (ImageView) finder.castView(view, R.id.imgdetail, "field 'img'");
        view = (View) finder.findRequiredView(source, R.id.listTitle, "field 'listTitle'");
        target.listTitle = (TextView) finder.castView(view, R.id.listTitle, "field 'listTitle'");
        view = (View) finder.findRequiredView(source, R.id.price, "field 'price'");
        target.price = (TextView) finder.castView(view, R.id.price, "field 'price'");
        view = (View) finder.findRequiredView(source, R.id.varietyName, "field 'varietyName'");
        target.varietyName = (TextView) finder.castView(view, R.id.varietyName, "field 'varietyName'");
        view = (View) finder.findRequiredView(source, R.id.priceType, "field 'priceType'");
        target.priceType = (TextView) finder.castView(view, R.id.priceType, "field 'priceType'");
        view = (View) finder.findRequiredView(source, R.id.saleQuantity, "field 'saleQuantity'");
        target.saleQuantity = (TextView) finder.castView(view, R.id.saleQuantity, "field 'saleQuantity'");
        view = (View) finder.findRequiredView(source, R.id.minSaleQuantity, "field 'minSaleQuantity'");
        target.minSaleQuantity = (TextView) finder.castView(view, R.id.minSaleQuantity, "field 'minSaleQuantity'");
        view = (View) finder.findRequiredView(source, R.id.saledQuantity, "field 'saledQuantity'");
        target.saledQuantity = (TextView) finder.castView(view, R.id.saledQuantity, "field 'saledQuantity'");
        view = (View) finder.findRequiredView(source, R.id.noSaleQuantity, "field 'noSaleQuantity'");
        target.noSaleQuantity = (TextView) finder.castView(view, R.id.noSaleQuantity, "field 'noSaleQuantity'");
        view = (View) finder.findRequiredView(source, R.id.remark, "field 'remark'");
        target.remark = (TextView) finder.castView(view, R.id.remark, "field 'remark'");
        view = (View) finder.findRequiredView(source, R.id.attr, "field 'attr'");
        target.attr = (TextView) finder.castView(view, R.id.attr, "field 'attr'");
        view = (View) finder.findRequiredView(source, R.id.varName, "field 'varName'");
        target.varName = (TextView) finder.castView(view, R.id.varName, "field 'varName'");
        view = (View) finder.findRequiredView(source, R.id.packingType, "field 'packingType'");
        target.packingType = (TextView) finder.castView(view, R.id.packingType, "field 'packingType'");
        view = (View) finder.findRequiredView(source, R.id.originPlace, "field 'originPlace'");
        target.originPlace = (TextView) finder.castView(view, R.id.originPlace, "field 'originPlace'");
        view = (View) finder.findRequiredView(source, R.id.year, "field 'year'");
        target.year = (TextView) finder.castView(view, R.id.year, "field 'year'");
        view = (View) finder.findRequiredView(source, R.id.saleQuan, "field 'saleQuan'");
        target.saleQuan = (TextView) finder.castView(view, R.id.saleQuan, "field 'saleQuan'");
        view = (View) finder.findRequiredView(source, R.id.priType, "field 'priType'");
        target.priType = (TextView) finder.castView(view, R.id.priType, "field 'priType'");
        view = (View) finder.findRequiredView(source, R.id.minSaleQuan, "field 'minSaleQuan'");
        target.minSaleQuan = (TextView) finder.castView(view, R.id.minSaleQuan, "field 'minSaleQuan'");
        view = (View) finder.findRequiredView(source, R.id.floatingRatio, "field 'floatingRatio'");
        target.floatingRatio = (TextView) finder.castView(view, R.id.floatingRatio, "field 'floatingRatio'");
        view = (View) finder.findRequiredView(source, R.id.deliverStartDate, "field 'deliverStartDate'");
        target.deliverStartDate = (TextView) finder.castView(view, R.id.deliverStartDate, "field 'deliverStartDate'");
        view = (View) finder.findRequiredView(source, R.id.deliverEndDate, "field 'deliverEndDate'");
        target.deliverEndDate = (TextView) finder.castView(view, R.id.deliverEndDate, "field 'deliverEndDate'");
        view = (View) finder.findRequiredView(source, R.id.deliverWare, "field 'deliverWare'");
        target.deliverWare = (TextView) finder.castView(view, R.id.deliverWare, "field 'deliverWare'");
        view = (View) finder.findRequiredView(source, R.id.numCheck, "field 'numCheck'");
        target.numCheck = (TextView) finder.castView(view, R.id.numCheck, "field 'numCheck'");
        view = (View) finder.findRequiredView(source, R.id.qualityCheck, "field 'qualityCheck'");
        target.qualityCheck = (TextView) finder.castView(view, R.id.qualityCheck, "field 'qualityCheck'");
        view = (View) finder.findRequiredView(source, R.id.receiptTypeCn, "field 'receiptTypeCn'");
        target.receiptTypeCn = (TextView) finder.castView(view, R.id.receiptTypeCn, "field 'receiptTypeCn'");
        view = (View) finder.findRequiredView(source, R.id.addAttention, "field 'addAttention'");
        // addAttention is the only field cast to Button; the fragment also looks this id up as a
        // TextView, which works because Button extends TextView.
        target.addAttention = (Button) finder.castView(view, R.id.addAttention, "field 'addAttention'");
        view = (View) finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = (TextView) finder.castView(view, R.id.name, "field 'name'");
        view = (View) finder.findRequiredView(source, R.id.telNo, "field 'telNo'");
        target.telNo = (TextView) finder.castView(view, R.id.telNo, "field 'telNo'");
        view = (View) finder.findRequiredView(source, R.id.email, "field 'email'");
        target.email = (TextView) finder.castView(view, R.id.email, "field 'email'");

        // inventory is bound last, after the contact fields, but the order of these pairs does not
        // matter since each writes a separate field.
        view = (View) finder.findRequiredView(source, R.id.inventory, "field 'inventory'");
        target.inventory = (TextView) finder.castView(view, R.id.inventory, "field 'inventory'");

    }

    /**
     * Clearing the fields drops the fragment's hold on the destroyed view tree and makes later
     * null checks on them meaningful.
     */
    @Override
    public void unbind(T target) {
        // Nulls the same fields that bind set, in the same order.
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
        target.inventory = null;
    }
}
