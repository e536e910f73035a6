/*
 * Shows the details of one account record taken from a map of display strings, which must be
 * handed in through setDetailMap before the view is built. onCreateView copies nine map entries
 * into their text views and wires the back arrow to pop the fragment back stack.
 */
package com.galvedor.fragments.myldw;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvedor.R;
import com.galvedor.base.BaseFragment;

import java.util.HashMap;
import java.util.Map;

public class AccountRecordDetailFragment extends BaseFragment {
    /**
     * Starts as an empty map, so building the view without a setDetailMap call still works; a
     * missing key makes get return null.
     */
    private Map<String, Object> detailMap = new HashMap<String, Object>();
    public Map<String, Object> getDetailMap() {
        return detailMap;
    }

    /**
     * Stores the caller's map itself rather than a copy; the records list passes the row map that
     * backs its adapter.
     */
    public void setDetailMap(Map<String, Object> detailMap) {
        this.detailMap = detailMap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		/*填充布局*/
        View rootView = inflater.inflate(R.layout.account_record_datail, container, false);
        TextView paymentCustName = ((TextView) rootView.findViewById(R.id.paymentCustName));
        TextView collectCustName = ((TextView) rootView.findViewById(R.id.collectCustName));
        TextView preAvaliableBalance = ((TextView) rootView.findViewById(R.id.preAvaliableBalance));
        TextView preFreezeBalance = ((TextView) rootView.findViewById(R.id.preFreezeBalance));
        TextView paymentType = ((TextView) rootView.findViewById(R.id.paymentType));
        TextView amount = ((TextView) rootView.findViewById(R.id.amount));
        TextView transTypeDesc = ((TextView) rootView.findViewById(R.id.transTypeDesc));
        TextView transStatusDesc = ((TextView) rootView.findViewById(R.id.transStatusDesc));
        TextView createTime = ((TextView) rootView.findViewById(R.id.createTime));
        ImageView goback = ((ImageView) rootView.findViewById(R.id.goToBack));

        // Every value read here is cast to String, so each of these nine keys must hold a String
        // or null or the cast throws ClassCastException; the records list stores amounts and dates
        // as formatted strings for this reason.
        paymentCustName.setText((String)detailMap.get("paymentCustName"));
        collectCustName.setText((String)detailMap.get("collectCustName"));
        preAvaliableBalance.setText((String)detailMap.get("preAvaliableBalance"));
        preFreezeBalance.setText((String)detailMap.get("preFreezeBalance"));
        paymentType.setText((String)detailMap.get("paymentType"));
        amount.setText((String)detailMap.get("amount"));
        transTypeDesc.setText((String)detailMap.get("transTypeDesc"));
        transStatusDesc.setText((String)detailMap.get("transStatusDesc"));
        createTime.setText((String)detailMap.get("createTime"));

        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = AccountRecordDetailFragment.super.getFragmentManager();
                // Pops only when the back stack has an entry, so the back arrow does nothing when
                // this fragment was not added through a back-stack transaction.
                if (fm.getBackStackEntryCount() > 0) {
                    fm.popBackStack();
                }
            }
        });
        return rootView;
    }
}
