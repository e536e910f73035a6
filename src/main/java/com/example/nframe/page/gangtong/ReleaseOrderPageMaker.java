/*
 * Builds and drives the form page for publishing a trade listing. The page is titled as a purchase
 * when transDirect is "11" and as a sale otherwise. onCreate loads the form rows from a raw
 * resource and the logged-in staff record, and getPageData fetches the option lists and shows the
 * rows. After that, two handlers fill the private string fields: onQueryCodeEvent answers row taps
 * with pickers that set both a field and the row's visible text, and onFormEvent copies typed text
 * into fields by key. Only those fields feed the submit chain: validation, a deposit and fee
 * quote, confirmation, photo upload and then the listing request.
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
 * The form rows only display labels. Every picker also writes the chosen code into one of the
 * private string fields below, and the commit branch builds its request from those fields alone,
 * so changing a row's text never changes what is sent.
 */
public class ReleaseOrderPageMaker extends PageDataMaker{
    private RecycleFragment recycleFragment;
    private FormBeanHelper formBeanHelper;
    /**
     * The option lists from the init reply are kept as JSON text and parsed again each time a
     * picker opens. They stay null until that reply arrives, and they stay null for good if the
     * request fails.
     */
    private String prevYears;
    private String provinceInfos;
    private String variertInfos;
    private String packingTypes;
    private String priceTypes;
    private String qualityChecks;
    private String numChecks;
    private String vatInvoices;
    /**
     * Read from shared preferences in onCreate. Its staff number goes into the quote and listing
     * requests, and its customer number goes into the photo upload.
     */
    private StaffInfoDTO staffInfoDTO;
    /**
     * Holds the plain file paths of the chosen photos. The upload request sends them as its "file"
     * field. Each photo added goes into both this list and photoList, and a deletion removes it
     * from both, so the two lists stay in step.
     */
    private List picList;//files

    //接收参数参数
    private String transDirect;
    /**
     * The setter returns this, so it can be chained when the page is opened. onCreate then assigns
     * transDirect from extras unconditionally, so a value set here is kept only if onCreate has
     * already run.
     */
    public ReleaseOrderPageMaker setTransDirect(String transDirect){
        this.transDirect=transDirect;
        return this;
    }
    private String deliverProvinceId="";
    private String dateI="";
    private String date="";
    private String packingName = "";
    private String packingId = "";///////包装方式id
    private String varietyId = "";
    private String originPlace = "";
    private String goodsYear = "";
    private String packingType = "";
    private String attrParam = "";
    /**
     * transType, isRelease, transMode and isAgreeSettle are never reassigned in this class. They
     * go into the listing request with these starting values.
     */
    private String transType = "0";
    private String listTitle = "";
    private String isRelease = "1";
    private String priceType = "";
    private String otherPricetypeDesc = "";
    private String listPrice = "";
    private String saleQuantity = "";
    private String deposit="";
    private String fee="";


    private String minSaleQuantity = "";
    /**
     * Defaults to "5", the highest value the commit checks accept. It is sent as it stands unless
     * the user edits the field.
     */
    private String floatingRatio = "5";
    private String contractId = "";

    private String innerContractNo = "";
    private String deliverEndDate = "";
    private String deliverStartDate = "";
    /**
     * These default codes go with the labels that onToolBarSetter writes into the quality and
     * quantity rows. That lets a listing pass the commit checks without either picker being
     * opened.
     */
    private String qualityCheck = "03";
    private String otherQualityCheck = "";
    private String numCheck = "01";
    private String otherNumCheck = "";

    private String inventoryProvince = "";
    private String inventoryCity = "";
    private String deliverProvince = "";
    private String deliverWare = "";
    private String otherWareDesc = "";
    private String isAgreeSettle = "1";
    private String receiptType = "";
    private String receiptTypeCn = "";

    private String transMode = "0";
    private String validate = "";
    private String remark = "";
    private String levelId = "";

    /**
     * "1" means the deposit is a percentage and "2" means a price per ton, as set by the
     * payTypeClickccc picker. depositMode and depositValue are checked and sent only while flag is
     * true.
     */
    private String depositMode = "1";
    private String depositValue = "";
    private String saleStyle = "";

    private String contractAddTerm="";
    private String photoNames = "";

    /**
     * Holds the image beans that the commitPhotoBean row displays. getPageData replaces it with an
     * empty list. The add-photo branch then points it at the row's own list, so adding to this
     * list changes what the row shows.
     */
    private List<GangTongMctImageBean> photoList;
    //参数
    private String vnm = "";
    /**
     * Hold the text typed into the "other" rows that are inserted when the matching code is "99".
     * onFormEvent fills them by key.
     */
    private String otherPlace = "", otherPacking = "";
    private String otp = "";
    /**
     * Set to true when the deposit row is answered with "需要" and back to false with "不需要". It
     * gates both the deposit checks and whether depositMode and depositValue are added to the
     * request.
     */
    private boolean  flag;



    @Override
    public void onCreate() {
        transDirect=extras.getString("transDirect");
        // The page only receives its query-code and form events while registered. onDestroy undoes
        // this, so the two calls must stay paired.
        BusProvider.register(this);
        // Every findById and insertAfterId id used below refers either to a row defined in this
        // raw resource or to one inserted at run time by this class.
        formBeanHelper = FormBeanHelper.fromRaw(R.raw.release_order_op_list);
        // Loaded once. Both later requests call getStaffNo on it, and the upload calls getCustNo.
        staffInfoDTO = SharedPreferencesUtil.getSharedPreferences(AttrGet.getContext(), "loginInfo", "staffInfo", StaffInfoDTO.class);
        // Created only here. getPageData resets photoList but not this list.
        picList = new ArrayList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.unregister(this);
    }

    @Override
    public void onToolBarSetter() {
        ToolbarCenterBean toolbarBean = new ToolbarCenterBean();
        // "11".equals also copes with a null transDirect: null or any other value gives the sale
        // title.
        if("11".equals(transDirect))
            toolbarBean.setTitle("采购信息发布");
        else
            toolbarBean.setTitle("销售信息发布");
        toolbarBean.setGoBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageManager.goback();
            }
        });

        toolBarManager.setToolBarView(BeanViewHelper.getBeanView(toolbarBean, ToolbarCenterBeanView.class, toolBarManager.getToolBarParent()));

        // These labels match the default codes qualityCheck "03" and numCheck "01", so the rows
        // show what will be sent.
        formBeanHelper.findById("qualityChecksBean", SelectListItemBean.class).setContent("现场看货");
        formBeanHelper.findById("numChecksBean", SelectListItemBean.class).setContent("交收地库或港磅单");
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // deliverEndDate starts as today in zero-padded "yyyy-MM-dd" form. Switching to pre-sale
        // later copies it into deliverStartDate.
        deliverEndDate = sDateFormat.format(date);//获取当前日期
        formBeanHelper.findById("deliverEndDateBean", SelectListItemBean.class).setContent(sDateFormat.format(date));
        // Calendar.getInstance is lenient, so a day of year past the year's end rolls over. For
        // example, day 360 of a 365-day year plus 9 becomes day 4 of the next year.
        calendar.set(calendar.DAY_OF_YEAR, calendar.get(calendar.DAY_OF_YEAR) + 9);
        date = calendar.getTime();
        // The listing's validity date defaults to today plus 9 days and is sent as validDate.
        validate=sDateFormat.format(date);
        formBeanHelper.findById("validateBean", SelectListItemBean.class).setContent(sDateFormat.format(date));
    }

    @Override
    public int[] getViewBeanBinder() {
        return new int[]{
            R.raw.view,
            R.raw.view_client,
        };
    }

    @Override
    public BaseFragment getFragment() {
        // Created on the first call and reused afterwards. getPageData and every picker call
        // reload or setPageData on this same instance, so getFragment must run before getPageData.
        if(recycleFragment==null)
            recycleFragment=((RecycleFragment) (new RecycleFragment()).setPageDataMaker(this));
        return recycleFragment;
    }

    @Override
    public void getPageData(IDataTrans iDataTrans) {
        // Any photos from an earlier load are dropped from photoList here, but picList keeps its
        // paths.
        photoList=new ArrayList<>();


        // This request is asynchronous. The form rows are set further down without waiting for it,
        // so a picker opened before the reply arrives finds its list still null.
        TNRequestPromise.get("nonbatch",this)
                .addParam("service", "ebp_getListInitData")
                .showLoading()
                .then(new TPromise.OnJsonResolve()
                {
                    @Override
                    public Object onResolve(String result)
                    {
                        // Each list is re-serialised to JSON text rather than kept as a parsed
                        // object. The pickers pass this text to the list pages or parse it again
                        // themselves.
                        Map map = JSON.parseObject(result);
                        prevYears = JSON.toJSONString(map.get("prevYears"));
                        provinceInfos = JSON.toJSONString(map.get("provinceInfos"));
                        variertInfos = JSON.toJSONString(map.get("variertInfos"));
                        packingTypes = JSON.toJSONString(map.get("packingTypes"));
                        priceTypes = JSON.toJSONString(map.get("priceTypes"));
                        qualityChecks = JSON.toJSONString(map.get("qualityChecks"));
                        numChecks = JSON.toJSONString(map.get("numChecks"));
                        vatInvoices = JSON.toJSONString(map.get("vatInvoices"));




                        return null;
                    }
                })
                .error(new TPromise.OnError()
                {
                    @Override
                    public void onError(Exception e)
                    {
                        // After a failure the option fields stay null. The year and packing
                        // pickers test for this and show the same toast instead of opening.
                        StackHelper.printStack(e);
                        AttrGet.showToast("初始化数据失败");
                    }
                })
                .start();

        // Tapping the agreement link on the checkbox row opens a bundled HTML page in the web page
        // maker.
        formBeanHelper.findById("CheckBoxBean",CheckBoxBean.class).setJumpClick( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageManager.jumpTo(getPageDataMaker(WebPageMaker.class)
                        .setTitle("示例平台在线交易规则")
                        .setUrl("file:///android_asset/agreementone.html"));
            }
        });
        // The rows come from the raw resource loaded in onCreate. This needs recycleFragment to
        // have been created by getFragment.
        recycleFragment.setPageData(formBeanHelper.getList());//ViewBean集合
    }

    @Override
    public void getMoreData(IDataTrans iDataTrans) {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public void readFromParcel(Parcel source, ClassLoader loader) {

    }

    /**
     * Dispatches on the event's query code through a series of independent ifs. Since every code
     * is different, at most one branch runs per event. The year, packing and commit branches can
     * return early to stop on a problem.
     */
    @Override
    protected void onQueryCodeEvent(QueryCodeEvent queryCodeEvent) {
//*********************************************************************/获取品种
        if("varietyClickCode".equals(queryCodeEvent.getQueryCode())){
            // Choosing a variety opens a list page fed with the variety JSON. The chosen name and
            // id come back through onSelect.
            pageManager.jumpTo(getPageDataMaker(MenuRightPageMaker.class)
                    .setStr(variertInfos)
                    .setOnSelListener(new MenuRightPageMaker.OnSelListener() {

                        @Override
                        public void onSelect(String name, String id) {

                            SuperLog.e(name + id);
                            vnm = name;
                            varietyId = id;
                            // A new variety clears levelId and attrParam and resets the standard
                            // row to "请选择". This stops a standard picked for the previous variety
                            // from being submitted, and the commit check on levelId then forces a
                            // new pick.
                            levelId = "";
                            attrParam = "";
                            formBeanHelper.findById("varietyBean", SelectListItemBean.class).setContent(name);

                            formBeanHelper.findById("GbBean",SelectListItemBean.class).setContent("请选择");
                        }
                    }));

        }
//********************************************************************获取国标
        if("GbClickCode".equals(queryCodeEvent.getQueryCode())){
            // The standard, port and contract pickers all pass varietyId on to the next page. Each
            // of them shows a toast instead of opening until a variety is chosen.
            if(!varietyId.equals("") && varietyId != null)
                pageManager.jumpTo(getPageDataMaker(GbPageMaker.class)
                        .setVnm(vnm)
                        .setVarietyId(varietyId)
                        .setOnSelListener(new GbPageMaker.OnSelListener() {
                            @Override
                            public void onSelect(HashMap map) {
                                // Values are read with String.valueOf, so a key missing from the
                                // returned map becomes the text "null" rather than null.
                                remark = String.valueOf(map.get("remark"));
                                levelId = String.valueOf(map.get("levelId"));
                                List<Map> list = (List) map.get("list");
                                // The standard's attribute list is stored as JSON array text and
                                // sent unchanged as attrParam.
                                attrParam = JSON.toJSONString(list);
                                SuperLog.e(attrParam);

                                formBeanHelper.findById("GbBean", SelectListItemBean.class).setContent(String.valueOf(map.get("name")));
                        }
                    }));
            else {
                AttrGet.showToast("请先选择品种");
            }

        }

//********************************************************************获取年限数据
        if("dayClickCode".equals(queryCodeEvent.getQueryCode())){

            // t is null when no year list was parsed. The branch then shows a toast and ends the
            // whole handler.
            List t = JSON.parseObject(prevYears, List.class);
            if(t == null){
                AttrGet.showToast("初始化数据失败");
                return;
            }

            List dateName = new ArrayList();
            List dateId = new ArrayList();
            // Builds two parallel lists in the order the server gave them. Position i links label
            // i to code id i.
            for(Object o : t){
                Map m = JSON.parseObject(JSON.toJSONString(o),Map.class);
                dateName.add(m.get("codeValue"));
                dateId.add(m.get("codeId"));
            }

            // String.valueOf turns a null label into the text "null", so the dialog always gets a
            // full array.
            String[] arr = new String[dateName.size()];
            for (int i = 0; i < dateName.size(); i++)
                arr[i]=String.valueOf(dateName.get(i));

            DialogHelper.showPopSelect(AttrGet.getContext(),arr,new PopSelectDialog.OnSelectListener(){
                @Override
                public void onSelect(String text) {
                    // lastIndexOf picks the last entry with the tapped label. For example, with
                    // labels [A, B, A], tapping A takes the id at index 2. The same id goes into
                    // both dateI and goodsYear.
                    dateI = String.valueOf(dateId.get(dateName.lastIndexOf(text)));
                    goodsYear = String.valueOf(dateId.get(dateName.lastIndexOf(text)));
                    formBeanHelper.findById("dayBean",SelectListItemBean.class).setContent(text);
                }
            });

        }
//********************************************************************获取包装方式数据
        if("packingClickCode".equals(queryCodeEvent.getQueryCode())){

            // Works like the year picker, with the same null guard.
            List t = JSON.parseObject(packingTypes, List.class);
            if(t == null){
                AttrGet.showToast("初始化数据失败");
                return;
            }
            List dateName = new ArrayList();
            List dateId = new ArrayList();

            for(Object o : t){
                Map m = JSON.parseObject(JSON.toJSONString(o),Map.class);
                dateName.add(m.get("codeValue"));
                dateId.add(m.get("codeId"));
            }
            String[] arr = new String[dateName.size()];
            for (int i = 0; i < dateName.size(); i++)
                arr[i]=String.valueOf(dateName.get(i));

            DialogHelper.showPopSelect(AttrGet.getContext(), arr, new PopSelectDialog.OnSelectListener() {
                @Override
                public void onSelect(String s) {
                    // Unlike the year picker, indexOf takes the first entry whose label matches.
                    int select = dateName.indexOf(s);
                    packingId = String.valueOf(dateId.get(select));
                    packingType=String.valueOf(dateId.get(select));
                    formBeanHelper.findById("packingBean", SelectListItemBean.class).setContent(s);
                    // A code of "99" stands for "other" and adds a free-text 其它 row under the
                    // packing row. The findById null test means picking "99" again does not insert
                    // a second row.
                    if(dateId.get(select).equals("99")){
                        if(formBeanHelper.findById("otherPacking") == null){
                            List newbean = new ArrayList();
                            EditListItemBean itemBean = new EditListItemBean();
                            itemBean.setTitle("其它");
                            itemBean.setTitleRight("");
                            itemBean.setId("otherPacking");
                            itemBean.setKey("otherPacking");
                            itemBean.setHint("请填写");
                            newbean.add(itemBean);
                            formBeanHelper.insertAfterId("packingBean", newbean);
                            recycleFragment.reload();
                        }
                    }else {
                        // Any other code removes the row. Text already typed into otherPacking is
                        // kept, but it is only checked and sent while packingType is "99".
                        formBeanHelper.removeBeanId("otherPacking");
                        recycleFragment.reload();
                    }
                }
            });
        }
//********************************************************************获取产地sta数据
        if("provinceInfosClickCode".equals(queryCodeEvent.getQueryCode())){
            // The origin list page gets the province JSON and the "meun" type. The chosen id
            // becomes originPlace, and its value is what the row shows.
            pageManager.jumpTo(getPageDataMaker(ChooseListPageMaker.class)
                    .setTransDirect(transDirect)
                    .setTitle("产地选择")
                    .setStr(provinceInfos)
                    .setType("meun")
                    .setOnSelListener(new ChooseListPageMaker.OnSelListener() {
                        @Override
                        public void onSelect(HashMap map) {

                            String id = String.valueOf(map.get("id"));
                            String value = String.valueOf(map.get("value"));
                            deliverProvinceId = id;
                            // deliverProvince is left to the port pick, which sets it to a
                            // province id.
                            originPlace = id;
                            formBeanHelper.findById("provinceInfosBean", SelectListItemBean.class).setContent(value);

                            // Follows the same "99" pattern as packing, this time for otherPlace
                            // under the origin row.
                            if(id.equals("99")){
                                if(formBeanHelper.findById("otherPlace") == null){
                                    List newbean = new ArrayList();
                                    EditListItemBean itemBean = new EditListItemBean();
                                    itemBean.setTitle("其它");
                                    itemBean.setTitleRight("");
                                    itemBean.setId("otherPlace");
                                    itemBean.setKey("otherPlace");
                                    itemBean.setHint("请填写");
                                    newbean.add(itemBean);
                                    formBeanHelper.insertAfterId("provinceInfosBean", newbean);
                                    recycleFragment.reload();
                                }
                            }else {
                                formBeanHelper.removeBeanId("otherPlace");
                                recycleFragment.reload();
                            }
                        }
                    }));
        }
//********************************************************************选择价格类型
        if("priceTypesClickCode".equals(queryCodeEvent.getQueryCode())) {
            SuperLog.e(priceTypes);
            // The price-type list follows the same pattern. A "99" code adds the
            // otherPricetypeDesc row, and its text is required and sent only while priceType is
            // "99".
            pageManager.jumpTo(getPageDataMaker(ChooseListPageMaker.class)
                    .setTransDirect(transDirect)
                    .setTitle("价格类型")
                    .setStr(priceTypes)
                    .setType("meun")
                    .setOnSelListener(new ChooseListPageMaker.OnSelListener() {
                        @Override
                        public void onSelect(HashMap map) {

                            String ids = String.valueOf(map.get("id"));
                            String name = String.valueOf(map.get("value"));
                            priceType = ids;
                            formBeanHelper.findById("priceTypesBean", SelectListItemBean.class).setContent(name);

                            if(ids.equals("99")){
                                if(formBeanHelper.findById("otherPricetypeDesc") == null){
                                    List newbean = new ArrayList();
                                    EditListItemBean itemBean = new EditListItemBean();
                                    itemBean.setTitle("其它");
                                    itemBean.setMaxL(20);
                                    itemBean.setTitleRight("");
                                    itemBean.setId("otherPricetypeDesc");
                                    itemBean.setKey("otherPricetypeDesc");
                                    itemBean.setHint("请填写");
                                    newbean.add(itemBean);
                                    formBeanHelper.insertAfterId("priceTypesBean", newbean);
                                    recycleFragment.reload();
                                }
                            }else {
                                formBeanHelper.removeBeanId("otherPricetypeDesc");
                                recycleFragment.reload();
                            }
                        }
                    }));
        }

//********************************************************************质量验收方式数据
        if("qualityChecksClickCode".equals(queryCodeEvent.getQueryCode())){
            // The quality-check pick replaces the default "03". A "99" code adds the
            // otherQualityCheck row.
            pageManager.jumpTo(getPageDataMaker(ChooseListPageMaker.class)
                    .setTransDirect(transDirect)
                    .setTitle("质量验收方式")
                    .setStr(qualityChecks)
                    .setType("meun")
                    .setOnSelListener(new ChooseListPageMaker.OnSelListener() {
                        @Override
                        public void onSelect(HashMap map) {

                            String ids = String.valueOf(map.get("id"));
                            String name = String.valueOf(map.get("value"));
                            SuperLog.e(name + ids);
                            qualityCheck = ids;
                            formBeanHelper.findById("qualityChecksBean", SelectListItemBean.class).setContent(name);
                            if(ids.equals("99")){
                                if(formBeanHelper.findById("otherQualityCheck") == null){
                                    List newbean = new ArrayList();
                                    EditListItemBean itemBean = new EditListItemBean();
                                    itemBean.setTitle("其它");
                                    itemBean.setTitleRight("");
                                    itemBean.setMaxL(20);
                                    itemBean.setKey("otherQualityCheck");
                                    itemBean.setId("otherQualityCheck");
                                    itemBean.setHint("请填写");
                                    newbean.add(itemBean);
                                    formBeanHelper.insertAfterId("qualityChecksBean", newbean);
                                    recycleFragment.reload();
                                }
                            }else {
                                formBeanHelper.removeBeanId("otherQualityCheck");
                                recycleFragment.reload();
                            }
                        }
                    }));
        }
//********************************************************************数量验收方式数据
        if("numChecksClickCode".equals(queryCodeEvent.getQueryCode())){
            // The quantity-check pick replaces the default "01". A "99" code adds the
            // otherNumCheck row.
            pageManager.jumpTo(getPageDataMaker(ChooseListPageMaker.class)
                    .setTransDirect(transDirect)
                    .setTitle("数量验收方式")
                    .setStr(numChecks)
                    .setType("meun")
                    .setOnSelListener(new ChooseListPageMaker.OnSelListener() {
                        @Override
                        public void onSelect(HashMap map) {

                            String ids = String.valueOf(map.get("id"));
                            String name = String.valueOf(map.get("value"));
                            SuperLog.e(name + ids);
                            numCheck = ids;
                            formBeanHelper.findById("numChecksBean", SelectListItemBean.class).setContent(name);
                            if(ids.equals("99")){
                                if(formBeanHelper.findById("otherNumCheck") == null){
                                    List newbean = new ArrayList();
                                    EditListItemBean itemBean = new EditListItemBean();
                                    itemBean.setTitle("其它");
                                    itemBean.setKey("otherNumCheck");
                                    itemBean.setTitleRight("");
                                    itemBean.setMaxL(20);
                                    itemBean.setId("otherNumCheck");
                                    itemBean.setHint("请填写");
                                    newbean.add(itemBean);
                                    formBeanHelper.insertAfterId("numChecksBean", newbean);
                                    recycleFragment.reload();
                                }
                            }else {
                                formBeanHelper.removeBeanId("otherNumCheck");
                                recycleFragment.reload();
                            }
                        }
                    }));
        }
//********************************************************************增值税发票类型数据**************************************************
        if("vatInvoicesClickCode".equals(queryCodeEvent.getQueryCode())){
            SuperLog.e(vatInvoices);
            // The invoice-type pick sets receiptType. There is no default, so the commit check
            // requires this pick.
            pageManager.jumpTo(getPageDataMaker(ChooseListPageMaker.class)
                    .setTransDirect(transDirect)
                    .setTitle("增值税发票类型")
                    .setStr(vatInvoices)
                    .setType("meun")
                    .setOnSelListener(new ChooseListPageMaker.OnSelListener() {
                        @Override
                        public void onSelect(HashMap map) {

                            String ids = String.valueOf(map.get("id"));
                            String name = String.valueOf(map.get("value"));
                            SuperLog.e(name + ids);
                            receiptType = ids;
                            formBeanHelper.findById("vatInvoicesBean", SelectListItemBean.class).setContent(name);
                            if(ids.equals("99")){
                                if(formBeanHelper.findById("othervatInvoices") == null){
                                    List newbean = new ArrayList();
                                    EditListItemBean itemBean = new EditListItemBean();
                                    itemBean.setTitle("其它");
                                    itemBean.setTitleRight("");
                                    itemBean.setMaxL(50);
                                    itemBean.setId("othervatInvoices");
                                    // The row id "othervatInvoices" and its key differ. Because
                                    // the key is "receiptTypeCn", onFormEvent stores the typed
                                    // text in receiptTypeCn, which is the field the commit checks
                                    // and sends.
                                    itemBean.setKey("receiptTypeCn");
                                    itemBean.setHint("请填写");
                                    newbean.add(itemBean);
                                    formBeanHelper.insertAfterId("vatInvoicesBean", newbean);
                                    recycleFragment.reload();
                                }
                            }else {
                                formBeanHelper.removeBeanId("othervatInvoices");
                                recycleFragment.reload();
                            }
                        }
                    }));
        }
//********************************************************************定金选择*****************************************************************
        if("depositModeClickCode".equals(queryCodeEvent.getQueryCode())){
            String[] info = {"需要","不需要"};

            DialogHelper.showPopSelect(AttrGet.getContext(), info, new PopSelectDialog.OnSelectListener() {
                @Override
                public void onSelect(String s) {
                    formBeanHelper.findById("depositModeBean", SelectListItemBean.class).setContent(s);

                    // "需要" inserts two rows under the deposit row: a mode row showing "比例" whose
                    // tap opens the payTypeClickccc picker, and a numeric value row in percent.
                    // depositMode and depositValue are reset only when these rows are newly
                    // inserted, so choosing "需要" again keeps what was entered.
                    if(s.equals("需要")){
                        flag = true;
                        if(formBeanHelper.findById("xuyaoBean") == null){
                            depositMode = "1";
                            depositValue = "";
                            List newbean = new ArrayList();
                            SelectListItemBean selectListItemBean = new SelectListItemBean();
                            selectListItemBean.setTitle("支付定金方式");
                            selectListItemBean.setContent("比例");
                            selectListItemBean.setId("xuyaoBean");
                            selectListItemBean.setQueryCode("payTypeClickccc");
                            newbean.add(selectListItemBean);

                            EditListItemBean itemBean = new EditListItemBean();
                            itemBean.setTitle("比例");
                            itemBean.setTitleRight("%");   //单位
                            itemBean.setInputNmb(true);    //数字输入
                            itemBean.setKey("depositValue");
                            itemBean.setDecimal(2);
                            // The id "bili" is how the mode picker finds this row to change its
                            // title and unit.
                            itemBean.setId("bili");
                            itemBean.setHint("请填写");
                            newbean.add(itemBean);


                            formBeanHelper.insertAfterId("depositModeBean", newbean);
                            recycleFragment.reload();
                        }
                    }else if(s.equals("不需要")){
                        // Both deposit rows are removed. depositMode and depositValue keep their
                        // values, but the commit neither checks nor sends them while flag is
                        // false.
                        flag = false;

                        formBeanHelper.removeBeanId("xuyaoBean");
                        formBeanHelper.removeBeanId("bili");
                        recycleFragment.reload();

                    }
                }
            });
        }
//********************************************************************交易类型：现售/预售****************************************
        if("payTypeClickCode".equals(queryCodeEvent.getQueryCode())){
            // saleStyle becomes "1" for spot sale and "2" for pre-sale. It starts as "", which the
            // commit check refuses.
            String[] info = {"现售","预售"};

            DialogHelper.showPopSelect(AttrGet.getContext(), info, new PopSelectDialog.OnSelectListener() {
                @Override
                public void onSelect(String s) {
                    if(s.equals("现售")){
                        saleStyle="1";
                        // Going back to spot sale removes the separate end date row.
                        // deliverEndDate takes the first row's date, shown again as the end date.
                        if(formBeanHelper.findById("deliverEndDateBean1")!=null){
                            formBeanHelper.removeBeanId("deliverEndDateBean1");
                            deliverEndDate = deliverStartDate;
                            formBeanHelper.findById("deliverEndDateBean", SelectListItemBean.class).setTitle("交收日期");
                            formBeanHelper.findById("deliverEndDateBean", SelectListItemBean.class).setContent(deliverEndDate);
                            recycleFragment.reload();

                        }
                    } else {if(s.equals("预售")){
                        saleStyle="2";
                        // Pre-sale retitles the first date row as the start date and adds an end
                        // date row. The start takes the date shown on the first row and the end is
                        // today plus one month.
                        if(formBeanHelper.findById("deliverEndDateBean1")==null){

                            Calendar calendar = Calendar.getInstance();
                            Date date = calendar.getTime();
                            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            // The start date takes whatever deliverEndDate held, either today's
                            // default or a date picked on the first row.
                            deliverStartDate=deliverEndDate;
                            // The lenient calendar rolls over. Month index 11 plus 1 becomes
                            // January of the next year. From day 31 of a month followed by a
                            // 30-day month, the result lands on day 1 of the month after that.
                            calendar.set(calendar.MONTH, calendar.get(calendar.MONTH)+1);
                            date = calendar.getTime();
                            deliverEndDate = sDateFormat.format(date);
                            SuperLog.e(deliverEndDate+"*******************************************");

                            formBeanHelper.findById("deliverEndDateBean", SelectListItemBean.class).setTitle("开始日期");
                            List list = new ArrayList();
                            SelectListItemBean selectListItemBean = new SelectListItemBean();
                            selectListItemBean.setTitle("结束日期");
                            selectListItemBean.setId("deliverEndDateBean1");
                            selectListItemBean.setContent( deliverEndDate);
                            selectListItemBean.setQueryCode("deliverEndDateClick1");
                            list.add(selectListItemBean);
                            formBeanHelper.insertAfterId("deliverEndDateBean", list);
                            recycleFragment.reload();

                        }

                    }
                    }
                    // Runs for both choices, after any rows have been added or removed.
                    formBeanHelper.findById("payTypeBean", SelectListItemBean.class).setContent(s);

                }
            });
        }
//********************************************************************结束日期
        if("deliverEndDateClick1".equals(queryCodeEvent.getQueryCode())){

            // The picker gives a zero-based month, so one is added. The text is not padded: month
            // index 2 and day 5 give "year-3-5", unlike the padded "yyyy-MM-dd" of the defaults.
            DialogHelper.showDatePicker(AttrGet.getContext(), new DatePicker.Option(), new DatePicker.OnSelectDateListener() {
                @Override
                public void onSelect(int year, int month, int day) {
                    SuperLog.e(year + "年" + (month + 1) + "月" + day + "日");
                    formBeanHelper.findById("deliverEndDateBean1", SelectListItemBean.class).setContent(year + "-" + (month + 1) + "-" + day);
                    deliverEndDate = year + "-" + (month + 1) + "-" + day;

                }
            });


        }

//********************************************************************截止日期
        if("deliverEndDateClickCode".equals(queryCodeEvent.getQueryCode())){

            // The first date row is the end date for spot sale but the start date for pre-sale.
            // saleStyle decides which field the pick goes to, while the row text is always
            // updated.
            DialogHelper.showDatePicker(AttrGet.getContext(), new DatePicker.Option(), new DatePicker.OnSelectDateListener() {
                @Override
                public void onSelect(int year, int month, int day) {
                    SuperLog.e(year + "年" + (month + 1) + "月" + day + "日");
                    SuperLog.e(saleStyle);
                    formBeanHelper.findById("deliverEndDateBean", SelectListItemBean.class).setContent(year + "-" + (month + 1) + "-" + day);
                    if (saleStyle.equals("2")) {
                        deliverStartDate = year + "-" + (month + 1) + "-" + day;
                    } else {
                        deliverEndDate = year + "-" + (month + 1) + "-" + day;

                    }
                }
            });
        }

//*************************************支付定金江价格的方式
        if("payTypeClickccc".equals(queryCodeEvent.getQueryCode())){
            // Only reachable from the xuyaoBean row, which is inserted together with the "bili"
            // row. Both findById calls below therefore find rows as long as the deposit is set to
            // "需要".
            String[] types = {"比例","价格"};

            DialogHelper.showPopSelect(AttrGet.getContext(), types, new PopSelectDialog.OnSelectListener() {
                @Override
                public void onSelect(String s) {

                    // The value field's title follows the mode. depositValue is kept, matching the
                    // number still shown in the field.
                    formBeanHelper.findById("bili", EditListItemBean.class).setTitle(s);
                    if(s.equals("比例")){
                        depositMode = "1";

                        formBeanHelper.findById("bili", EditListItemBean.class).setTitleRight("%");
                        formBeanHelper.findById("xuyaoBean", SelectListItemBean.class).setContent("比例");
                    }else if(s.equals("价格")){
                        depositMode = "2";
                        formBeanHelper.findById("bili", EditListItemBean.class).setTitleRight("元/吨");
                        formBeanHelper.findById("xuyaoBean", SelectListItemBean.class).setContent("价格");
                    }
                }
            });
        }
    //********************************************************************有效期
        if("validateBeanClickCode".equals(queryCodeEvent.getQueryCode())){
            // Replaces the default validity of today plus 9 days. It uses the same unpadded
            // year-month-day form as the other date pickers.
            DialogHelper.showDatePicker(AttrGet.getContext(), new DatePicker.Option(), new DatePicker.OnSelectDateListener() {
                @Override
                public void onSelect(int year, int month, int day) {
                    SuperLog.e(year + "年" + month + "1月" + day + "日");
                    formBeanHelper.findById("validateBean", SelectListItemBean.class).setContent(year + "-" + (month + 1) + "-" + day);
                    validate = year + "-" + (month + 1) + "-" + day;
                }
            });

        }
    //********************************************************************库存地选择
      if("stockClickCode".equals(queryCodeEvent.getQueryCode())){

          // The stock-place list page reuses the province JSON with type "kucun". It returns ids
          // for province and city, and the row shows the city name.
          pageManager.jumpTo(getPageDataMaker(ChooseListPageMaker.class)
                  .setTransDirect(transDirect)
                  .setTitle("库存地选择")
                  .setStr(provinceInfos)
                  .setType("kucun")
                  .setOnSelListener(new ChooseListPageMaker.OnSelListener() {
                      @Override
                      public void onSelect(HashMap map) {
                          String name = String.valueOf(map.get("inventoryProvince"));
                          inventoryProvince = String.valueOf(map.get("inventoryProvinceId"));
                          String inventoryC = String.valueOf(map.get("inventoryCity"));
                          inventoryCity = String.valueOf(map.get("inventoryCityId"));

                          formBeanHelper.findById("stockBean",SelectListItemBean.class).setContent(inventoryC);
                      }
                  }));
      }

    //********************************************************************港口选择sta
      if("deliverWareClickCode".equals(queryCodeEvent.getQueryCode())){

          // The port list needs the variety. Its reply carries a province id, which goes into
          // deliverProvince, and a port id, which goes into deliverWare.
          if(!varietyId.equals("") && varietyId != null)
          pageManager.jumpTo(getPageDataMaker(ChooseListPageMaker.class)
                  .setTransDirect(transDirect)
                  .setVarietyId(varietyId)
                  .setTitle("港口选择")
                  .setStr(provinceInfos)
                  .setType("gangko")
                  .setOnSelListener(new ChooseListPageMaker.OnSelListener() {
                      @Override
                      public void onSelect(HashMap map) {
                          String name = String.valueOf(map.get("inventoryProvince"));
                          deliverProvince = String.valueOf(map.get("inventoryProvinceId"));
                          String gangkou = String.valueOf(map.get("inventoryCity"));
                          deliverWare = String.valueOf(map.get("inventoryCityId"));

                          formBeanHelper.findById("deliverWareBean",SelectListItemBean.class).setContent(gangkou);

                          // A port code of "99" adds the otherWareDescBean row, keyed
                          // "otherWareDesc", under the port row.
                          if(deliverWare.equals("99")){
                              if(formBeanHelper.findById("otherWareDescBean") == null){
                                  List newbean = new ArrayList();
                                  EditListItemBean itemBean = new EditListItemBean();
                                  itemBean.setTitle("其它");
                                  itemBean.setKey("otherWareDesc");
                                  itemBean.setTitleRight("");
                                  itemBean.setMaxL(20);
                                  itemBean.setId("otherWareDescBean");
                                  itemBean.setHint("请填写");
                                  newbean.add(itemBean);
                                  formBeanHelper.insertAfterId("deliverWareBean", newbean);
                                  recycleFragment.reload();
                              }
                          }else {
                              formBeanHelper.removeBeanId("otherWareDescBean");
                              recycleFragment.reload();
                          }
                      }
                  }));
          else {
              AttrGet.showToast("请选择品种");
          }
      }

//********************************************************************合同sta

        if("ContractInfoClickCode".equals(queryCodeEvent.getQueryCode())){

            if(!varietyId.equals("") && varietyId != null){
            // The contract list page is given varietyId and the "hetong" type. Its reply carries
            // the contract id, a display name and, in value, the number of add-on items.
            pageManager.jumpTo(getPageDataMaker(ChooseListPageMaker.class)
                    .setTransDirect(transDirect)
                    .setVarietyId(varietyId)
                    .setTitle("合同选择")
                    .setStr("ggg")
                    .setType("hetong")
                    .setOnSelListener(new ChooseListPageMaker.OnSelListener() {
                        @Override
                        public void onSelect(HashMap map) {
                            String id = String.valueOf(map.get("id"));
                            String value = String.valueOf(map.get("value"));
                            contractId = id;
                            String name = String.valueOf(map.get("name"));
                            String type = String.valueOf(map.get("type"));
                            formBeanHelper.findById("ContractInfoBean",SelectListItemBean.class).setContent(name);
                            formBeanHelper.findById("ContractInfoBean", SelectListItemBean.class).setShowBottomContent(false);
                            formBeanHelper.findById("ContractInfoBean", SelectListItemBean.class).setShowBottomBtn(true);
                            // The button opens the contract's PDF in PdfActivity. The address is
                            // built from SysConstant.DEFAULT_PIC_URL, a fixed contract path and
                            // the id captured when the contract was picked.
                            formBeanHelper.findById("ContractInfoBean", SelectListItemBean.class).setBottomBtnClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(AttrGet.getContext(), PdfActivity.class);
                                    String detailUrl = SysConstant.DEFAULT_PIC_URL + "/file/contract/prospectus/" + id + ".pdf";
                                    intent.putExtra("url", detailUrl);
                                    AttrGet.getContext().startActivity(intent);
                                }
                            });
                            // Any add-on row from a previously chosen contract is removed, and its
                            // entered terms are cleared, before the row is rebuilt.
                            formBeanHelper.removeBeanId("hetongBean");
                            contractAddTerm = "";
                            // value "0" means there are no add-ons. The inner test also skips
                            // empty text and the text "null", which is what String.valueOf gives
                            // when the key is missing.
                            if(!value.equals("0")){
                                if(formBeanHelper.findById("hetongBean") == null){
                                    if(value != null && !"null".equals(value) && !"".equals(value)){
                                        List newbean = new ArrayList();
                                        SpinnerBean spinnerBean = new SpinnerBean();
                                        spinnerBean.setShowTitle(true);
                                        spinnerBean.setQueryCode("SpSelected");
                                        spinnerBean.setTitle("合同附加项");
                                        // value is the number of add-on items. For example, "3"
                                        // gives spinner labels "合同附加项1" to "合同附加项3" and entry keys
                                        // "item1" to "item3".
                                        int n = Integer.parseInt(value);
                                        String[] info = new String[n];
                                        List date = new ArrayList();
                                        for(int i = 0; i < n; i++){
                                            info[i] = "合同附加项" + (i + 1);
                                            date.add("item" + (i + 1));
                                        }
                                        spinnerBean.setDate(date);
                                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(AttrGet.getContext(), R.layout.support_simple_spinner_dropdown_item, info);
                                        spinnerBean.setAdapter(adapter);
                                        spinnerBean.setSpTitle("请录入合同附加项");
                                        spinnerBean.setId("hetongBean");
                                        newbean.add(spinnerBean);
                                        formBeanHelper.insertAfterId("ContractInfoBean", newbean);
                                        recycleFragment.reload();
                                    }

                                }
                            }else {
                                formBeanHelper.removeBeanId("hetongBean");
                                recycleFragment.reload();

                            }
                        }
                    }));
            }else {
                AttrGet.showToast("请选择品种");
            }
        }
//********************************************************************删除照片
        if("longImgClick".equals(queryCodeEvent.getQueryCode())){
            String info[] = {"删除"};
            DialogHelper.showPopSelect(AttrGet.getContext(), info, new PopSelectDialog.OnSelectListener() {
                @Override
                public void onSelect(String s) {
                    GangTongMctImageBean gangTongMctImageBean = (GangTongMctImageBean) queryCodeEvent.getParam();
                    photoList.remove(gangTongMctImageBean);
                    picList.remove(gangTongMctImageBean.getPicUrl());
                    formBeanHelper.findById("commitPhotoBean", GangTongCommitPhotoBean.class).setPicUrl(photoList);
                }
            });
        }
//********************************************************************添加照片
        if("addphotoClick".equals(queryCodeEvent.getQueryCode())) {
            // photoList now refers to the row's own list. Photos added below therefore show in the
            // row, and deletions act on the same list.
            GangTongCommitPhotoBean gangTongCommitPhotoBean = (GangTongCommitPhotoBean) queryCodeEvent.getParam();
            photoList = gangTongCommitPhotoBean.getPicUrl();
            // At most 9 photos are allowed. The picker may return only the remainder, so with 6
            // photos already present it can return at most 3 more.
            if(photoList.size() < 9) {
                String info[] = {"照相机", "相册"};
                DialogHelper.showPopSelect(AttrGet.getContext(), info, new PopSelectDialog.OnSelectListener() {
                    @Override
                    public void onSelect(String s) {
                        TPhotoPickerPromise tPhotoPickerPromise =TPhotoPickerPromise.get()
                                .setPhotoCount(9 - photoList.size());
                        if (s.equals("照相机")) {
                            // "照相机" requests the camera, and any other choice keeps the picker's
                            // default. Both continue with the same then chain.
                            tPhotoPickerPromise.requestCamera();
                        }

                            tPhotoPickerPromise.then(new TPhotoPickerPromise.OnPhotoPickerEventResolve() {
                                @Override
                                public Object onResolve(PhotoPickerEvent photoPickerEvent) {
                                    List<String> photo = photoPickerEvent.getPhotos();
                                    // A cancelled or empty pick adds nothing and leaves the row
                                    // unchanged.
                                    if (photo != null && !photo.isEmpty()) {
                                        for (int i = 0; i < photo.size(); i++) {
                                            GangTongMctImageBean addImageBean = new GangTongMctImageBean();
                                            addImageBean.setPicUrl(photo.get(i));
                                            addImageBean.setValue("");
                                            // Gives each new image the long-press code handled by
                                            // the delete branch above.
                                            addImageBean.setQueryCode("longImgClick");
                                            photoList.add(addImageBean);
                                            picList.add(photo.get(i));
                                        }
                                        gangTongCommitPhotoBean.setPicUrl(photoList);

                                        formBeanHelper.findById("commitPhotoBean", GangTongCommitPhotoBean.class).setPicUrl(photoList);
                                    }
                                    return null;
                                }
                            })
                                    .error(new TPromise.OnError() {
                                        @Override
                                        public void onError(Exception e) {
                                            StackHelper.printStack(e);

                                        }
                                    })
                                    .start();
                    }
                });
            }else {
                AttrGet.showToast("照片最多上传9张");
            }

        }
//****************************************************************检测
        if("commitBtnClick".equals(queryCodeEvent.getQueryCode())){

            // The checks run in a fixed order. The first one that fails shows a toast and ends the
            // handler, so nothing is requested until every check passes.
            if("".equals(varietyId) || varietyId == null){
                AttrGet.showToast("请选择品种！");
                return;
            }

            if("".equals(levelId) || levelId == null){
                AttrGet.showToast("国标不能为空！");
                return;
            }
            if(goodsYear.equals("") || goodsYear == null){

                AttrGet.showToast("请选择年份！");
                return;
            }
            if(originPlace.equals("") || originPlace == null){
                AttrGet.showToast("请选择产地！");
                return;
            }
            // For origin, packing, price type, quality, quantity, port and invoice, a "99" code
            // also requires the matching free-text field.
            if("99".equals(originPlace)){
                if("".equals(otherPlace) || otherPlace == null){
                    AttrGet.showToast("请填写产地！");
                    return;
                }
            }

            if(packingType.equals("") || packingType == null){
                AttrGet.showToast("请选择包装方式！");
                return;
            }
            if(packingType.equals("99")){
                if(otherPacking.equals("") || otherPacking == null){
                    AttrGet.showToast("请填写包装方式！");
                    return;
                }
            }

            // Deposit checks run only when flag is true. Mode "1" accepts a percentage from 0 to
            // 100 inclusive, so "100" passes and "100.5" is refused.
            if(flag){
                if(depositMode.equals("1")) {
                    if (depositValue.equals("")) {
                        AttrGet.showToast("请填写定金比例！");
                        return;
                    }
                    double de = Double.parseDouble(depositValue);
                    if (de > 100) {
                        AttrGet.showToast("定金比例不能超过100");
                        return;
                    }
                    if (de < 0) {
                        AttrGet.showToast("定金比例不能小于0");
                        return;
                    }
                }
                // In price mode the deposit per ton may equal but not exceed the unit price. For
                // example, listPrice 2000 with depositValue 2500 is refused, while 2000 passes.
                if(depositMode.equals("2")){
                    if(listPrice.equals("") || listPrice == null){
                        AttrGet.showToast("请填写单价!");
                        return;
                    }
                    double lp = Double.parseDouble(listPrice);
                    if(depositValue.equals("") || depositValue == null){
                        AttrGet.showToast("请填写定金单价！");
                        return;
                    }
                    double de = Double.parseDouble(depositValue);
                    if(lp < de){
                        AttrGet.showToast("定金单价不能超过货物单价！");
                        return;
                    }
                }

            }

            if(listTitle.equals("") || listTitle == null){
                AttrGet.showToast("挂单标题不能为空！");
                return;
            }
            if(priceType.equals("") || priceType == null){
                AttrGet.showToast("请选择价格类型！");
                return;
            }
            if("99".equals(priceType)){
                if("".equals(otherPricetypeDesc) || otherPricetypeDesc == null){
                    AttrGet.showToast("请填写价格类型！");
                    return;
                }
            }

            if(listPrice.equals("") || listPrice == null){
                AttrGet.showToast("单价不能为空！");
                return;
            }
            // This lower bound applies to every variety. For example, "99.9" is refused and "100"
            // passes. The variety ranges further down narrow it again.
            if(Double.parseDouble(listPrice) < 100){
                AttrGet.showToast("单价不能低于100！");
                return;
            }

            if(saleQuantity.equals("") || saleQuantity == null){
                AttrGet.showToast("挂单总量不能为空！");
                return;
            }
            if(minSaleQuantity.equals("") || minSaleQuantity == null){
                AttrGet.showToast("最小成交量不能为空！");
                return;
            }
            double ms = Double.parseDouble(minSaleQuantity);
            double sa = Double.parseDouble(saleQuantity);
            // Equal amounts pass. For example, a minimum of 50 against a total of 40 is refused.
            if(ms > sa) {
                AttrGet.showToast("最小成交量不能大于挂单总量！");
                return;
            }
            if(floatingRatio.equals("") || floatingRatio == null){
                AttrGet.showToast("短溢装不能为空！");
                return;
            }
            // Parsed as an int; other text is refused with a toast. Together the two checks accept
            // only 1 to 5: "0" fails the first and "6" the second.
            int f;
            try {
                f = Integer.parseInt(floatingRatio);
            } catch (NumberFormatException e) {
                AttrGet.showToast("短溢装只能填写整数！");
                return;
            }
            if(f > 100 || f < 1){
                AttrGet.showToast("短溢装不能超过1-100！");
                return;
            }
            if(f > 5){
                AttrGet.showToast("短溢装不能大于5%!");
                return;
            }
            if(contractId.equals("") || contractId == null){
                AttrGet.showToast("请选择交易合同！");
                return;
            }


            if(saleStyle.equals("") || saleStyle == null){
                AttrGet.showToast("请选择交易类型！");
                return;
            }


            if(qualityCheck.equals("") || qualityCheck == null){
                AttrGet.showToast("请选择质量验收方式！");
                return;
            }
            if(qualityCheck.equals("99")){
                if(otherQualityCheck.equals("") || otherQualityCheck == null){
                    AttrGet.showToast("请填写质量验收方式！");
                    return;
                }
            }

            // Only pre-sale needs both dates. For spot sale, deliverEndDate already holds today's
            // default from onToolBarSetter or a picked date.
            if(saleStyle.equals("2")){
                if(deliverStartDate.equals("") || deliverStartDate == null){
                    AttrGet.showToast("请选择开始日期");
                    return;
                }
                if(deliverEndDate.equals("") || deliverEndDate == null){
                    AttrGet.showToast("请选择结束日期");
                    return;
                }
            }

            if(numCheck.equals("") || numCheck == null){
                AttrGet.showToast("请选择数量验收！");
                return;
            }
            if(numCheck.equals("99")){
                if(otherNumCheck.equals("") || otherNumCheck == null){
                    AttrGet.showToast("请填写数量验收！");
                    return;
                }
            }


            // Only the city id is checked. The stock picker sets the province id at the same time.
            if(inventoryCity.equals("") || inventoryCity == null){
                AttrGet.showToast("请选择库存地！");
                return;
            }
            if(deliverWare.equals("") || deliverWare == null){
                AttrGet.showToast("请选择港口！");
                return;
            }
            if("99".equals(deliverWare)){
                if("".equals(otherWareDesc) || otherWareDesc == null){
                    AttrGet.showToast("请填写港口！");
                    return;
                }
            }


            if(receiptType.equals("") || receiptType == null){
                AttrGet.showToast("请选择增值税发票类型！");
                return;
            }
            if(receiptType.equals("99")){
                if(receiptTypeCn.equals("") || receiptTypeCn == null){
                    AttrGet.showToast("请填写增值税发票类型！");
                    return;
                }
            }

            // Both bounds are inclusive. For varietyId "ym", a price of 1000 or 2600 passes and
            // 999 is refused. For "xm" the range is 1200 to 3200.
            if(varietyId.equals("ym")){
                double listP = Double.parseDouble(listPrice);
                if(listP < 1000 || listP > 2600){
                    AttrGet.showToast("玉米单价范围：1000元---2600元");
                    return;
                }
            }
            if(varietyId.equals("xm")){
                double listP = Double.parseDouble(listPrice);
                if(listP < 1200 || listP > 3200){
                    AttrGet.showToast("普麦单价范围：1200元---3200元");
                    return;
                }
            }

            // Asks the server for the deposit and fee this listing would freeze, based on variety,
            // quantity and staff number. The reply is read as result, then responseInfo, then
            // data.
            TNRequestPromise.get("nonbatch", this)
                    .addParam("service","ebp_getFeeDeposit")
                    .addParam("varietyId", varietyId)
                    .addParam("saleQuantity", saleQuantity)
                    .addParam("staffNo", staffInfoDTO.getStaffNo())
                    .showLoading()
                    .then(new TPromise.OnJsonResolve() {
                        @Override
                        public Object onResolve(String s) {

                            SuperLog.e(s);
                            Map map = JSON.parseObject(s);
                            if("success".equals(map.get("result"))) {
                                Map map1 = JSON.parseObject(JSON.toJSONString(map.get("responseInfo")));
                                Map map2 = JSON.parseObject(JSON.toJSONString(map1.get("data")));
                                // Read with String.valueOf, so a missing amount shows as "null" in
                                // the confirmation text.
                                deposit = String.valueOf(map2.get("deposit"));
                                fee = String.valueOf(map2.get("fee"));

                                // The left button "确定" goes ahead, and the right button "取消" only
                                // closes the dialog.
                                DialogHelper.showConfirm(AttrGet.getContext(), new ConfirmDialog.Options().setContent("此操作将从您账户中冻结" + deposit + "元作为挂单保证金，冻结" + fee + "元作为交易成交手续费，是否确认此操作")
                                        .setTitle("友情提示")
                                        .setLeftTitle("确定")
                                        .setRightTitle("取消")
                                        .setOnBtn(false), new ConfirmDialog.OnSelectListener() {
                                    @Override
                                    public void onRightBtnClick(Dialog alertDialog) {

                                        alertDialog.dismiss();
                                    }

                                    @Override
                                    public void onLeftBtnClick(Dialog alertDialog) {

                                        alertDialog.dismiss();
                                        // Built only after the user confirms. The free-text keys
                                        // are added only when their code is "99", deliverStartDate
                                        // only for pre-sale, and the deposit keys only while flag
                                        // is true.
                                        Map commitMap = new HashMap();
                                        commitMap.put("staffNo", staffInfoDTO.getStaffNo());
                                        commitMap.put("service", "ebp_listCrate");
                                        commitMap.put("varietyId", varietyId);  /////品种
                                        commitMap.put("originPlace", originPlace); ////////产地
                                        if(originPlace.equals("99")){
                                            commitMap.put("otherPlace", otherPlace);
                                        }

                                        commitMap.put("goodsYear", goodsYear);     ////////年份
                                        commitMap.put("packingType", packingType);//包装方式
                                        if("99".equals(packingType)){
                                            commitMap.put("otherPacking", otherPacking);
                                        }

                                        commitMap.put("transType", transType);

                                        commitMap.put("listTitle", listTitle);     ////////挂单标题

                                        commitMap.put("isRelease", isRelease);   ////////默认1
                                        commitMap.put("priceType", priceType);   ////////////价格类型
                                        if(priceType.equals("99")){
                                            commitMap.put("otherPricetypeDesc", otherPricetypeDesc);
                                        }
                                        commitMap.put("listPrice", listPrice);    ///////单价

                                        commitMap.put("saleQuantity", saleQuantity);  ///挂单总量

                                        commitMap.put("minSaleQuantity", minSaleQuantity);  //最小成交量

                                        commitMap.put("floatingRatio", floatingRatio);

                                        commitMap.put("contractId", contractId);

                                        commitMap.put("innerContractNo", innerContractNo);  //合同编号

                                        commitMap.put("deliverEndDate", deliverEndDate); //截止时间
                                        if( saleStyle.equals("2")){
                                            commitMap.put("deliverStartDate", deliverStartDate); //开始时间
                                        }
                                        commitMap.put("qualityCheck", qualityCheck);  //质量

                                        if(qualityCheck.equals("99")){
                                            commitMap.put("otherQualityCheck", otherQualityCheck);
                                        }

                                        commitMap.put("numCheck", numCheck);   //数量验收方式
                                        if(numCheck.equals("99")){
                                            commitMap.put("otherNumCheck", otherNumCheck);
                                        }
                                        commitMap.put("inventoryProvince", inventoryProvince);  //库地  省

                                        commitMap.put("inventoryCity", inventoryCity);    //库地  城市

                                        commitMap.put("deliverProvince", deliverProvince);

                                        commitMap.put("deliverWare", deliverWare);   //港口

                                        if(deliverWare.equals("99")){
                                            commitMap.put("otherWareDesc", otherWareDesc);
                                        }

                                        commitMap.put("isAgreeSettle", isAgreeSettle);  //是否同意按品质标准结算
                                        commitMap.put("receiptType", receiptType);  //发票类型
                                        if(receiptType.equals("99")){
                                            commitMap.put("receiptTypeCn", receiptTypeCn);
                                        }
                                        commitMap.put("transMode", transMode);

                                        // The validity date held in validate is sent under the key
                                        // validDate.
                                        commitMap.put("validDate", validate);  ////////有效期

                                        if(flag){
                                            commitMap.put("depositMode", depositMode);
                                            commitMap.put("depositValue", depositValue);   //定金
                                        }

                                        commitMap.put("saleStyle", saleStyle);
                                        commitMap.put("remark", remark);
                                        commitMap.put("levelId", levelId);
                                        commitMap.put("contractAddTerm", contractAddTerm);
                                        commitMap.put("attrParam", attrParam);
                                        commitMap.put("transDirect", transDirect);

                                        // The photos are uploaded first, so that the names the
                                        // server returns can go into commitMap as picList before
                                        // the listing request is built.
                                        TNRequestPromise.get("uploadListImg", ReleaseOrderPageMaker.this)//上传
                                                .addParam("custNo", staffInfoDTO.getCustNo())
                                                .addFileField("file", picList)
                                                .showLoading()
                                                .then(new TPromise.OnJsonResolve() {
                                                    @Override
                                                    public Object onResolve(String s) {
                                                        Map m = JSON.parseObject(s);
                                                        SuperLog.e(s);
                                                        SuperLog.e(m.get("flag"));
                                                        // A missing flag sends an empty picList, and a flag
                                                        // equal to "true" sends the returned names. Any
                                                        // other flag leaves the picList key out of the
                                                        // request.
                                                        if(m.get("flag") == null){
                                                            commitMap.put("picList", "");
                                                        }else {

                                                            if ("true".equals(String.valueOf(m.get("flag")))) {
                                                                List res = new ArrayList();
                                                                        SuperLog.e(m.get("flag"));
                                                                        List<Object> list = JSON.parseArray(JSON.toJSONString(m.get("names")), Object.class);
                                                                        photoNames = "";
                                                                        // Joins the names with commas and no trailing comma.
                                                                        // For example, names [a, b, c] give "a,b,c".
                                                                        for (int i = 0; i < list.size(); i++) {
                                                                            if (i + 1 == list.size()) {
                                                                                photoNames = photoNames + list.get(i);
                                                                            } else {
                                                                                photoNames = photoNames + list.get(i) + ",";
                                                                            }

                                                                        }
                                                                commitMap.put("picList", photoNames);

                                                            }
                                                        }
                                                        // The request returned here carries all of commitMap
                                                        // as its parameters. The next then step reads its
                                                        // JSON reply.
                                                        return TNRequestPromise.get("nonbatch", ReleaseOrderPageMaker.this)
                                                                .addParam(commitMap);

                                                    }
                                                })
                                                .then(new TPromise.OnJsonResolve() {
                                                    @Override
                                                    public Object onResolve(String s) {
                                                        SuperLog.e(s);
                                                        Map m = JSON.parseObject(s);
                                                        // "success" opens the success page with the same
                                                        // transDirect. Any other result shows the server's
                                                        // message in a dialog, and the user stays on this
                                                        // form.
                                                        if ("success".equals(m.get("result"))) {
                                                            pageManager.jumpTo(getPageDataMaker(ReleaseOrderSuccessPageMaker.class)
                                                                    .setVale(transDirect));
                                                        }else {
                                                            DialogHelper.showConfirm(AttrGet.getContext(), new ConfirmDialog.Options().setContent(String.valueOf(m.get("message")))
                                                                    .setTitle("提示")
                                                                    .setLeftTitle("确定")
                                                                    .setOnBtn(true), new ConfirmDialog.OnSelectListener() {
                                                                @Override
                                                                public void onRightBtnClick(Dialog alertDialog) {

                                                                    alertDialog.dismiss();
                                                                }

                                                                @Override
                                                                public void onLeftBtnClick(Dialog alertDialog) {

                                                                    alertDialog.dismiss();
                                                                }
                                                            });
                                                        }
                                                        return null;
                                                    }
                                                }).error(new TPromise.OnError() {
                                                    @Override
                                                    public void onError(Exception e) {
                                                        // Catches failures in the upload or listing steps of
                                                        // this chain and shows the same retry toast as the
                                                        // quote request's error handler.
                                                        StackHelper.printStack(e);
                                                        AttrGet.showToast("发布失败，请稍后重试");
                                                    }
                                                })
                                                .start();

                                    }
                                });
                            }else {
                                AttrGet.showToast(String.valueOf(map.get("message")));
                            }
                            return null;
                        }
                    })
                    .error(new TPromise.OnError() {
                        @Override
                        public void onError(Exception e) {
                            StackHelper.printStack(e);
                            AttrGet.showToast("发布失败，请稍后重试");
                        }
                    })
                    .start();
        }
        //****************************************************************同意规则后启用发布按钮
        if("CheckBoxClickCode".equals(queryCodeEvent.getQueryCode())){
            CheckBoxBean checkBoxBean = (CheckBoxBean) queryCodeEvent.getParam();
            // The commit button stays disabled until the agreement checkbox is ticked, and it is
            // disabled again as soon as the box is cleared.
            formBeanHelper.findById("commitBtnBean", ButtonBean.class).setDisable(!checkBoxBean.isChecked());
        }

        //******************************************************************SpinnerSelectedClick    合同附加项
        if("SpSelected".equals(queryCodeEvent.getQueryCode())){
            SpinnerBean spinnerBean = (SpinnerBean) queryCodeEvent.getParam();
            // The entered add-on terms are stored as JSON text of the spinner's map and sent as
            // contractAddTerm. Picking another contract clears them.
            contractAddTerm = JSON.toJSONString(spinnerBean.getMap());
        }
    }

    @Override
    protected void onFormEvent(FormEvent formEvent) {
        // Copies typed text into the matching field by form key, and keys not listed are ignored.
        // String.valueOf turns a null value into the text "null", which passes the commit's
        // empty-text checks.
        SuperLog.e(formEvent.getValue());

        if("otherPlace".equals(formEvent.getKey())){
            otherPlace = String.valueOf(formEvent.getValue());
        }
        if("otp".equals(formEvent.getKey())){
            otp = String.valueOf(formEvent.getValue());
        }
        if("otherPacking".equals(formEvent.getKey())){
            otherPacking = String.valueOf(formEvent.getValue());
        }
        if("saleQuantity".equals(formEvent.getKey())){
            saleQuantity = String.valueOf(formEvent.getValue());
        }
        if("listTitle".equals(formEvent.getKey())){
            listTitle = String.valueOf(formEvent.getValue());
        }
        if("otherPricetypeDesc".equals(formEvent.getKey())){
            otherPricetypeDesc = String.valueOf(formEvent.getValue());
        }
        if("listPrice".equals(formEvent.getKey())){
            listPrice = String.valueOf(formEvent.getValue());
        }

        if("minSaleQuantity".equals(formEvent.getKey())){
            minSaleQuantity = String.valueOf(formEvent.getValue());
        }
        if("floatingRatio".equals(formEvent.getKey())){
            floatingRatio = String.valueOf(formEvent.getValue());
        }
        if("otherQualityCheck".equals(formEvent.getKey())){
            otherQualityCheck = String.valueOf(formEvent.getValue());
        }
        if("otherNumCheck".equals(formEvent.getKey())){
            otherNumCheck = String.valueOf(formEvent.getValue());
        }
        if("otherWareDesc".equals(formEvent.getKey())){
            otherWareDesc = String.valueOf(formEvent.getValue());
        }
        // Filled from the inserted invoice "other" row, whose key is receiptTypeCn even though its
        // row id is othervatInvoices.
        if("receiptTypeCn".equals(formEvent.getKey())){
            receiptTypeCn = String.valueOf(formEvent.getValue());
        }
        // The same "bili" row feeds this field in both deposit modes. Its meaning follows
        // depositMode, as a percentage for "1" or a price per ton for "2".
        if("depositValue".equals(formEvent.getKey())){
                depositValue = String.valueOf(formEvent.getValue());
        }


    }
}
