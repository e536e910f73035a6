/*
 * Builds a three-tab quality-inspection page for one batch, identified by tstId and tstBatchId,
 * and answers the button events its beans raise. getPageData puts a TabBean first and the on-site
 * item form after it, and onSelect and check rebuild everything after that tab row for the chosen
 * tab, reading item values cached under keys derived from id. onQueryCodeEvent dispatches on the
 * event's query code: local save of a form or photo set, a single-request submit of inspection
 * items, picking and deleting photos, and a three-step photo submit that creates an entry, uploads
 * files and then files the uploaded paths. The setters must run before getPageData, and
 * getFragment must already have created the fragment, because getPageData and check write straight
 * into it.
 */
package com.example.nframe.page.shipment;

import android.app.Dialog;
import android.os.Parcel;
import android.support.annotation.NonNull;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenrivan.baidumap.helper.LocationHelper;
import com.fenrivan.beanview.bean.util.TabBean;
import com.fenrivan.beanview.fragments.RecycleFragment;
import com.fenrivan.beanview.helper.BeanViewHelper;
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
import com.fenrivan.view.TabTitleView;
import com.fenrivan.view.dialog.ConfirmDialog;
import com.fenrivan.view.dialog.PopSelectDialog;
import com.fenrivan.view.helper.DialogHelper;
import com.example.nframe.R;
import com.example.nframe.bean.MctImageBean;
import com.example.nframe.bean.shipment.HisImageBean;
import com.example.nframe.bean.shipment.PhotoCommitBean;
import com.example.nframe.bean.shipment.QICommitBean;
import com.example.nframe.bean.shipment.QIItemBean;
import com.example.nframe.util.SharedPreferencesUtil;
import com.example.nframe.util.TNRequestPromise;
import com.galvedor.gateway.client.dto.StaffInfoDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the tab listener, so TabTitleView selections come back through onSelect on
 * this same instance, whose list and tabIndex fields drive what is rendered.
 */
public class NewQCPageMaker extends PageDataMaker implements TabTitleView.OnSelectListener {

    /**
     * Batch key made of tstId followed by tstBatchId with no separator, e.g. "A" and "B" give
     * "AB"; every cache key this page reads or writes is built from it.
     */
    String id;
    /**
     * Upload folder prefix "tstId/tstBatchId/", e.g. "A/B/"; the photo submit appends the scene
     * number to it, both for the upload target and for each filePath record.
     */
    String path;
    /**
     * Scratch map that is reassigned for each uploaded file name; each instance becomes one photo
     * record in commitList.
     */
    private Map<String, String> infoMap;
    /**
     * Set once per successful upload, in milliseconds, and shared by every record of that upload
     * as fileShotTime.
     */
    private long photoTime;
    /**
     * Beans last handed to the fragment: after getPageData it starts with the tab row, while after
     * check it holds only the selected tab's section.
     */
    private List<Object> list;
    /**
     * Photo records for log_fileInfoUpload, reset at the start of each photo submit; the item
     * submit uses a local list of the same name instead.
     */
    private List<Object> commitList;
    private String tstId;
    private String tstBatchId;
    /**
     * Points at the picture list of the PhotoCommitBean that raised the latest addPhoto event, so
     * picker results are appended to that bean's own list.
     */
    private List<MctImageBean> photoList;
    private RecycleFragment recycleFragment;
    /**
     * loax takes the longitude and loay the latitude from LocationHelper when a location is known;
     * otherwise both stay 0 and are sent that way with photo records.
     */
    private double loax;
    private double loay;
    /**
     * Index where tab content begins, equal to the list size right after the tab row is added,
     * i.e. 1; replaceData swaps content from this index on.
     */
    private int _pos;
    // 标签
    private int tabIndex;
    /**
     * Tab row bean kept so onSelect can move its current marker without rebuilding the row.
     */
    private TabBean tabBean;
    /**
     * Shot place sent with photo records; starts empty, takes the current address in getPageData
     * and can be replaced by an address cached for the bean at submit time.
     */
    private String adress = "";
    /**
     * Logged-in staff read in onCreate; its user id and name go into the item, entry and
     * file-record requests, so onCreate must run before any submit.
     */
    private StaffInfoDTO staffInfoDTO;
    /**
     * On-site item titles paired by position with index1, whose numbers 1 to 7 become QIItemId on
     * submit; both arrays must keep the same length.
     */
    private String[] name1 = {"容重(g/L)", "水分(%)", "颗粒均匀度(总量%)", "饱满度(总量%)", "破碎粒(%)", "生霉粒(%)", "杂质率(%)"};
    private int[] index1 = {1, 2, 3, 4, 5, 6, 7};

    /**
     * Lab item titles paired by position with index2, whose numbers 8 to 12 continue after the
     * on-site items; both arrays must keep the same length.
     */
    private String[] name2 = {"脂肪酸值(mg/100g)", "黄曲霉素B1(μg/Kg)", "玉米赤霉烯酮(μg/Kg)", "赭曲霉毒素A(μg/Kg)", "脱氧雪腐镰刀菌烯醇(μg/Kg)"};
    private int[] index2 = {8, 9, 10, 11, 12};
    /**
     * Text returned by log_addQIInfo with its first and last characters stripped, then passed as
     * fileDependId in the file-record request of the same submit.
     */
    private String zhujian = "";
    public NewQCPageMaker() {

    }

    /**
     * 接受上一页面传过来的参数
     */
    public NewQCPageMaker setTstId(String workUuid) {
        // Returns this so the caller can chain setTstBatchId; both ids must be set before
        // getPageData, since path, id and the requests are built from them.
        this.tstId = workUuid;
        return this;
    }
    /**
     * Second half of the batch key; chained after setTstId.
     */
    public NewQCPageMaker setTstBatchId(String processUuid) {
        this.tstBatchId = processUuid;
        return this;
    }

    @Override
    public void onCreate() {
        // Registration lets the bus deliver the beans' QueryCodeEvents to onQueryCodeEvent;
        // onDestroy removes it again.
        BusProvider.register(this);
        // Loads the staff object from the "loginInfo" preferences under the "staffInfo" key, once
        // per page creation.
        staffInfoDTO = SharedPreferencesUtil.getSharedPreferences(AttrGet.getContext(), "loginInfo", "staffInfo", StaffInfoDTO.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after the base teardown so this maker stops receiving events once the page
        // is gone.
        BusProvider.unregister(this);
    }

    // 设置toolbar
    @Override
    public void onToolBarSetter() {
        ToolbarBean toolbarBean = new ToolbarBean();
        toolbarBean.setTitle("质检信息照片维护");
        toolbarBean.setGoBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageManager.goback();
            }
        });
        // The back button only calls pageManager.goback, so leaving the toolbar does not save
        // anything typed in the forms.
        toolBarManager.setToolBarView(BeanViewHelper.getBeanView(toolbarBean, TitleCenterBtnBarView.class, toolBarManager.getToolBarParent()));
    }

    /**
     * 获取页面渲染数据
     */
    @Override
    public int[] getViewBeanBinder() {
        // Both raw layout resources are returned so beans of this page can be bound to views from
        // either set.
        return new int[]{R.raw.view, R.raw.view_client};
    }

    @NonNull
    @Override
    public BaseFragment getFragment() {
        // Creates the fragment once and reuses it; getPageData and check call into recycleFragment
        // directly and depend on this having run.
        if (recycleFragment == null) {
            recycleFragment = (RecycleFragment) new RecycleFragment().setPageDataMaker(NewQCPageMaker.this);
        }
        return recycleFragment;
    }

    /**
     * 获取数据
     */
    @Override
    public void getPageData(IDataTrans iDataTrans) {
        // With tstId "A" and tstBatchId "B" the upload prefix becomes "A/B/".
        path = tstId + "/" + tstBatchId + "/";
        // Location is read only when LocationHelper has one; otherwise address and coordinates
        // keep their earlier values.
        if (LocationHelper.location != null) {
            adress = LocationHelper.location.getAddrStr();
            loay = LocationHelper.latLng.latitude;
            loax = LocationHelper.latLng.longitude;
        }
        //质检保存唯一标识
        id = tstId + tstBatchId;
        list = new ArrayList<>();
        tabBean = new TabBean();
        // tabIndex survives reloads, so the tab row keeps showing the tab chosen before the
        // reload.
        tabBean.setCurrent(tabIndex);
        String[] titlelist = {"现场质检", "实验室质检", "质检报告"};
        tabBean.setTitles(titlelist);
        tabBean.setOnSelectListener(this);
        list.add(tabBean);
        /*
         *  根据标签选择显示某个类，组合成新的list刷新
         * */
        _pos = list.size();
        // An empty result means nothing was saved for this batch yet or the cache was cleared
        // after a successful submit.
        List<QIItemBean> itema = CacheProvider.getObjects(id + "现场", QIItemBean.class);
        // With no cached values, a blank template is built from name1 and index1.
        if (itema.size() <= 0) {
            List<QIItemBean> item = new ArrayList<>();
            for (int i = 0; i < name1.length; i++) {
                QIItemBean qiItemBean = new QIItemBean();
                // Only the third and fourth titles (i of 2 and 3) get "string" input; the other
                // five get "nmb".
                if (i == 2 || i == 3) {
                    qiItemBean.setInputType("string");
                } else {
                    qiItemBean.setInputType("nmb");
                }
                qiItemBean.setTitle(name1[i]);
                qiItemBean.setIndex(index1[i]);
                item.add(qiItemBean);
            }
            QICommitBean qiCommitBean = new QICommitBean();
            qiCommitBean.setTitle("现场质检");
            qiCommitBean.setSaveCode("saveClick");
            qiCommitBean.setCmmitCode("cmmitClick");
            qiCommitBean.setPicUrl(item);
            // The save key equals the cache key read above, so a local save is reloaded into the
            // same slot next time.
            qiCommitBean.setSaveKey(id + "现场");
            list.add(qiCommitBean);
        } else {
            QICommitBean qiCommitBean = new QICommitBean();
            qiCommitBean.setTitle("现场质检");
            qiCommitBean.setSaveCode("saveClick");
            qiCommitBean.setCmmitCode("cmmitClick");
            qiCommitBean.setPicUrl(itema);
            qiCommitBean.setSaveKey(id + "现场");
            list.add(qiCommitBean);
        }
        // Puts the tab row and on-site section into the fragment; this needs getFragment to have
        // created recycleFragment.
        recycleFragment.setPageData(list);
        // When the page reloads while another tab is selected, check immediately replaces the
        // on-site section with that tab's content.
        if (tabIndex != 0) {
            check();
        }
    }

    @Override
    public void getMoreData(IDataTrans iDataTrans) {
    }

    @Override
    public void readFromParcel(Parcel parcel, ClassLoader classLoader) {

    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    @Override
    public List<Object> onSelect(String title, int pos) {
        // Positions 0, 1 and 2 each set tabIndex, move the tab marker and rebuild; any other
        // position leaves state as it is.
        if (pos == 0) {
            tabIndex = 0;
            tabBean.setCurrent(tabIndex);
            check();
        } else if (pos == 1) {
            tabIndex = 1;
            tabBean.setCurrent(tabIndex);
            check();
        } else if (pos == 2) {
            tabIndex = 2;
            tabBean.setCurrent(2);
            check();
        }
        // After check, list holds only the selected tab's section, not the tab row.
        return list;
    }

    /**
     * Rebuilds the content below the tab row for tabIndex and swaps it into the fragment at _pos,
     * leaving the tab row in place.
     */
    private void check() {
        //现场质检
        if (tabIndex == 0) {
            list = new ArrayList<>();
            List<QIItemBean> itema = CacheProvider.getObjects(id + "现场", QIItemBean.class);
            // Same rule as getPageData: an empty cache falls back to the blank on-site template.
            if (itema.size() <= 0) {
                List<QIItemBean> item = new ArrayList<>();
                for (int i = 0; i < name1.length; i++) {
                    QIItemBean qiItemBean = new QIItemBean();
                    if (i == 2 || i == 3) {
                        qiItemBean.setInputType("string");
                    } else {
                        qiItemBean.setInputType("nmb");
                    }
                    qiItemBean.setTitle(name1[i]);
                    qiItemBean.setIndex(index1[i]);
                    item.add(qiItemBean);
                }
                QICommitBean qiCommitBean = new QICommitBean();
                qiCommitBean.setTitle("现场质检");
                qiCommitBean.setSaveCode("saveClick");
                qiCommitBean.setCmmitCode("cmmitClick");
                qiCommitBean.setPicUrl(item);
                qiCommitBean.setSaveKey(id + "现场");
                list.add(qiCommitBean);
            } else {
                QICommitBean qiCommitBean = new QICommitBean();
                qiCommitBean.setTitle("现场质检");
                qiCommitBean.setSaveCode("saveClick");
                qiCommitBean.setCmmitCode("cmmitClick");
                qiCommitBean.setPicUrl(itema);
                qiCommitBean.setSaveKey(id + "现场");
                list.add(qiCommitBean);
            }
            recycleFragment.replaceData(list, _pos);
        } else if (tabIndex == 1) {
            list = new ArrayList<>();
            // Lab items use their own cache key, id plus the lab suffix, so on-site and lab values
            // never overwrite each other.
            List<QIItemBean> itema = CacheProvider.getObjects(id + "实验室", QIItemBean.class);
            if (itema.size() <= 0) {
                List<QIItemBean> item = new ArrayList<>();
                for (int i = 0; i < name2.length; i++) {
                    QIItemBean qiItemBean = new QIItemBean();
                    qiItemBean.setTitle(name2[i]);
                    // Every lab item takes "nmb" input, unlike the on-site form where two items
                    // take "string".
                    qiItemBean.setInputType("nmb");
                    qiItemBean.setIndex(index2[i]);
                    item.add(qiItemBean);
                }
                QICommitBean qiCommitBean = new QICommitBean();
                qiCommitBean.setTitle("实验室质检");
                qiCommitBean.setSaveKey(id + "实验室");
                qiCommitBean.setSaveCode("saveClick");
                qiCommitBean.setCmmitCode("cmmitClick");
                qiCommitBean.setPicUrl(item);
                list.add(qiCommitBean);
            } else {
                QICommitBean qiCommitBean = new QICommitBean();
                qiCommitBean.setTitle("实验室质检");
                qiCommitBean.setSaveKey(id + "实验室");
                qiCommitBean.setSaveCode("saveClick");
                qiCommitBean.setCmmitCode("cmmitClick");
                qiCommitBean.setPicUrl(itema);
                list.add(qiCommitBean);
            }
            recycleFragment.replaceData(list, _pos);

        } else if (tabIndex == 2) {
            list = new ArrayList<>();
            PhotoCommitBean photoCommitBean = new PhotoCommitBean();
            // The three photo kinds are joined with carriage returns into one title, and that
            // title is also sent as QIItemName and stepName on submit.
            photoCommitBean.setTitle("(1)抽样过程照片\r(2)样品照片\r(3)质检报告照片");
            photoCommitBean.setCmmitCode("cmtClick");
            photoCommitBean.setSaveCode("saClick");
            // Scene number 13 is reused as QIItemId, stepId, the last folder of the upload target
            // and the start of the save key.
            photoCommitBean.setSceneEnum(13);
            photoCommitBean.setAddPhotoCode("addPhoto");
            photoCommitBean.setShowHistory(true);
            photoCommitBean.setHistoryCode("hisClick");
            photoCommitBean.setQueryCode("photoClick");
            list.add(photoCommitBean);
            // Sets the save key on each photo bean as scene number, "_" and id, e.g. "13_AB".
            for (Object bean : list) {
                if (bean instanceof PhotoCommitBean) {
                    ((PhotoCommitBean) bean).setSaveKey(((PhotoCommitBean) bean).getSceneEnum() + "_" + id);
                }
            }
            recycleFragment.replaceData(list, _pos);
        }
    }

    @Override
    protected void onQueryCodeEvent(final QueryCodeEvent queryCodeEvent) {
        // Opens the history page under the key "质检报告" + id, the same key the photo submit appends
        // to; the checks below compare other codes, so none of them match this event.
        if ("hisClick".equals(queryCodeEvent.getQueryCode())) {
            pageManager.jumpTo(getPageDataMaker(HistoryPhotoPageMaker.class).setKey("质检报告" + id));
        }
        // Ends holding the last non-empty item value; it stays "" only when every item is empty,
        // which blocks saving.
        final String[] result = {""};
        if ("saveClick".equals(queryCodeEvent.getQueryCode())) {
            final QICommitBean bean = (QICommitBean) queryCodeEvent.getParam();
            List<QIItemBean> picUrl = bean.getPicUrl();
            for (QIItemBean itemBean : picUrl) {
                // For values "", "12", "" the result becomes "12", so a single filled item is
                // enough to allow a save.
                if (!"".equals(itemBean.getValue())) {
                    result[0] = itemBean.getValue();
                }
            }
            if (result[0].equals("")) {
                AttrGet.showToast("不能保存空数据");
            } else {
                // The left button confirms and the right one cancels; the bean is saved only after
                // the left button is pressed.
                DialogHelper.showConfirm(AttrGet.getContext(), new ConfirmDialog.Options().setContent("是否保存数据").setTitle("系统提示").setLeftTitle("确定").setRightTitle("取消").setOnBtn(false), new ConfirmDialog.OnSelectListener() {
                    @Override
                    public void onRightBtnClick(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onLeftBtnClick(Dialog dialog) {
                        dialog.dismiss();
                        bean.save();
                        AttrGet.showToast("保存成功");
                    }
                });

            }
        }
        // Builds one map per item; the first empty value shows a toast and returns before any
        // request is sent, so a partly filled form is never submitted.
        if ("cmmitClick".equals(queryCodeEvent.getQueryCode())) {
            final List<Object> commitList= new ArrayList<>();
            final QICommitBean bean = (QICommitBean) queryCodeEvent.getParam();

            List<QIItemBean> picUrl = bean.getPicUrl();
            for (QIItemBean itemBean : picUrl) {
                Map<String,Object> map = new HashMap<>();
                // QIItemId comes from index1 or index2, so on-site items are sent as 1 to 7 and
                // lab items as 8 to 12.
                map.put("QIItemId",itemBean.getIndex());
                map.put("QIItemName",itemBean.getTitle());
                if(itemBean.getValue().equals("")){
                    AttrGet.showToast("不能输入空");
                    return;
                }
                map.put("QIResult",itemBean.getValue());
                commitList.add(map);
            }
            // Sends every item in one log_batchAddQIInfo call, with the maps serialised to a JSON
            // array in QIListDate.
            TNRequestPromise.get("nonbatch", this)
                    .addParam("service", "log_batchAddQIInfo")
                    .addParam("tstId", tstId)
                    .addParam("tstBaId", tstBatchId)
                    .addParam("userId", staffInfoDTO.getUserId())
                    .addParam("userName", staffInfoDTO.getUserName())
                    .addParam("QIListDate",JSON.toJSONString(commitList))
                    .showLoading()
                    .then(new TPromise.OnJsonResolve() {
                        @Override
                        public Object onResolve(String jsonData) {
                            // Only the exact response text "true" counts as success; anything else
                            // shows the resubmit dialog.
                            if("true".equals(jsonData)){
                                DialogHelper.showConfirm(AttrGet.getContext(), new ConfirmDialog.Options().setContent("提交成功").setTitle("系统提示").setLeftTitle("确定").setOnBtn(true), new ConfirmDialog.OnSelectListener() {
                                    @Override
                                    public void onRightBtnClick(Dialog dialog) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onLeftBtnClick(Dialog dialog) {
                                        dialog.dismiss();
                                        // Writing an empty list under the save key makes the next
                                        // rebuild fall back to the blank template; this happens
                                        // only when the user taps the left button.
                                        CacheProvider.setObjects(bean.getSaveKey(), new ArrayList<>());
                                    }
                                });
                            }else{
                                DialogHelper.showConfirm(AttrGet.getContext(), new ConfirmDialog.Options().setContent("提交失败,重新提交").setTitle("系统提示").setLeftTitle("确定").setOnBtn(true), new ConfirmDialog.OnSelectListener() {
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
                    // A failed request logs the stack and shows the same resubmit dialog as a
                    // "false" answer.
                    StackHelper.printStack(exception);
                    DialogHelper.showConfirm(AttrGet.getContext(), new ConfirmDialog.Options().setContent("提交失败,重新提交").setTitle("系统提示").setLeftTitle("确定").setOnBtn(true), new ConfirmDialog.OnSelectListener() {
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
            }).start();

        }
        if ("addPhoto".equals(queryCodeEvent.getQueryCode())) {
            // The event parameter is the PhotoCommitBean whose add button was pressed; its list
            // becomes photoList.
            final PhotoCommitBean commitPhotoBean = (PhotoCommitBean) queryCodeEvent.getParam();
            photoList = commitPhotoBean.getPicUrl();
            DialogHelper.showPopSelect(
                    AttrGet.getContext(),
                    new String[]{"照相机", "相册"},
                    new PopSelectDialog.OnSelectListener() {
                        @Override
                        public void onSelect(String title) {
                            // Each pick is limited to 9 photos, and the camera stays available
                            // from inside the picker.
                            TPhotoPickerPromise tPhotoPickerPromise = TPhotoPickerPromise.get().setPhotoCount(9);
                            tPhotoPickerPromise.setShowCamera(true);
                            // Choosing the camera calls requestCamera first; choosing the album
                            // starts the picker as it is.
                            if (title.equals("照相机")) {
                                tPhotoPickerPromise.requestCamera();
                            }
                            tPhotoPickerPromise.then(new TPhotoPickerPromise.OnPhotoPickerEventResolve() {
                                @Override
                                public Object onResolve(PhotoPickerEvent photoPickerEvent) {
                                    List<String> photos = photoPickerEvent.getPhotos();
                                    // A null or empty pick leaves the bean's pictures unchanged.
                                    if (photos != null && !photos.isEmpty()) {
                                        for (int i = 0; i < photos.size(); i++) {
                                            MctImageBean mctImageBean = new MctImageBean();
                                            mctImageBean.setPicUrl(photos.get(i));
                                            // Each new picture starts with an empty value, which
                                            // becomes its fileRemark on submit unless changed.
                                            mctImageBean.setValue("");
                                            photoList.add(mctImageBean);
                                        }
                                        // Sets the same appended list back so the bean sees the
                                        // new pictures.
                                        commitPhotoBean.setPicUrl(photoList);
                                    }
                                    return null;
                                }
                            }).error(new TPromise.OnError() {
                                @Override
                                public void onError(Exception exception) {
                                    StackHelper.printStack(exception);
                                }
                            }).start();
                        }
                    });
        }
        if ("photoClick".equals(queryCodeEvent.getQueryCode())) {
            // For this code the parameter is a map holding the tapped image under "ImageBean" and
            // its owning bean under "baseBean".
            Map map = (Map) queryCodeEvent.getParam();
            final MctImageBean PhotoBean = (MctImageBean) map.get("ImageBean");
            final PhotoCommitBean baseBean = (PhotoCommitBean) map.get("baseBean");
            final List<MctImageBean> deList = baseBean.getPicUrl();
            DialogHelper.showPopSelect(AttrGet.getContext(), new String[]{"删除"}, new PopSelectDialog.OnSelectListener() {
                @Override
                public void onSelect(String title) {
                    if (title.equals("删除")) {
                        // Removes the tapped image object from the bean's own list and sets that
                        // list back on the bean.
                        deList.remove(PhotoBean);
                        baseBean.setPicUrl(deList);
                    }
                }
            });

        }
        if ("saClick".equals(queryCodeEvent.getQueryCode())) {
            // A photo bean with no pictures cannot be saved; otherwise saving waits for the left
            // button of the confirm dialog.
            if (((PhotoCommitBean) queryCodeEvent.getParam()).getPicUrl().size() == 0) {
                AttrGet.showToast("不能保存空数据");
            } else {
                DialogHelper.showConfirm(AttrGet.getContext(), new ConfirmDialog.Options().setContent("是否保存数据").setTitle("系统提示").setLeftTitle("确定").setRightTitle("取消").setOnBtn(false), new ConfirmDialog.OnSelectListener() {
                    @Override
                    public void onRightBtnClick(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onLeftBtnClick(Dialog dialog) {
                        dialog.dismiss();
                        PhotoCommitBean commitPhotoBean = (PhotoCommitBean) queryCodeEvent.getParam();
                        // The bean is read from the event again inside the dialog, so the save
                        // uses the same PhotoCommitBean that raised the event.
                        commitPhotoBean.save();
                    }
                });

            }
        }
        if ("cmtClick".equals(queryCodeEvent.getQueryCode())) {
            // Reset here so records from an earlier submit are not sent again.
            commitList= new ArrayList<>();
            final PhotoCommitBean commitPhotoBean = (PhotoCommitBean) queryCodeEvent.getParam();
            // Submitting with no pictures only shows a toast; nothing is sent.
            if (commitPhotoBean.getPicUrl().size() <= 0) {
                AttrGet.showToast("请选择图片再提交");
            } else {
                // 获取地址
                final String saveAdress = CacheProvider.getString("adress" + commitPhotoBean.getSaveKey());
                if (saveAdress != null && !"".equals(saveAdress)) {
                    adress = saveAdress;
                }
                // Picture paths collected in the bean's order; the history entries and the upload
                // use this order.
                final List<String> pics = new ArrayList<>();
                for (int i = 0; i < commitPhotoBean.getPicUrl().size(); i++) {
                    pics.add(commitPhotoBean.getPicUrl().get(i).getPicUrl());
                }
                // Step one creates the entry with log_addQIInfo, using the scene number as
                // QIItemId and empty result and remark.
                TNRequestPromise.get("nonbatch", this)
                        .addParam("tstId", tstId)
                        .addParam("tstBaId", tstBatchId)
                        .addParam("QIItemId", commitPhotoBean.getSceneEnum())
                        .addParam("QIItemName", commitPhotoBean.getTitle())
                        .addParam("userId", staffInfoDTO.getUserId())
                        .addParam("userName", staffInfoDTO.getUserName())
                        .addParam("QIResult", "")
                        .addParam("service", "log_addQIInfo")
                        .addParam("QIRemark", "")
                        .showLoading()
                        .then(new TPromise.OnJsonResolve() {
                            @Override
                            public Object onResolve(String resltN) {
                                //记录主键id
                                SuperLog.e(resltN.substring(1, resltN.length() - 1));
                                // Strips the first and last character of the response, e.g.
                                // "\"57\"" gives "57"; an empty remainder means the item was
                                // already submitted, so a dialog is shown and null is returned
                                // instead of the upload request.
                                if("".equals(resltN.substring(1, resltN.length() - 1))){
                                    DialogHelper.showConfirm(AttrGet.getContext(), new ConfirmDialog.Options().setContent("该选项已提交过，不能重复提交").setTitle("系统提示").setLeftTitle("确定").setOnBtn(true), new ConfirmDialog.OnSelectListener() {
                                        @Override
                                        public void onRightBtnClick(Dialog dialog) {
                                        }

                                        @Override
                                        public void onLeftBtnClick(Dialog dialog) {
                                            dialog.dismiss();
                                        }
                                    });
                                    return null;
                                }else {
                                    // Kept for step three, where it is sent as fileDependId.
                                    zhujian = resltN.substring(1, resltN.length() - 1);
                                    SuperLog.e(zhujian+"^^^^^");
                                }
                                // Step two uploads every picture under "file" to the target path
                                // plus scene number, e.g. "A/B/13".
                                return TNRequestPromise.get("uploadLogisticsImg", NewQCPageMaker.this)
                                        .addParam("target", path + commitPhotoBean.getSceneEnum())
                                        .addFileField("file", pics)
                                        .showLoading();
                            }
                        })
                        .then(new TPromise.OnJsonResolve() {
                            @Override
                            public Object onResolve(String jsonData) {
                                // The upload answer is parsed as JSON carrying a flag, the stored
                                // names and, on failure, a message.
                                Map map = JSON.parseObject(jsonData);
                                if (map.get("flag").equals(true)) {
                                    // One timestamp is taken for the whole batch of names.
                                    photoTime = System.currentTimeMillis();
                                    List<String> date = (List<String>) map.get("names");
                                    for (int i = 0; i < date.size(); i++) {
                                        infoMap = new HashMap<>();
                                        // Builds records such as "A/B/13/" plus a returned name,
                                        // taking the remark from the picture at the same index, so
                                        // the returned names must match the pictures one to one
                                        // and in order.
                                        infoMap.put("filePath", path + commitPhotoBean.getSceneEnum() + "/" + date.get(i));
                                        infoMap.put("fileRemark", commitPhotoBean.getPicUrl().get(i).getValue());
                                        infoMap.put("fileShotTime", String.valueOf(photoTime));
                                        commitList.add(infoMap);
                                    }
                                    // Step three files all records with log_fileInfoUpload,
                                    // together with place, coordinates, scene number, title and
                                    // the entry key from step one.
                                    return TNRequestPromise.get("nonbatch", NewQCPageMaker.this)
                                            .addParam("service", "log_fileInfoUpload")
                                            .addParam("operaterId", staffInfoDTO.getUserId())
                                            .addParam("operaterName", staffInfoDTO.getUserName())
                                            .addParam("fileShotPlace", adress)
                                            .addParam("loax", loax)
                                            .addParam("loay", loay)
                                            .addParam("fileDeepId", 1)
                                            .addParam("fileDeepName", "批次")
                                            .addParam("stepId", commitPhotoBean.getSceneEnum())
                                            .addParam("stepName", commitPhotoBean.getTitle())
                                            .addParam("fileDependId", zhujian)
                                            .addParam("photoList", JSON.toJSONString(commitList));
                                } else {
                                    // A false flag shows the server message as a toast.
                                    if (map.get("flag").equals(false)) {
                                        AttrGet.showToast(String.valueOf(map.get("msg")));
                                    }
                                }
                                return null;
                            }
                        })
                        .then(new TPromise.OnJsonResolve() {
                            @Override
                            public Object onResolve(String ans) {
                                // Only the exact answers "true" or "false" open a dialog; any
                                // other answer shows nothing.
                                if ("true".equals(ans)) {
                                    DialogHelper.showConfirm(AttrGet.getContext(), new ConfirmDialog.Options().setContent("提交成功").setTitle("系统提示").setLeftTitle("确定").setOnBtn(true), new ConfirmDialog.OnSelectListener() {
                                        @Override
                                        public void onRightBtnClick(Dialog dialog) {

                                        }

                                        @Override
                                        public void onLeftBtnClick(Dialog dialog) {
                                            // On confirm, each local picture path is appended to
                                            // the history list under "质检报告" + id, with indexes
                                            // restarting at 0 for each submit.
                                            List<HisImageBean> hisPics = CacheProvider.getObjects("质检报告" + id, HisImageBean.class);
                                            for (int i = 0; i < pics.size(); i++) {
                                                HisImageBean hisImageBean = new HisImageBean();
                                                hisImageBean.setIndex(i);
                                                hisImageBean.setPicUrl(pics.get(i));
                                                hisPics.add(hisImageBean);
                                            }
                                            CacheProvider.setObjects("质检报告" + id, hisPics);
                                            // Clears both the bean and its cached pictures so the
                                            // same photos are not submitted again.
                                            commitPhotoBean.setPicUrl(new ArrayList<MctImageBean>());
                                            CacheProvider.setObjects(commitPhotoBean.getSaveKey(), new ArrayList<MctImageBean>());
                                            dialog.dismiss();
                                        }
                                    });
                                } else if ("false".equals(ans)) {
                                    DialogHelper.showConfirm(AttrGet.getContext(), new ConfirmDialog.Options().setContent("提交失败，重新提交").setTitle("系统提示").setLeftTitle("确定").setOnBtn(true), new ConfirmDialog.OnSelectListener() {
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
                        })
                        .error(new TPromise.OnError() {
                            @Override
                            public void onError(Exception exception) {
                                // Any failure in the three steps lands here, logs the stack and
                                // offers a resubmit dialog.
                                StackHelper.printStack(exception);
                                DialogHelper.showConfirm(AttrGet.getContext(), new ConfirmDialog.Options().setContent("提交失败，重新提交").setTitle("系统提示").setLeftTitle("确定").setOnBtn(true), new ConfirmDialog.OnSelectListener() {
                                    @Override
                                    public void onRightBtnClick(Dialog dialog) {
                                    }

                                    @Override
                                    public void onLeftBtnClick(Dialog dialog) {
                                        dialog.dismiss();
                                    }
                                });
                            }
                        }).start();
            }
        }
    }
}
