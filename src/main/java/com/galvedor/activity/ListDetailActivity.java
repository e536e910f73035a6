/*
 * Shows one listing's details. onCreate reads the listing number and a flag from the launching
 * intent's "bundle" extra and checks that staff login info is stored; getListDetail then posts a
 * request whose response fills the bound views. The add map collects the follow request's
 * parameters in steps: resourceId arrives with the detail response, staffId when the button is
 * tapped, and the service fields inside addAttentionttention just before posting. Without stored
 * login info, the screen sends the user to MainActivity and closes.
 */
package com.galvedor.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.galvedor.R;
import com.galvedor.activity.myldw.MyCollectionActivity;
import com.galvedor.activitys.MainActivity;
import com.galvedor.base.BaseAppActivity;
import com.galvedor.common.handler.TextHttpResponseMaskHandler;
import com.galvedor.constant.SysConstant;
import com.galvedor.gateway.client.dto.AddAttentionDTO;
import com.galvedor.gateway.client.dto.ListDetailDTO;
import com.galvedor.gateway.client.dto.ListGoodsAttributDTO;
import com.galvedor.gateway.client.dto.StaffInfoDTO;
import com.galvedor.util.GalvedorHttpUtils;
import com.galvedor.util.ImageLoaderUtil;
import com.galvedor.util.ReqNoUtil;
import com.galvedor.util.SharedPreferencesUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

/**
 * 挂牌明细
 */
public class ListDetailActivity extends BaseAppActivity {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.goToBack)
    ImageView goback;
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

    /**
     * The listing number from the intent, sent as listNo in the detail request.
     */
    private String listNo;
    /**
     * Parameters for the detail request. The map is reused on each call, so each put overwrites
     * the previous value.
     */
    Map<String, String> param = new HashMap<>();
    /**
     * Parameters for the follow request, filled in turn by the response handler, the click
     * listener and addAttentionttention.
     */
    Map<String, String> add = new HashMap<>();
    /**
     * Starts true, but onCreate replaces it with the bundle's "flag" value. Bundle.getBoolean
     * reads that as false when the key is absent, which hides the follow button.
     */
    private boolean addFlag = true;

    /**
     * Set only in the logged-in branch of onCreate; the success handler uses it to load the
     * listing image.
     */
    private ImageLoader imageLoader = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the bound ids in it.
        setContentView(R.layout.beiliang_list_detail);
        ButterKnife.bind(this);
        Bundle b=getIntent().getBundleExtra("bundle");
        listNo=b.getString("listNo");
        addFlag = b.getBoolean("flag");
        // Login state comes from the "staffInfo" entry of the "loginInfo" preferences, read as a
        // StaffInfoDTO; null means the user is not logged in.
        StaffInfoDTO StaffInfoDTO = SharedPreferencesUtil
                .getSharedPreferences(ListDetailActivity.this,
                        "loginInfo",
                        "staffInfo",
                        com.galvedor.gateway.client.dto.StaffInfoDTO.class);

        if(StaffInfoDTO!=null){

            imageLoader=ImageLoaderUtil.getImageLoader(this);
            // The detail request starts before the listeners are attached, and its response fills
            // the views asynchronously.
            getListDetail();

            // Hidden when the caller passes false, so the follow button only appears when the
            // launcher asks for it.
            if (!addFlag) {
                addAttention.setVisibility(View.GONE);
            }
            addAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login info is read again at tap time, so the request uses the staff number
                    // as it is stored then, not the one seen in onCreate.
                    StaffInfoDTO StaffInfoDTO = SharedPreferencesUtil
                            .getSharedPreferences(ListDetailActivity.this,
                                    "loginInfo",
                                    "staffInfo",
                                    com.galvedor.gateway.client.dto.StaffInfoDTO.class);

                    if(StaffInfoDTO!=null) {
                        // staffId joins resourceId, which is present only once the detail response
                        // has arrived.
                        add.put("staffId", StaffInfoDTO.getStaffNo());
                        addAttentionttention();
                    }else{
                        // Asks the user to log in first and sends nothing.
                        new AlertDialog.Builder(ListDetailActivity.this)
                                .setTitle("")
                                .setMessage("请先登录！")
                                .setPositiveButton("确定", null).show();
                    }
                }
            });

            goback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back always opens MyCollectionActivity and finishes this screen, whichever
                    // screen launched it.
                    Intent it=new Intent(ListDetailActivity.this,MyCollectionActivity.class);
                    startActivity(it);
                    finish();
                }
            });
        } else {
            // Without login info no request is made; MainActivity is started and this activity is
            // closed.
            Intent it=new Intent(ListDetailActivity.this, MainActivity.class);
            startActivity(it);
            finish();
        }

    }

    /**
     * 获取挂牌明细
     *
     */
    public void getListDetail() {
        // 初始化参数
        param.put("service", "ebp_getListDetail");
        // The service name and version select the detail operation, and reqNo gets a fresh value
        // from ReqNoUtil on every call.
        param.put("version", "3.0.0-PRD");
        param.put("reqNo", ReqNoUtil.getReqNo());
        param.put("listNo", listNo);
        GalvedorHttpUtils.post(ListDetailActivity.this, param,
                new TextHttpResponseMaskHandler(ListDetailActivity.this, true) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Failure only logs and shows a "load failed" dialog, so the views keep their
                // layout defaults.
                Log.e("login error", "login error");
                new AlertDialog.Builder(ListDetailActivity.this).setTitle("")
                        .setMessage("加载失败！")
                        .setPositiveButton("确定", null).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // The whole response body is parsed as a ListDetailDTO. Quantities are non-string
                // values, which are turned into text with toString.
                ListDetailDTO listDetailDTO = JSON.parseObject(responseString, ListDetailDTO.class);

                listTitle.setText(listDetailDTO.getTitle());
                price.setText(listDetailDTO.getPrice());
                varietyName.setText(listDetailDTO.getVarietyName());
                priceType.setText(listDetailDTO.getPriceType());
                saleQuantity.setText(listDetailDTO.getSaleQuantity().toString());
                minSaleQuantity.setText(listDetailDTO.getMinSaleQuantity().toString());
                saledQuantity.setText(listDetailDTO.getSaledQuantity().toString());
                noSaleQuantity.setText(listDetailDTO.getNoSaleQuantity().toString());
                remark.setText(listDetailDTO.getRemark());
                String attrsting="";
                new ArrayList<>();
                // Each attribute becomes its name and value joined, then ";" and a newline. For
                // Color/Red and Grade/A this gives "ColorRed;\nGradeA;\n".
                for(ListGoodsAttributDTO listGoods:listDetailDTO.getAttributes()){
                    attrsting+=listGoods.getAttrName()+listGoods.getAttrValue()+";"+'\n';

                }
                // drop the trailing ";\n"
                if(attrsting.length()>1){
                    // Removing two characters turns the example into "ColorRed;\nGradeA". An empty
                    // attribute list leaves an empty string, which the length check passes over.
                    attrsting=attrsting.substring(0,attrsting.length()-2);
                }
                attr.setText(attrsting);

                // The url may hold several comma-separated entries, but only the first is shown:
                // "a.jpg,b.jpg" yields "a.jpg".
                String url=listDetailDTO.getUrl() == null ? null : listDetailDTO.getUrl().split(",")[0];

                name.setText(listDetailDTO.getCustInfo().getCustName());
                telNo.setText(listDetailDTO.getCustInfo().getTelNo());
                email.setText(listDetailDTO.getCustInfo().getEmail());

                // This second group of views repeats the variety name, price type and quantities
                // shown above.
                varName.setText(listDetailDTO.getVarietyName());
                packingType.setText(listDetailDTO.getPackingType());
                originPlace.setText(listDetailDTO.getOriginPlace());
                year.setText(listDetailDTO.getYear());
                saleQuan.setText(listDetailDTO.getSaleQuantity().toString());
                priType.setText(listDetailDTO.getPriceType());
                minSaleQuan.setText(listDetailDTO.getMinSaleQuantity().toString());
                // Shows "0.00" when no ratio is sent. Otherwise the value is rounded half-up to
                // two places, so 0.125 becomes "0.13" and 3 becomes "3.00".
                BigDecimal fr = new BigDecimal("0.00");
                if(listDetailDTO.getFloatingRatio()!=null){
                      fr =listDetailDTO.getFloatingRatio().setScale(2,BigDecimal.ROUND_HALF_UP);
                }
                floatingRatio.setText(fr.toString());
                // Delivery dates are shown as year-month-day with no time part, using a new
                // formatter for each response.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                deliverStartDate.setText(sdf.format(listDetailDTO.getDeliverStartDate()));
                deliverEndDate.setText(sdf.format(listDetailDTO.getDeliverEndDate()));
                deliverWare.setText(listDetailDTO.getDeliverWare());
                numCheck.setText(listDetailDTO.getNumCheck());
                qualityCheck.setText(listDetailDTO.getQualityCheck());
                receiptTypeCn.setText(listDetailDTO.getReceiptTypeCn());
                // The listing number from the response becomes resourceId for a later follow
                // request.
                add.put("resourceId", listDetailDTO.getListNo());
                // The image path is appended to SysConstant.DEFAULT_PIC_URL. The display options
                // and the first-load listener come from ImageLoaderUtil.
                imageLoader.displayImage(SysConstant.DEFAULT_PIC_URL+url, img, ImageLoaderUtil.options, ImageLoaderUtil.animateFirstListener);
            }
        });
    }

    /**
     *  添加关注
     */
    public void  addAttentionttention(){
        // These three keys are set at post time, so each tap gets a new reqNo. staffId and
        // resourceId are expected to be in the map already.
        add.put("service", "ebp_saveAttention");
        add.put("version", "3.0.0-PRD");
        add.put("reqNo", ReqNoUtil.getReqNo());
        GalvedorHttpUtils.post(ListDetailActivity.this, add, new TextHttpResponseMaskHandler(ListDetailActivity.this, true) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failed follow request is only logged, and the user sees no dialog.
                Log.e("login error", "login error");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                AddAttentionDTO addAttentionDTO = null;
                addAttentionDTO = JSON.parseObject(
                        responseString,
                        com.galvedor.gateway.client.dto.AddAttentionDTO.class);
                // "redo" means the listing is already followed and shows a no-duplicates message,
                // while "succ" shows success. Any other result, including a missing one, shows
                // failure.
                if ("redo".equals(addAttentionDTO.getAddResult())) {
                    new AlertDialog.Builder(ListDetailActivity.this)
                            .setTitle("")
                            .setMessage("不可以重复收藏！")
                            .setPositiveButton("确定", null).show();
                } else if("succ".equals(addAttentionDTO.getAddResult())){
                    new AlertDialog.Builder(ListDetailActivity.this)
                            .setTitle("")
                            .setMessage("收藏成功！")
                            .setPositiveButton("确定", null).show();
                }else{
                    new AlertDialog.Builder(ListDetailActivity.this)
                            .setTitle("")
                            .setMessage("收藏失败！")
                            .setPositiveButton("确定", null).show();
                }
            }
        });

    }

}
