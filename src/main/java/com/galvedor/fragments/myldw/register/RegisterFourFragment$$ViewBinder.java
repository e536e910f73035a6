/*
 * Attaches the views of the fourth registration screen to the fields of a RegisterFourFragment.
 * ButterKnife.bind finds this class by its name. bind looks up each view id in the layout source,
 * casts it to the field's type and assigns it. unbind sets the same seventeen fields back to null,
 * so the fragment stops holding views after its layout goes away.
 */
package com.galvedor.fragments.myldw.register;

import android.view.View;

import butterknife.ButterKnife;

import com.galvedor.R;

/**
 * The generic bound lets one binder serve RegisterFourFragment and any subclass, since every field
 * it writes is declared there.
 */
public class RegisterFourFragment$$ViewBinder<T extends RegisterFourFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup, because each view is needed only until it is cast
        // into its field.
        View view;
        // findRequiredView fails at once when the id is missing from the layout, and the quoted
        // field name goes into that error message; a layout without any of these ids cannot be
        // bound.
        view = finder.findRequiredView(source, R.id.goBack, "field 'goBack'");
        // castView checks the view against the field's type (ImageView, Spinner, EditText,
        // TextView or Button) and names the field in the error if the types differ.
        target.goBack = finder.castView(view, R.id.goBack, "field 'goBack'");
        view = finder.findRequiredView(source, R.id.sp_register_1, "field 'sp_register_1'");
        target.sp_register_1 = finder.castView(view, R.id.sp_register_1, "field 'sp_register_1'");
        view = finder.findRequiredView(source, R.id.sp_register_2, "field 'sp_register_2'");
        target.sp_register_2 = finder.castView(view, R.id.sp_register_2, "field 'sp_register_2'");
        view = finder.findRequiredView(source, R.id.registAddr_ed, "field 'registAddr_ed'");
        target.registAddr_ed = finder.castView(view, R.id.registAddr_ed, "field 'registAddr_ed'");
        view = finder.findRequiredView(source, R.id.address_ed, "field 'address_ed'");
        target.address_ed = finder.castView(view, R.id.address_ed, "field 'address_ed'");
        view = finder.findRequiredView(source, R.id.postcode_ed, "field 'postcode_ed'");
        target.postcode_ed = finder.castView(view, R.id.postcode_ed, "field 'postcode_ed'");
        view = finder.findRequiredView(source, R.id.contactPhone_ed, "field 'contactPhone_ed'");
        target.contactPhone_ed = finder.castView(view, R.id.contactPhone_ed, "field 'contactPhone_ed'");
        view = finder.findRequiredView(source, R.id.fax_ed, "field 'fax_ed'");
        target.fax_ed = finder.castView(view, R.id.fax_ed, "field 'fax_ed'");
        view = finder.findRequiredView(source, R.id.email_ed, "field 'email_ed'");
        target.email_ed = finder.castView(view, R.id.email_ed, "field 'email_ed'");
        view = finder.findRequiredView(source, R.id.recCode_ed, "field 'recCode_ed'");
        target.recCode_ed = finder.castView(view, R.id.recCode_ed, "field 'recCode_ed'");
        view = finder.findRequiredView(source, R.id.custName_ed, "field 'custName_ed'");
        target.custName_ed = finder.castView(view, R.id.custName_ed, "field 'custName_ed'");
        view = finder.findRequiredView(source, R.id.contacts_ed, "field 'contacts_ed'");
        target.contacts_ed = finder.castView(view, R.id.contacts_ed, "field 'contacts_ed'");
        view = finder.findRequiredView(source, R.id.contactsTelNo_ed, "field 'contactsTelNo_ed'");
        target.contactsTelNo_ed = finder.castView(view, R.id.contactsTelNo_ed, "field 'contactsTelNo_ed'");
        view = finder.findRequiredView(source, R.id.accountManager_ed, "field 'accountManager_ed'");
        target.accountManager_ed = finder.castView(view, R.id.accountManager_ed, "field 'accountManager_ed'");
        view = finder.findRequiredView(source, R.id.register_out, "field 'register_out'");
        target.register_out = finder.castView(view, R.id.register_out, "field 'register_out'");
        view = finder.findRequiredView(source, R.id.next_four, "field 'next_four'");
        target.next_four = finder.castView(view, R.id.next_four, "field 'next_four'");
        view = finder.findRequiredView(source, R.id.sp_type, "field 'sp_type'");
        target.sp_type = finder.castView(view, R.id.sp_type, "field 'sp_type'");
    }

    /**
     * Clears exactly the fields that bind sets; a field added to bind should also be added here.
     */
    @Override
    public void unbind(T target) {
        // After this, code that still touches the fragment's view fields gets null, so it must run
        // only while the views are bound.
        target.goBack = null;
        target.sp_register_1 = null;
        target.sp_register_2 = null;
        target.registAddr_ed = null;
        target.address_ed = null;
        target.postcode_ed = null;
        target.contactPhone_ed = null;
        target.fax_ed = null;
        target.email_ed = null;
        target.recCode_ed = null;
        target.custName_ed = null;
        target.contacts_ed = null;
        target.contactsTelNo_ed = null;
        target.accountManager_ed = null;
        target.register_out = null;
        target.next_four = null;
        target.sp_type = null;
    }
}
