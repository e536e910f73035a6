/*
 * Shows the exception messages of one batch in a paged swipe list and lets the user post a new
 * message with photos from a bottom edit bar. getPageData and getMoreData fetch pages of ten, and
 * getPageData also builds the edit bar. The bar's button chains up to three requests: add the
 * exception, upload the pictures, then record the file details under the returned exception id.
 * Event-bus callbacks keep the shared state current: form events set msg, and query-code events
 * add or delete pictures on the bar's ExceBean. setTstBaId and setTstId must be called before
 * loading, because the requests and the upload path use them.
 */
package com.example.nframe.page.shipment;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenrivan.baidumap.helper.LocationHelper;
import com.fenrivan.beanview.fragments.SwipeRecycleFragment;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.beanview.toolbar.TitleCenterBtnBarView;
import com.fenrivan.beanview.toolbar.bean.ToolbarBean;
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
import com.fenrivan.http.TRequestPromise;
import com.fenrivan.view.dialog.PopSelectDialog;
import com.fenrivan.view.helper.DialogHelper;
import com.example.nframe.R;
import com.example.nframe.bean.shipment.ExceBean;
import com.example.nframe.bean.shipment.MessageBean;
import com.example.nframe.bean.shipment.MsgImageBean;
import com.example.nframe.beanview.shipment.ExceBeanView;
import com.example.nframe.util.SharedPreferencesUtil;
import com.example.nframe.util.TNRequestPromise;
import com.galvedor.gateway.client.dto.StaffInfoDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 批次异常反馈
 */

public class CommitExcePageMaker extends PageDataMaker {

    private String tstBaId;
    private String tstId;
    private String exceId;
    private SwipeRecycleFragment swipeRecycleFragment;
    /**
     * Current page number, starting at 1. getMoreData advances it before each request.
     */
    private int page;
    private int rows;
    /**
     * Holds the page most recently parsed, replaced on every load.
     */
    List<MessageBean> list;
    // 手机定位当前位置
    private String adress = "";
    /**
     * Latest text typed into the edit bar, written by onFormEvent and cleared after a successful
     * submission.
     */
    private String msg = "";
    private StaffInfoDTO staffInfoDTO;
    private List<MsgImageBean> photoList;
    // 图片路径
    private String path;
    // 保存信息列表
    private List<Object> commitList;
    // 照片拍摄时间
    private long photoTime;
    private Map<String, String> infoMap;

    /**
     * Returns this so the setters can be chained when the page is created.
     */
    public CommitExcePageMaker setTstBaId(String tstBaId) {
        this.tstBaId = tstBaId;
        return this;
    }

    public CommitExcePageMaker setTstId(String tstId) {
        this.tstId = tstId;
        return this;
    }

    @Override
    public void onCreate() {
        page = 1;
        rows = 10;
        // Reads the logged-in staff record from the "loginInfo" preferences. Its user name,
        // telephone and user id are sent with every submission and shown on each message.
        staffInfoDTO = SharedPreferencesUtil.getSharedPreferences(AttrGet.getContext(), "loginInfo",
                "staffInfo", StaffInfoDTO.class);
        // Registration lets the form and query-code events reach this maker. onDestroy removes it.
        BusProvider.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.unregister(this);
    }

    @Override
    public void onToolBarSetter() {
        ToolbarBean toolbarBean = new ToolbarBean();
        toolbarBean.setTitle("异常反馈");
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
        // Uses the same two raw view-binding resources as the other pages in this package.
        return new int[]{R.raw.view, R.raw.view_client};
    }

    @NonNull
    @Override
    public BaseFragment getFragment() {
        // Creates the fragment only once and keeps it. The load callbacks write their results into
        // this cached instance.
        if (swipeRecycleFragment == null) {
            SwipeRecycleFragment fragment = new SwipeRecycleFragment();
            swipeRecycleFragment = (SwipeRecycleFragment) fragment.setPageDataMaker(this);
        }
        return swipeRecycleFragment;
    }

    @Override
    public void getPageData(IDataTrans dataTrns) {

        // Uses the last located address when there is one. Otherwise adress keeps its previous
        // value, which starts as an empty string.
        if (LocationHelper.location != null) {
            adress = LocationHelper.location.getAddrStr();
        }
        // For example, tstId "T1" and tstBaId "B2" give "T1/B2/". Uploads then go to "T1/B2/1".
        path = tstId + "/" + tstBaId + "/";
        // A full load always starts again from the first page.
        page = 1;
        // 根据批次id读取列表
        list = new ArrayList<>();
        TNRequestPromise.get("nonbatch", this)
                .addParam("service", "log_getBatchException")
                .addParam("tstBaId", tstBaId)
                .addParam("page", page)
                .addParam("rows", rows)
                .showLoading()
                .then(new TPromise.OnJsonResolve() {
                    @Override
                    public Object onResolve(String json) {
                        list = JSON.parseArray(json, MessageBean.class);
                        for (MessageBean item : list) {
                            // Replaces each message's user name with the logged-in staff name.
                            item.setUserName(staffInfoDTO.getUserName());
                        }
                        // A page shorter than rows ends the list. With rows 10, 7 items turn off
                        // load-more, but exactly 10 items leave it on.
                        if (list.size() < rows) {
                            swipeRecycleFragment.setNoMoreData(true);
                        } else {
                            swipeRecycleFragment.setNoMoreData(false);
                        }
                        swipeRecycleFragment.setPageData(list);

                        // 底部信息编辑菜单
                        final ExceBean exceBean = new ExceBean();
                        exceBean.setKey("exceEdt");
                        // This query code makes picture taps arrive as the "photoClick" event
                        // handled in onQueryCodeEvent.
                        exceBean.setQueryCode("photoClick");
                        // 提交信息
                        exceBean.setBtnClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                final List<String> pics = new ArrayList<>();
                                // Cleared on each click so file entries from an earlier submission
                                // are not sent again.
                                commitList = new ArrayList<>();
                                for (int i = 0; i < exceBean.getPicUrl().size(); i++) {
                                    pics.add(exceBean.getPicUrl().get(i).getPicUrl());
                                }
                                // An empty or whitespace-only message shows a prompt, and no
                                // request is sent.
                                if (msg == null || "".equals(msg.trim())) {
                                    AttrGet.showToast("请输入信息");
                                } else {
                                    TNRequestPromise.get("nonbatch", CommitExcePageMaker.this)
                                            .addParam("service", "log_addBatchException")
                                            .addParam("tstBaId", tstBaId)
                                            .addParam("userName", staffInfoDTO.getUserName())
                                            .addParam("userTel", staffInfoDTO.getTelNo())
                                            .addParam("msg", msg)
                                            .showLoading()
                                            .then(new TPromise.OnJsonResolve() {
                                                @Override
                                                public Object onResolve(String json) {
                                                    if (json != null && !json.equals("")) {
                                                        // Drops the first and last characters of the
                                                        // response. For example, a body "\"57\"" gives the
                                                        // id 57, which is later sent as fileDependId.
                                                        exceId = json.substring(1, json.length()-1);
                                                        // With pictures, the upload promise is returned so
                                                        // the next step receives its response. With none,
                                                        // the page finishes here by clearing the text and
                                                        // reloading.
                                                        if (pics.size() != 0) {
                                                            return TNRequestPromise.get("uploadLogisticsImg", CommitExcePageMaker.this)
                                                                    .addParam("target", path + "1")
                                                                    .addFileField("file", pics)
                                                                    .showLoading();

                                                        } else {
                                                            msg = "";
                                                            swipeRecycleFragment.reload();
                                                            AttrGet.showToast("提交成功");
                                                        }
                                                    }
                                                    return null;
                                                }
                                            })
                                            .then(new TPromise.OnJsonResolve() {
                                                @Override
                                                public Object onResolve(String json) {
                                                    // The upload response must carry a "flag" entry and,
                                                    // on success, a "names" list of the stored file
                                                    // names.
                                                    Map map = JSON.parseObject(json);
                                                    TRequestPromise promise = null;
                                                    if (map.get("flag").equals(true)) {
                                                        // Taken once, so every picture in one submission
                                                        // shares the same shot time.
                                                        photoTime = System.currentTimeMillis();
                                                        final List<String> date = (List<String>) map.get("names");
                                                        for (int i = 0; i < date.size(); i++) {
                                                            // A new map on each pass keeps every entry in
                                                            // commitList separate. For a stored name "a.jpg" the
                                                            // path becomes "T1/B2/1/a.jpg".
                                                            infoMap = new HashMap<>();
                                                            infoMap.put("filePath", path + "1" + "/" + date.get(i));
                                                            infoMap.put("fileRemark", "");
                                                            infoMap.put("fileShotTime", String.valueOf(photoTime));
                                                            commitList.add(infoMap);
                                                        }
                                                        promise = TNRequestPromise.get("nonbatch", CommitExcePageMaker.this)
                                                                .addParam("service", "log_fileInfoUpload")
                                                                .addParam("operaterId", staffInfoDTO.getUserId())
                                                                .addParam("operaterName", staffInfoDTO.getUserName())
                                                                .addParam("fileShotPlace", adress)
                                                                .addParam("fileDeepId", 1)
                                                                .addParam("fileDeepName", "批次")
                                                                .addParam("stepId", 1)
                                                                .addParam("stepName", "批次异常")
                                                                .addParam("fileDependId", exceId)
                                                                .addParam("photoList", JSON.toJSONString(commitList));

                                                    }
                                                    // Stays null unless the flag is Boolean true. In
                                                    // that case no file-info request is made.
                                                    return promise;
                                                }
                                            })
                                            .then(new TPromise.OnJsonResolve() {
                                                @Override
                                                public Object onResolve(String json) {
                                                    // Only the exact body "true" counts as success.
                                                    // Anything else shows the failure toast.
                                                    if ("true".equals(json)) {
                                                        AttrGet.showToast("提交成功");
                                                        msg = "";
                                                        swipeRecycleFragment.reload();
                                                    } else {
                                                        AttrGet.showToast("提交失败");
                                                    }
                                                    return null;
                                                }
                                            })
                                            .error(new TPromise.OnError() {
                                                @Override
                                                public void onError(Exception e) {
                                                    StackHelper.printStack(e);
                                                    AttrGet.showToast("提交失败");
                                                }
                                            }).start();
                                }


                            }
                        });
                        // The bar's view is attached under the toolbar parent, and each full load
                        // replaces it.
                        swipeRecycleFragment.setBottomBeanView(BeanViewHelper.getBeanView(exceBean, ExceBeanView.class, toolBarManager.getToolBarParent()));


                        return null;
                    }
                }).error(new TPromise.OnError() {
            @Override
            public void onError(Exception e) {
                StackHelper.printStack(e);
            }
        }).start();

    }

    @Override
    public void getMoreData(IDataTrans dataTrans) {
        // 加载更多数据
        // 根据批次id读取列表
        list = new ArrayList<>();
        TNRequestPromise.get("nonbatch", this)
                .addParam("service", "log_getBatchException")
                .addParam("tstBaId", tstBaId)
                .addParam("page", ++page)
                .addParam("rows", rows)
                .showLoading()
                .then(new TPromise.OnJsonResolve() {
                    @Override
                    public Object onResolve(String json) {
                        list = JSON.parseArray(json, MessageBean.class);
                        for (MessageBean item : list) {
                            item.setUserName(staffInfoDTO.getUserName());
                        }
                        if (list.size() < rows) {
                            swipeRecycleFragment.setNoMoreData(true);
                        } else {
                            swipeRecycleFragment.setNoMoreData(false);
                        }
                        // Appends to the list already shown instead of replacing it.
                        swipeRecycleFragment.setMorePageData(list);

                        return null;
                    }
                }).error(new TPromise.OnError() {
            @Override
            public void onError(Exception e) {
                page--;
                StackHelper.printStack(e);
            }
        }).start();
    }

    @Override
    protected void onFormEvent(FormEvent event) {
        // Only the edit bar's "exceEdt" key updates msg. Each event replaces the whole text.
        if ("exceEdt".equals(event.getKey())) {
            SuperLog.e(event.getValue());
            msg = String.valueOf(event.getValue());
        }
    }

    @Override
    protected void onQueryCodeEvent(QueryCodeEvent event) {
        if ("addPhoto".equals(event.getQueryCode())) {
            // photoList refers to the bean's own picture list, so new photos are appended to the
            // list the bar shows.
            final ExceBean exceBean = (ExceBean) event.getParam();
            photoList = exceBean.getPicUrl();

            DialogHelper.showPopSelect(AttrGet.getContext(), new String[]{"照相机", "相册"}, new PopSelectDialog.OnSelectListener() {
                @Override
                public void onSelect(String item) {
                    // Allows up to 9 photos per pick. Choosing the camera calls requestCamera
                    // first, and any other choice skips that call.
                    TPhotoPickerPromise tPhotoPickerPromise = TPhotoPickerPromise.get()
                            .setPhotoCount(9);
                    if (item.equals("照相机")) {
                        tPhotoPickerPromise.requestCamera();
                    }
                    tPhotoPickerPromise.then(new TPhotoPickerPromise.OnPhotoPickerEventResolve() {

                        @Override
                        public Object onResolve(PhotoPickerEvent event) {
                            List<String> photos = event.getPhotos();
                            // A null or empty result leaves the bean's pictures unchanged.
                            if (photos != null && !photos.isEmpty()) {
                                for (int i = 0; i < photos.size(); i++) {
                                    MsgImageBean mctImageBean = new MsgImageBean();
                                    mctImageBean.setPicUrl(photos.get(i));
                                    photoList.add(mctImageBean);
                                }
                                exceBean.setPicUrl(photoList);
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
        if ("photoClick".equals(event.getQueryCode())) {
            SuperLog.e("照片点击...");
            // The event parameter is a map holding the tapped picture under "ImageBean" and its
            // owning bean under "baseBean".
            Map map = (Map) event.getParam();
            final MsgImageBean PhotoBean = (MsgImageBean) map.get("ImageBean");
            final ExceBean baseBean = (ExceBean) map.get("baseBean");
            final List<MsgImageBean> deList = baseBean.getPicUrl();
            DialogHelper.showPopSelect(AttrGet.getContext(), new String[]{"删除"}, new PopSelectDialog.OnSelectListener() {
                @Override
                public void onSelect(String item) {
                    if (item.equals("删除")) {
                        // Removes the first element equal to the tapped picture from the bean's
                        // list, then sets the list back on the bean.
                        deList.remove(PhotoBean);
                        baseBean.setPicUrl(deList);
                    }
                }
            });
        }
    }


    /**
     * Nothing is written, so the ids, the text and the pictures are not stored in a parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public void readFromParcel(Parcel in, ClassLoader cl) {
    }

}
