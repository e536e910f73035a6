/*
 * Connects the twelve annotated view fields of MyMessageTwoFragment to the views of an inflated
 * layout, and later releases them. ButterKnife calls bind when the fragment runs ButterKnife.bind,
 * passing the fragment as target and its root view as source. It calls unbind to clear the same
 * fields, so the two methods must stay in step: every field set in bind has to be nulled in
 * unbind.
 */
package com.galvedor.activity.myldw.mymessage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvedor.R;

public  class MyMessageTwoFragment$$ViewBinder<T extends MyMessageTwoFragment> implements ButterKnife.ViewBinder<T> {
		    /**
		     * Each pair of calls first looks the id up under source; findRequiredView fails the
		     * whole bind, naming the quoted field, if the layout lacks that id. castView then fits
		     * the view to the field's declared type, such as TextView for custName or LinearLayout
		     * for ll1.
		     */
		    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    	View view;
    	
        view = (View) finder.findRequiredView(source, R.id.custName, "field 'custName'");
        target.custName = finder.castView(view, R.id.custName, "field 'custName'");
 
        view = (View) finder.findRequiredView(source, R.id.registAddr, "field 'registAddr'");
        target.registAddr = finder.castView(view, R.id.registAddr, "field 'registAddr'");
        
        view = (View) finder.findRequiredView(source, R.id.address, "field 'address'");
        target.address = finder.castView(view, R.id.address, "field 'address'");
        
        view = (View) finder.findRequiredView(source, R.id.postcode, "field 'postcode'");
        target.postcode = finder.castView(view, R.id.postcode, "field 'postcode'");
        
        view = (View) finder.findRequiredView(source, R.id.contactPhone, "field 'contactPhone'");
        target.contactPhone = finder.castView(view, R.id.contactPhone, "field 'contactPhone'");
        
        view = (View) finder.findRequiredView(source, R.id.fax, "field 'fax'");
        target.fax = finder.castView(view, R.id.fax, "field 'fax'");

        view = (View) finder.findRequiredView(source, R.id.email, "field 'email'");
        target.email = finder.castView(view, R.id.email, "field 'email'");

        view = (View) finder.findRequiredView(source, R.id.recCode, "field 'recCode'");
        target.recCode = finder.castView(view, R.id.recCode, "field 'recCode'");
        
        view = (View) finder.findRequiredView(source, R.id.next, "field 'next'");
        target.next = finder.castView(view, R.id.next, "field 'next'");
        
        
        // ll1, ll2 and ll3 carry no text, but they still need binding because the fragment hides
        // them when getIsdea() is true.
        view = (View) finder.findRequiredView(source, R.id.ll1, "field 'll1'");
        target.ll1 = finder.castView(view, R.id.ll1, "field 'll1'");
        
        view = (View) finder.findRequiredView(source, R.id.ll2, "field 'll2'");
        target.ll2 = finder.castView(view, R.id.ll2, "field 'll2'");
        
        view = (View) finder.findRequiredView(source, R.id.ll3, "field 'll3'");
        target.ll3 = finder.castView(view, R.id.ll3, "field 'll3'");
    }

    /**
     * Nulls every field bound above so the fragment keeps no views once its view is gone; a field
     * added to bind needs a matching line here.
     */
    @Override public void unbind(T target) {
    	target.custName = null;
    	target.registAddr = null;
    	target.address = null;
    	target.postcode = null;
    	target.contactPhone = null;
    	target.fax = null;
    	target.email = null;
    	target.recCode = null;
    	target.next = null;
    	target.ll1 = null;
    	target.ll2 = null;
    	target.ll3 = null;
    }
}
