/*
 * Builds a page for maintaining a shipment vehicle's photos, keyed by three ids passed in through
 * chained setters before the page loads. The form list is read from a raw resource. getPageData
 * gives each photo group a cache key, records the current location and hands the list to a
 * RecycleFragment. User actions arrive as query-code events: picking photos, deleting one, saving
 * locally with the location, submitting, and opening the history page. Submitting uploads the
 * files first, then registers their file info in a chained second request, and clears the local
 * cache once the user confirms success.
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
import com.fenrivan.framework.event.PhotoPickerEvent;
import com.fenrivan.framework.event.QueryCodeEvent;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.framework.helper.BusProvider;
import com.fenrivan.framework.helper.StackHelper;
import com.fenrivan.framework.helper.SuperLog;
import com.fenrivan.framework.iface.IDataTrans;
import com.fenrivan.framework.photopicker.TPhotoPickerPromise;
import com.fenrivan.http.TRequestPromise;
import com.fenrivan.view.dialog.ConfirmDialog;
import com.fenrivan.view.dialog.PopSelectDialog;
import com.fenrivan.view.helper.DialogHelper;
import com.example.nframe.R;
import com.example.nframe.bean.MctImageBean;
import com.example.nframe.bean.shipment.HisImageBean;
import com.example.nframe.bean.shipment.PhotoCommitBean;
import com.example.nframe.util.SharedPreferencesUtil;
import com.example.nframe.util.TNRequestPromise;
import com.galvedor.gateway.client.dto.StaffInfoDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarPhotoPageMaker extends PageDataMaker {
    /**
     * Holds the form bean list parsed from R.raw.car_photo_op_list; getPageData reads its list and
     * passes that list to the fragment.
     */
    private FormBeanHelper formBeanHelper;
    private RecycleFragment recycleFragment;
    /**
     * Points at the list owned by the clicked photo group after an addPhotoClick event, so photos
     * picked later are appended straight into that group's list.
     */
    private List<MctImageBean> photoList;
    /**
     * Upload folder prefix built in getPageData, e.g. ids "T1", "B2", "C3" give "T1/B2/C3/"; the
     * scene value is appended to it per group on submit.
     */
    private String path;
    private String tstId;
    private String tstBatchId;
    private String tstCarId;
    /**
     * Address and coordinates from the latest getPageData; loax takes longitude and loay latitude,
     * and both stay 0 until a location is present.
     */
    private String adress = "";
    private double loax,loay;
    private StaffInfoDTO staffInfoDTO;
    /**
     * Rebuilt empty on every submit, then filled with one map per uploaded file name; it is sent
     * as JSON in the second request.
     */
    private List<Object> commitList;
    private Map infoMap;
    /**
     * A single timestamp taken once per successful upload, so every file in that batch reports the
     * same shot time.
     */
    private long photoTime;

    /**
     * The id setters return this so they can be chained; they must run before getPageData, which
     * builds the cache key and upload path from the ids.
     */
    public CarPhotoPageMaker setTstId(String tstId) {
        this.tstId = tstId;
        return this;
    }
    public CarPhotoPageMaker setTstBatchId(String tstBatchId) {
        this.tstBatchId = tstBatchId;
        return this;
    }
    public CarPhotoPageMaker setTstCarId(String tstCarId) {
        this.tstCarId = tstCarId;
        return this;
    }


    @Override
    public void onCreate() {
        // Registration on the bus is undone in onDestroy, so a destroyed page stops receiving
        // events.
        BusProvider.register(this);
        // The logged-in staff record is read from shared preferences here; its user id and name
        // become the operator fields of the file info request.
        staffInfoDTO = SharedPreferencesUtil.getSharedPreferences(AttrGet.getContext(),"loginInfo","staffInfo",StaffInfoDTO.class);
        formBeanHelper = FormBeanHelper.fromRaw(R.raw.car_photo_op_list);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.unregister(this);
    }
    @Override
    public void onToolBarSetter() {
        ToolbarBean toolbarBean = new ToolbarBean();
        toolbarBean.setTitle("车辆信息照片维护");
        toolbarBean.setGoBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageManager.goback();
            }
        });
        toolBarManager.setToolBarView(BeanViewHelper.getBeanView(toolbarBean, TitleCenterBtnBarView.class, toolBarManager.getToolBarParent()));
    }

    @Override
    public int[] getViewBeanBinder() {
        return new int[]{R.raw.view, R.raw.view_client};
    }
    @Override
    @NonNull
    public BaseFragment getFragment() {
        // Created once and bound to this maker; getPageData calls setPageData on this field, so
        // getFragment has to run before data is loaded.
        if (recycleFragment == null)
            recycleFragment = (RecycleFragment) new RecycleFragment().setPageDataMaker(this);
        return recycleFragment;
    }
    @Override
    public void getPageData(IDataTrans iDataTrans) {
        // When a location exists its address and coordinates are copied; otherwise only the
        // address is replaced by a placeholder and the coordinates keep their previous values.
        if(LocationHelper.location!=null) {
            adress = LocationHelper.location.getAddrStr();
            loay = LocationHelper.latLng.latitude;
            loax = LocationHelper.latLng.longitude;
        }
        if(LocationHelper.location==null) {
            adress = "无法获取定位地址";
        }
        //定义车辆照片本地缓存key
        String id = tstId+tstBatchId+tstCarId;
        SuperLog.e(id+"********");
        // Each photo group gets save key sceneEnum + "_" + id, e.g. scene "3" with id "T1B2C3"
        // gives "3_T1B2C3"; the save, submit and history keys are all derived from it.
        for (Object bean : formBeanHelper.getList()) {
            if (bean instanceof PhotoCommitBean) {
                ((PhotoCommitBean) bean).setSaveKey(((PhotoCommitBean) bean).getSceneEnum() + "_" + id);
            }
        }
        // Reset on each load; the list actually filled later is the one taken from the clicked
        // bean.
        photoList = new ArrayList<>();
        path = tstId+"/"+tstBatchId+"/"+tstCarId+"/";
        recycleFragment.setPageData(formBeanHelper.getList());
    }
    @Override
    protected void onQueryCodeEvent(final QueryCodeEvent event) {
        if ("addPhotoClick".equals(event.getQueryCode())){
            final PhotoCommitBean commitPhotoBean = (PhotoCommitBean) event.getParam();
            // The bean's own list is aliased here, so the adds below change it even before
            // setPicUrl is called again.
            photoList = commitPhotoBean.getPicUrl();
            String headTitles[] = {"照相机","相册"};
                DialogHelper.showPopSelect(AttrGet.getContext(), headTitles, new PopSelectDialog.OnSelectListener() {
                    @Override
                    public void onSelect(String item) {
                        // Allows up to 9 photos per pick; the camera is requested directly only
                        // when the camera option is chosen, otherwise the picker opens with its
                        // camera entry shown.
                        TPhotoPickerPromise tPhotoPickerPromise = TPhotoPickerPromise.get().setPhotoCount(9);
                        tPhotoPickerPromise.setShowCamera(true);
                        if (item.equals("照相机")) {
                            tPhotoPickerPromise.requestCamera();
                        }
                        tPhotoPickerPromise.then(new TPhotoPickerPromise.OnPhotoPickerEventResolve() {
                            @Override
                            public Object onResolve(PhotoPickerEvent photoPickerEvent) {
                                List<String> photos = photoPickerEvent.getPhotos();
                                // A cancelled or empty pick leaves the group untouched; each
                                // returned path becomes an image bean with an empty remark value,
                                // which later becomes fileRemark on submit.
                                if (photos != null && !photos.isEmpty()) {
                                    for (int i = 0; i < photos.size(); i++) {
                                        MctImageBean mctImageBean = new MctImageBean();
                                        mctImageBean.setPicUrl(photos.get(i));
                                        mctImageBean.setValue("");
                                        photoList.add(mctImageBean);
                                    }
                                    commitPhotoBean.setPicUrl(photoList);
                                }
                                return null;
                            }
                        }).error(new TPromise.OnError() {
                            @Override
                            public void onError(Exception e) {
                                StackHelper.printStack(e);
                            }
                        }).start();
                    }
                });
        }
        if ("photoClick".equals(event.getQueryCode())){
            SuperLog.e("照片点击...");
            // The parameter is a map carrying the tapped image under "ImageBean" and its owning
            // group under "baseBean".
            Map map = (Map) event.getParam();
            final MctImageBean PhotoBean = (MctImageBean) map.get("ImageBean");
            final PhotoCommitBean baseBean = (PhotoCommitBean) map.get("baseBean");
           final List<MctImageBean> deList = baseBean.getPicUrl();

            String[] imageTitle = {"删除"};
            DialogHelper.showPopSelect(AttrGet.getContext(), imageTitle, new PopSelectDialog.OnSelectListener() {
                @Override
                public void onSelect(String item) {
                    if(item.equals("删除")){
                        // Removal goes through List.remove(Object), so it depends on the image
                        // bean's equals; setPicUrl then pushes the changed list back to the group.
                        deList.remove(PhotoBean);
                        baseBean.setPicUrl(deList);
                    }
                }

            });

        }
        if ("saveClick".equals(event.getQueryCode())){
            final PhotoCommitBean commitPhotoBean = (PhotoCommitBean) event.getParam();
                // An empty group is refused with a toast before any dialog is shown.
                if (commitPhotoBean.getPicUrl().size() == 0) {
                    AttrGet.showToast("不能保存空数据");
                } else {
                    // The left button confirms and the right button cancels.
                    DialogHelper.showConfirm(AttrGet.getContext(), new ConfirmDialog.Options()
                            .setContent("是否保存数据")
                            .setTitle("系统提示").setLeftTitle("确定").setRightTitle("取消").setOnBtn(false), new ConfirmDialog.OnSelectListener() {
                        @Override
                        public void onRightBtnClick(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onLeftBtnClick(Dialog dialog) {
                            dialog.dismiss();
                            PhotoCommitBean commitPhotoBean = (PhotoCommitBean) event.getParam();
                            // After the bean saves itself, the current address and coordinates are
                            // cached under "adress", "loay" and "loax" plus the save key, so a
                            // later submit reports where the photos were saved.
                            commitPhotoBean.save();
                            CacheProvider.setString("adress" + commitPhotoBean.getSaveKey(),adress);
                            CacheProvider.setDouble("loay" + commitPhotoBean.getSaveKey(),loay);
                            CacheProvider.setDouble("loax" + commitPhotoBean.getSaveKey(),loax);
                            AttrGet.showToast("保存成功");
                        }
                    });
                }
        }

        if ("cmmitClick".equals(event.getQueryCode())){
            commitList = new ArrayList<>();
            final PhotoCommitBean commitPhotoBean = (PhotoCommitBean) event.getParam();
            // An empty group is refused with a toast and no request is sent.
            if(commitPhotoBean.getPicUrl().size()<=0){
                AttrGet.showToast("请选择图片再提交");
            }
            else {
                String saveAdress = CacheProvider.getString("adress" + commitPhotoBean.getSaveKey());
                final String shotAdress;
                final double shotLoax, shotLoay;
                // A cached address from an earlier save wins together with its coordinates; a
                // missing or empty one falls back to the page's current location. The cache is
                // reset to "" after a confirmed submit, so the next submit falls back.
                if (saveAdress!=null && !"".equals(saveAdress)){
                    shotAdress = saveAdress;
                    shotLoax = CacheProvider.getDouble("loax" + commitPhotoBean.getSaveKey());
                    shotLoay = CacheProvider.getDouble("loay" + commitPhotoBean.getSaveKey());
                } else {
                    shotAdress = adress;
                    shotLoax = loax;
                    shotLoay = loay;
                }
                // Local file paths are collected in picUrl order; the same list is later written
                // to the history cache.
                final List<String> pics = new ArrayList<>();
                for(int i=0;i<commitPhotoBean.getPicUrl().size();i++){
                    pics.add(commitPhotoBean.getPicUrl().get(i).getPicUrl());
                }
               // The first request uploads every file to path + scene, e.g. "T1/B2/C3/3".
               TNRequestPromise.get("uploadLogisticsImg",this).addParam("target",path+commitPhotoBean.getSceneEnum())
                        .addFileField("file",pics).showLoading().then(new TPromise.OnJsonResolve() {
                    @Override
                    public Object onResolve(String data) {
                        TRequestPromise hPromise = null;
                        Map map = JSON.parseObject(data);
                        // The response must hold a "flag"; on true, the returned "names" are
                        // paired with the group's photos by position, so name i takes the remark
                        // of picture i.
                        if (map.get("flag").equals(true)) {
                            photoTime = System.currentTimeMillis();
                            List<String> date = (List<String>)map.get("names");
                            for (int i=0;i<date.size();i++){
                                infoMap = new HashMap<  >();
                                infoMap.put("filePath",path + commitPhotoBean.getSceneEnum()+"/"+date.get(i));
                                infoMap.put("fileRemark",commitPhotoBean.getPicUrl().get(i).getValue());
                                infoMap.put("fileShotTime", String.valueOf(photoTime));
                                commitList.add(infoMap);
                            }
                            // Returning this promise chains the file info request, so the next
                            // then handles its response; on a false flag a toast shows the server
                            // message and null is returned instead.
                            hPromise = TNRequestPromise.get("nonbatch", CarPhotoPageMaker.this)
                                    .addParam("service", "log_fileInfoUpload")
                                    .addParam("operaterId", staffInfoDTO.getUserId())
                                    .addParam("operaterName", staffInfoDTO.getUserName())
                                    .addParam("fileShotPlace", shotAdress)
                                    .addParam("loax", shotLoax)
                                    .addParam("loay", shotLoay)
                                    .addParam("fileDeepId", 2)
                                    .addParam("fileDeepName", "车辆")
                                    .addParam("stepId", Integer.valueOf(commitPhotoBean.getSceneEnum()))
                                    .addParam("stepName", "车辆照片")
                                    .addParam("fileDependId", tstCarId)
                                    .addParam("photoList", JSON.toJSONString(commitList));
                        } else if (map.get("flag").equals(false)) {
                            AttrGet.showToast(String.valueOf(map.get("msg")));
                        }
                        return hPromise;
                    }
                }).then(new TPromise.OnJsonResolve() {
                            @Override
                            public Object onResolve(String data) {
                                // The second response is compared as the literal strings "true"
                                // and "false"; any other body shows no dialog.
                                if ("true".equals(data)) {
                                    DialogHelper.showConfirm(AttrGet.getContext(), new ConfirmDialog.Options()
                                            .setContent("提交成功")
                                            .setTitle("系统提示").setLeftTitle("确定").setOnBtn(true), new ConfirmDialog.OnSelectListener() {
                                        @Override
                                        public void onRightBtnClick(Dialog dialog) {

                                        }

                                        @Override//确定按钮事件
                                        public void onLeftBtnClick(Dialog dialog) {
                                            // Only after the user confirms success are the group's
                                            // photos, cached list and cached location cleared.
                                            commitPhotoBean.setPicUrl(new ArrayList<MctImageBean>());
                                            CacheProvider.setObjects(commitPhotoBean.getSaveKey(), new ArrayList<MctImageBean>());
                                            CacheProvider.setString("adress" + commitPhotoBean.getSaveKey(),"");
                                            CacheProvider.setDouble("loay" + commitPhotoBean.getSaveKey(),0.00);
                                            CacheProvider.setDouble("loax" + commitPhotoBean.getSaveKey(),0.00);
                                            // The submitted paths are appended to the history list
                                            // under "history" + save key, with index restarting at
                                            // 0 for each submission.
                                            List<HisImageBean> hisPics = CacheProvider.getObjects("history" + commitPhotoBean.getSaveKey(), HisImageBean.class);
                                            for(int i=0;i<pics.size();i++){
                                                HisImageBean hisImageBean = new HisImageBean();
                                                hisImageBean.setIndex(i);
                                                hisImageBean.setPicUrl(pics.get(i));
                                                hisPics.add(hisImageBean);
                                            }
                                            CacheProvider.setObjects("history" + commitPhotoBean.getSaveKey(), hisPics);
                                            dialog.dismiss();
                                        }
                                    });
                                } else if ("false".equals(data)) {
                                    DialogHelper.showConfirm(AttrGet.getContext(), new ConfirmDialog.Options()
                                            .setContent("提交失败，重新提交")
                                            .setTitle("系统提示").setLeftTitle("确定").setOnBtn(true), new ConfirmDialog.OnSelectListener() {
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
                                // Errors from either request end here with a stack trace and a
                                // retry toast.
                                StackHelper.printStack(e);
                                AttrGet.showToast("提交失败，重新提交");
                            }
                        }).start();
            }
        }
        if ("historyClick".equals(event.getQueryCode())){
            PhotoCommitBean commitPhotoBean = (PhotoCommitBean) event.getParam();
            // The history page gets the same "history" + save key that a confirmed submit writes,
            // so it shows that group's submitted photos.
            pageManager.jumpTo(getPageDataMaker(HistoryPhotoPageMaker.class).setKey("history"+commitPhotoBean.getSaveKey()));
        }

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



}
