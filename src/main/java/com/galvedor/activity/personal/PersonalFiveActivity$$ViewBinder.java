/*
 * Binds PersonalFiveActivity's message TextView and its two Buttons from the activity's content
 * view, failing if any id is missing, and nulls the same three fields in unbind.
 */
package com.galvedor.activity.personal;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvedor.R;

public  class PersonalFiveActivity$$ViewBinder<T extends PersonalFiveActivity> implements ButterKnife.ViewBinder<T> {
		    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    	View view;
    	
        // castView fits txt_cod to TextView and next_l and next_s to Button, matching the field
        // types declared in the activity.
        view = (View) finder.findRequiredView(source, R.id.txt_cod, "field 'txt_cod'");
        target.txt_cod = finder.castView(view, R.id.txt_cod, "field 'txt_cod'");
 
        view = (View) finder.findRequiredView(source, R.id.next_l, "field 'next_l'");
        target.next_l = finder.castView(view, R.id.next_l, "field 'next_l'");
        
        view = (View) finder.findRequiredView(source, R.id.next_s, "field 'next_s'");
        target.next_s = finder.castView(view, R.id.next_s, "field 'next_s'");
        
    }
    
    @Override public void unbind(T target) {
    	target.txt_cod = null;
    	target.next_l = null;
    	target.next_s = null;
    }
}
