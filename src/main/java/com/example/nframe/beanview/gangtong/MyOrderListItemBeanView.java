/*
 * Renders one order in a list: cover image, title, contract and trade ids, prices, variety, year,
 * a party's name and an optional bottom bar with a consignment button. The logged-in customer
 * record is read from shared preferences once at setup and compared on each bind to decide whose
 * name to show. Tapping the row forwards the bean through postQueryCode, while the consignment
 * button uses a listener supplied by the bean.
 */
package com.example.nframe.beanview.gangtong;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.framework.helper.SuperLog;
import com.example.nframe.R;
import com.example.nframe.bean.gangtong.MyOrderListItemBean;
import com.example.nframe.util.SharedPreferencesUtil;
import com.galvedor.constant.SysConstant;
import com.galvedor.gateway.client.dto.CustInfoDTO;

public class MyOrderListItemBeanView extends BeanView<MyOrderListItemBean> implements View.OnClickListener {
    @AutoResId("bottom")
    private RelativeLayout bottom;
    @AutoResId("weituoBtn")
    private LinearLayout weituoBtn;

    @AutoResId("img")
    private ImageView img;
    @AutoResId("listTitle")
    private TextView listTitle;
    @AutoResId("transStatusCn")
    private TextView transStatusCn;

    @AutoResId("contractId")
    private TextView contractId;
    @AutoResId("tradeId")
    private TextView tradeId;
    @AutoResId("price")
    private TextView price;
    @AutoResId("varietyName")
    private TextView varietyName;
    @AutoResId("priceType")
    private TextView priceType;
    @AutoResId("year")
    private TextView year;
    @AutoResId("priceAmount")
    private TextView priceAmount;

    @AutoResId("name")
    private TextView name;

    /**
     * Current user's customer info, loaded once in onAfterInitial and read in every replaceView.
     */
    private CustInfoDTO custInfoDTO;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_my_order_list_item);
    }

    @Override
    protected void onAfterInitial() {
        baseView.setOnClickListener(this);
        custInfoDTO = SharedPreferencesUtil.getSharedPreferences(AttrGet.getContext(), "loginInfo", "custInfo", CustInfoDTO.class);

    }

    @Override
    public void replaceView(View view) {
        // The bottom bar and the status text are shown or hidden together.
        if (baseBean.isShowBottom()) {
            bottom.setVisibility(View.VISIBLE);
            transStatusCn.setVisibility(View.VISIBLE);
        } else {
            bottom.setVisibility(View.GONE);
            transStatusCn.setVisibility(View.GONE);
        }

        // picList is comma-separated and only the first entry is loaded, e.g. "a.jpg,b.jpg" loads
        // DEFAULT_PIC_URL + "a.jpg"; an empty string still yields one empty entry, so strs[0]
        // exists.
        String[] strs = baseBean.getPicList().split(",");
        int len = strs.length;
        for (int i = 0; i < len; i++) {
            SuperLog.e(strs[i]);
        }
        // Glide loads the image asynchronously into img.
        AttrGet.getGlide().load(SysConstant.DEFAULT_PIC_URL + strs[0]).into(img);

        listTitle.setText(baseBean.getListTitle());
        transStatusCn.setText(baseBean.getTransStatusCn());
        contractId.setText(baseBean.getContractId());
        tradeId.setText(baseBean.getTradeId());
        price.setText("￥" + baseBean.getPrice() + "元");
        varietyName.setText(baseBean.getVarietyId());
        priceType.setText(baseBean.getPriceType());
        year.setText(baseBean.getGoodsYear());
        priceAmount.setText("￥" + baseBean.getPriceAmount() + "元/吨");
        // If the current user's customer number matches the buyer's, the seller's name is shown;
        // otherwise the buyer's name is shown.
        if (custInfoDTO.getCustNo().equals(baseBean.getBuyerCustNo())) {
            name.setText(baseBean.getSalerCustName());
        } else {
            name.setText(baseBean.getBuyerCustName());
        }
        CustInfoDTO custInfoDTO = SharedPreferencesUtil.getSharedPreferences(AttrGet.getContext(), "loginInfo", "custInfo", CustInfoDTO.class);
        // The button appears only when weituoFlag is true, logisticsConsignStatus is "1" and
        // transStatus is "310", "120" or "200"; every other path hides it, so a rebind never
        // leaves it visible from an earlier bean.
        if (baseBean.isWeituoFlag() && "1".equals(baseBean.getLogisticsConsignStatus())) {
            if (baseBean.getTransStatus().equals("310")||
                    baseBean.getTransStatus().equals("120") ||
                    baseBean.getTransStatus().equals("200")) {

                weituoBtn.setVisibility(View.VISIBLE);
                // Click handling for this button comes from the bean, not from this view.
                weituoBtn.setOnClickListener(baseBean.getwBtnClick());
            } else {
                weituoBtn.setVisibility(View.GONE);
            }
        } else {
            weituoBtn.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        // A tap on the whole row sends this bean with its own query code.
        postQueryCode(baseBean.getQueryCode(), baseBean);
    }
}
