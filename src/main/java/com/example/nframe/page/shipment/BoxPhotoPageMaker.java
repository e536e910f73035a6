/*
 * Runs a page for maintaining container photos: a form list is loaded from a raw resource, each
 * BoxPhotoCommitBean in it gets a save key built from its scene value and the four ids, and the
 * list is shown in a RecycleFragment. Bus query-code events from the list drive everything else.
 * Picking photos appends them to a bean's picture list, and saving stores the bean plus the
 * current location under keys derived from its save key. Committing chains three requests (box
 * weight and seal update, file upload, file-info upload) and, on success, clears the cached data
 * and appends the sent paths to a per-key history list. The id setters must run before
 * getPageData, because the ids feed both the save keys and the upload path.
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
import com.fenrivan.http.TRequestPromise;
import com.fenrivan.view.dialog.ConfirmDialog;
import com.fenrivan.view.dialog.PopSelectDialog;
import com.fenrivan.view.helper.DialogHelper;
import com.example.nframe.R;
import com.example.nframe.bean.MctImageBean;
import com.example.nframe.bean.shipment.BoxPhotoCommitBean;
import com.example.nframe.bean.shipment.HisImageBean;
import com.example.nframe.util.SharedPreferencesUtil;
import com.example.nframe.util.TNRequestPromise;
import com.galvedor.gateway.client.dto.StaffInfoDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoxPhotoPageMaker extends PageDataMaker {

  private FormBeanHelper formBeanHelper;
  /**
   * Set through the chained setters and only read in getPageData; a null id is concatenated as the
   * text "null" into both the save key and the upload path.
   */
  private String tstBaId, tstId, tstBoxId, carId;
  private RecycleFragment recycleFragment;
  /**
   * Start as empty strings so the seal-number check in commit works before any form event has
   * arrived; onFormEvent overwrites them.
   */
  private String tstBoxSealNumber = "", tstBoxWeight = "";
  /**
   * Points at the picture list of the bean being edited, so picked photos are appended to that
   * list.
   */
  private List<MctImageBean> photoList;
  private StaffInfoDTO staffInfoDTO;
  private long photoTime;
  /**
   * Rebuilt at each commit and filled with one infoMap per uploaded file, then serialized to JSON
   * as the photoList parameter.
   */
  private List<Object> commitList;
  private Map infoMap;
  /**
   * path has the form "tstId/tstBaId/carId/tstBoxId/"; adress holds the last known address, or
   * fallback text when there is no location.
   */
  private String path, adress;
  /**
   * loax is longitude and loay is latitude; both stay 0.0 until a location has been read.
   */
  private double loax, loay;

  /**
   * Each setter returns this so the ids can be chained before the page is shown.
   */
  public BoxPhotoPageMaker setTstBaId(String str) {
    this.tstBaId = str;
    return this;
  }

  public BoxPhotoPageMaker setTstId(String str) {
    this.tstId = str;
    return this;
  }

  public BoxPhotoPageMaker setTstBoxId(String str) {
    this.tstBoxId = str;
    return this;
  }
  public BoxPhotoPageMaker setCarId(String str) {
    this.carId = str;
    return this;
  }

  @Override
  public void onCreate() {
    // Paired with the unregister in onDestroy so that bus events stop reaching this object once
    // the page is gone.
    BusProvider.register(this);
    // The staff user id and name read here are sent with every file-info upload.
    staffInfoDTO = SharedPreferencesUtil.getSharedPreferences(AttrGet.getContext(), "loginInfo", "staffInfo", StaffInfoDTO.class);
    // Supplies the beans that getPageData keys and hands to the fragment.
    formBeanHelper = FormBeanHelper.fromRaw(R.raw.box_photo_op_list);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    BusProvider.unregister(this);
  }

  @Override
  public void onToolBarSetter() {
    ToolbarBean toolbarBean = new ToolbarBean();
    toolbarBean.setTitle("集装箱信息照片维护");
    toolbarBean.setGoBackClick(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        pageManager.goback();
      }
    });

    toolBarManager.setToolBarView(BeanViewHelper.getBeanView(toolbarBean,
        TitleCenterBtnBarView.class, toolBarManager.getToolBarParent()));
  }

  @Override
  public int[] getViewBeanBinder() {
    return new int[]{
        R.raw.view, R.raw.view_client,
    };
  }

  @NonNull
  @Override
  public BaseFragment getFragment() {
    // Created once and reused; getPageData calls setPageData on this field, so getFragment must
    // have run first.
    if (recycleFragment == null) {
      recycleFragment = new RecycleFragment();
      recycleFragment.setPageDataMaker(this);
    }
    return recycleFragment;
  }

  @Override
  public void getPageData(IDataTrans iDataTrans) {
    // Takes a snapshot of the location at load time; save and commit use these values, not a fresh
    // fix.
    if(LocationHelper.location != null){
      adress = LocationHelper.location.getAddrStr();
      loay = LocationHelper.latLng.latitude;
      loax = LocationHelper.latLng.longitude;
    }

    // Only the address gets fallback text, so loax and loay keep their earlier values, which are
    // 0.0 on first load.
    if(LocationHelper.location ==null){
      adress="无法获取定位地址";
    }

   // For example, ids T1, B2, C3 and X4 give "T1B2C3X4", and a bean whose scene value is 5 gets
   // the save key "5_T1B2C3X4".
   String id = tstId+tstBaId+carId+tstBoxId;
    SuperLog.e(id+"********");


    List list = formBeanHelper.getList();
    for (Object bean : list) {
      if(bean instanceof BoxPhotoCommitBean)
     ((BoxPhotoCommitBean) bean).setSaveKey(((BoxPhotoCommitBean) bean).getSceneEnum()+"_"+id);
    }
    photoList = new ArrayList<>();
    // With the ids above this is "T1/B2/C3/X4/"; uploads go to this path plus the scene value,
    // e.g. "T1/B2/C3/X4/5".
    path = tstId+"/"+tstBaId+"/"+carId+"/"+tstBoxId+"/";
    recycleFragment.setPageData(formBeanHelper.getList());

  }

  /**
   * Nothing is paged, so this is left empty.
   */
  @Override
  public void getMoreData(IDataTrans iDataTrans) {

  }

  /**
   * Nothing is written, so the ids, seal number and weight are not carried through a parcel.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {

  }

  @Override
  public void readFromParcel(Parcel in, ClassLoader classLoader) {

  }

  @Override
  protected void onQueryCodeEvent(QueryCodeEvent queryCodeEvent) {
    // The event parameter is the bean whose add button was tapped.
    if ("addPhotoClick".equals(queryCodeEvent.getQueryCode())) {
      BoxPhotoCommitBean commitPhotoBean = (BoxPhotoCommitBean) queryCodeEvent.getParam();
      photoList = commitPhotoBean.getPicUrl();

      DialogHelper.showPopSelect(AttrGet.getContext(), new String[]{"照相机", "相册"}, new PopSelectDialog.OnSelectListener() {
        @Override
        public void onSelect(String s) {

          // The limit of 9 applies to one pick; repeated picks keep appending, so a bean can end
          // up with more than 9 photos.
          final TPhotoPickerPromise tPhotoPickerPromise = TPhotoPickerPromise.get().setPhotoCount(9);
          tPhotoPickerPromise.setShowCamera(true);
          // Choosing the camera opens it directly; choosing the album opens the picker with a
          // camera entry shown.
          if (s.equals("照相机")) {
            tPhotoPickerPromise.requestCamera();
          }
          tPhotoPickerPromise.then(new TPhotoPickerPromise.OnPhotoPickerEventResolve() {
            @Override
            public Object onResolve(PhotoPickerEvent photoPickerEvent) {

              // Each returned path becomes an image bean with an empty remark; an empty or null
              // result leaves the list unchanged.
              List<String> photos = photoPickerEvent.getPhotos();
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

    // Here the parameter is a map holding the tapped image under "ImageBean" and its owning bean
    // under "baseBean".
    if ("photoClick".equals(queryCodeEvent.getQueryCode())) {
      SuperLog.e("照片点击...");
      Map map = (Map) queryCodeEvent.getParam();
      final MctImageBean PhotoBean = (MctImageBean) map.get("ImageBean");
      final BoxPhotoCommitBean baseBean = (BoxPhotoCommitBean) map.get("baseBean");
      final List<MctImageBean> deList = baseBean.getPicUrl();

      DialogHelper.showPopSelect(AttrGet.getContext(), new String[]{"删除"}, new PopSelectDialog.OnSelectListener() {
        @Override
        public void onSelect(String s) {
          if (s.equals("删除")) {
            // Removes the first element equal to the tapped image bean, then writes the list back
            // to its owner.
            deList.remove(PhotoBean);
            baseBean.setPicUrl(deList);
          }
        }
      });
    }

    if ("saveClick".equals(queryCodeEvent.getQueryCode())) {
      final BoxPhotoCommitBean commitPhotoBean = (BoxPhotoCommitBean) queryCodeEvent.getParam();
      // An empty picture list is refused before any dialog is shown.
      if(commitPhotoBean.getPicUrl().size()==0){
        AttrGet.showToast("不能保存空数据");
      }else{
        DialogHelper.showConfirm(AttrGet.getContext(), new ConfirmDialog.Options().setContent("是否保存数据")
            .setTitle("系统提示").setLeftTitle("确定").setRightTitle("取消").setOnBtn(false), new ConfirmDialog.OnSelectListener() {
          @Override
          public void onRightBtnClick(Dialog dialog) {
            dialog.dismiss();
          }

          @Override
          public void onLeftBtnClick(Dialog dialog) {
            dialog.dismiss();
            // The location is stored under "adress", "loay" and "loax" plus the save key, so a
            // later commit reports where the photos were saved rather than where they are sent
            // from.
            commitPhotoBean.save();
            CacheProvider.setString("adress"+commitPhotoBean.getSaveKey(),adress);
            CacheProvider.setDouble("loay"+commitPhotoBean.getSaveKey(),loay);
            CacheProvider.setDouble("loax"+commitPhotoBean.getSaveKey(),loax);
            AttrGet.showToast("保存成功");
          }
        });
      }

    }

    if ("cmmitClick".equals(queryCodeEvent.getQueryCode())) {
      commitList = new ArrayList<>();
      final BoxPhotoCommitBean commitPhotoBean = (BoxPhotoCommitBean) queryCodeEvent.getParam();

      // The seal number is checked before the photos; weight is sent as it stands, even when
      // empty.
      if (tstBoxSealNumber.equals("")||tstBoxSealNumber==null) {
        AttrGet.showToast("请输入封签号");
      } else if (commitPhotoBean.getPicUrl().size() <= 0) {
        AttrGet.showToast("请选择图片再提交");
      } else {
        String saveAdress = CacheProvider.getString("adress"+commitPhotoBean.getSaveKey());
        final String shotAdress;
        final double shotLoax, shotLoay;
        // A non-empty saved address wins; the address is empty when nothing was saved, or after a
        // successful commit cleared it.
        if(saveAdress != null && !"".equals(saveAdress)){
          shotAdress = saveAdress;
          shotLoax = CacheProvider.getDouble("loax"+commitPhotoBean.getSaveKey());
          shotLoay = CacheProvider.getDouble("loay"+commitPhotoBean.getSaveKey());
        } else {
          shotAdress = adress;
          shotLoax = loax;
          shotLoay = loay;
        }

        // Local file paths, used both for the upload and later for the history entries.
        final List<String> pics = new ArrayList<>();
        for (int i = 0; i < commitPhotoBean.getPicUrl().size(); i++) {
          pics.add(commitPhotoBean.getPicUrl().get(i).getPicUrl());
        }


          //图片和其他信息分别提交
          TNRequestPromise.get("nonbatch", this)
              .addParam("boxNo", tstBoxId)
              .addParam("service", "log_updateBoxByBoxNo")
              .addParam("tstBoxWeight", tstBoxWeight)
              .addParam("tstBoxSealNumber", tstBoxSealNumber)
              .showLoading()
              .then(new TPromise.OnJsonResolve() {
                // The first response is ignored; returning the upload promise makes the next step
                // wait for the upload.
                @Override
                public Object onResolve(String s) {
                      //图片提交
                    return TNRequestPromise.get("uploadLogisticsImg", BoxPhotoPageMaker.this)
                          .addParam("target", path + commitPhotoBean.getSceneEnum())
                          .addFileField("file", pics);
                }
              })
              .then(new TPromise.OnJsonResolve() {
                @Override
                public Object onResolve(String s) {
                  // The reply must carry "flag" and, when flag is true, "names"; the name at index
                  // i is paired with the remark of picture i, so names must come back in upload
                  // order. Name "a.jpg" gives "T1/B2/C3/X4/5/a.jpg".
                  Map map = JSON.parseObject(s);
                  TRequestPromise rqp = null;
                  // When flag is not true, null is returned and no info request follows; a false
                  // flag also shows the server message.
                  if (map.get("flag").equals(true)) {

                    // One timestamp is taken per commit, so all files in it share the same shot
                    // time.
                    photoTime = System.currentTimeMillis();
                    List<String> date = (List<String>) map.get("names");
                    for (int i = 0; i < date.size(); i++) {
                          infoMap = new HashMap();
                      infoMap.put("filePath", path + commitPhotoBean.getSceneEnum() + "/" + date.get(i));
                      infoMap.put("fileRemark", commitPhotoBean.getPicUrl().get(i).getValue());
                      infoMap.put("fileShotTime", String.valueOf(photoTime));
                      commitList.add(infoMap);
                    }
                    // stepId parses the scene value with Integer.valueOf, so the scene value must
                    // be a numeric string or a NumberFormatException is thrown in this step.
                    rqp = TNRequestPromise.get("nonbatch", BoxPhotoPageMaker.this)
                        .addParam("service", "log_fileInfoUpload")
                        .addParam("operaterId", staffInfoDTO.getUserId())
                        .addParam("operaterName", staffInfoDTO.getUserName())
                        .addParam("fileShotPlace", shotAdress)
                        .addParam("loax", shotLoax)
                        .addParam("loay", shotLoay)
                        .addParam("fileDeepId", 3)
                        .addParam("fileDeepName", "集装箱")
                        .addParam("stepId", Integer.valueOf(commitPhotoBean.getSceneEnum()))
                        .addParam("stepName", "箱子照片")
                        .addParam("fileDependId", tstBoxId)
                        .addParam("photoList", JSON.toJSONString(commitList));

                  } else {
                    if (map.get("flag").equals(false)) {
                      AttrGet.showToast(String.valueOf(map.get("msg")));
                    }
                  }
                  return rqp;
                }
              })
              .then(new TPromise.OnJsonResolve() {
                @Override
                public Object onResolve(String s) {
                  // The last reply is compared as plain text; anything other than "true" or
                  // "false" shows nothing.
                  if ("true".equals(s)) {

                      DialogHelper.showConfirm(AttrGet.getContext(), new ConfirmDialog.Options().setContent("提交成功")
                          .setTitle("系统提示").setLeftTitle("确定").setOnBtn(true), new ConfirmDialog.OnSelectListener() {
                        @Override
                        public void onRightBtnClick(Dialog dialog) {

                        }

                        @Override
                        public void onLeftBtnClick(Dialog dialog) {
                          // Clears the in-memory and cached pictures and resets the location keys
                          // to "" and 0, so the next commit falls back to the location current at
                          // that time.
                          commitPhotoBean.setPicUrl(new ArrayList<MctImageBean>());
                          CacheProvider.setObjects(commitPhotoBean.getSaveKey(),new ArrayList<MctImageBean>());
                          CacheProvider.setString("adress"+commitPhotoBean.getSaveKey(),"");
                          CacheProvider.setDouble("loay"+commitPhotoBean.getSaveKey(),0);
                          CacheProvider.setDouble("loax"+commitPhotoBean.getSaveKey(),0);
                          // History entries are indexed from 0 again on each commit and appended
                          // after earlier entries under the same key.
                          List<HisImageBean> hisPics = CacheProvider.getObjects("history"+commitPhotoBean.getSaveKey(),HisImageBean.class);
                          for (int i = 0; i < pics.size(); i++) {
                            HisImageBean hisImageBean = new HisImageBean();
                            hisImageBean.setIndex(i);
                            hisImageBean.setPicUrl(pics.get(i));
                            hisPics.add(hisImageBean);
                          }
                          CacheProvider.setObjects("history"+commitPhotoBean.getSaveKey(),hisPics);
                          dialog.dismiss();
                        }
                      });

                  } else if ("false".equals(s)) {
                    DialogHelper.showConfirm(AttrGet.getContext(), new ConfirmDialog.Options().setContent("提交失败，重新提交")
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
              })
              .error(new TPromise.OnError() {
                @Override
                public void onError(Exception e) {
                  // Any failure in the chain lands here, and the user is asked to submit again.
                  StackHelper.printStack(e);
                  AttrGet.showToast("提交失败，重新提交");
                }
              }).start();

      }

    }

    if("historyClick".equals(queryCodeEvent.getQueryCode())){
      BoxPhotoCommitBean commitPhotoBean = (BoxPhotoCommitBean) queryCodeEvent.getParam();
      // Opens history with the same key that a successful commit appends to.
      pageManager.jumpTo(getPageDataMaker(HistoryPhotoPageMaker.class).setKey("history"+commitPhotoBean.getSaveKey()));
    }

  }

  @Override
  protected void onFormEvent(FormEvent formEvent) {
    // The "result" key carries the seal number and "wight" the weight; String.valueOf turns a null
    // value into the text "null", which passes the seal check.
    if ("result".equals(formEvent.getKey())) {
      SuperLog.e(formEvent.getValue());
      tstBoxSealNumber = String.valueOf(formEvent.getValue());
    }
    if ("wight".equals(formEvent.getKey())) {
      SuperLog.e(formEvent.getValue());
      tstBoxWeight = String.valueOf(formEvent.getValue());
    }
  }
}
