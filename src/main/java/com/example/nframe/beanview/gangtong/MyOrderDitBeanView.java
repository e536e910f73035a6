/*
 * Shows an order's first picture, title, contract and trade ids, price, variety, price type and
 * year, plus the name of the other party. onAfterInitial reads the logged-in customer once, and
 * replaceView compares that customer's number with the buyer's to pick which name to show, so
 * onAfterInitial must run first. The look button's handler comes from the bean.
 */
package com.example.nframe.beanview.gangtong;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.framework.helper.SuperLog;
import com.example.nframe.R;
import com.example.nframe.bean.gangtong.MyOrderDitBean;
import com.example.nframe.util.SharedPreferencesUtil;
import com.galvedor.constant.SysConstant;
import com.galvedor.gateway.client.dto.CustInfoDTO;

public class MyOrderDitBeanView extends BeanView<MyOrderDitBean> {
    @AutoResId("img")
    private ImageView img;
    @AutoResId("listTitle")
    private TextView listTitle;
    @AutoResId("year")
    private TextView year;
    @AutoResId("varietyName")
    private TextView varietyName;
    @AutoResId("contractId")
    private TextView contractId;
    @AutoResId("tradeId")
    private TextView tradeId;
    @AutoResId("name")
    private TextView name;
    @AutoResId("priceType")
    private TextView priceType;
    @AutoResId("price")
    private TextView price;
    @AutoResId("lookbtn")
    private TextView lookbtn;
    /**
     * Read from the "custInfo" entry of the "loginInfo" preferences once per view, so a view
     * already created keeps the customer it read.
     */
    private CustInfoDTO custInfoDTO;
    @Override
    protected View getBeanView(ViewGroup root) {
        return AttrGet.inflate(root,R.layout.beanview_my_order_dit);
    }

    @Override
    protected void onAfterInitial() {
        custInfoDTO = SharedPreferencesUtil.getSharedPreferences
                (AttrGet.getContext(),"loginInfo",
                        "custInfo",CustInfoDTO.class);
    }

    @Override
    public void replaceView(View newView) {
        // getPicList must not be null here. Each comma-separated entry is logged, and the first is
        // appended to the base picture URL.
        String[] strs = baseBean.getPicList().split(",");
        for(int i = 0,len = strs.length;i<len;i++){
            SuperLog.e(strs[i]);
        }
        AttrGet.getGlide()
                .load(SysConstant.DEFAULT_PIC_URL + strs[0])
                .into(img);
        listTitle.setText(baseBean.getListTitle());
        contractId.setText(baseBean.getContractId());
        tradeId.setText(baseBean.getTradeId());
        // The price is wrapped as "￥" + price + "元", so 12.5 becomes "￥12.5元".
        price.setText("￥" + baseBean.getPrice() + "元");
        varietyName.setText(baseBean.getVarietyId());
        priceType.setText(baseBean.getPriceType());
        year.setText(baseBean.getGoodsYear());
        // If the logged-in customer is the buyer, the seller's name is shown, otherwise the
        // buyer's. The stored customer number must not be null.
        if (custInfoDTO.getCustNo().equals(baseBean.getBuyerCustNo())) {
            name.setText(baseBean.getSalerCustName());
        } else {
            name.setText(baseBean.getBuyerCustName());
        }
        // The handler is taken from the bean on each bind, so it follows whichever order is bound.
        lookbtn.setOnClickListener(baseBean.getLookClick());
    }
}
