/*
 * Runs a page where staff photograph one batch of a task, keep the photos locally and upload them
 * with the shooting location. onCreate loads the logged-in staff record and a form list from a raw
 * resource. getPageData gives each PhotoCommitBean in that list a cache key and hands the list to
 * a RecycleFragment. User actions then arrive as query-code events for adding, deleting, saving,
 * committing and browsing history. A commit first uploads the files, then sends their server names
 * with metadata in a second request, and on success clears that scene's cache and appends to its
 * history.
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

/**
 * 批次信息拍照
 */
public class BatchPhotoPageMaker extends PageDataMaker {

    //位置信息，经纬度及详细地址
    private String adress = "";
    /**
     * loay holds latitude and loax longitude, copied in getPageData; both stay 0 until a location
     * fix has been read.
     */
    private double loay, loax;

    /**
     * Created lazily in getFragment; getPageData calls it without a null check, so getFragment
     * must run first.
     */
    private RecycleFragment recycleFragment;
    /**
     * Loaded in onCreate; its user id and name are sent as operaterId and operaterName in the
     * metadata request of every commit.
     */
    private StaffInfoDTO staffInfoDTO;
    /**
     * Built once in onCreate from a raw resource; its list is the page content, and getPageData
     * stamps a save key on every PhotoCommitBean in it.
     */
    private FormBeanHelper formBeanHelper;
    /**
     * Recreated on each commit click and filled with one map per file the server reports as
     * stored.
     */
    private List<Object> commitList;
    /**
     * Reset in getPageData, then pointed at the clicked bean's own list on each add click, so new
     * photos are appended to that bean's existing list.
     */
    private List<MctImageBean> photoList;
    /**
     * A single timestamp taken after a successful file upload and shared by all files of that
     * upload.
     */
    private long photoTime;
    /**
     * Holds one file's path, remark and shot time; a new map is assigned for each file before it
     * is added to commitList.
     */
    private Map infoMap;

    //批次id和taskId
    private String tstBatchId;
    /**
     * The batch id is also sent as fileDependId with the uploaded file metadata.
     */
    private String tstId;

    /**
     * Upload folder prefix, e.g. tstId "T1" and tstBatchId "B2" give "T1/B2/"; each scene appends
     * its own sub-folder.
     */
    private String path;

    public BatchPhotoPageMaker() {
    }

    /**
     * Returns this for chaining; setTstId and setTstBatchId must both be called before
     * getPageData, or "null" ends up in cache keys and upload paths.
     */
    public BatchPhotoPageMaker setTstId(String tstId) {
        this.tstId = tstId;
        return this;
    }

    public BatchPhotoPageMaker setTstBatchId(String tstBatchId) {
        this.tstBatchId = tstBatchId;
        return this;
    }


    @Override
    public void onCreate() {
        // Paired with the unregister call in onDestroy.
        BusProvider.register(this);
        // Reads the staff record saved under "loginInfo"/"staffInfo" in shared preferences.
        staffInfoDTO = SharedPreferencesUtil.getSharedPreferences(AttrGet.getContext(), "loginInfo", "staffInfo", StaffInfoDTO.class);
        formBeanHelper = FormBeanHelper.fromRaw(R.raw.batch_photo_op_list);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.unregister(this);
    }

    @Override
    public void onToolBarSetter() {
        ToolbarBean toolbarBean = new ToolbarBean();
        toolbarBean.setTitle("批次信息照片维护");
        toolbarBean.setGoBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageManager.goback();
            }
        });
        // Builds a centered-title bar whose back action returns to the previous page.
        toolBarManager.setToolBarView(BeanViewHelper.getBeanView(toolbarBean, TitleCenterBtnBarView.class, toolBarManager.getToolBarParent()));
    }


    @Override
    public int[] getViewBeanBinder() {
        return new int[]{
                R.raw.view,
                R.raw.view_client,
        };
    }

    @NonNull
    @Override
    public BaseFragment getFragment() {
        // One fragment instance is kept, so repeated calls return the same fragment bound to this
        // maker.
        if (recycleFragment == null) {
            recycleFragment = (RecycleFragment) new RecycleFragment().setPageDataMaker(this);
        }
        return recycleFragment;
    }

    @Override
    public void getPageData(IDataTrans iDataTrans) {

        // Reads the shared LocationHelper fields; whenever location is set, latLng is read as
        // well.
        if (LocationHelper.location != null) {
            adress = LocationHelper.location.getAddrStr();
            loay = LocationHelper.latLng.latitude;
            loax = LocationHelper.latLng.longitude;

        }
        // Without a fix only the address text is replaced; the coordinates keep their previous
        // values, which are 0 before any fix has been read.
        if (LocationHelper.location == null) {
            adress = "无法获取定位地址";
        }


        //拼接缓存key
        String id = tstId + tstBatchId;
        // The key is the two ids joined with no separator, e.g. "T1" and "B2" give "T1B2".
        SuperLog.e(id + "********");


        // Each bean's save key is its scene enum plus "_" plus the id, e.g. "X_T1B2"; that key
        // also prefixes the cached "adress", "loay", "loax" and "history" entries.
        for (Object bean : formBeanHelper.getList()) {
            if (bean instanceof PhotoCommitBean) {
                ((PhotoCommitBean) bean).setSaveKey(((PhotoCommitBean) bean).getSceneEnum() + "_" + id);
            }
        }


        // Fresh list for this load; the add branch of onQueryCodeEvent replaces it with the
        // clicked bean's list.
        photoList = new ArrayList<>();
        path = tstId + "/" + tstBatchId + "/";


        // The same form list object is shown, so changes to its beans are the page content.
        recycleFragment.setPageData(formBeanHelper.getList());
    }

    /**
     * Left empty; all content comes from getPageData.
     */
    @Override
    public void getMoreData(IDataTrans iDataTrans) {

    }

    /**
     * Nothing is written, so the ids and location are not carried through a parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public void readFromParcel(Parcel in, ClassLoader classLoader) {

    }


    /**
     * Dispatches on the query-code string; the branches are independent checks, and the type of
     * getParam() depends on the code: a PhotoCommitBean, or for "photoClick" a map.
     */
    @Override
    protected void onQueryCodeEvent(final QueryCodeEvent queryCodeEvent) {

        //添加图片事件
        if ("addPhotoClick".equals(queryCodeEvent.getQueryCode())) {
            // The bean of the scene whose add button was pressed.
            final PhotoCommitBean commitPhotoBean = (PhotoCommitBean) queryCodeEvent.getParam();

            //已经有的图片
            photoList = commitPhotoBean.getPicUrl();

            // Offers camera or album; either choice opens the picker, and the camera choice also
            // calls requestCamera before it starts.
            DialogHelper.showPopSelect(AttrGet.getContext(),
                    new String[]{"照相机", "相册"}, new PopSelectDialog.OnSelectListener() {
                        @Override
                        public void onSelect(String item) {
                            // The picker allows up to 9 photos per pick and shows a camera entry.
                            TPhotoPickerPromise tPhotoPickerPromise
                                    = TPhotoPickerPromise.get()
                                    .setPhotoCount(9);
                            tPhotoPickerPromise.setShowCamera(true);

                            if (item.equals("照相机")) {
                                tPhotoPickerPromise.requestCamera();
                            }

                            tPhotoPickerPromise.then(new TPhotoPickerPromise.OnPhotoPickerEventResolve() {
                                @Override
                                public Object onResolve(PhotoPickerEvent photoPickerEvent) {
                                    List<String> photos = photoPickerEvent.getPhotos();


                                    // A cancelled or empty pick changes nothing.
                                    if (photos == null || photos.isEmpty()) {
                                        return null;
                                    }

                                    // Each picked path becomes an MctImageBean with an empty
                                    // remark; the remark is later sent as fileRemark.
                                    for (int i = 0; i < photos.size(); i++) {
                                        MctImageBean mctImageBean = new MctImageBean();
                                        mctImageBean.setPicUrl(photos.get(i));
                                        mctImageBean.setValue("");
                                        photoList.add(mctImageBean);
                                    }

                                    // Writes the extended list back to the bean that was clicked.
                                    commitPhotoBean.setPicUrl(photoList);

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

        //点击图片事件
        if ("photoClick".equals(queryCodeEvent.getQueryCode())) {
            SuperLog.e("照片点击...");
            // The map carries the tapped image under "ImageBean" and its owning scene bean under
            // "baseBean".
            Map map = (Map) queryCodeEvent.getParam();
            final MctImageBean PhotoBean = (MctImageBean) map.get("ImageBean");
            final PhotoCommitBean baseBean = (PhotoCommitBean) map.get("baseBean");
            final List<MctImageBean> deList = baseBean.getPicUrl();

            DialogHelper.showPopSelect(AttrGet.getContext(),
                    new String[]{"删除"}, new PopSelectDialog.OnSelectListener() {
                        @Override
                        public void onSelect(String item) {
                            if (item.equals("删除")) {
                                // List.remove(Object) drops only the first element equal to the
                                // tapped image, then the list is set back on the bean.
                                deList.remove(PhotoBean);
                                baseBean.setPicUrl(deList);
                            }
                        }
                    });

        }


        //图片保存事件
        if ("saveClick".equals(queryCodeEvent.getQueryCode())) {

            PhotoCommitBean commitPhotoBean = (PhotoCommitBean) queryCodeEvent.getParam();

            // Saving is refused when the scene has no photos.
            if (commitPhotoBean.getPicUrl().size() == 0) {
                AttrGet.showToast("不能保存空数据");
            } else {
                // The left button ("确定") confirms and the right one only closes the dialog.
                DialogHelper.showConfirm(AttrGet.getContext(), new ConfirmDialog
                        .Options().setContent("是否保存数据").setTitle("系统提示").setLeftTitle("确定").setRightTitle("取消")
                        .setOnBtn(false), new ConfirmDialog.OnSelectListener() {
                    @Override
                    public void onRightBtnClick(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onLeftBtnClick(Dialog dialog) {

                        dialog.dismiss();
                        // Takes the bean again from the event, the same object as in the outer
                        // check.
                        PhotoCommitBean commitPhotoBean = (PhotoCommitBean) queryCodeEvent.getParam();
                        // Besides the bean's own save, the current address and coordinates are
                        // cached under its key, so a later commit reports where the photos were
                        // saved rather than where the user is then.
                        commitPhotoBean.save();
                        CacheProvider.setString("adress" + commitPhotoBean.getSaveKey(), adress);
                        CacheProvider.setDouble("loay" + commitPhotoBean.getSaveKey(), loay);
                        CacheProvider.setDouble("loax" + commitPhotoBean.getSaveKey(), loax);

                        AttrGet.showToast("保存成功");
                    }
                });
            }

        }

        //批量提交
        if ("cmmitClick".equals(queryCodeEvent.getQueryCode())) {

            commitList = new ArrayList<>();
            final PhotoCommitBean commitPhotoBean = (PhotoCommitBean) queryCodeEvent.getParam();
            // A scene with no photos is not committed.
            if (commitPhotoBean.getPicUrl().size() <= 0) {

                AttrGet.showToast("请选择图片再提交");
            } else {

                // Chooses the location to report: a non-empty cached address switches all three
                // values to the cached ones, e.g. after a save; a null or empty one falls back to
                // the live fields.
                String saveAdress = CacheProvider.getString("adress" + commitPhotoBean.getSaveKey());

                final boolean useSaved = saveAdress != null && !"".equals(saveAdress);
                final String shotAdress = useSaved ? saveAdress : adress;
                final double shotLoax = useSaved ? CacheProvider.getDouble("loax" + commitPhotoBean.getSaveKey()) : loax;
                final double shotLoay = useSaved ? CacheProvider.getDouble("loay" + commitPhotoBean.getSaveKey()) : loay;

                // Local file paths in list order; reused after success to build the history
                // entries.
                final List<String> pics = new ArrayList<>();
                for (int i = 0; i < commitPhotoBean.getPicUrl().size(); i++) {
                    pics.add(commitPhotoBean.getPicUrl().get(i).getPicUrl());

                }


                // First request: a multipart upload of all files to the folder path plus scene,
                // e.g. "T1/B2/X".
                TNRequestPromise.get("uploadLogisticsImg", this)
                        .addParam("target", path + commitPhotoBean.getSceneEnum())
                        .addFileField("file", pics)
                        .showLoading()
                        .then(new TPromise.OnJsonResolve() {
                            @Override
                            public Object onResolve(String s) {
                                // The reply is JSON with a boolean "flag"; on success "names"
                                // lists the stored file names.
                                Map map = JSON.parseObject(s);
                                TRequestPromise promise;

                                if (map.get("flag").equals(true)) {

                                    photoTime = System.currentTimeMillis();
                                    // The i-th stored name is paired with the i-th photo's remark,
                                    // so the names must come back in upload order and be no more
                                    // than the photos.
                                    List<String> date = (List<String>) map.get("names");

                                    for (int i = 0; i < date.size(); i++) {

                                        infoMap = new HashMap();
                                        infoMap.put("filePath", path + commitPhotoBean.getSceneEnum() + "/" + date.get(i));
                                        infoMap.put("fileRemark", commitPhotoBean.getPicUrl().get(i).getValue());
                                        infoMap.put("fileShotTime", String.valueOf(photoTime));
                                        commitList.add(infoMap);
                                    }

                                    // Returning this second request chains it, so the next then
                                    // receives its reply; it sends the location, operator, batch
                                    // id and the per-file list as a JSON string.
                                    promise = TNRequestPromise
                                            .get("nonbatch", BatchPhotoPageMaker.this)
                                            .addParam("service", "log_fileInfoUpload")
                                            .addParam("operaterId", staffInfoDTO.getUserId())
                                            .addParam("operaterName", staffInfoDTO.getUserName())
                                            .addParam("fileShotPlace", shotAdress)
                                            .addParam("loax", shotLoax)
                                            .addParam("loay", shotLoay)
                                            .addParam("fileDeepId", 1)
                                            .addParam("fileDeepName", "批次")
                                            .addParam("stepId", commitPhotoBean.getSceneEnum())
                                            .addParam("stepName", "批次照片")
                                            .addParam("fileDependId", tstBatchId)
                                            .addParam("photoList", JSON.toJSONString(commitList));
                                } else {
                                    // On a false flag the server's "msg" is shown, and null is
                                    // returned instead of a second request.
                                    if (map.get("flag").equals(false)) {
                                        AttrGet.showToast(String.valueOf(map.get("msg")));
                                    }
                                    promise = null;
                                }
                                return promise;
                            }
                        })
                        .then(new TPromise.OnJsonResolve() {
                            @Override
                            public Object onResolve(String s) {
                                // The metadata reply is compared as text; only "true" and "false"
                                // produce a dialog, and any other reply shows nothing.
                                if ("true".equals(s)) {
                                    DialogHelper.showConfirm(AttrGet.getContext(), new ConfirmDialog
                                                    .Options().setContent("提交成功").setTitle("系统提示").setLeftTitle("确定").setOnBtn(true),
                                            new ConfirmDialog.OnSelectListener() {
                                                @Override
                                                public void onRightBtnClick(Dialog dialog) {

                                                }

                                                @Override
                                                public void onLeftBtnClick(final Dialog dialog) {

                                                    // After confirmation the scene's photos and cached
                                                    // location are reset, so the next commit falls back
                                                    // to the live location.
                                                    commitPhotoBean.setPicUrl(new ArrayList<MctImageBean>());
                                                    CacheProvider.setObjects(commitPhotoBean.getSaveKey(), new ArrayList<MctImageBean>());
                                                    CacheProvider.setString("adress" + commitPhotoBean.getSaveKey(), "");
                                                    CacheProvider.setDouble("loay" + commitPhotoBean.getSaveKey(), 0);
                                                    CacheProvider.setDouble("loax" + commitPhotoBean.getSaveKey(), 0);
                                                    // Appends this upload's local paths to the scene's
                                                    // history list; index is the position within this
                                                    // upload, so it restarts at 0 each time.
                                                    List<HisImageBean> hisPics = CacheProvider.getObjects("history" + commitPhotoBean.getSaveKey(), HisImageBean.class);
                                                    for (int i = 0; i < pics.size(); i++) {
                                                        HisImageBean hisImageBean = new HisImageBean();
                                                        hisImageBean.setIndex(i);
                                                        hisImageBean.setPicUrl(pics.get(i));
                                                        hisPics.add(hisImageBean);
                                                    }
                                                    CacheProvider.setObjects("history" + commitPhotoBean.getSaveKey(), hisPics);
                                                    dialog.dismiss();
                                                }
                                            });
                                } else if ("false".equals(s)) {
                                    DialogHelper.showConfirm(AttrGet.getContext(), new ConfirmDialog
                                                    .Options().setContent("提交失败，重新提交").setTitle("系统提示").setLeftTitle("确定").setOnBtn(true),
                                            new ConfirmDialog.OnSelectListener() {
                                                @Override
                                                public void onRightBtnClick(Dialog dialog) {
                                                }

                                                @Override
                                                public void onLeftBtnClick(final Dialog dialog) {
                                                    dialog.dismiss();
                                                }
                                            });
                                }
                                return null;
                            }
                        })
                        .error(new TPromise.OnError() {
                            @Override
                            public void onError(Exception e) {
                                StackHelper.printStack(e);
                                // Any failure in either request is logged and reported with the
                                // same retry message.
                                AttrGet.showToast("提交失败，重新提交");
                            }
                        })
                        .start();
            }
        }

        if ("historyClick".equals(queryCodeEvent.getQueryCode())) {
            PhotoCommitBean commitPhotoBean = (PhotoCommitBean) queryCodeEvent.getParam();
            // Opens the history page on the same "history" key that a successful commit writes to.
            pageManager.jumpTo(getPageDataMaker(HistoryPhotoPageMaker.class).setKey("history" + commitPhotoBean.getSaveKey()));
        }
    }

}
