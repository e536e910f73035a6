/*
 * Drives a form page that publishes a purchase or sales listing. onCreate loads the row list from
 * a raw resource and reads the logged-in staff record, onToolBarSetter sets the title and default
 * dates, and getPageData fetches the option lists as JSON text while showing the rows at once.
 * Clicks arrive in onQueryCodeEvent, which opens pickers, dialogs or sub-pages whose callbacks
 * write codes into fields and labels into rows, adding or removing free-text rows. Typed text
 * arrives in onFormEvent by key. Submitting validates the fields in a fixed order, fetches deposit
 * and fee, asks for confirmation, uploads photos and then posts the gathered fields.
 */
package com.example.nframe.page.gangtong;

import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.ArrayAdapter;

import com.alibaba.fastjson.JSON;
import com.fenrivan.beanview.bean.form.ButtonBean;
import com.fenrivan.beanview.fragments.RecycleFragment;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.base.TPromise;
import com.fenrivan.framework.event.FormEvent;
import com.fenrivan.framework.event.PhotoPickerEvent;
import com.fenrivan.framework.event.QueryCodeEvent;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.framework.helper.BusProvider;
import com.fenrivan.framework.helper.StackHelper;
import com.fenrivan.framework.helper.SuperLog;
import com.fenrivan.framework.iface.IDataTrans;
import com.fenrivan.framework.photopicker.TPhotoPickerPromise;
import com.fenrivan.view.dialog.ConfirmDialog;
import com.fenrivan.view.dialog.DatePicker;
import com.fenrivan.view.dialog.PopSelectDialog;
import com.fenrivan.view.helper.DialogHelper;
import com.example.nframe.PdfActivity;
import com.example.nframe.R;
import com.example.nframe.bean.gangtong.CheckBoxBean;
import com.example.nframe.bean.gangtong.EditListItemBean;
import com.example.nframe.bean.gangtong.GangTongCommitPhotoBean;
import com.example.nframe.bean.gangtong.GangTongMctImageBean;
import com.example.nframe.bean.gangtong.SelectListItemBean;
import com.example.nframe.bean.gangtong.SpinnerBean;
import com.example.nframe.toolbar.ToolbarCenterBeanView;
import com.example.nframe.toolbar.bean.ToolbarCenterBean;
import com.example.nframe.util.FormBeanHelper;
import com.example.nframe.util.SharedPreferencesUtil;
import com.example.nframe.util.TNRequestPromise;
import com.galvedor.constant.SysConstant;
import com.galvedor.gateway.client.dto.StaffInfoDTO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All form state lives in String fields, where an empty string means not yet chosen. Pickers and
 * onFormEvent write them, and only the commitBtnClick branch reads them together. Selection fields
 * hold server codes while the rows show the matching labels, so each picker callback updates both
 * the field and the row content.
 */
public class ReleaseOrderMaiPageMaker  extends PageDataMaker {
    //上页面穿过来的
    private String transDirect;
    /**
     * Returns this so the caller can chain it onto getPageDataMaker. onCreate later assigns
     * transDirect from the extras entry of the same name. That value is what the title choice,
     * every picker page, the submit map and the success page receive.
     */
    public ReleaseOrderMaiPageMaker setTransDirect(String transDirect) {
        this.transDirect = transDirect;
        return this;
    }
    /**
     * Owns the row list shown by the fragment. Handlers look rows up by id through it and insert
     * or remove free-text rows next to an anchor id, so the ids used below are resolved against
     * the list loaded in onCreate.
     */
    private FormBeanHelper formBeanHelper;
    /**
     * Created on the first getFragment call. getPageData and the branches that add or remove rows
     * call into it, so getFragment has to have run before them.
     */
    private RecycleFragment recycleFragment;
    /**
     * Read from shared preferences in onCreate. Its staff number goes into the deposit request and
     * the submit map, and its customer number goes into the photo upload.
     */
    private StaffInfoDTO staffInfoDTO;
    //是否校验定金
    private boolean flag;

    /**
     * These eight fields hold the lists from the ebp_getListInitData response, each re-serialized
     * to JSON text. They stay null until that request resolves, and a key absent from the response
     * is stored as the text null. Pickers parse or forward them only when opened.
     */
    private String prevYears;//年份
    private String provinceInfos;//产地联动
    private String variertInfos;//品种
    private String packingTypes;//包装方式
    private String priceTypes;//价格类型
    private String qualityChecks;//质量方式
    private String numChecks;//数量验收
    private String vatInvoices;//增值税方式


    //选择的数据
    private String deliverProvinceId ="";//产地 联动
    /**
     * dateI and goodsYear both receive the year code id picked in the dayClickCode dialog.
     * goodsYear is the one checked on submit and sent under the key goodsYear.
     */
    private String dateI="";//年份
    private String date="";//年份
    /**
     * packingId and packingType both take the packing code id. packingType decides whether the
     * otherPacking text is required and sent.
     */
    private String packingId="";//包装方式Id
    private String varietyId="";//品种Id
    /**
     * Origin code id from the province picker, which also copies it into deliverProvinceId. The
     * code 99 makes the otherPlace text required on submit and adds it to the submit map.
     */
    private String originPlace="";//产地Id
    private String goodsYear="";//年份Id
    private String packingType="";//包装方式

    //品质参数
    private String attrParam="";

    /**
     * transType, isRelease, isAgreeSettle, transMode and innerContractNo are not reassigned
     * anywhere in this class, so they reach the submit map with their initial values.
     */
    private String transType = "0";
    /**
     * Filled only through onFormEvent under the key listTitle. Submit rejects the form while it is
     * empty.
     */
    private String listTitle = "";//挂单标题类型
    private String isRelease = "1";
    /**
     * Price type code from the price picker. The code 99 inserts the otherPricetypeDesc row and
     * makes that text required.
     */
    private String priceType = "";//价格类型

    private String otherPricetypeDesc = "";//价格类型其它填写的描述
    /**
     * Typed price kept as text. Submit parses it as a double and requires at least 100. For the
     * variety codes ym and xm it applies narrower ranges, and in deposit price mode it also bounds
     * the deposit.
     */
    private String listPrice ="";//挂单价格
    /**
     * Sent to ebp_getFeeDeposit along with varietyId and staffNo, so the deposit and fee shown in
     * the confirmation are computed from it. minSaleQuantity may not exceed it.
     */
    private String saleQuantity = "";//挂单总量（货物的话是 拟销总量）
    private String deposit="";//挂单保证金
    private String fee="";//交易手续费
    private String minSaleQuantity = "";//最小成交量
    /**
     * The default 5 is the highest value the submit checks accept, so an untouched field passes
     * them.
     */
    private String floatingRatio = "5";//挂单短溢装
    /**
     * Set by the contract picker. The same id forms the file name in the PDF link on the contract
     * row, and submit requires it.
     */
    private String contractId = ""; //合同模板选择关键字段
    private String innerContractNo= "";
    /**
     * Holds today's date after onToolBarSetter. In spot sale it follows the first date row. In
     * presale it follows the second row, and the first row's date moves to deliverStartDate.
     */
    private String deliverEndDate="";//挂单最晚发货日期
    private String deliverStartDate="";//挂单最早发货日期
    /**
     * qualityCheck and numCheck start non-empty, and onToolBarSetter writes preset labels into
     * their rows. Both validations therefore pass without the user opening those pickers.
     */
    private String qualityCheck = "03";//质量验收方式
    private String otherQualityCheck="";//质量验收方式其他填写的描述
    private String numCheck = "01";//数量验收方式
    private String otherNumCheck="";
    /**
     * The stock picker sets inventoryProvince and inventoryCity. Submit requires only the city id
     * but sends both.
     */
    private String inventoryProvince = "";//库存省份区域id
    private String inventoryCity = "";//库存地区域id
    private String deliverProvince = "";//港口省份id
    private String deliverWare = "";//港口id
    private String otherWareDesc="";//港口其它
    private String isAgreeSettle = "1";//是否协议货款
    /**
     * Invoice type code from the VAT picker. With 99, the receiptTypeCn text typed into the row
     * keyed receiptTypeCn becomes required and is sent.
     */
    private String receiptType="";//增值税方式
    private String receiptTypeCn="";//增值税方式 填写
    private String transMode = "0";//交易模式
    /**
     * Listing validity date, defaulting to nine days after today. It is sent under the key
     * validDate, not validate.
     */
    private String validate = "";//挂单有效期
    private String remark="";//品质说明
    /**
     * Grade id from the grade page. It is cleared whenever a variety is picked, so a new variety
     * forces a new grade pick before submit passes.
     */
    private String levelId="";//品质等级Id
    /**
     * Switched only by the payTypeClickccc dialog, which also empties depositValue.
     */
    private String depositMode = "1";//定金方式 1:比例；2:价格
    private String depositValue ="";//比例值或者金额
    /**
     * Switching to 2 inserts the end-date row and splits the dates into start and end. Switching
     * back to 1 removes that row.
     */
    private String saleStyle = "1";//1:现售 2:预售，预售需要开始与结束日期
    /**
     * Filled with the spinner's map as JSON text on SpSelected. It is emptied each time a contract
     * is picked, so extra terms chosen for an earlier contract are not sent.
     */
    private String contractAddTerm = "";

    /**
     * Comma-joined file names returned by the upload. It is rebuilt from empty on each successful
     * upload and then goes into the submit map as picList.
     */
    private String photoNames="";//图片

    //填写项
    private String vnm = "";
    private String otherPlace = "";
    private String otherPacking = "";
    private String otp = "";
    //图片
    private List<GangTongMctImageBean> photoList;

    /**
     * Local paths of picked photos, kept in step with photoList: adding a photo appends to both
     * lists, and deleting removes from both. This list, not photoList, is what the upload sends as
     * file fields.
     */
    private List picList;
    /**
     * onToolBarSetter and getPageData look up rows in formBeanHelper, and submit dereferences
     * staffInfoDTO, so both are set up here. Registering on the bus is paired with the unregister
     * call in onDestroy.
     */
    @Override
    public void onCreate() {
        transDirect =extras.getString("transDirect");
        BusProvider.register(this);
        // The row list comes from a raw resource. Ids used below, such as varietyBean, GbBean and
        // commitBtnBean, are looked up in this list.
        formBeanHelper = FormBeanHelper.fromRaw(R.raw.release_order_mai_op_list);
        // Reads the staffInfo entry of the loginInfo preference file as a StaffInfoDTO. The staff
        // and customer numbers for the requests come from it.
        staffInfoDTO = SharedPreferencesUtil.getSharedPreferences(AttrGet.getContext(), "loginInfo", "staffInfo", StaffInfoDTO.class);
        picList = new ArrayList();
    }

    /**
     * super.onDestroy runs first, and then the page leaves the bus it joined in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.unregister(this);
    }

    /**
     * Besides building the toolbar, this seeds defaults. It sets labels for the two acceptance
     * rows, today's date as the delivery date, and a validity date nine days ahead. Each default
     * is written into both its field and its row so the two agree.
     */
    @Override
    public void onToolBarSetter() {
        ToolbarCenterBean toolbarBean = new ToolbarCenterBean();
        // Only the exact value 11 gives the purchase title. Null or any other value gives the
        // sales title.
        if("11".equals(transDirect)){
            toolbarBean.setTitle("采购信息发布");
        }else{
            toolbarBean.setTitle("销售信息发布");
        }
        toolbarBean.setGoBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageManager.goback();
            }
        });
        toolBarManager.setToolBarView(BeanViewHelper.getBeanView(toolbarBean, ToolbarCenterBeanView.class, toolBarManager.getToolBarParent()));
        //默认的数据初始化
        //验收方式
        formBeanHelper.findById("qualityChecksBean",SelectListItemBean.class).setContent("现场看货");
        formBeanHelper.findById("numChecksBean",SelectListItemBean.class).setContent("交收地库或港磅单");

        // The same Calendar instance is read for today first and then moved forward for the
        // validity date, so the two reads must stay in this order.
        Calendar calendar = Calendar.getInstance();
        Date time = calendar.getTime();
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        deliverEndDate = sDateFormat.format(time);
        formBeanHelper.findById("deliverEndDateBean",SelectListItemBean.class).setContent(sDateFormat.format(time));
        //有效期默认为9天后

        calendar.set(calendar.DAY_OF_YEAR, calendar.get(calendar.DAY_OF_YEAR) + 9);
        // The day of the year was raised by nine. Calendar is lenient by default, so near the year
        // end it rolls over: in a 365-day year, day 360 plus nine gives day 4 of the next year.
        Date date = calendar.getTime();
        // Formatted with yyyy-MM-dd, so months and days are zero-padded, unlike the dates chosen
        // later in the date pickers.
        validate = sDateFormat.format(date);
        formBeanHelper.findById("validateBean",SelectListItemBean.class).setContent(sDateFormat.format(date));
    }

    @Override
    public int[] getViewBeanBinder() {
        return new int[]{R.raw.view,R.raw.view_client};
    }

    /**
     * Created on the first call and reused afterwards. The fragment is given this maker so it can
     * ask for page data.
     */
    @Override
    public BaseFragment getFragment() {
        if (recycleFragment == null) {
            recycleFragment = (RecycleFragment) new RecycleFragment().setPageDataMaker(this);
        }
        return recycleFragment;
    }

    /**
     * Starts the option-list request without waiting for it and hands the rows to the fragment at
     * once, so pickers opened before the response see null option fields. photoList is reset to an
     * empty list here. The addphotoClick branch later replaces it with the photo row's own list.
     */
    @Override
    public void getPageData(final IDataTrans iDataTrans) {
        photoList =new ArrayList();
            TNRequestPromise.get("nonbatch", this).addParam("service", "ebp_getListInitData").showLoading().then(new TPromise.OnJsonResolve() {
                @Override
                public Object onResolve(String data) {
                    Map returnDatamap = JSON.parseObject(data);
                    // Values are re-serialized one by one because the pickers take JSON text. An
                    // absent key becomes the text null, which the year and packing pickers parse
                    // back to null and report with a toast.
                    prevYears = JSON.toJSONString(returnDatamap.get("prevYears"));
                    provinceInfos = JSON.toJSONString(returnDatamap.get("provinceInfos"));
                    variertInfos = JSON.toJSONString(returnDatamap.get("variertInfos"));
                    packingTypes = JSON.toJSONString(returnDatamap.get("packingTypes"));
                    priceTypes = JSON.toJSONString(returnDatamap.get("priceTypes"));
                    qualityChecks = JSON.toJSONString(returnDatamap.get("qualityChecks"));
                    numChecks = JSON.toJSONString(returnDatamap.get("numChecks"));
                    vatInvoices = JSON.toJSONString(returnDatamap.get("vatInvoices"));
                    return null;
                }
            }).error(new TPromise.OnError() {
                @Override
                public void onError(Exception exception) {
                    StackHelper.printStack(exception);
                    AttrGet.showToast("初始化数据失败");
                }
            }).start();
        //挂单交易规则 必须同意
        formBeanHelper.findById("CheckBoxBean",CheckBoxBean.class).setJumpClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a web page built from a local asset file that shows the trading rules the
                // checkbox refers to.
                pageManager.jumpTo(getPageDataMaker(WebPageMaker.class).setTitle("粮达网在线交易规则").setUrl("file:///android_asset/agreementone.html"));
            }
        });
        // Runs before the response arrives. The option data only feeds pickers, not rows, so the
        // form can be shown right away.
        recycleFragment.setPageData(formBeanHelper.getList());
    }

    @Override
    public void getMoreData(IDataTrans iDataTrans) {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public void readFromParcel(Parcel parcel, ClassLoader classLoader) {

    }

    /**
     * Each branch is an independent if on the event's query code, so an event runs only the branch
     * whose code matches it. A return inside the year, packing or submit branch ends the whole
     * method. Picker callbacks run later, after the user chooses, and write fields and row content
     * at that point.
     */
    @Override
    protected void onQueryCodeEvent(final QueryCodeEvent queryCodeEvent) {
        //跳转到品种选择列表页面
        if("varietyClickCode".equals(queryCodeEvent.getQueryCode())){
            // The variety list page receives variertInfos as JSON text. Picking a variety clears
            // levelId and attrParam and resets the grade row to its prompt, because a grade is
            // chosen per variety. Submit then rejects the form until a grade is picked again.
            pageManager.jumpTo(getPageDataMaker(MenuRightPageMaker.class).setStr(variertInfos).setOnSelListener(new MenuRightPageMaker.OnSelListener() {
                @Override
                public void onSelect(String title, String id) {
                    SuperLog.e(title+id);

                    vnm = title;
                    varietyId= id;
                    //将国标初始化 供前端页面正常显示
                    levelId = "";
                    attrParam = "";
                    formBeanHelper.findById("varietyBean",SelectListItemBean.class).setContent(title);
                    formBeanHelper.findById("GbBean",SelectListItemBean.class).setContent("请选择");
                }
            }));
        }
        //跳转到国标选择
        if("GbClickCode".equals(queryCodeEvent.getQueryCode())){
            // The grade page needs the variety code and name, so it opens only after a variety is
            // set. Otherwise a toast asks for the variety first.
            if(!varietyId.equals("")&&varietyId!=null){
                //跳转到选择国标
                pageManager.jumpTo(getPageDataMaker(GbPageMaker.class).setVnm(vnm).setVarietyId(varietyId).setOnSelListener(new GbPageMaker.OnSelListener() {
                    @Override
                    public void onSelect(HashMap mp) {
                        // remark, levelId and the parameter list all come from the map the grade
                        // page returns. The list is kept as JSON text in attrParam and sent
                        // unchanged.
                        remark = String.valueOf(mp.get("remark"));
                        levelId = String.valueOf(mp.get("levelId"));
                        List list =(List)mp.get("list");
                        attrParam = JSON.toJSONString(list);
                        SuperLog.e(attrParam);
                        formBeanHelper.findById("GbBean",SelectListItemBean.class).setContent(String.valueOf(mp.get("name")));
                    }
                }));
            }else{
                AttrGet.showToast("请先选择品种");
            }

        }
        //年份
        if ("dayClickCode".equals(queryCodeEvent.getQueryCode())) {
            // prevYears is parsed on each click, so the dialog reflects the last init response.
            // Names and ids go into two lists at the same indexes, which is how a chosen label is
            // mapped back to its code id.
            List<Map> dateMaps = JSON.parseObject(prevYears, List.class);
            if (dateMaps == null) {
                AttrGet.showToast("初始化数据失败");
                return;
            }
            final List dateName = new ArrayList();
            final List dateId = new ArrayList();
            for (Object obj : dateMaps) {
                // Each entry is round-tripped through JSON text to get a plain Map, whatever
                // element type the parse produced.
                Map map = JSON.parseObject(JSON.toJSONString(obj), Map.class);
                dateName.add(map.get("codeValue"));
                dateId.add(map.get("codeId"));
            }
            // The dialog takes a String array, so each name is converted with String.valueOf. A
            // missing codeValue therefore shows as null.
            String dateStrs[] = new String[dateName.size()];
            for (int joki = 0; joki < dateName.size(); joki++) {
                dateStrs[joki] = String.valueOf(dateName.get(joki));
            }
            DialogHelper.showPopSelect(AttrGet.getContext(), dateStrs, new PopSelectDialog.OnSelectListener() {
                @Override
                public void onSelect(String obj) {
                    // The label is mapped back with lastIndexOf, so duplicate names resolve to the
                    // last entry. For example, names A, B, A with ids 1, 2, 3 give id 3 when A is
                    // picked.
                    dateI = String.valueOf(dateId.get(dateName.lastIndexOf(obj)));
                    goodsYear = String.valueOf(dateId.get(dateName.lastIndexOf(obj)));
                    formBeanHelper.findById("dayBean", SelectListItemBean.class).setContent(obj);
                }
            });
        }
        //包装方法选择
        if ("packingClickCode".equals(queryCodeEvent.getQueryCode())) {
            List<Map> dateMaps = JSON.parseObject(packingTypes, List.class);
            if (dateMaps == null) {
                AttrGet.showToast("初始化数据失败");
                return;
            }
            final List dateName = new ArrayList();
            final List dateId = new ArrayList();
            for (Object obj : dateMaps) {
                Map map = JSON.parseObject(JSON.toJSONString(obj), Map.class);
                dateName.add(map.get("codeValue"));
                dateId.add(map.get("codeId"));
            }
            String dateStrs[] = new String[dateName.size()];
            for (int joki = 0; joki < dateName.size(); joki++) {
                dateStrs[joki] = String.valueOf(dateName.get(joki));
            }
            DialogHelper.showPopSelect(AttrGet.getContext(), dateStrs, new PopSelectDialog.OnSelectListener() {
                @Override
                public void onSelect(final String obj) {
                    // Unlike the year dialog, this uses indexOf. With names A, B, A and ids 1, 2,
                    // 3, picking A gives id 1.
                    int select = dateName.indexOf(obj);
                    packingId = String.valueOf(dateId.get(select));
                    packingType = String.valueOf(dateId.get(select));
                    formBeanHelper.findById("packingBean", SelectListItemBean.class).setContent(obj);
                    if(dateId.get(select).equals("99")){
                        //添加一个填写项
                        if(formBeanHelper.findById("otherPacking")==null){
                            List<Object> objectList = new ArrayList<>();
                            EditListItemBean editListItemBean = new EditListItemBean();
                            editListItemBean.setTitle("其它");
                            editListItemBean.setTitleRight("");
                            editListItemBean.setId("otherPacking");
                            editListItemBean.setKey("otherPacking");
                            editListItemBean.setHint("请填写");
                            objectList.add(editListItemBean);
                            formBeanHelper.insertAfterId("packingBean",objectList);
                            recycleFragment.reload();
                        }
                    }else{
                        //移除填写项
                        formBeanHelper.removeBeanId("otherPacking");
                        recycleFragment.reload();
                    }
                }
            });
        }
        //产地联动 地区选择
        if ("provinceInfosClickCode".equals(queryCodeEvent.getQueryCode())) {
            // The province list page gets provinceInfos as JSON text with type meun and returns a
            // map with id and value. The id is stored both as the origin code and as
            // deliverProvinceId.
            pageManager.jumpTo(getPageDataMaker(ChooseListPageMaker.class).setTransDirect(transDirect).setTitle("产地选择").setStr(provinceInfos).setType("meun").setOnSelListener(new ChooseListPageMaker.OnSelListener() {
                @Override
                public void onSelect(HashMap hashMap) {
                    String obj = String.valueOf(hashMap.get("id"));
                    String province = String.valueOf(hashMap.get("value"));
                    deliverProvinceId = obj;
                    // deliverProvince is left to the port picker, which sets the port province id.
                    originPlace = obj;
                    formBeanHelper.findById("provinceInfosBean", SelectListItemBean.class).setContent(province);
                    // obj comes from String.valueOf, so a missing id is the text null rather than
                    // null, and this equals call cannot throw.
                    if(obj.equals("99")){
                        //添加一个填写项
                        if(formBeanHelper.findById("otherPlace")==null){
                            List<Object> objectList = new ArrayList<>();
                            EditListItemBean editListItemBean = new EditListItemBean();
                            editListItemBean.setTitle("其它");
                            editListItemBean.setTitleRight("");
                            editListItemBean.setId("otherPlace");
                            editListItemBean.setKey("otherPlace");
                            editListItemBean.setHint("请填写");
                            objectList.add(editListItemBean);
                            // The new row goes right after the province row and carries the key
                            // otherPlace, which onFormEvent uses to fill the field.
                            formBeanHelper.insertAfterId("provinceInfosBean",objectList);
                            recycleFragment.reload();
                        }
                    }else{
                        //移除填写项
                        formBeanHelper.removeBeanId("otherPlace");
                        recycleFragment.reload();
                    }
                }
            }));
        }
        //选择 价格类型
        if ("priceTypesClickCode".equals(queryCodeEvent.getQueryCode())) {
            SuperLog.e(priceTypes);
            // The same list page in meun mode, fed with priceTypes. The row shows the label, while
            // priceType keeps the id.
            pageManager.jumpTo(getPageDataMaker(ChooseListPageMaker.class).setTransDirect(transDirect).setTitle("价格类型").setStr(priceTypes).setType("meun").setOnSelListener(new ChooseListPageMaker.OnSelListener() {
                @Override
                public void onSelect(HashMap hashMap) {
                    String obj = String.valueOf(hashMap.get("id"));
                    String Priority = String.valueOf(hashMap.get("value"));
                    priceType = obj;
                    formBeanHelper.findById("priceTypesBean", SelectListItemBean.class).setContent(Priority);
                    if(obj.equals("99")){
                        //添加一个填写项
                        if(formBeanHelper.findById("otherPricetypeDesc")==null) {
                            List<Object> objectList = new ArrayList<>();
                            EditListItemBean editListItemBean = new EditListItemBean();
                            editListItemBean.setTitle("其它");
                            // This free-text row gets setMaxL(20), as do the quality, quantity and
                            // port rows. The invoice row uses 50, and the origin and packing rows
                            // set none.
                            editListItemBean.setMaxL(20);
                            editListItemBean.setTitleRight("");
                            editListItemBean.setId("otherPricetypeDesc");
                            editListItemBean.setKey("otherPricetypeDesc");
                            editListItemBean.setHint("请填写");
                            objectList.add(editListItemBean);
                            formBeanHelper.insertAfterId("priceTypesBean", objectList);
                            recycleFragment.reload();
                        }
                    }else{
                        //移除填写项
                        formBeanHelper.removeBeanId("otherPricetypeDesc");
                        recycleFragment.reload();
                    }
                }
            }));
        }
        //质量验收方式选择
        if ("qualityChecksClickCode".equals(queryCodeEvent.getQueryCode())) {
            // Quality acceptance follows the same pattern. qualityCheck takes the id and the row
            // the label, and 99 inserts a row keyed otherQualityCheck after the quality row.
            pageManager.jumpTo(getPageDataMaker(ChooseListPageMaker.class).setTransDirect(transDirect).setTitle("质量验收方式").setStr(qualityChecks).setType("meun").setOnSelListener(new ChooseListPageMaker.OnSelListener() {
                @Override
                public void onSelect(HashMap hashMap) {
                    String idq = String.valueOf(hashMap.get("id"));
                    String Priority = String.valueOf(hashMap.get("value"));
                    SuperLog.e(Priority+idq);
                    qualityCheck = idq;
                    formBeanHelper.findById("qualityChecksBean", SelectListItemBean.class).setContent(Priority);
                    if(idq.equals("99")){
                        //添加一个填写项
                        if(formBeanHelper.findById("otherQualityCheck")==null){
                            List<Object> objectList = new ArrayList<>();
                            EditListItemBean editListItemBean = new EditListItemBean();
                            editListItemBean.setTitle("其它");
                            editListItemBean.setTitleRight("");
                            editListItemBean.setMaxL(20);
                            editListItemBean.setKey("otherQualityCheck");
                            editListItemBean.setId("otherQualityCheck");
                            editListItemBean.setHint("请填写");
                            objectList.add(editListItemBean);
                            formBeanHelper.insertAfterId("qualityChecksBean",objectList);
                            recycleFragment.reload();
                        }
                    }else{
                        //移除填写项
                        formBeanHelper.removeBeanId("otherQualityCheck");
                        recycleFragment.reload();
                    }
                }
            }));
        }
        //数量验收方式选择
        if ("numChecksClickCode".equals(queryCodeEvent.getQueryCode())) {
            // Quantity acceptance works like the quality picker. numCheck takes the id, and 99
            // inserts a row keyed otherNumCheck that submit then requires.
            pageManager.jumpTo(getPageDataMaker(ChooseListPageMaker.class).setTransDirect(transDirect).setTitle("数量验收方式").setStr(numChecks).setType("meun").setOnSelListener(new ChooseListPageMaker.OnSelListener() {
                @Override
                public void onSelect(HashMap hashMap) {
                    String idq = String.valueOf(hashMap.get("id"));
                    String Priority = String.valueOf(hashMap.get("value"));
                    SuperLog.e(Priority+idq);
                    numCheck = idq;
                    formBeanHelper.findById("numChecksBean", SelectListItemBean.class).setContent(Priority);
                    if(idq.equals("99")){
                        //添加一个填写项
                        if(formBeanHelper.findById("otherNumCheck")==null){
                            List<Object> objectList = new ArrayList<>();
                            EditListItemBean editListItemBean = new EditListItemBean();
                            editListItemBean.setTitle("其它");
                            editListItemBean.setKey("otherNumCheck");
                            editListItemBean.setTitleRight("");
                            editListItemBean.setMaxL(20);
                            editListItemBean.setId("otherNumCheck");
                            editListItemBean.setHint("请填写");
                            objectList.add(editListItemBean);
                            formBeanHelper.insertAfterId("numChecksBean",objectList);
                            recycleFragment.reload();
                        }
                    }else{
                        //移除填写项
                        formBeanHelper.removeBeanId("otherNumCheck");
                        recycleFragment.reload();
                    }
                }
            }));
        }

        //增值税方式选择
        if ("vatInvoicesClickCode".equals(queryCodeEvent.getQueryCode())) {
            SuperLog.e(vatInvoices);
            pageManager.jumpTo(getPageDataMaker(ChooseListPageMaker.class).setTransDirect(transDirect).setTitle("增值税发票类型").setStr(vatInvoices).setType("meun").setOnSelListener(new ChooseListPageMaker.OnSelListener() {
                @Override
                public void onSelect(HashMap hashMap) {
                    String idq = String.valueOf(hashMap.get("id"));
                    String Priority = String.valueOf(hashMap.get("value"));
                    SuperLog.e(Priority+idq);
                    receiptType = idq;
                    formBeanHelper.findById("vatInvoicesBean", SelectListItemBean.class).setContent(Priority);
                    if(idq.equals("99")){
                        //添加一个填写项
                        if(formBeanHelper.findById("othervatInvoices")==null){
                            List<Object> objectList = new ArrayList<>();
                            EditListItemBean editListItemBean = new EditListItemBean();
                            editListItemBean.setTitle("其它");
                            editListItemBean.setTitleRight("");
                            editListItemBean.setMaxL(50);
                            // Here the row id othervatInvoices differs from its key receiptTypeCn.
                            // Removal and the duplicate check go by id, while onFormEvent matches
                            // the key and fills receiptTypeCn.
                            editListItemBean.setId("othervatInvoices");
                            editListItemBean.setKey("receiptTypeCn");
                            editListItemBean.setHint("请填写");
                            objectList.add(editListItemBean);
                            formBeanHelper.insertAfterId("vatInvoicesBean",objectList);
                            recycleFragment.reload();
                        }
                    }else{
                        //移除填写项
                        formBeanHelper.removeBeanId("othervatInvoices");
                        recycleFragment.reload();
                    }
                }
            }));
        }
        //选择挂单交易类型 预售  现售
        if ("payTypeClickCode".equals(queryCodeEvent.getQueryCode())) {
            //普通选择方式
            String[] strs = new String[2];
            strs[0] = "现售";
            strs[1] = "预售";
            DialogHelper.showPopSelect(AttrGet.getContext(), strs, new PopSelectDialog.OnSelectListener() {
                @Override
                public void onSelect(String str) {
                    // Spot sale only changes rows if the end-date row exists, that is, when coming
                    // back from presale. Choosing it while already in spot sale just sets
                    // saleStyle and the label.
                    if(str.equals("现售")){
                        saleStyle = "1";
                        // Going back to spot sale removes the end-date row, and deliverEndDate
                        // takes the date shown on the remaining row.
                        if (formBeanHelper.findById("deliverEndDateBean1") != null) {
                            formBeanHelper.removeBeanId("deliverEndDateBean1");
                            deliverEndDate = deliverStartDate;
                            // The first date row gets back its single-date title because it again
                            // feeds deliverEndDate.
                            formBeanHelper.findById("deliverEndDateBean",SelectListItemBean.class).setTitle("交收日期");
                            recycleFragment.reload();
                        }
                    } else if (str.equals("预售")) {
                        //预售
                        saleStyle = "2";
                        // The end-date row is built only once. Choosing presale again while it
                        // exists changes nothing but the label.
                        if(formBeanHelper.findById("deliverEndDateBean1")==null){
                            Calendar calendar = Calendar.getInstance();
                            Date time = calendar.getTime();
                            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            // The date currently on the first row, held in deliverEndDate during
                            // spot sale, becomes the start date before deliverEndDate is replaced.
                            deliverStartDate = deliverEndDate;
                            // The default end date is one month after today, not after the start
                            // date. The lenient Calendar rolls an out-of-range day forward, so the
                            // 31st moved into a 30-day month lands on the first of the following
                            // month. December moves into January of the next year.
                            calendar.set(calendar.MONTH, calendar.get(calendar.MONTH) + 1);
                            Date date = calendar.getTime();
                            deliverEndDate = sDateFormat.format(date);
                            SuperLog.e(deliverEndDate+"*******************************************");
                            //"结束日期"
                            formBeanHelper.findById("deliverEndDateBean",SelectListItemBean.class).setTitle("开始日期");
                            List<Object> objectList = new ArrayList<>();
                            SelectListItemBean selectListItemBean = new SelectListItemBean();
                            selectListItemBean.setTitle("结束日期");
                            selectListItemBean.setId("deliverEndDateBean1");
                            selectListItemBean.setContent(deliverEndDate);
                            // This query code routes taps on the new row to the
                            // deliverEndDateClick1 branch, which edits deliverEndDate.
                            selectListItemBean.setQueryCode("deliverEndDateClick1");
                            objectList.add(selectListItemBean);
                            formBeanHelper.insertAfterId("deliverEndDateBean", objectList);
                            recycleFragment.reload();
                        }
                    }
                    // Runs for both choices after any row change, so the selector row shows the
                    // last pick.
                    formBeanHelper.findById("payTypeBean", SelectListItemBean.class).setContent(str);
                }
            });
        }
        //挂单日期
        if ("deliverEndDateClick1".equals(queryCodeEvent.getQueryCode())) {
            //选择弹窗
            DatePicker.Option option = new DatePicker.Option();
            // The picked month arrives zero-based and is shown and stored plus one, without zero
            // padding. Month 2 and day 5 are stored ending in -3-5, while the defaults from
            // onToolBarSetter end in -03-05.
            DialogHelper.showDatePicker(AttrGet.getContext(), option, new DatePicker.OnSelectDateListener() {
                @Override
                public void onSelect(int year, int month, int day) {
                    SuperLog.e(year + "年" + (month + 1) + "月" + day + "日");
                    //更新界面
                    formBeanHelper.findById("deliverEndDateBean1",SelectListItemBean.class).setContent(year + "-" + (month + 1) + "-" + day);
                    //更新数据
                    deliverEndDate = year + "-" + (month + 1) + "-" + day;
                }
            });

        }

        if ("deliverEndDateClickCode".equals(queryCodeEvent.getQueryCode())) {
            //选择弹窗
            DatePicker.Option option = new DatePicker.Option();
            // The first date row serves two roles. In presale, saleStyle 2, it holds the start
            // date; otherwise it holds the single delivery date. The same tap therefore writes a
            // different field depending on saleStyle.
            DialogHelper.showDatePicker(AttrGet.getContext(), option, new DatePicker.OnSelectDateListener() {
                @Override
                public void onSelect(int year, int month, int day) {
                    SuperLog.e(year + "年" + (month + 1) + "月" + day + "日");
                    SuperLog.e(saleStyle);
                    //更新界面
                    formBeanHelper.findById("deliverEndDateBean",SelectListItemBean.class).setContent(year + "-" + (month + 1) + "-" + day);
                    //更新数据
                    if(saleStyle.equals("2")){
                        deliverStartDate = year + "-" + (month + 1) + "-" + day;
                    }else{
                        deliverEndDate = year + "-" + (month + 1) + "-" + day;
                    }
                }
            });

        }
        if ("validateBeanClickCode".equals(queryCodeEvent.getQueryCode())) {
            //选择弹窗
            DatePicker.Option option = new DatePicker.Option();
            // Only the field and the validity row change. Submit sends this text as validDate
            // without comparing it to the other dates.
            DialogHelper.showDatePicker(AttrGet.getContext(), option, new DatePicker.OnSelectDateListener() {
                @Override
                public void onSelect(int year, int month, int day) {
                    SuperLog.e(year + "年" + (month + 1) + "月" + day + "日");
                    //更新界面
                    formBeanHelper.findById("validateBean",SelectListItemBean.class).setContent(year + "-" + (month + 1) + "-" + day);
                    //更新数据
                    validate = year + "-" + (month + 1) + "-" + day;
                }
            });

        }

        // The stock page reuses provinceInfos with type kucun and returns separate province and
        // city entries with their ids. Only the ids are stored, and the row shows the city name.
        if ("stockClickCode".equals(queryCodeEvent.getQueryCode())) {
            //跳转库存地选择
            pageManager.jumpTo(getPageDataMaker(ChooseListPageMaker.class).setTransDirect(transDirect).setTitle("库存地选择").setStr(provinceInfos).setType("kucun").setOnSelListener(new ChooseListPageMaker.OnSelListener() {
                @Override
                public void onSelect(HashMap hashMap) {
                    String province = String.valueOf(hashMap.get("inventoryProvince"));
                    String provinceId = String.valueOf(hashMap.get("inventoryProvinceId"));
                    inventoryProvince = provinceId;
                    String cityName = String.valueOf(hashMap.get("inventoryCity"));
                    String cityId = String.valueOf(hashMap.get("inventoryCityId"));
                    inventoryCity = cityId;
                    formBeanHelper.findById("stockBean", SelectListItemBean.class).setContent(cityName);
                }
            }));
        }

        if ("deliverWareClickCode".equals(queryCodeEvent.getQueryCode())) {
            //跳转港口选择
            if(!varietyId.equals("")&&varietyId!=null){
                // The port page gets the variety code as well as provinceInfos, with type gangko.
                // It answers with the same inventory key names as the stock page, and the city id
                // there is the port id stored in deliverWare.
                pageManager.jumpTo(getPageDataMaker(ChooseListPageMaker.class).setTransDirect(transDirect).setVarietyId(varietyId).setTitle("港口选择").setStr(provinceInfos).setType("gangko").setOnSelListener(new ChooseListPageMaker.OnSelListener() {
                    @Override
                    public void onSelect(HashMap hashMap) {
                        String province = String.valueOf(hashMap.get("inventoryProvince"));
                        String provinceId = String.valueOf(hashMap.get("inventoryProvinceId"));
                        // Only the port picker sets deliverProvince.
                        deliverProvince = provinceId;
                        String cityName = String.valueOf(hashMap.get("inventoryCity"));
                        String cityId = String.valueOf(hashMap.get("inventoryCityId"));
                        deliverWare = cityId;
                        formBeanHelper.findById("deliverWareBean", SelectListItemBean.class).setContent(cityName);
                        if(cityId.equals("99")){
                            // The row id otherWareDescBean and the key otherWareDesc differ. The
                            // duplicate check and removal use the id, and onFormEvent fills
                            // otherWareDesc by key.
                            if(formBeanHelper.findById("otherWareDescBean")==null){
                                List<Object> objectList = new ArrayList<>();
                                EditListItemBean editListItemBean = new EditListItemBean();
                                editListItemBean.setTitle("其它");
                                editListItemBean.setKey("otherWareDesc");
                                editListItemBean.setTitleRight("");
                                editListItemBean.setMaxL(20);
                                editListItemBean.setId("otherWareDescBean");
                                editListItemBean.setHint("请填写");
                                objectList.add(editListItemBean);
                                formBeanHelper.insertAfterId("deliverWareBean",objectList);
                                recycleFragment.reload();
                            }
                        }else{
                            //移除填写项
                            formBeanHelper.removeBeanId("otherWareDescBean");
                            recycleFragment.reload();
                        }
                    }
                }));
            }else{
                AttrGet.showToast("请选择品种");
            }

        }
        //合同选择|| 协议选择
        if ("ContractInfoClickCode".equals(queryCodeEvent.getQueryCode())) {
            //跳转选择交易合同
            if(!varietyId.equals("")&&varietyId!=null){
                // The contract page is opened with type hetong and the variety code. Its map gives
                // the contract id, the display name, and, under value, the number of extra-term
                // items, with 0 meaning none.
                pageManager.jumpTo(getPageDataMaker(ChooseListPageMaker.class).setTransDirect(transDirect).setVarietyId(varietyId).setTitle("合同选择").setStr("ggg").setType("hetong").setOnSelListener(new ChooseListPageMaker.OnSelListener() {
                    @Override
                    public void onSelect(HashMap hashMap) {
                        // id is final because the PDF button listener below captures it.
                        final String id = String.valueOf(hashMap.get("id"));
                        String idType = String.valueOf(hashMap.get("value"));
                        contractId = id;
                        String cityName = String.valueOf(hashMap.get("name"));
                        final String type = String.valueOf(hashMap.get("type"));
                        formBeanHelper.findById("ContractInfoBean",SelectListItemBean.class).setContent(cityName);
                        formBeanHelper.findById("ContractInfoBean",SelectListItemBean.class).setShowBottomContent(false);
                        formBeanHelper.findById("ContractInfoBean",SelectListItemBean.class).setShowBottomBtn(true);
                        // The button under the contract row opens PdfActivity with a URL built
                        // from SysConstant.DEFAULT_PIC_URL, a fixed contract path, and the
                        // contract id plus .pdf.
                        formBeanHelper.findById("ContractInfoBean",SelectListItemBean.class).setBottomBtnClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //pdf跳转
                                Intent intent = new Intent(AttrGet.getContext(), PdfActivity.class);
                                intent.putExtra("url", SysConstant.DEFAULT_PIC_URL+"/file/contract/prospectus/" + id +".pdf");
                                AttrGet.getContext().startActivity(intent);
                            }
                        });
                        //判断一下类型
                        formBeanHelper.removeBeanId("hetongBean");
                        contractAddTerm = "";
                        if(!idType.equals("0")){
                            if(formBeanHelper.findById("hetongBean")==null){
                                // value came through String.valueOf, so a missing key arrives as
                                // the text null. That case and the empty string insert no spinner.
                                if(idType!=null&&!"null".equals(idType)&&!"".equals(idType)){
                                    //合同附加项填写
                                    List<Object> objectList = new ArrayList<>();
                                    SpinnerBean spinnerBean = new SpinnerBean();
                                    spinnerBean.setShowTitle(true);
                                    spinnerBean.setQueryCode("SpSelected");
                                    spinnerBean.setTitle("合同附加项");
                                    // The count sizes both lists. For example, value 3 gives
                                    // labels numbered 1 to 3 and data entries item1, item2 and
                                    // item3 at matching indexes. parseInt needs an integer string
                                    // here.
                                    int title = Integer.parseInt(idType);
                                    String itemName[] = new String[title];
                                    List<Object> date = new ArrayList<>();
                                    for(int i = 0;i<title;i++){
                                        itemName[i] = "合同附加项"+(i+1);
                                        date.add("item"+(i+1));
                                    }
                                    spinnerBean.setDate(date);
                                    ArrayAdapter adapter = new ArrayAdapter<String>(AttrGet.getContext(), R.layout.support_simple_spinner_dropdown_item,itemName);
                                    spinnerBean.setAdapter(adapter);
                                    spinnerBean.setSpTitle("请录入合同附加项");
                                    spinnerBean.setId("hetongBean");
                                    objectList.add(spinnerBean);
                                    formBeanHelper.insertAfterId("ContractInfoBean", objectList);
                                    recycleFragment.reload();
                                }
                            }
                        }else{
                            //移除填写项
                            formBeanHelper.removeBeanId("hetongBean");
                            recycleFragment.reload();
                        }
                    }
                }));
            }else{
                AttrGet.showToast("请选择品种");
            }
        }
        //点击删除
        if ("longImgClick".equals(queryCodeEvent.getQueryCode())) {
            // A tap on an image offers a single delete option, and the delete runs only if the
            // user chooses it.
            DialogHelper.showPopSelect(AttrGet.getContext(), new String[]{"删除"}, new PopSelectDialog.OnSelectListener() {
                @Override
                public void onSelect(String obj) {
                    //删除图片
                    GangTongMctImageBean mctImageBean = (GangTongMctImageBean) queryCodeEvent.getParam();
                    // The event's parameter is the tapped image bean. It is removed from photoList
                    // and its path from picList, keeping the two lists in step before the photo
                    // row is updated.
                    photoList.remove(mctImageBean);
                    picList.remove(mctImageBean.getPicUrl());
                    formBeanHelper.findById("commitPhotoBean",GangTongCommitPhotoBean.class).setPicUrl(photoList);
                }
            });
        }
        //添加照片
        if("addphotoClick".equals(queryCodeEvent.getQueryCode())){
            final GangTongCommitPhotoBean photoBean = (GangTongCommitPhotoBean) queryCodeEvent.getParam();
            // photoList is replaced by the photo row's own list, so later additions and deletions
            // change the list that row displays.
            photoList = photoBean.getPicUrl();
            //根据size添加
            if(photoList.size()<9){
                //弹出
                DialogHelper.showPopSelect(AttrGet.getContext(), new String[]{"照相机", "相册"}, new PopSelectDialog.OnSelectListener() {
                    @Override
                    public void onSelect(String obj) {
                        // The picker may return only the free slots. For example, with 6 photos it
                        // allows 3 more, keeping the total at 9.
                        TPhotoPickerPromise tPhotoPickerPromise = TPhotoPickerPromise.get().setPhotoCount(9 - photoList.size());
                        // Only the camera choice calls requestCamera; the album choice uses the
                        // picker as created.
                        if (obj.equals("照相机")) {
                            tPhotoPickerPromise.requestCamera();
                        }
                        tPhotoPickerPromise.then(new TPhotoPickerPromise.OnPhotoPickerEventResolve() {
                                                     @Override
                                                     public Object onResolve(PhotoPickerEvent photoPickerEvent) {
                                                         //判断列表
                                                         List<String> photos = photoPickerEvent.getPhotos();
                                                         // A cancelled or empty pick leaves both lists and
                                                         // the photo row unchanged.
                                                         if (photos != null && !photos.isEmpty()) {
                                                             //展示图片
                                                             for (int i = 0; i < photos.size(); i++) {
                                                                 GangTongMctImageBean mctImageBean = new GangTongMctImageBean();
                                                                 mctImageBean.setPicUrl(photos.get(i));
                                                                 mctImageBean.setValue("");
                                                                 // Each new image bean is tagged with the code
                                                                 // longImgClick, so a tap on it reaches the delete
                                                                 // branch above with the bean as its parameter.
                                                                 mctImageBean.setQueryCode("longImgClick");
                                                                 photoList.add(mctImageBean);
                                                                 picList.add(photos.get(i));
                                                             }
                                                             photoBean.setPicUrl(photoList);
                                                             //刷新列表
                                                             formBeanHelper.findById("commitPhotoBean",GangTongCommitPhotoBean.class).setPicUrl(photoList);
                                                         }
                                                         return null;
                                                     }
                                                 }
                        ).error(new TPromise.OnError() {  //失败回调
                            @Override
                            public void onError(Exception e) {
                                StackHelper.printStack(e);
                            }
                        }).start();
                    }
                });

            }else{
                // Reached once the photo row already holds 9 images, and no picker opens.
                AttrGet.showToast("照片最多上传9张");
            }
        }

        //确认发布点击
        if ("commitBtnClick".equals(queryCodeEvent.getQueryCode())) {
           //判断各项是否有值
            if("".equals(varietyId)||varietyId==null){
                // The checks run in the order of the form and stop at the first failure with a
                // toast, so one problem is reported per tap. No request is sent until all of them
                // pass.
                AttrGet.showToast("请选择品种！");
                return;
            }
            if("".equals(levelId)||levelId==null){
                AttrGet.showToast("国标不能为空！");
                return;
            }
            if(goodsYear.equals("")||goodsYear==null){
                AttrGet.showToast("请选择年份！");
                return;
            }
            if(originPlace.equals("")||originPlace==null){
                AttrGet.showToast("请选择产地！");
                return;
            }
            // Free-text values are required only when their code is 99. The same condition decides
            // later whether they are added to the submit map.
            if("99".equals(originPlace)){
                if("".equals(otherPlace)||otherPlace==null){
                    AttrGet.showToast("请填写产地！");
                    return;
                }
            }
            if(packingType.equals("")||packingType==null){
                AttrGet.showToast("请选择包装方式！");
                return;
            }
            if (packingType.equals("99")) {
                if(otherPacking.equals("")||otherPacking==null){
                    AttrGet.showToast("请填写包装方式！");
                    return;
                }
            }
            // The deposit checks run only while flag is true. In ratio mode the value must lie
            // between 0 and 100 inclusive, so 100 passes and 100.5 fails. In price mode the
            // deposit may equal listPrice but not exceed it: 2000 against 2000 passes, and 2500
            // fails.
            if(flag){
                //有定金
                //比例
                if(depositMode.equals("1")){
                    if(depositValue.equals("")){
                        AttrGet.showToast("请填写定金比例！");
                        return;
                    }
                    double de = Double.parseDouble(depositValue);
                    if(de>100){
                        AttrGet.showToast("定金比例不能超过100");
                        return;
                    }
                    if(de<0){
                        AttrGet.showToast("定金比例不能小于0");
                        return;
                    }
                }
                //价格
                if(depositMode.equals("2")){
                    if(listPrice.equals("")||listPrice==null){
                        AttrGet.showToast("请填写单价!");
                        return;
                    }
                    double lp = Double.parseDouble(listPrice);
                    if(depositValue.equals("")||depositValue==null){
                        AttrGet.showToast("请填写定金单价！");
                        return;
                    }
                    double de  = Double.parseDouble(depositValue);
                    if(lp<de){
                        AttrGet.showToast("定金单价不能超过货物单价！");
                        return;
                    }
                }
            }

            if(listTitle.equals("")||listTitle==null){
                AttrGet.showToast("挂单标题不能为空！");
                return;
            }
            if(priceType.equals("")||priceType==null){
                AttrGet.showToast("请选择价格类型！");
                return;
            }

            if("99".equals(priceType)){
                if("".equals(otherPricetypeDesc)||otherPricetypeDesc==null){
                    AttrGet.showToast("请填写价格类型！");
                    return;
                }
            }
            if(listPrice.equals("")||listPrice==null){
                AttrGet.showToast("单价不能为空！");
                return;
            }
            // A price of 99.9 is rejected and 100 passes. The variety ranges further down narrow
            // this for ym and xm.
            double price = Double.parseDouble(listPrice);
            if(price<100){
                AttrGet.showToast("单价不能低于100！");
                return;
            }
            if(saleQuantity.equals("")||saleQuantity==null){
                AttrGet.showToast("挂单总量不能为空！");
                return;
            }
            if(minSaleQuantity.equals("")||minSaleQuantity==null){
                AttrGet.showToast("最小成交量不能为空！");
                return;
            }
            // Both quantities are parsed as doubles, and equal values pass. A minimum of 50 with a
            // total of 50 is allowed, while 60 against 50 is not.
            double ms = Double.parseDouble(minSaleQuantity);
            double sa = Double.parseDouble(saleQuantity);
            if(ms>sa){
                AttrGet.showToast("最小成交量不能大于挂单总量！");
                return;
            }

            if(floatingRatio.equals("")||floatingRatio==null){
                AttrGet.showToast("短溢装不能为空！");
                return;
            }
            //限制短溢装在1-100之间且不能大于5
            int f;
            try {
                f = Integer.parseInt(floatingRatio);
            } catch (NumberFormatException e) {
                AttrGet.showToast("短溢装只能填写整数！");
                return;
            }
            // floatingRatio must parse as an int. "2.5" or letters are rejected with a toast.
            // The range check 1..100 runs first, then the cap of 5: "0" and "101" fail the first,
            // "6" fails the second. "1" to "5" pass.
            if(f>100||f<1){
                AttrGet.showToast("短溢装不能超过1-100！");
                return;
            }
            if(f>5){
                AttrGet.showToast("短溢装不能大于5%!");
                return;
            }
            if(contractId.equals("")||contractId==null){
                AttrGet.showToast("请选择交易合同！");
                return;
            }

            if(saleStyle.equals("")||saleStyle==null){
                AttrGet.showToast("请选择交易类型！");
                return;
            }
            if(qualityCheck.equals("")||qualityCheck==null){
                AttrGet.showToast("请选择质量验收方式！");
                return;
            }
            if(qualityCheck.equals("99")){
                if(otherQualityCheck.equals("")||otherQualityCheck==null){
                    AttrGet.showToast("请填写质量验收方式！");
                    return;
                }
            }

            // Presale needs both dates. In spot sale, deliverEndDate already holds the default
            // from onToolBarSetter.
            if(saleStyle.equals("2")){
                //预售需要验证判断时间
                if(deliverStartDate.equals("")||deliverStartDate==null){
                    AttrGet.showToast("请选择开始日期");
                    return;
                }
                if(deliverEndDate.equals("")||deliverEndDate==null){
                    AttrGet.showToast("请选择结束日期");
                    return;
                }
            }
            if(numCheck.equals("")||numCheck==null){
                AttrGet.showToast("请选择数量验收！");
                return;
            }
            if(numCheck.equals("99")){
                if(otherNumCheck.equals("")||otherNumCheck==null){
                    AttrGet.showToast("请填写数量验收！");
                    return;
                }
            }
            // Only the city id is required for the stock place, and only the port id for the port.
            // The province ids are sent without a check of their own.
            if(inventoryCity.equals("")||inventoryCity==null){
                AttrGet.showToast("请选择库存地！");
                return;
            }
            if (deliverWare.equals("") || deliverWare == null) {
                AttrGet.showToast("请选择港口！");
                return;
            }
            if("99".equals(deliverWare)){
                if("".equals(otherWareDesc)||otherWareDesc==null){
                    AttrGet.showToast("请填写港口！");
                    return;
                }
            }
            if(receiptType.equals("")||receiptType==null){
                AttrGet.showToast("请选择增值税发票类型！");
                return;
            }
            if(receiptType.equals("99")){
                if(receiptTypeCn.equals("")||receiptTypeCn==null){
                    AttrGet.showToast("请填写增值税发票类型！");
                    return;
                }
            }
            //普麦 玉米 单价范围
            if(varietyId.equals("ym")){
                //玉米1000 - 2600
                double listP = Double.parseDouble(listPrice);
                // The bounds are inclusive: for ym, 1000 and 2600 pass, while 999 and 2600.5 fail.
                if(listP<1000||listP>2600){
                    AttrGet.showToast("玉米单价范围：1000元---2600元");
                    return;
                }
            }
            if(varietyId.equals("xm")){
                // For "xm", as for "ym", the price is parsed as a double. Both ranges include
                // their ends: 1000..2600 and 1200..3200.
                double listP = Double.parseDouble(listPrice);
                if(listP<1200||listP>3200){
                    AttrGet.showToast("普麦单价范围：1200元---3200元");
                    return;
                }
            }
            //网络请求 先获取定金
            TNRequestPromise.get("nonbatch", this).addParam("service","ebp_getFeeDeposit")
                    .addParam("varietyId", varietyId).addParam("saleQuantity", saleQuantity).addParam("staffNo", staffInfoDTO.getStaffNo()).showLoading().then(new TPromise.OnJsonResolve() {
                // The deposit request sends the variety, quantity and staff number. A response
                // whose result is success carries deposit and fee under responseInfo.data. Any
                // other result shows the server's message as a toast and stops the submission.
                @Override
                public Object onResolve(String json) {
                    SuperLog.e(json);
                    Map Map = JSON.parseObject(json);
                    // The string comparison with success handles a missing result key, sending
                    // such a response to the message toast.
                    if("success".equals(Map.get("result"))){
                        // Each nesting level is converted to JSON text and parsed again to reach
                        // the data map as a plain Map.
                        Map dataMap = JSON.parseObject(JSON.toJSONString(JSON.parseObject(JSON.toJSONString(Map.get("responseInfo"))).get("data")));
                        deposit = String.valueOf(dataMap.get("deposit"));
                        fee = String.valueOf(dataMap.get("fee"));
                        // The left button is "确定" and runs the submission. The right button is
                        // "取消" and only closes the dialog. deposit and fee are shown as the server
                        // sent them, so a missing key shows as "null".
                        DialogHelper.showConfirm(AttrGet.getContext(), new ConfirmDialog.Options().setContent("此操作将从您账户中冻结"+deposit+"元作为挂单保证金，冻结"+fee+"元作为交易成交手续费，是否确认此操作").setTitle("友情提示").setLeftTitle("确定").setRightTitle("取消").setOnBtn(false), new ConfirmDialog.OnSelectListener() {
                            @Override
                            public void onRightBtnClick(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onLeftBtnClick(Dialog dialog) {
                                dialog.dismiss();
                                // The map is built only after the user confirms, from the field
                                // values at that moment. The service entry names the endpoint, and
                                // the whole map becomes the parameters of the final request.
                                final Map commitMap = new HashMap();
                                commitMap.put("staffNo",staffInfoDTO.getStaffNo());
                                commitMap.put("service","ebp_listCrate");
                                //品种
                                commitMap.put("varietyId",varietyId);
                                //产地
                                commitMap.put("originPlace",originPlace);
                                //产地其它：其它时 填写
                                if(originPlace.equals("99")){
                                    // Free-text entries are added under their own keys only when
                                    // the matching code is 99, mirroring the checks above.
                                    commitMap.put("otherPlace",otherPlace);
                                }
                                //年份
                                commitMap.put("goodsYear",goodsYear);
                                //包装方式：
                                commitMap.put("packingType",packingType);
                                if("99".equals(packingType)){
                                    commitMap.put("otherPacking",otherPacking);
                                }
                                //交易方式
                                commitMap.put("transType",transType);
                                //挂单标题
                                commitMap.put("listTitle",listTitle);
                                commitMap.put("isRelease",isRelease);
                                //价格类型
                                commitMap.put("priceType",priceType);
                                if(priceType.equals("99")){
                                    commitMap.put("otherPricetypeDesc",otherPricetypeDesc);
                                }
                                //挂单单价
                                commitMap.put("listPrice",listPrice);
                                //挂单数量
                                commitMap.put("saleQuantity",saleQuantity);
                                //最小成交量
                                commitMap.put("minSaleQuantity",minSaleQuantity);
                                //短溢装
                                commitMap.put("floatingRatio",floatingRatio);

                                //合同id
                                commitMap.put("contractId",contractId);
                                //合同编号
                                commitMap.put("innerContractNo",innerContractNo);
                                //最晚发货日期
                                commitMap.put("deliverEndDate",deliverEndDate);
                                //最早发货日期
                                if(saleStyle.equals("2")){
                                    // The start date is sent only for presale. deliverEndDate is
                                    // always sent, and in spot sale it is the single delivery
                                    // date.
                                    commitMap.put("deliverStartDate",deliverStartDate);
                                }

                                //质量验收方式
                                commitMap.put("qualityCheck",qualityCheck);
                                if(qualityCheck.equals("99")){
                                    commitMap.put("otherQualityCheck",otherQualityCheck);
                                }
                                //数量验收方式
                                commitMap.put("numCheck",numCheck);
                                if(numCheck.equals("99")){
                                    commitMap.put("otherNumCheck",otherNumCheck);
                                }
                                //库存省份
                                commitMap.put("inventoryProvince",inventoryProvince);
                                //库存城市
                                commitMap.put("inventoryCity",inventoryCity);
                                //港口省份
                                commitMap.put("deliverProvince",deliverProvince);
                                //港口
                                commitMap.put("deliverWare",deliverWare);
                                if(deliverWare.equals("99")){
                                    commitMap.put("otherWareDesc",otherWareDesc);
                                }
                                //是否议价 默认
                                commitMap.put("isAgreeSettle",isAgreeSettle);
                                //增值税发票类型
                                commitMap.put("receiptType",receiptType);
                                if(receiptType.equals("99")){
                                    commitMap.put("receiptTypeCn",receiptTypeCn);
                                }
                                //交易模式
                                commitMap.put("transMode",transMode);
                                //挂单有效时间
                                commitMap.put("validDate",validate);
                                //销售方式
                                commitMap.put("saleStyle",saleStyle);
                                //品质说明
                                commitMap.put("remark",remark);
                                //品质等级
                                commitMap.put("levelId",levelId);
                                //合同附加项
                                commitMap.put("contractAddTerm",contractAddTerm);
                                //品质参数
                                commitMap.put("attrParam",attrParam);
                                //从哪里来的
                                commitMap.put("transDirect",transDirect);
                                //先上传图片，再提交挂单
                                TNRequestPromise.get("uploadListImg", ReleaseOrderMaiPageMaker.this).addParam("custNo",staffInfoDTO.getCustNo())
                                        .addFileField("file", picList).showLoading().then(new TPromise.OnJsonResolve() {
                                    // The photo upload runs first, with picList as file fields and
                                    // the customer number. A null flag puts an empty picList in
                                    // the map, and the text true joins the returned names. Any
                                    // other flag leaves picList out of the map.
                                    @Override
                                    public Object onResolve(String s) {
                                        Map map = JSON.parseObject(s);
                                        SuperLog.e(s);
                                        SuperLog.e(map.get("flag"));
                                        if(map.get("flag")==null){
                                            commitMap.put("picList","");
                                        }else{
                                            if("true".equals(String.valueOf(map.get("flag")))){
                                                List names = new ArrayList();
                                                SuperLog.e(map.get("flag"));
                                                //names传递进来。
                                                List<Object> ss = JSON.parseArray(JSON.toJSONString(map.get("names")),Object.class);
                                                // Reset before joining so a repeated submit does not
                                                // append to names from an earlier upload.
                                                photoNames = "";
                                                for(int i = 0;i<ss.size();i++){
                                                    // A comma goes after every name except the last.
                                                    // Names a, b and c give a,b,c, and a single name
                                                    // gives just that name.
                                                    if(i+1==ss.size()){
                                                        photoNames = photoNames+""+ss.get(i);
                                                    }else{
                                                        photoNames = photoNames+""+ss.get(i)+",";
                                                    }
                                                }
                                                commitMap.put("picList",photoNames);
                                            }
                                        }
                                        // The returned request carries commitMap as its
                                        // parameters, and the next then receives its JSON
                                        // response. The listing is therefore posted only after the
                                        // upload resolves.
                                        return TNRequestPromise.get("nonbatch", ReleaseOrderMaiPageMaker.this).addParam(commitMap);
                                    }
                                }).then(new TPromise.OnJsonResolve() {
                                    @Override
                                    public Object onResolve(String s) {
                                        SuperLog.e(s);
                                        Map d = JSON.parseObject(s);
                                        // On success the page moves to the success page with
                                        // transDirect. Otherwise the server's message is shown in
                                        // a dialog whose buttons only dismiss it, leaving the form
                                        // as it was filled.
                                        if("success".equals(d.get("result"))){
                                            //success 跳转到发布成功界面。
                                            pageManager.jumpTo(getPageDataMaker(ReleaseOrderSuccessPageMaker.class).setVale(transDirect));
                                        }else{
                                            //发布失败，弹出弹窗。
                                            DialogHelper.showConfirm(AttrGet.getContext(), new ConfirmDialog.Options().setContent(String.valueOf(d.get("message"))).setTitle("提示").setLeftTitle("确定").setOnBtn(true), new ConfirmDialog.OnSelectListener() {
                                                @Override
                                                public void onRightBtnClick(Dialog dialog) {
                                                    dialog.dismiss();
                                                }

                                                @Override
                                                public void onLeftBtnClick(Dialog dialog) {
                                                    dialog.dismiss();
                                                }
                                            });
                                        }
                                        return null;
                                    }
                                }).error(new TPromise.OnError() {
                                    @Override
                                    public void onError(Exception exception) {
                                        // One error handler covers both the upload and the listing
                                        // request in this chain.
                                        StackHelper.printStack(exception);
                                        AttrGet.showToast("发布失败，请稍后重试");
                                    }
                                }).start();


                            }
                        });
                    }else{
                        //报错
                        AttrGet.showToast(String.valueOf(Map.get("message")));
                    }
                    return null;
                }
            }).error(new TPromise.OnError() {
                @Override
                public void onError(Exception exception) {
                    // Reached when the deposit request fails. At that point nothing has been
                    // uploaded or posted.
                    StackHelper.printStack(exception);
                    AttrGet.showToast("发布失败，请稍后重试");
                }
            }).start();


        }

        //同意交易规则后才能提交
        if ("CheckBoxClickCode".equals(queryCodeEvent.getQueryCode())) {
            //判断点击状态
            CheckBoxBean checkBoxBean = (CheckBoxBean) queryCodeEvent.getParam();
            // The submit button's disabled state is set to the inverse of the rule checkbox on
            // each tap.
            formBeanHelper.findById("commitBtnBean", ButtonBean.class).setDisable(!checkBoxBean.isChecked());
        }

        if ("payTypeClickccc".equals(queryCodeEvent.getQueryCode())) {
            //普通选择方式
            String[] strs = new String[2];
            strs[0] = "比例";
            strs[1] = "价格";
            DialogHelper.showPopSelect(AttrGet.getContext(), strs, new PopSelectDialog.OnSelectListener() {
                @Override
                public void onSelect(String str) {
                    // The deposit row's title becomes the chosen mode, and its right-side unit
                    // switches between percent and yuan per ton. depositValue is emptied so a
                    // number typed for one mode is not checked under the other.
                    formBeanHelper.findById("bili", EditListItemBean.class).setTitle(str);
                    if(str.equals("比例")){
                        depositMode = "1";
                        depositValue = "";
                        formBeanHelper.findById("bili", EditListItemBean.class).setTitleRight("%");
                        formBeanHelper.findById("xuyaoBean", SelectListItemBean.class).setContent("比例");
                    }else if(str.equals("价格")){
                        depositMode = "2";
                        depositValue = "";
                        formBeanHelper.findById("bili", EditListItemBean.class).setTitleRight("元/吨");
                        formBeanHelper.findById("xuyaoBean", SelectListItemBean.class).setContent("价格");
                    }

                }
            });
        }

        if("SpSelected".equals(queryCodeEvent.getQueryCode())){
            // The spinner's map is stored as JSON text and sent as contractAddTerm. Picking
            // another contract empties it again.
            contractAddTerm=JSON.toJSONString(((SpinnerBean) queryCodeEvent.getParam()).getMap());
        }
    }

    /**
     * Copies typed text into the field named by the event key. The keys set on rows built in this
     * class are otherPlace, otherPacking, otherPricetypeDesc, otherQualityCheck, otherNumCheck,
     * otherWareDesc and receiptTypeCn; the other keys have no row built here. Values pass through
     * String.valueOf, so a null value is stored as the text null.
     */
    @Override
    protected void onFormEvent(FormEvent formEvent) {
        SuperLog.e(formEvent.getValue());
        if ("otherPlace".equals(formEvent.getKey())) {
            otherPlace = String.valueOf(formEvent.getValue());
        }

        if ("otp".equals(formEvent.getKey())) {
            otp = String.valueOf(formEvent.getValue());
        }

        if ("otherPacking".equals(formEvent.getKey())) {
            otherPacking = String.valueOf(formEvent.getValue());
        }
        if ("saleQuantity".equals(formEvent.getKey())) {
            saleQuantity = String.valueOf(formEvent.getValue());
        }
        if ("listTitle".equals(formEvent.getKey())) {
            listTitle = String.valueOf(formEvent.getValue());
        }
        if ("otherPricetypeDesc".equals(formEvent.getKey())) {
            otherPricetypeDesc = String.valueOf(formEvent.getValue());
        }
        if ("listPrice".equals(formEvent.getKey())) {
            listPrice = String.valueOf(formEvent.getValue());
        }
        if ("minSaleQuantity".equals(formEvent.getKey())) {
            minSaleQuantity = String.valueOf(formEvent.getValue());
        }
        if ("floatingRatio".equals(formEvent.getKey())) {
            floatingRatio = String.valueOf(formEvent.getValue());
        }
        if ("otherQualityCheck".equals(formEvent.getKey())) {
            otherQualityCheck = String.valueOf(formEvent.getValue());
        }
        if ("otherNumCheck".equals(formEvent.getKey())) {
            otherNumCheck = String.valueOf(formEvent.getValue());
        }

        if ("otherWareDesc".equals(formEvent.getKey())) {
            otherWareDesc = String.valueOf(formEvent.getValue());
        }

        if ("receiptTypeCn".equals(formEvent.getKey())) {
            receiptTypeCn = String.valueOf(formEvent.getValue());
        }

        // depositValue is emptied whenever the deposit mode changes, so after a switch it holds
        // only text typed since then.
        if ("depositValue".equals(formEvent.getKey())) {
            depositValue = String.valueOf(formEvent.getValue());
        }
    }
}
