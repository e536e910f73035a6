/*
 * Shows one listing's details, fetched by listNo, and lets a logged-in user add the listing to
 * their saved items. onCreateView first reads the stored staff info; without it the user is sent
 * to MainActivity and nothing is bound or requested. With it, the views are bound, one
 * ebp_getListDetail request is posted, and the JSON reply fills the views; click handlers for the
 * collect button and the back arrow are attached as well. That reply also supplies the resource id
 * that the collect request sends and the whetherCollect flag that sets the button's starting
 * state. setListNo and setAddFlag must be called before the view is created, since both are read
 * only there.
 */
package com.galvedor.activity.homepage;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.galvedor.R;
import com.galvedor.activitys.MainActivity;
import com.galvedor.base.AppCallback;
import com.galvedor.base.BaseFragment;
import com.galvedor.common.handler.TextHttpResponseMaskHandler;
import com.galvedor.constant.SysConstant;
import com.galvedor.gateway.client.dto.AddAttentionDTO;
import com.galvedor.gateway.client.dto.ListDetailDTO;
import com.galvedor.gateway.client.dto.ListGoodsAttributDTO;
import com.galvedor.gateway.client.dto.StaffInfoDTO;
import com.galvedor.service.ListDetailService;
import com.galvedor.util.GalvedorHttpUtils;
import com.galvedor.util.ImageLoaderUtil;
import com.galvedor.util.ReqNoUtil;
import com.galvedor.util.SharedPreferencesUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * Fields marked with Bind are filled by ListDetailFragment$$ViewBinder during ButterKnife.bind and
 * set to null by ButterKnife.unbind; they are package-private so that binder can write them.
 */
public class ListDetailFragment extends BaseFragment {


    @Bind(R.id.goToBack)
    ImageView goback;

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.imgdetail)
    ImageView img;

    @Bind(R.id.listTitle)
    TextView listTitle;
    @Bind(R.id.price)
    TextView price;
    @Bind(R.id.varietyName)
    TextView varietyName;
    @Bind(R.id.priceType)
    TextView priceType;
    @Bind(R.id.saleQuantity)
    TextView saleQuantity;
    @Bind(R.id.minSaleQuantity)
    TextView minSaleQuantity;
    @Bind(R.id.saledQuantity)
    TextView saledQuantity;
    @Bind(R.id.noSaleQuantity)
    TextView noSaleQuantity;
    @Bind(R.id.remark)
    TextView remark;

    @Bind(R.id.attr)
    TextView attr;

    @Bind(R.id.varName)
    TextView varName;
    @Bind(R.id.packingType)
    TextView packingType;
    @Bind(R.id.originPlace)
    TextView originPlace;
    @Bind(R.id.year)
    TextView year;

    @Bind(R.id.saleQuan)
    TextView saleQuan;
    @Bind(R.id.priType)
    TextView priType;
    @Bind(R.id.minSaleQuan)
    TextView minSaleQuan;
    @Bind(R.id.floatingRatio)
    TextView floatingRatio;
    @Bind(R.id.deliverStartDate)
    TextView deliverStartDate;
    @Bind(R.id.deliverEndDate)
    TextView deliverEndDate;
    @Bind(R.id.deliverWare)
    TextView deliverWare;
    @Bind(R.id.numCheck)
    TextView numCheck;
    @Bind(R.id.qualityCheck)
    TextView qualityCheck;
    @Bind(R.id.receiptTypeCn)
    TextView receiptTypeCn;
    @Bind(R.id.addAttention)
    Button addAttention;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.telNo)
    TextView telNo;
    @Bind(R.id.email)
    TextView email;
    @Bind(R.id.inventory)
    TextView inventory;

    private ListDetailService listDetailService = new ListDetailService();



    private List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
    private List<HashMap<String, Object>> currentList = new ArrayList<HashMap<String, Object>>();
    private ListDetailDTO input = new ListDetailDTO();
    /**
     * Request body for the collect call, kept across clicks. Its resource id comes from the detail
     * reply; its service, version, request number and staff id are set again on each click.
     */
    private AddAttentionDTO addInput = new AddAttentionDTO();

    /**
     * Holds the whetherCollect value from the detail reply as text. A missing key yields the
     * string "null", which matches neither branch in onSuccess.
     */
    private String whetherCollect;
    private String listNo;

    /**
     * Assigned in onCreateView before the request is posted, so onSuccess can use it to load the
     * listing image.
     */
    private ImageLoader imageLoader = null;

    /**
     * The listing number is sent as the listNo parameter, so set it before onCreateView runs,
     * because the request is built there.
     */
    public String getListNo() {
        return listNo;
    }

    public void setListNo(String listNo) {
        this.listNo = listNo;
    }

    /**
     * When false, onCreateView hides the collect button. It defaults to true and is read only
     * once, at view creation.
     */
    private boolean addFlag = true;

    public boolean getAddFlag() {
        return addFlag;
    }

    public void setAddFlag(boolean addFlag) {
        this.addFlag = addFlag;
    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.beiliang_list_detail, container, false);
        // Looks up the same view that the addAttention field is bound to. This local shadows the
        // field, so the request and click callbacks below work on this reference.
        TextView addAttention = (TextView) rootView.findViewById(R.id.addAttention);
        // Login state comes from the staffInfo entry in the loginInfo preferences. A null result
        // means the user is not logged in and takes the else branch.
        StaffInfoDTO staffInfo = SharedPreferencesUtil.getSharedPreferences(getActivity(), "loginInfo", "staffInfo", StaffInfoDTO.class);

        if (staffInfo != null) {
            // Views are bound only in the logged-in branch, so after the redirect the bound fields
            // stay null.
            ButterKnife.bind(this, rootView);
            Map<String, String> params = new HashMap<>();
            params.put("service", "ebp_getListDetail");
            params.put("version", "3.0.0-PRD");
            params.put("reqNo", ReqNoUtil.getReqNo());
            params.put("staffNo", staffInfo.getStaffNo());
            params.put("listNo", listNo);

            imageLoader = ImageLoaderUtil.getImageLoader(getActivity());
            GalvedorHttpUtils.post(context, params, new TextHttpResponseMaskHandler(context, true) {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // Logs and tells the user; every view keeps its layout text.
                    Log.e("login error", "login error");
                    if (getActivity() != null) {
                        new AlertDialog.Builder(getActivity()).setTitle("")
                                .setMessage("加载失败！")
                                .setPositiveButton("确定", null).show();
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    // onDestroyView unbinds the views, which sets name to null. A reply that
                    // arrives after the view is gone is therefore dropped here instead of writing
                    // to missing views.
                    if (name == null) {
                        return;
                    }
                    Log.d("mmn", responseString);
                    // The same body is parsed twice: once into the typed object for the displayed
                    // fields and once into a map, from which only whetherCollect is read.
                    ListDetailDTO item = JSON.parseObject(responseString, ListDetailDTO.class);
                    HashMap<String,Object> rest = JSON.parseObject(responseString, HashMap.class);
                    whetherCollect = rest.get("whetherCollect")+"";
                    Log.d("iooioi++",whetherCollect);
                    name.setText("" + item.getCustName());
                    // The click handler sends addInput, so the listing's resource id comes from
                    // this reply rather than from the listNo field.
                    addInput.setResourceId("" + item.getListNo());
                    String url = "" + item.getUrl();
                        // The image path from the reply is appended to
                        // SysConstant.DEFAULT_PIC_URL. A null path has already become the text
                        // "null" through the concatenation above.
                        imageLoader.displayImage(SysConstant.DEFAULT_PIC_URL + url, img, ImageLoaderUtil.options
                                , ImageLoaderUtil.animateFirstListener);
                    listTitle.setText("" + item.getTitle());
                    deliverWare.setText("" + item.getDeliverWare());
                    varietyName.setText("" + item.getVarietyName());
                    // Several values go into two views each: varietyName and varName, priceType
                    // and priType, saleQuantity and saleQuan, minSaleQuantity and minSaleQuan.
                    varName.setText("" + item.getVarietyName());
                    priceType.setText("" + item.getPriceType());
                    priType.setText("" + item.getPriceType());
                    saleQuantity.setText("" + item.getSaleQuantity().toString());
                    saleQuan.setText("" + item.getSaleQuantity().toString());
                    minSaleQuantity.setText("" + item.getMinSaleQuantity().toString());
                    minSaleQuan.setText("" + item.getMinSaleQuantity().toString());
                    saledQuantity.setText("" + item.getSaledQuantity().toString());
                    noSaleQuantity.setText("" + item.getNoSaleQuantity().toString());
                    price.setText("" + item.getPrice());
                    // When there is no remark, the view keeps the text it got from the layout.
                    if (item.getRemark() != null) {
                        remark.setText("" + item.getRemark());
                    }
                    // Replaces the customer name set earlier from item.getCustName with the name
                    // from the nested customer info.
                    name.setText("" + item.getCustInfo().getCustName());
                    telNo.setText("" + item.getCustInfo().getTelNo());
                    email.setText("" + item.getCustInfo().getEmail());
                    packingType.setText("" + item.getPackingType());
                    originPlace.setText("" + item.getOriginPlace());
                    year.setText("" + item.getYear());
                    // The ratio is shown with two decimals, rounding half up: 1.125 becomes 1.13
                    // and 0.5 becomes 0.50. A null ratio shows 0.00.
                    BigDecimal ratio = new BigDecimal("0.00");
                    if (item.getFloatingRatio() != null) {
                        ratio = item.getFloatingRatio().setScale(2, BigDecimal.ROUND_HALF_UP);
                    }
                    floatingRatio.setText("" + ratio.toString());
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    deliverStartDate.setText("" + sdf.format(item.getDeliverStartDate()));
                    deliverEndDate.setText("" + sdf.format(item.getDeliverEndDate()));
                    numCheck.setText("" + item.getNumCheck());
                    qualityCheck.setText("" + item.getQualityCheck());
                    receiptTypeCn.setText("" + item.getReceiptTypeCn());
                    // Province and city are joined with two spaces. Even without a leading "", the
                    // concatenation still turns a null part into "null".
                    inventory.setText(item.getInventoryProvince() + "  " + item.getInventoryCity());
                    String attrs = "";
                    List<ListGoodsAttributDTO> listGoodAttrs = new ArrayList<>();
                    listGoodAttrs = item.getAttributes();
                    // Each attribute adds its name, its value and ";\n", with nothing between name
                    // and value. Attributes (A, 1) and (B, 2) give "A1;\nB2;\n", which the trim
                    // below cuts to "A1;\nB2".
                    for (ListGoodsAttributDTO listGoods : listGoodAttrs) {
                        attrs += listGoods.getAttrName() + listGoods.getAttrValue() + ";\n";
                    }
                    // drop the trailing ";\n"
                    if (attrs.length() >= 2) {
                        attrs = attrs.substring(0, attrs.length() - 2);
                    }

                    // An empty attribute list leaves attrs as "", and the length check above keeps
                    // substring from being called on it.
                    attr.setText("" + attrs);

                    // "false" keeps the button clickable with the not-collected background. "true"
                    // shows the collected look and disables the button, so the listing cannot be
                    // collected again from this screen. Any other value leaves the layout's
                    // styling.
                    if(whetherCollect.equals("false")){
                        addAttention.setBackgroundResource(R.drawable.sb_button_shape);
                        Log.d("++","bbb");
                    }else if (whetherCollect.equals("true")){
                        addAttention.setBackgroundResource(R.drawable.sc_button_shape);
                        addAttention.setText("已收藏");
                        addAttention.setEnabled(false);
                        Log.d("++","qqq");
                    }
                }
            });
            // Runs right after the post, without waiting for the reply, so the button is hidden at
            // once.
            if (!addFlag) {
                addAttention.setVisibility(View.GONE);
            }

            addAttention.setOnClickListener(new View.OnClickListener(){
                public void onClick(View view){
                    // Login is checked again when the button is clicked, rather than reusing the
                    // staff info read at view creation.
                    StaffInfoDTO staffInfoDTO = SharedPreferencesUtil.getSharedPreferences(getActivity(), "loginInfo","staffInfo",StaffInfoDTO.class);
                    if(staffInfoDTO != null){
                        addInput.setService("ebp_saveAttention");
                        addInput.setVersion("3.0.0-PRD");
                        addInput.setReqNo(ReqNoUtil.getReqNo());
                        addInput.setStaffId(staffInfoDTO.getStaffNo());


                        listDetailService.addAttention(context, addInput, new AppCallback<AddAttentionDTO>() {
                            @Override
                            public void call(AddAttentionDTO result) {
                                if (getActivity() == null) {
                                    return;
                                }

                                // An addResult of "redo" means the listing was already collected.
                                // "succ" puts the button in the same collected state that
                                // onSuccess sets for whetherCollect "true". Any other result,
                                // including null, is reported as a failure.
                                if ("redo".equals(result.getAddResult())) {
                                    new AlertDialog.Builder(getActivity()).setTitle("")
                                            .setMessage("不可以重复收藏！")
                                            .setPositiveButton("确定", null).show();

                                } else if ("succ".equals(result.getAddResult())) {

                                    new AlertDialog.Builder(getActivity()).setTitle("")
                                            .setMessage("收藏成功！")
                                            .setPositiveButton("确定", null).show();
                                    addAttention.setBackgroundResource(R.drawable.sc_button_shape);
                                    addAttention.setText("已收藏");
                                    addAttention.setEnabled(false);
                                } else {
                                    new AlertDialog.Builder(getActivity()).setTitle("")
                                            .setMessage("收藏失败！")
                                            .setPositiveButton("确定", null).show();
                                }

                            }
                        });
                    }
                    else{
                        new AlertDialog.Builder(getActivity()).setTitle("")
                                .setMessage("请先登录！")
                                .setPositiveButton("确定", null).show();
                    }
                }
            });

            goback.setOnClickListener(new View.OnClickListener(){
                public void onClick(View view){
                    // The back arrow pops the fragment back stack when it has entries and
                    // otherwise does nothing.
                    FragmentManager fm = ListDetailFragment.super.getFragmentManager();
                    if(fm.getBackStackEntryCount()>0){
                        fm.popBackStack();
                    }
                }
            });

        } else {
            // Not logged in: starts MainActivity with a bundle carrying a selectedMenu entry, then
            // finishes the host activity. The inflated but unbound view is still returned.
            Bundle bundle = new Bundle();
            Intent intent = new Intent(context, MainActivity.class);
            bundle.putString("selectedMenu", "我的粮达网");
            intent.putExtra("bundle", bundle);
            startActivity(intent);
            getActivity().finish();
        }

        return rootView;
    }

        /**
         * Unbinding sets every bound field to null, which is the state the name check in onSuccess
         * looks for.
         */
        @Override
    public void onDestroyView(){
            super.onDestroyView();
            ButterKnife.unbind(this);
    }



}
