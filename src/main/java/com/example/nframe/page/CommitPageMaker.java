/*
 * Builds a form page where the user attaches up to five photos for one box in a process step, then
 * saves them to a local cache or uploads them. getPageData needs onCreate to have run, and it
 * needs the box number, wait-list bean and step bean to be set first. It builds a cache key from
 * them, loads any cached photos into the form, and wires the two commit buttons. Photo add and
 * replace events change the shared photoList and push it back into the "addPhoto" bean. A
 * successful submit uploads the files, posts task info built from the returned names, then clears
 * the cache entry.
 */
package com.example.nframe.page;

import android.app.Dialog;
import android.os.Parcel;
import android.support.annotation.NonNull;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenrivan.baidumap.helper.LocationHelper;
import com.fenrivan.beanview.bean.form.ButtonBean;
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
import com.example.nframe.bean.CommitPhotoBean;
import com.example.nframe.bean.FirmProcessBean;
import com.example.nframe.bean.InputCodeBean;
import com.example.nframe.bean.MctImageBean;
import com.example.nframe.bean.TextTitleBean;
import com.example.nframe.bean.TitleCodeBean;
import com.example.nframe.bean.TwoButtonBean;
import com.example.nframe.bean.WaitListBean;
import com.example.nframe.util.SharedPreferencesUtil;
import com.example.nframe.util.TNRequestPromise;
import com.galvedor.gateway.client.dto.StaffInfoDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A page data maker backed by a RecycleFragment. Its form rows come from the commit_op_list raw
 * template and are looked up by id through formBeanHelper.
 */
public class CommitPageMaker extends PageDataMaker {
    private RecycleFragment recycleFragment;
    private FormBeanHelper formBeanHelper;
    private WaitListBean waitListBean;
    private FirmProcessBean firmProcessBean;
    /**
     * Rebuilt on every submit, with one map per file name the server returns. It is sent as JSON
     * in the second request.
     */
    private List<Map<String, String>> tstfFileInfoList;
    /**
     * Server-side paths built from the upload result. Index i lines up with the returned name at
     * i.
     */
    private List<String> imgPathList;
    /**
     * The photo list shared by the cache, the "addPhoto" form bean, the picker callbacks and the
     * upload. Its order is the order of the uploaded files and of the remarks paired with them.
     */
    private List<MctImageBean> photoList;
    private StaffInfoDTO staffInfoDTO;
    private String boxNo;
    /**
     * Set in getPageData. Both the save button and a successful submit write the cache under this
     * key.
     */
    private String saveKey;
    /**
     * Reassigned on each loop step of the upload result, so each record added to tstfFileInfoList
     * is a separate map.
     */
    private Map<String, String> infoMap;
    /**
     * Starts empty, so the submit check treats an unfilled seal step as missing. Only onFormEvent
     * updates it.
     */
    private String SealNumber = "";
    /**
     * Optional callback, invoked only after a submit the server confirms with "true".
     */
    private ReloadLintener reloadLintener;
    /**
     * Returns this for chaining. The box number is part of the cache key, fills the title row and
     * is sent as tstfStepCno.
     */
    public CommitPageMaker setBoxNo(String boxNo) {
        this.boxNo = boxNo;
        return this;
    }

    public ReloadLintener getReloadLintener() {
        return reloadLintener;
    }

    public CommitPageMaker setReloadLintener(ReloadLintener reloadLintener) {
        this.reloadLintener = reloadLintener;
        return this;
    }

    @Override
    public void onCreate() {
        // Loads the form template from a raw resource. Its row ids ("titleCode", "addPhoto",
        // "addBtn", "adress", "commitBtn") are what the later lookups depend on.
        formBeanHelper = FormBeanHelper.fromRaw(R.raw.commit_op_list);
        BusProvider.register(this);
        // Logged-in staff data read from the "loginInfo" preferences. getPageData and the submit
        // request call its getters, so it has to be present there.
        staffInfoDTO = SharedPreferencesUtil.getSharedPreferences(
                AttrGet.getContext(),
                "loginInfo",
                "staffInfo",
                StaffInfoDTO.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus drops this maker once the page is
        // destroyed.
        BusProvider.unregister(this);
    }

    public CommitPageMaker setWaitListBean(WaitListBean waitListBean) {
        this.waitListBean = waitListBean;
        return this;
    }

    public CommitPageMaker setFirmProcessBean(FirmProcessBean firmProcessBean) {
        this.firmProcessBean = firmProcessBean;
        return this;
    }

    @Override
    public void onToolBarSetter() {
        ToolbarBean toolbarBean = new ToolbarBean();
        toolbarBean.setTitle("提交资料");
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

    /**
     * Nothing is written here, so values given through the setters are not carried through
     * parceling.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    @Override
    public void readFromParcel(Parcel parcel, ClassLoader classLoader) {

    }


    @Override
    @NonNull
    public BaseFragment getFragment() {
        // Creates the fragment lazily and reuses it afterwards. getPageData calls
        // recycleFragment.setPageData, so getFragment must have been called before it.
        if (recycleFragment == null)
            return recycleFragment = (RecycleFragment) new RecycleFragment().setPageDataMaker(this);
        else
            return recycleFragment;
    }

    @Override
    public void getPageData(IDataTrans iDataTrans) {
        // The key is plain string concatenation. User "u1", tstid "T9", box "B2" and step "S3"
        // give "u1T9B2S3", so the same combination reopens the same cached photos.
        saveKey = staffInfoDTO.getUserId() + waitListBean.getTstid() + boxNo + firmProcessBean.getTstsId();
        SuperLog.e(saveKey);
        photoList = new ArrayList<>();
        SuperLog.e(CacheProvider.getString(saveKey));
        // Replaces the empty list created just above with whatever is cached under the key.
        photoList = CacheProvider.getObjects(saveKey, MctImageBean.class);
        SuperLog.e(JSON.toJSONString(photoList));

        formBeanHelper.findById("titleCode", TitleCodeBean.class).setValue(boxNo);
        formBeanHelper.findById("addPhoto", CommitPhotoBean.class).setPicUrl(photoList);
        // Five is the photo cap. With five or more cached photos, the add button starts out
        // disabled.
        if (photoList.size() >= 5)
            formBeanHelper.findById("addBtn", ButtonBean.class).setDisable(true);

        // Only for the step named "封签", a seal-number input keyed "SealNumber" is inserted right
        // after the title row. Its edits arrive in onFormEvent.
        if ("封签".equals(firmProcessBean.getTstsName())) {
            InputCodeBean inputCodeBean = new InputCodeBean();
            inputCodeBean.setTitle("填写封签号");
            inputCodeBean.setKey("SealNumber");
            formBeanHelper.insertAfterId("titleCode", inputCodeBean);
        }

        recycleFragment.setPageData(formBeanHelper.getList());
        // The address row shows the last located address when there is one. Its title is sent
        // later as tstfFileUploadPlace.
        if (LocationHelper.location != null)
            formBeanHelper.findById("adress", TextTitleBean.class).setTitle(LocationHelper.location.getAddrStr());
        // Left button, save locally. It re-reads the list from the form bean and refuses an empty
        // one. Confirming writes the list to the cache under saveKey and goes back, while
        // cancelling only dismisses the dialog.
        formBeanHelper.findById("commitBtn", TwoButtonBean.class).setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoList = formBeanHelper.findById("addPhoto", CommitPhotoBean.class).getPicUrl();
                if (photoList.size() == 0) AttrGet.showToast("不能保存空数据");
                else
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
                            SuperLog.e(JSON.toJSONString(photoList));
                            CacheProvider.setObjects(saveKey, photoList);
                            pageManager.goback();
                        }
                    });
            }
        });
        // Right button, submit. The checks run in order: with no photos it prompts for images; on
        // the "封签" step with an empty seal number it prompts for that; otherwise it starts the
        // two-request chain.
        formBeanHelper.findById("commitBtn", TwoButtonBean.class).setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photoList.size() == 0)
                    DialogHelper.showConfirm(AttrGet.getContext(), new ConfirmDialog.Options()
                            .setContent("请添加图片")
                            .setTitle("系统提示").setLeftTitle("确定").setOnBtn(true), new ConfirmDialog.OnSelectListener() {

                        @Override
                        public void onRightBtnClick(Dialog dialog) {

                        }

                        @Override
                        public void onLeftBtnClick(Dialog dialog) {
                            dialog.dismiss();

                        }
                    });
                else if ("封签".equals(firmProcessBean.getTstsName()) && SealNumber.equals("")) {
                    DialogHelper.showConfirm(AttrGet.getContext(), new ConfirmDialog.Options()
                            .setContent("请添写封签号")
                            .setTitle("系统提示").setLeftTitle("确定").setOnBtn(true), new ConfirmDialog.OnSelectListener() {

                        @Override
                        public void onRightBtnClick(Dialog dialog) {

                        }

                        @Override
                        public void onLeftBtnClick(Dialog dialog) {
                            dialog.dismiss();

                        }
                    });
                } else {
                    // A fresh list for each attempt, so records from an earlier failed submit do
                    // not pile up.
                    tstfFileInfoList = new ArrayList<>();
                    // The first request uploads every local path from generatePics as the "file"
                    // field, tagged with the wait-list id and step id. Its JSON result decides
                    // whether the second request is built.
                    TNRequestPromise.get("uploadLogisticsImg", CommitPageMaker.this)
                            .addParam("parentTarget", waitListBean.getTstid())
                            .addParam("target", firmProcessBean.getTstsId())
                            .addFileField("file", generatePics())
                            .showLoading()
                            .then(new TPromise.OnJsonResolve() {
                                @Override
                                public Object onResolve(String result) {
                                    Map<String, Object> flagMap = (Map<String, Object>) JSON.parseObject(result);
                                    imgPathList = new ArrayList<>();
                                    // When flag is true, each returned name becomes a server path
                                    // and is paired by index with the remark of the photo at the
                                    // same position. For example, name "a.jpg" with tstid T9 and
                                    // step S3 gives "/file/logistics/mobileapp-tally/T9/S3/a.jpg".
                                    if (flagMap.get("flag").equals(true)) {
                                        List<String> date = (List<String>) flagMap.get("names");
                                        for (int i = 0; i < date.size(); i++) {
                                            imgPathList.add("/file/logistics/mobileapp-tally/" + waitListBean.getTstid() + "/" + firmProcessBean.getTstsId() + "/" + date.get(i));
                                            infoMap = new HashMap<>();
                                            infoMap.put("TstfFilepath", imgPathList.get(i));
                                            infoMap.put("TstfRemark", photoList.get(i).getValue());
                                            tstfFileInfoList.add(infoMap);
                                        }
                                    } else if (flagMap.get("flag").equals(false)) {
                                        AttrGet.showToast(String.valueOf(flagMap.get("msg")));
                                        return null;
                                    }
                                    // Returns the second request for the chain to run next. Both
                                    // branches send the same task-info parameters, and only the
                                    // "封签" step adds tstbBoxNoSealNumber.
                                    return "封签".equals(firmProcessBean.getTstsName()) ? TNRequestPromise.get("nonbatch", CommitPageMaker.this)
                                            .addParam("service", "log_uploadTallyTaskInfo")
                                            .addParam("tstfTstsId", firmProcessBean.getTstsId())
                                            .addParam("tstfOpId", staffInfoDTO.getUserId())
                                            .addParam("tstfOpName", staffInfoDTO.getUserName())
                                            .addParam("tstfStepCno", boxNo)
                                            .addParam("tstbBoxNoSealNumber", SealNumber)
                                            .addParam("tstfFileUploadPlace", formBeanHelper.findById("adress", TextTitleBean.class).getTitle())
                                            .addParam("tstfFileInfoList", JSON.toJSONString(tstfFileInfoList))
                                            .showLoading() : TNRequestPromise.get("nonbatch", CommitPageMaker.this)
                                            .addParam("service", "log_uploadTallyTaskInfo")
                                            .addParam("tstfTstsId", firmProcessBean.getTstsId())
                                            .addParam("tstfOpId", staffInfoDTO.getUserId())
                                            .addParam("tstfOpName", staffInfoDTO.getUserName())
                                            .addParam("tstfStepCno", boxNo)
                                            .addParam("tstfFileUploadPlace", formBeanHelper.findById("adress", TextTitleBean.class).getTitle())
                                            .addParam("tstfFileInfoList", JSON.toJSONString(tstfFileInfoList))
                                            .showLoading();

                                }
                            }).then(new TPromise.OnJsonResolve() {
                        @Override
                        public Object onResolve(String result) {
                            // The result is compared as the literal strings "true" and "false".
                            // Any other response shows no dialog.
                            SuperLog.e("提交以后的结果：" + result);
                            if ("true".equals(result)) {
                                DialogHelper.showConfirm(AttrGet.getContext(), new ConfirmDialog.Options()
                                        .setContent("提交成功")
                                        .setTitle("系统提示").setLeftTitle("确定").setOnBtn(true), new ConfirmDialog.OnSelectListener() {

                                    @Override
                                    public void onRightBtnClick(Dialog dialog) {

                                    }

                                    @Override
                                    public void onLeftBtnClick(Dialog dialog) {
                                        // On confirmed success, the listener is notified and the
                                        // cached photos for this key are replaced with an empty
                                        // list, so the page opens empty next time. Then the page
                                        // goes back.
                                        dialog.dismiss();
                                        if (reloadLintener != null)
                                            reloadLintener.onReload();
                                        CacheProvider.setObjects(saveKey, new ArrayList<MctImageBean>());
                                        pageManager.goback();
                                    }
                                });
                            } else if ("false".equals(result)) {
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
                        // Handles a failure in either request of the chain by printing the stack
                        // and showing the failure toast.
                        @Override
                        public void onError(Exception e) {
                            StackHelper.printStack(e);
                            AttrGet.showToast("提交失败，重新提交");
                        }
                    }).start();
                }
            }
        });
    }

    //收集待上传图片的本地路径
    public List<String> generatePics() {
        // The paths keep photoList order, which is the order the upload result's names are paired
        // with remarks.
        List<String> pics = new ArrayList<>();
        for (int i = 0; i < photoList.size(); i++) {
            pics.add(photoList.get(i).getPicUrl());
        }
        return pics;
    }

    @Override
    public void getMoreData(IDataTrans iDataTrans) {

    }

    @Override
    protected void onQueryCodeEvent(QueryCodeEvent queryCodeEvent) {
        // Three query codes from the form are handled: adding photos, replacing a tapped photo,
        // and opening the history page.
        if ("addPhotoClick".equals(queryCodeEvent.getQueryCode())) {
            DialogHelper.showPopSelect(AttrGet.getContext(), new String[]{"照相机", "相册"}, new PopSelectDialog.OnSelectListener() {
                @Override
                public void onSelect(String selectItem) {
                    // The picker may return only what is left of five. With 2 photos it allows 3
                    // more, and with 0 it allows 5, the same as 5 minus the size.
                    int index = 5;
                    if (photoList.size() == 0) {
                        index = 5;
                    } else if (photoList.size() != 0) {
                        index = 5 - photoList.size();
                    }

                    TPhotoPickerPromise tPhotoPickerPromise = TPhotoPickerPromise.get().setPhotoCount(index);
                    // The camera is requested only when "照相机" is chosen. Otherwise the picker runs
                    // without that call.
                    if (selectItem.equals("照相机"))
                        tPhotoPickerPromise.requestCamera();
                    tPhotoPickerPromise.then(new TPhotoPickerPromise.OnPhotoPickerEventResolve() {
                        @Override
                        public Object onResolve(PhotoPickerEvent result) {
                            List<String> photos = result.getPhotos();
                            // New photos are appended with an empty remark. The add button is
                            // disabled once the list reaches five, and the form bean is given the
                            // updated list.
                            if (photos != null && !photos.isEmpty()) {
                                for (int i = 0; i < photos.size(); i++) {
                                    MctImageBean mctImageBean = new MctImageBean();
                                    mctImageBean.setPicUrl(photos.get(i));
                                    mctImageBean.setValue("");
                                    photoList.add(mctImageBean);
                                }
                                if (photoList.size() >= 5)
                                    formBeanHelper.findById("addBtn", ButtonBean.class).setDisable(true);
                                formBeanHelper.findById("addPhoto", CommitPhotoBean.class).setPicUrl(photoList);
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

        if ("photoClick".equals(queryCodeEvent.getQueryCode())) {
            // The tapped photo's bean carries its own index, which locates the entry to replace.
            final MctImageBean mctImageBean = (MctImageBean) queryCodeEvent.getParam();
            SuperLog.e("我点图片" + mctImageBean.getIndex() + "^^" + mctImageBean.getPicUrl());
            DialogHelper.showPopSelect(AttrGet.getContext(), new String[]{"照相机", "相册"}, new PopSelectDialog.OnSelectListener() {
                @Override
                public void onSelect(String selectItem) {
                    // Replacement picks exactly one photo.
                    TPhotoPickerPromise tPhotoPickerPromise = TPhotoPickerPromise.get().setPhotoCount(1);
                    if (selectItem.equals("照相机"))
                        tPhotoPickerPromise.requestCamera();
                    tPhotoPickerPromise.then(new TPhotoPickerPromise.OnPhotoPickerEventResolve() {
                        @Override
                        public Object onResolve(PhotoPickerEvent result) {
                            List<String> photos = result.getPhotos();
                            if (photos != null && !photos.isEmpty()) {
                                // Removes the entry at the bean's index and reinserts the same
                                // bean with its new path at that index, so its position and remark
                                // stay unchanged.
                                photoList.remove(mctImageBean.getIndex());
                                for (int i = 0; i < photos.size(); i++) {
                                    mctImageBean.setPicUrl(photos.get(i));
                                    photoList.add(mctImageBean.getIndex(), mctImageBean);
                                }
                                formBeanHelper.findById("addPhoto", CommitPhotoBean.class).setPicUrl(photoList);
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
        if ("hisClick".equals(queryCodeEvent.getQueryCode())) {
            // Opens the history page with the current step bean.
            pageManager.jumpTo(getPageDataMaker(HistoryPageMaker.class).setFirmProcessBean(firmProcessBean));
        }
    }

    @Override
    protected void onFormEvent(FormEvent formEvent) {
        // Only the "SealNumber" key is kept, and its value is stored as a string for the submit
        // check and request.
        if ("SealNumber".equals(formEvent.getKey())) {
            SuperLog.e(formEvent.getValue());
            SealNumber = String.valueOf(formEvent.getValue());
        }
    }

    /**
     * Lets the caller react after a submit the server confirmed.
     */
    public interface ReloadLintener {
        void onReload();
    }
}
