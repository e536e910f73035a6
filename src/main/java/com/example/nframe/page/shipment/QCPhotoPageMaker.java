/*
 * Runs a page for keeping quality-inspection photos for one batch, identified by tstId and
 * tstBatchId. onCreate loads the logged-in staff and the form beans from a raw resource.
 * getPageData gives each photo bean a save key built from the two ids, captures the current
 * location and hands the beans to a RecycleFragment. Query-code events from the form then add or
 * delete photos, save beans locally (caching the location per save key) and submit. The photo
 * submit chains three requests: record the inspection, upload the files under path, then register
 * the file details against the returned id, while form events supply result and remark.
 */
package com.example.nframe.page.shipment;

import android.app.Dialog;
import android.os.Parcel;
import android.support.annotation.NonNull;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenrivan.baidumap.helper.LocationHelper;
import com.fenrivan.beanview.fragments.RecycleFragment;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.example.nframe.util.FormBeanHelper;
import com.fenrivan.beanview.toolbar.TitleCenterBtnBarView;
import com.fenrivan.beanview.toolbar.bean.ToolbarBean;
import com.fenrivan.database.CacheProvider;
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
import com.fenrivan.view.dialog.PopSelectDialog;
import com.fenrivan.view.helper.DialogHelper;
import com.example.nframe.R;
import com.example.nframe.bean.MctImageBean;
import com.example.nframe.bean.QCItemPhotoBean;
import com.example.nframe.bean.QCPhotoBean;
import com.example.nframe.util.SharedPreferencesUtil;
import com.example.nframe.util.TNRequestPromise;
import com.galvedor.gateway.client.dto.StaffInfoDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QCPhotoPageMaker extends PageDataMaker {
    /**
     * Created lazily by getFragment; getPageData calls setPageData on it, so getFragment has to
     * run before page data is requested.
     */
    private RecycleFragment recycleFragment;
    /**
     * Built in onCreate; its list holds the page beans, and getPageData keys the QCPhotoBean and
     * QCItemPhotoBean entries in it.
     */
    private FormBeanHelper formBeanHelper;
    /**
     * Read in onCreate; its user id and name go into every request the submit flows send.
     */
    private StaffInfoDTO staffInfoDTO;
    /**
     * Set through the chained setters before getPageData, which folds both ids into save keys and
     * into the upload path.
     */
    private String tstId;
    private String tstBatchId;

    /**
     * Address and coordinates captured in getPageData; loax takes the longitude and loay the
     * latitude, and they stay empty and 0.0 when no location was known.
     */
    private String adress="";
    /**
     * Holds the id returned by the inspection-record request in the photo submit, later sent as
     * fileDependId.
     */
    private String zhujian="";
    private double loax;
    private double loay;
    /**
     * Upload folder prefix; with tstId "A1" and tstBatchId "B2" it is "A1/B2/", and the scene enum
     * is appended per bean, e.g. "A1/B2/9".
     */
    private String path;
    /**
     * Set once per successful upload, so every file in one submit carries the same shot time.
     */
    private long photoTime;
    /**
     * Both come from onFormEvent; an empty result blocks both submits and the item save.
     */
    private String remark="";
    private String result="";

    /**
     * Holds the picture list of the bean last clicked in addPhotoClick; picked images are appended
     * to it and then set back on that bean.
     */
    private List<MctImageBean> photoList;
    /**
     * Recreated at the start of each QtcmmitClick and filled with one map per uploaded file.
     */
    private List<Object> commitList; //存放commitmap集合
    /**
     * A new map is made for each returned file name before it is added to commitList.
     */
    private Map<String, String> infoMap; //存放上传文件 association 图片的信息

    /**
     * Returns this so both setters can be chained; if either id is left null, string concatenation
     * puts the text "null" into keys and paths.
     */
    public QCPhotoPageMaker setTstId(String tstId) {
        this.tstId = tstId;
        return this;
    }

    public QCPhotoPageMaker setTstBatchId(String tstBatchId) {
        this.tstBatchId = tstBatchId;
        return this;
    }

    @Override
    public void onCreate() {
        // Paired with the unregister in onDestroy, so this maker stops being registered once the
        // page goes away.
        BusProvider.register(this);

        // Staff details are read from the "loginInfo" preferences under the key "staffInfo" and
        // deserialised as StaffInfoDTO.
        staffInfoDTO = SharedPreferencesUtil.getSharedPreferences(AttrGet.getContext(),"loginInfo","staffInfo", StaffInfoDTO.class);
        // The form layout comes from a raw resource, and its bean list is what the page shows.
        formBeanHelper = FormBeanHelper.fromRaw(R.raw.qc_batch_photo_op_list);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.unregister(this);
    }

    @Override
    public void onToolBarSetter() {
        // Builds the toolbar with a fixed title and a back button that calls pageManager.goback.
        ToolbarBean toolbarBean = new ToolbarBean();
        toolbarBean.setTitle("质检信息照片维护");

        toolbarBean.setGoBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageManager.goback();
            }
        });

        // The toolbar bean is turned into a TitleCenterBtnBarView inside the toolbar parent
        // supplied by toolBarManager.
        toolBarManager.setToolBarView(BeanViewHelper.getBeanView(toolbarBean, TitleCenterBtnBarView.class, toolBarManager.getToolBarParent()));
    }

    @Override
    public int[] getViewBeanBinder() {
        // Two raw resources are supplied as view binders.
        return new int[]{R.raw.view, R.raw.view_client};
    }


    @NonNull
    @Override
    public BaseFragment getFragment() {
        // One fragment per maker; it is given this maker so it can ask it for data.
        if (recycleFragment == null) {
            recycleFragment = (RecycleFragment) new RecycleFragment()
                    .setPageDataMaker(this);
        }
        return recycleFragment;
    }

    @Override
    public void getPageData(IDataTrans iDataTrans) {

        // Five item maps with ids 9 to 13, each with a name and a fixed result text, are
        // serialised to the log as one JSON array.
        List<Object> list = new ArrayList<>();
        Map map = new HashMap();
        map.put("QIItemId", 9);
        map.put("QIItemName", "脂肪酸值(mg/100g)");
        map.put("QIResult", "我输入的");
        list.add(map);
        Map map1 = new HashMap();
        map1.put("QIItemId", 10);
        map1.put("QIItemName", "黄曲霉素B1(μg/Kg)");
        map1.put("QIResult", "我输入的");
        list.add(map1);
        Map map2 = new HashMap();
        map2.put("QIItemId", 11);
        map2.put("QIItemName", "玉米赤霉烯酮(μg/Kg)");
        map2.put("QIResult", "我输入的");
        list.add(map2);
        Map map3 = new HashMap();
        map3.put("QIItemId", 12);
        map3.put("QIItemName", "赭曲霉毒素A(μg/Kg)");
        map3.put("QIResult", "我输入的");
        list.add(map3);
        Map map4 = new HashMap();
        map4.put("QIItemId", 13);
        map4.put("QIItemName", "脱氧雪腐镰刀菌烯醇(μg/Kg)");
        map4.put("QIResult", "我输入的");
        list.add(map4);
        SuperLog.e(JSON.toJSONString(list));

        // Location is taken only when LocationHelper has one; otherwise the previous values
        // remain.
        if(LocationHelper.location!=null){
            adress = LocationHelper.location.getAddrStr();
            loay = LocationHelper.latLng.latitude;
            loax = LocationHelper.latLng.longitude;

        }
        // Plain concatenation: tstId "A1" and tstBatchId "B2" give "A1B2", so a bean with scene
        // enum "9" gets the save key "9质检A1B2".
        String id=tstId+tstBatchId;
        SuperLog.e(id+"********");
        //形成一个动态的key（唯一的key值）
        for(Object bean: formBeanHelper.getList( )){
            // Only QCPhotoBean and QCItemPhotoBean entries get a key; the key links each bean's
            // save(), the cached location entries and the cleared picture cache to this batch and
            // scene.
            if(bean instanceof QCPhotoBean){
                ((QCPhotoBean) bean).setSaveKey(((QCPhotoBean) bean).getSceneEnum()+"质检"+id);
            }
            if(bean instanceof QCItemPhotoBean){
                ((QCItemPhotoBean) bean).setSaveKey(((QCItemPhotoBean) bean).getSceneEnum()+"质检"+id);
            }
        }

        // Reset on each page load; addPhotoClick later points it at the clicked bean's list.
        photoList = new ArrayList<>();

        path= tstId+"/"+tstBatchId+"/";

        // The fragment shows the same bean objects whose save keys were just set.
        recycleFragment.setPageData(formBeanHelper.getList());
    }

    @Override
    public void getMoreData(IDataTrans iDataTrans) {

    }

    /**
     * Writes nothing, so the ids, location and result are not written to the parcel.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    @Override
    public void readFromParcel(Parcel parcel, ClassLoader classLoader) {
    }

    /**
     * Each branch tests one query code, and the type of event.getParam() depends on that code: a
     * QCPhotoBean, a map, or a QCItemPhotoBean.
     */
    @Override
    protected void onQueryCodeEvent(QueryCodeEvent event) {
        // The user picks camera or album first; the picker is started only after that choice.
        if("addPhotoClick".equals(event.getQueryCode())){
            final QCPhotoBean commitPhotoBean=((QCPhotoBean) event.getParam());
            photoList = ((QCPhotoBean) event.getParam()).getPicUrl();
            DialogHelper.showPopSelect(AttrGet.getContext(), new String[]{"照相机", "相册"}, new PopSelectDialog.OnSelectListener() {
                @Override
                public void onSelect(String text) {
                    // At most nine photos per pick; choosing the camera calls requestCamera, and
                    // any other choice starts the picker without it.
                    TPhotoPickerPromise t = TPhotoPickerPromise.get().setPhotoCount(9);
                    if(text.equals("照相机")){
                        t.requestCamera();
                    }
                    t.then(new TPhotoPickerPromise.OnPhotoPickerEventResolve() {
                        @Override
                        public Object onResolve(PhotoPickerEvent event) {
                            // A null or empty selection leaves the bean untouched; each path
                            // becomes an MctImageBean whose empty value later becomes its
                            // fileRemark.
                            List<String> filePathList = event.getPhotos();
                            if (filePathList != null && !filePathList.isEmpty()) {
                                for(int i=0;i<filePathList.size();i++){
                                    MctImageBean imageBean = new MctImageBean();
                                    imageBean.setPicUrl(filePathList.get(i));
                                    imageBean.setValue("");
                                    photoList.add(imageBean);
                                }
                                // Setting the list back on the bean is what makes the bean hold
                                // the new pictures.
                                commitPhotoBean.setPicUrl(photoList);
                            }
                            return null;
                        }
                    }).error(new TPromise.OnError() {
                        @Override
                        public void onError(Exception e) {
                            // Picker errors are only logged; the user sees no message.
                            StackHelper.printStack(e);
                        }
                    }).start();
                }
            });

        }

        if("photoClick".equals(event.getQueryCode())){
            SuperLog.e("照片点击...");
            // The map carries the tapped image under "ImageBean" and its owning bean under
            // "baseBean".
            Map map=(Map)event.getParam();
            final MctImageBean PhotoBean=(MctImageBean)map.get("ImageBean");
            final QCPhotoBean baseBean=(QCPhotoBean)map.get("baseBean");
          final  List<MctImageBean> deList=baseBean.getPicUrl();
            DialogHelper.showPopSelect(AttrGet.getContext(), new String[]{"删除"}, new PopSelectDialog.OnSelectListener() {
                @Override
                public void onSelect(String text) {
                    //删除Item
                    if(text.equals("删除")){
                        // List.remove(Object) removes the first element equal to the tapped image,
                        // then the list is set back on the bean.
                        deList.remove(PhotoBean);
                        baseBean.setPicUrl(deList);
                    }

                }
            });
        }
        // Saving a photo bean needs at least one picture; the left button confirms and the right
        // one cancels.
        if("QtsaveClick".equals(event.getQueryCode())){
            final QCPhotoBean commitPhotoBean =(QCPhotoBean) event.getParam();
            if (commitPhotoBean.getPicUrl().size()==0){
                AttrGet.showToast("必须选择图片才能保存数据");
            }else {
                DialogHelper.showConfirm(AttrGet.getContext(), new ConfirmDialog.Options()
                        .setContent("是否保存数据").setTitle("系统提示").setLeftTitle("确定").setRightTitle("取消").setOnBtn(false), new ConfirmDialog.OnSelectListener() {

                    @Override
                    public void onRightBtnClick(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onLeftBtnClick(Dialog dialog) {
                        dialog.dismiss();
                        // Besides saving the bean, the address and coordinates are cached under
                        // "adress", "loay" and "loax" plus the save key, so a later submit reports
                        // where the photos were saved.
                        QCPhotoBean commitPhotoBean=((QCPhotoBean)event.getParam());
                        commitPhotoBean.save();
                        CacheProvider.setString("adress"+commitPhotoBean.getSaveKey(),adress);
                        CacheProvider.setDouble("loay"+commitPhotoBean.getSaveKey(),loay);
                        CacheProvider.setDouble("loax"+commitPhotoBean.getSaveKey(),loax);
                    }
                });
            }
        }
        // The photo submit checks for pictures first, then for a result, and stops with a toast on
        // either.
        if("QtcmmitClick".equals(event.getQueryCode())){
            commitList=new ArrayList<>();
          final QCPhotoBean commitPhotoBean=((QCPhotoBean)event.getParam());
          if(commitPhotoBean.getPicUrl().size()<=0){
                AttrGet.showToast("请选择图片再提交");
             return;
           }
          if(result.equals("")){
                AttrGet.showToast("请填写质检结果");//未选择质检结果
                return;
          }

          // A non-empty cached address for this save key means the bean was saved here, so the
          // cached address and coordinates are sent; otherwise the location captured in
          // getPageData is used.
          String saveAdress =CacheProvider.getString("adress"+commitPhotoBean.getSaveKey());
          final String commitAdress;
          final double commitLoax;
          final double commitLoay;
          if (saveAdress!=null&&!"".equals(saveAdress)){
              commitAdress=saveAdress;
              commitLoax=CacheProvider.getDouble("loax"+commitPhotoBean.getSaveKey());
              commitLoay=CacheProvider.getDouble("loay"+commitPhotoBean.getSaveKey());

          }else{
              commitAdress=adress;
              commitLoax=loax;
              commitLoay=loay;
          }
            // Paths are collected in picture order because the upload's returned names are matched
            // back to the pictures by index.
            final List< String > pics = new ArrayList<>();

            // After this loop the first request records the inspection with service log_addQIInfo;
            // QIItemId is the scene enum parsed with Integer.valueOf, which throws for non-numeric
            // text.
            for(int i=0; i<commitPhotoBean.getPicUrl().size(); i++){
                pics.add(commitPhotoBean.getPicUrl().get(i).getPicUrl());
            }
            //向服务器提交质检单基本信息请求参数
            TNRequestPromise.get("nonbatch",this)
                    .addParam("tstId",tstId)
                    .addParam("tstBaId",tstBatchId)
                    .addParam("QIItemId",Integer.valueOf(commitPhotoBean.getSceneEnum()))
                    .addParam("QIItemName",commitPhotoBean.getTitle())
                    .addParam("userId",staffInfoDTO.getUserId())
                    .addParam("userName",staffInfoDTO.getUserName())
                    .addParam("QIResult",result)
                    .addParam("service","log_addQIInfo")
                    .addParam("QIRemark",remark)
                    .showLoading()
                    .then(new TPromise.OnJsonResolve() {
                        @Override
                        public Object onResolve(String data) {
                        // The first and last characters are stripped, so a response of "\"123\""
                        // gives "123"; empty inner text means this item was already submitted, and
                        // the step returns null instead of the upload request.
                        SuperLog.e(data.substring(1,data.length()-1));
                            if("".equals(data.substring(1,data.length()-1))){
                                DialogHelper.showConfirm(AttrGet.getContext(), new ConfirmDialog.Options()
                                        .setContent("该选项已提交过，不能重复提交").setTitle("系统提示").setLeftTitle("确定").setOnBtn(true), new ConfirmDialog.OnSelectListener() {

                                    @Override
                                    public void onRightBtnClick(Dialog dialog) {

                                    }

                                    @Override
                                    public void onLeftBtnClick(Dialog dialog) {
                                        dialog.dismiss();
                                    }
                                });
                                return null;
                            }else{
                                // The stripped response is kept as the id sent later as
                                // fileDependId, and the upload request for the pictures in pics is
                                // returned from this step rather than started here.
                                zhujian=data.substring(1,data.length()-1);
                                SuperLog.e(zhujian+"^^^^^");
                                //生成质检附件文件、图片请求参数 提交到服务器
                                 return TNRequestPromise.get("uploadLogisticsImg", QCPhotoPageMaker.this)
                                         .addParam("target", path + commitPhotoBean.getSceneEnum())
                                         .addFileField("file", pics)
                                         .showLoading();

                            }

                        }
                    }).then(new TPromise.OnJsonResolve() {
                @Override
                public Object onResolve(String data) {
                 // On a true flag, each returned name i is paired with picture i; names ["a.jpg"]
                 // with path "A1/B2/" and scene "9" give filePath "A1/B2/9/a.jpg", with that
                 // picture's value as its remark.
                 Map map=JSON.parseObject(data);
                    if (map.get("flag").equals(true)) {
                        photoTime=System.currentTimeMillis();
                        List<String> date = (List<String>) map.get("names");
                        for (int i = 0; i < date.size(); i++) {
                            infoMap = new HashMap<>();
                            infoMap.put("filePath",path + commitPhotoBean.getSceneEnum() + "/" + date.get(i));
                            infoMap.put("fileRemark", commitPhotoBean.getPicUrl().get(i).getValue());
                            infoMap.put("fileShotTime",String.valueOf(photoTime) );
                            commitList.add(infoMap);
                        }

                        // The file details request sends the chosen address and coordinates, a
                        // fixed depth id of 1, the scene enum as stepId, the inspection id, and
                        // commitList as a JSON array.
                        return TNRequestPromise.get("nonbatch",QCPhotoPageMaker.this)
                                .addParam("service","log_fileInfoUpload")
                                .addParam("operaterId",staffInfoDTO.getUserId())
                                .addParam("operaterName",staffInfoDTO.getUserName())
                                .addParam("fileShotPlace",commitAdress)
                                .addParam("loax",commitLoax)
                                .addParam("loay",commitLoay)
                                .addParam("fileDeepId",1)
                                .addParam("fileDeepName","批次")
                                .addParam("stepId",Integer.valueOf(commitPhotoBean.getSceneEnum()))
                                .addParam("stepName",commitPhotoBean.getTitle())
                                .addParam("fileDependId",zhujian)
                                .addParam("photoList",JSON.toJSONString(commitList ));
                    }else if(map.get("flag").equals(false)){
                        // A false flag shows the server's msg text and this step returns null.
                        AttrGet.showToast(String.valueOf(map.get("msg")));
                    }

                    return null;
                  }
            }).then(new TPromise.OnJsonResolve() {
                @Override
                public Object onResolve(String data) {
                    // The final response is compared with the literal texts "true" and "false";
                    // any other text shows no dialog.
                    if("true".equals(data)){
                        DialogHelper.showConfirm(AttrGet.getContext(), new ConfirmDialog.Options()
                                .setContent("提交成功").setTitle("系统提示").setLeftTitle("确定").setOnBtn(true), new ConfirmDialog.OnSelectListener() {

                            @Override
                            public void onRightBtnClick(Dialog dialog) {

                            }

                            @Override
                            public void onLeftBtnClick(Dialog dialog) {
                                // On confirming success the bean's pictures are cleared and an
                                // empty list is written under its save key; the cached address and
                                // coordinates under that key are left in place.
                                commitPhotoBean.setPicUrl(new ArrayList<>());
                                List<MctImageBean> dirList = new ArrayList<>();
                                CacheProvider.setObjects(commitPhotoBean.getSaveKey(),dirList);
                                dialog.dismiss();

                            }
                        });
                    }else if("false".equals(data)){
                        DialogHelper.showConfirm(AttrGet.getContext(), new ConfirmDialog.Options()
                                .setContent("提交失败，重新提交").setTitle("系统提示").setLeftTitle("确定").setOnBtn(true), new ConfirmDialog.OnSelectListener() {

                            @Override
                            public void onRightBtnClick(Dialog dialog) {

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
                        public void onError(Exception e) {
                            // Any failure in the chain is logged and reported with one retry
                            // message.
                            StackHelper.printStack(e);
                            AttrGet.showToast("提交失败，重新提交");
                        }

            }).start();

        }
        // The item save needs a non-empty result; after confirmation the QCItemPhotoBean from the
        // event saves itself.
        if ("saveClick".equals(event.getQueryCode())) {
            if(result.equals("")){
                AttrGet.showToast("不能保存空数据");

                return;
            }
            DialogHelper.showConfirm(AttrGet.getContext(), new ConfirmDialog.Options()
                    .setContent("是否保存数据").setTitle("系统提示").setLeftTitle("确定").setRightTitle("取消").setOnBtn(false), new ConfirmDialog.OnSelectListener() {

                @Override
                public void onRightBtnClick(Dialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onLeftBtnClick(Dialog dialog) {
                    dialog.dismiss();
                    QCItemPhotoBean commitPhotoBean = ((QCItemPhotoBean) event.getParam());
                    commitPhotoBean.save();
                }
            });
        }
        // The item submit sends only the inspection record, with no files; the returned id is only
        // checked for being empty.
        if ("cmmitClick".equals(event.getQueryCode())) {
            final QCItemPhotoBean commitPhotoBean = ((QCItemPhotoBean) event.getParam());
            if(result.equals("")){
                AttrGet.showToast("请填写质检结果");//未选择质检结果
                return;
            }

            //向服务器提交质检单基本信息请求参数
            TNRequestPromise.get("nonbatch",this)
                    .addParam("tstId",tstId)
                    .addParam("tstBaId",tstBatchId)
                    .addParam("QIItemId",Integer.valueOf(commitPhotoBean.getSceneEnum()))
                    .addParam("QIItemName",commitPhotoBean.getTitle())
                    .addParam("userId",staffInfoDTO.getUserId())
                    .addParam("userName",staffInfoDTO.getUserName())
                    .addParam("QIResult",result)
                    .addParam("service","log_addQIInfo")
                    .addParam("QIRemark",remark)
                    .showLoading()
                    .then(new TPromise.OnJsonResolve() {
                        @Override
                        public Object onResolve(String data) {
                            SuperLog.e(data.substring(1,data.length()-1));
                            // As in the photo submit, empty text after stripping the outer
                            // characters means a repeat submit; any other text is shown as
                            // success.
                            if("".equals(data.substring(1,data.length()-1))){
                                DialogHelper.showConfirm(AttrGet.getContext(), new ConfirmDialog.Options()
                                        .setContent("该选项已提交过，不能重复提交").setTitle("系统提示").setLeftTitle("确定").setOnBtn(true), new ConfirmDialog.OnSelectListener() {

                                    @Override
                                    public void onRightBtnClick(Dialog dialog) {

                                    }

                                    @Override
                                    public void onLeftBtnClick(Dialog dialog) {
                                        dialog.dismiss();
                                    }
                                });
                            }else{
                                DialogHelper.showConfirm(AttrGet.getContext(), new ConfirmDialog.Options()
                                        .setContent("提交成功").setTitle("系统提示").setLeftTitle("确定").setOnBtn(true), new ConfirmDialog.OnSelectListener() {

                                    @Override
                                    public void onRightBtnClick(Dialog dialog) {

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
                public void onError(Exception e) {
                    // Request errors are logged and reported with a toast.
                    StackHelper.printStack(e);
                    AttrGet.showToast("提交失败，重新提交");
                }
            }).start();

        }

    }




    @Override
    protected void onFormEvent(FormEvent event) {
        // Only the "result" and "remark" keys are kept; other form keys are ignored here.
        if("result".equals(event.getKey())){
            // A null value is stored as an empty result, so the empty-result checks catch it.
            result=event.getValue()==null?"":String.valueOf(event.getValue());
            SuperLog.e("result："+event.getValue());
        }

        if("remark".equals(event.getKey())){
            // Unlike result, a null remark becomes the text "null" through String.valueOf.
            remark=String.valueOf(event.getValue());
            SuperLog.e("remark："+event.getValue());
        }
    }
}
