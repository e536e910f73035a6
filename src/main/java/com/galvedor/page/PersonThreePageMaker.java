/*
 * Builds a personal trader registration step: a single PersonalThreeBean form row with three image
 * slots, three upload buttons and name and ID-number inputs, shown in a RecycleFragment above a
 * zero-height divider. Picking an image stores its local path in fileNameOne, fileNameTwo or
 * fileNameThree. The matching upload button sends that file to the register_upload service and
 * records the returned server path in the shared param map. Form edits arrive through onFormEvent
 * and fill name and nmber. The next button checks that both are non-blank, submits param as
 * portal_registerThree and, on success, starts PersonalFourActivity with staffNo. setStaffNo and
 * getFragment must run before getPageData, which creates param and the row.
 */
package com.galvedor.page;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.support.annotation.NonNull;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenrivan.beanview.bean.util.DividerBean;
import com.fenrivan.beanview.fragments.RecycleFragment;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.beanview.toolbar.TitleCenterBtnBarView;
import com.fenrivan.beanview.toolbar.bean.ToolbarBean;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.base.TPromise;
import com.fenrivan.framework.event.FormEvent;
import com.fenrivan.framework.event.PhotoPickerEvent;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.framework.helper.BusProvider;
import com.fenrivan.framework.helper.StackHelper;
import com.fenrivan.framework.helper.SuperLog;
import com.fenrivan.framework.iface.IDataTrans;
import com.fenrivan.framework.photopicker.TPhotoPickerPromise;
import com.fenrivan.view.dialog.PopSelectDialog;
import com.fenrivan.view.helper.DialogHelper;
import com.example.nframe.util.TNRequestPromise;
import com.galvedor.R;
import com.galvedor.activity.personal.PersonalFourActivity;
import com.galvedor.bean.PersonalThreeBean;
import com.galvedor.gateway.client.dto.ResultDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonThreePageMaker  extends PageDataMaker {

    /**
     * Rebuilt on every getPageData call and handed whole to the fragment.
     */
    private List<Object> list;
    /**
     * The single form row; photo callbacks and upload replies keep changing its image urls, button
     * titles and flags after it is shown.
     */
    private PersonalThreeBean threeBean;

    private RecycleFragment recycleFragment;

    /**
     * Request parameters gathered across the page: staffNo when the row is built, the three
     * uploaded paths as uploads succeed, then name, certificateNumber and service on submit. It is
     * created in getPageData, which therefore has to run before any upload or submit.
     */
    private Map param;
    /**
     * Both text fields start empty, so the non-blank checks on submit reject a form the user never
     * touched; onFormEvent overwrites them.
     */
    private String name="";
    private String nmber="";
    /**
     * Set through setStaffNo before the page loads; it is sent with the registration and forwarded
     * to the next activity.
     */
    private String staffNo;
    /**
     * Local path of the last image picked for each slot, read by the matching upload method; null
     * until a photo has been picked for that slot.
     */
    private String fileNameOne;
    private String fileNameTwo;
    private String fileNameThree;

    public PersonThreePageMaker(){

    }
    /**
     * Returns this so the call can be chained onto the creation of the page maker.
     */
    public PersonThreePageMaker setStaffNo(String value){
        this.staffNo = value;
        return this;
    }
    @Override
    public void onCreate() {
        // Bus registration is what delivers the FormEvents handled in onFormEvent; onDestroy
        // removes it.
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

        toolbarBean.setTitle("个人交易商注册");
        toolbarBean.setGoBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageManager.goback();
            }
        });
        toolBarManager.setToolBarView(
                BeanViewHelper.getBeanView(
                        toolbarBean,
                        TitleCenterBtnBarView.class, toolBarManager.getToolBarParent()));
    }

    @Override
    public int[] getViewBeanBinder() {
        return new int[]{R.raw.view, R.raw.view_client};
    }

    @NonNull
    @Override
    public BaseFragment getFragment() {
        // Lazy creation keeps one fragment, which getPageData relies on when it calls setPageData.
        if(recycleFragment == null){
            recycleFragment = (RecycleFragment) new RecycleFragment().setPageDataMaker(this);
        }
        return recycleFragment;
    }


    @Override
    public void getPageData(IDataTrans iDataTrans) {
        list = new ArrayList<>();
        // A fresh map on each load, so reloading drops any paths recorded by earlier uploads.
        param = new HashMap();
        param.put("staffNo",staffNo);
        threeBean = new PersonalThreeBean();
        // All three buttons start with the same upload label and switch to a success label only
        // after their own upload succeeds.
        threeBean.setBtnOneTitle("上传");
        threeBean.setBtnTwoTitle("上传");
        threeBean.setBtnThreeTitle("上传");
        threeBean.setImgOneClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offers a camera or album choice for one photo. Choosing the camera entry asks
                // the picker to capture a new photo; any other choice leaves the picker on its
                // default source.
                DialogHelper.showPopSelect(AttrGet.getContext(), new String[]{"照相机", "相册"}, new PopSelectDialog.OnSelectListener() {
                    @Override
                    public void onSelect(String value) {
                        TPhotoPickerPromise tPhotoPickerPromise = TPhotoPickerPromise.get().setPhotoCount(1);
                        if(value.equals("照相机")) {
                            tPhotoPickerPromise.requestCamera();
                        }

                        tPhotoPickerPromise.then(new TPhotoPickerPromise.OnPhotoPickerEventResolve() {
                                    @Override
                                    public Object onResolve(PhotoPickerEvent photoPickerEvent) {
                                        List<String> photos = photoPickerEvent.getPhotos();
                                        // Only the first picked photo is used; a null or empty
                                        // result leaves the slot as it was.
                                        if (photos != null && !photos.isEmpty()) {
                                            SuperLog.e(photos.get(0));
                                            threeBean.setImgOneUrl(photos.get(0));
                                            fileNameOne = photos.get(0);
                                            // oneFlag goes true when a new image is picked and
                                            // back to false after uploadFile succeeds.
                                            threeBean.setOneFlag(true);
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
            }
        });

        // Same flow as the first slot, but writes fileNameTwo and the bean's second image fields.
        threeBean.setImgTwoClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogHelper.showPopSelect(AttrGet.getContext(), new String[]{"照相机", "相册"}, new PopSelectDialog.OnSelectListener() {
                    @Override
                    public void onSelect(String value) {
                        TPhotoPickerPromise tPhotoPickerPromise = TPhotoPickerPromise.get().setPhotoCount(1);
                        if(value.equals("照相机")) {
                            tPhotoPickerPromise.requestCamera();
                        }
                        tPhotoPickerPromise.then(new TPhotoPickerPromise.OnPhotoPickerEventResolve() {
                                    @Override
                                    public Object onResolve(PhotoPickerEvent photoPickerEvent) {
                                        List<String> photos = photoPickerEvent.getPhotos();
                                        if (photos != null && !photos.isEmpty()) {
                                            SuperLog.e(photos.get(0));
                                            threeBean.setImgTwoUrl(photos.get(0));
                                            fileNameTwo = photos.get(0);
                                            threeBean.setTwoFlag(true);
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
            }
        });
        // Same flow again for the third slot, writing fileNameThree and the bean's third image
        // fields.
        threeBean.setImgThreeClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogHelper.showPopSelect(AttrGet.getContext(), new String[]{"照相机", "相册"}, new PopSelectDialog.OnSelectListener() {
                    @Override
                    public void onSelect(String value) {
                        TPhotoPickerPromise tPhotoPickerPromise = TPhotoPickerPromise.get().setPhotoCount(1);
                        if(value.equals("照相机")) {
                            tPhotoPickerPromise.requestCamera();
                        }
                        tPhotoPickerPromise.then(new TPhotoPickerPromise.OnPhotoPickerEventResolve() {
                                    @Override
                                    public Object onResolve(PhotoPickerEvent photoPickerEvent) {
                                        List<String> photos = photoPickerEvent.getPhotos();
                                        if (photos != null && !photos.isEmpty()) {
                                            SuperLog.e(photos.get(0));
                                            threeBean.setImgThreeUrl(photos.get(0));
                                            fileNameThree = photos.get(0);
                                            threeBean.setThreeFlag(true);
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
            }
        });
        // The upload buttons map one to one onto the three upload methods, each sending the image
        // last picked for its slot.
        threeBean.setBtnOneClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadFile();
            }
        });
        threeBean.setBtnTwoClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadFileTwo();
            }
        });
        threeBean.setBtnThreeClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadFileThree();
            }
        });
        // These keys tag the ID-number and name inputs; onFormEvent compares incoming event keys
        // against the same strings to know which field changed.
        threeBean.setKey("nmbKey");
        threeBean.setNameKey("nameKey");
        threeBean.setNextClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // The name is checked first, then the ID number. Input made only of whitespace
               // counts as empty, but the untrimmed value is what gets sent.
               if( name!=null && !"".equals(name.trim())){
                   param.put("name",name);
                   if(nmber!=null && !"".equals(nmber.trim())){
                       param.put("certificateNumber",nmber);
                       // The service name travels in param next to staffNo, the uploaded paths and
                       // the two text fields, so one request carries everything gathered so far.
                       param.put("service","portal_registerThree");
                       TNRequestPromise.get("nonbatch",PersonThreePageMaker.this)
                               .addParam(
                                       param
                               )
                               .showLoading()
                               .then(new TPromise.OnJsonResolve() {
                                   @Override
                                   public Object onResolve(String jsonString) {
                                       ResultDTO resultDTO = JSON.parseObject(jsonString,ResultDTO.class);
                                       // Only the literal result success moves on; any other
                                       // result shows the server's message and keeps the user on
                                       // this page.
                                       if(resultDTO.getResult().equals("success")){
                                           Bundle bundle = new Bundle();
                                           // staffNo is wrapped in a Bundle stored under the extra
                                           // key bundle, so the next activity has to read it from
                                           // there.
                                           Intent it = new Intent(AttrGet.getContext(), PersonalFourActivity.class);
                                           bundle.putString("staffNo",staffNo);
                                           it.putExtra("bundle",bundle);
                                           AttrGet.getContext().startActivity(it);

                                       }else{
                                           AttrGet.showToast(resultDTO.getMessage());
                                       }
                                       return null;
                                   }
                               })
                               .error(new TPromise.OnError() {
                                   @Override
                                   public void onError(Exception e) {
                                       StackHelper.printStack(e);
                                       AttrGet.showToast("提交失败，请重试");
                                   }
                               })
                               .start();
                   }else{
                       AttrGet.showToast("身份证号不能为空");
                   }
               }else {
                   AttrGet.showToast("姓名不能为空");
               }
            }
        });

        DividerBean dividerBean = new DividerBean();
        dividerBean.setShowTopBorder(false);
        dividerBean.setShowBottomBorder(false);
        // A zero-height divider with both borders off, appended after the form row.
        dividerBean.setHeight(0);
        list.add(threeBean);

        list.add(dividerBean);

        // recycleFragment must already exist here, which getFragment ensures when it runs first.
        recycleFragment.setPageData(list);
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
     * Uploads the first image as the multipart field file. The reply is read as a JSON object:
     * when flag is true, its names array supplies cardPositivePath and the button shows success;
     * when flag is false, the server msg is shown; a request or parse error shows a retry toast.
     */
    public void uploadFile(){
        TNRequestPromise.get("uploadRegisterImg", this).addParam("service", "register_upload")
                .addFileField("file", fileNameOne).showLoading().then(new TPromise.OnJsonResolve() {
            @Override
            public Object onResolve(String jsonString) {
                Map map= JSON.parseObject(jsonString);
                // flag is compared as text, so a boolean true and the string true both match.
                if(map.get("flag").toString().equals("true")){
                    threeBean.setBtnOneTitle("上传成功");
                    List<String> names = (List<String>) map.get("names");
                    // Only the first returned name is kept; it is the value the registration
                    // request sends later.
                    param.put("cardPositivePath",names.get(0));
                    threeBean.setOneFlag(false);
                }else if(map.get("flag").toString().equals("false")){
                    AttrGet.showToast(String.valueOf(map.get("msg")));
                }
                return null;
            }
        })
                .error(new TPromise.OnError() {
                    @Override
                    public void onError(Exception e) {
                        StackHelper.printStack(e);
                        AttrGet.showToast("上传失败，请重试");
                    }
                })
                .start();
    }

    /**
     * Same protocol as uploadFile, but for the second slot, storing the returned path as
     * cardBackPath.
     */
    public void uploadFileTwo(){
        TNRequestPromise.get("uploadRegisterImg",this)
                .addParam("service","register_upload")
                .addFileField("file",fileNameTwo)
                .showLoading()
                .then(new TPromise.OnJsonResolve() {
                    @Override
                    public Object onResolve(String jsonString) {
                        Map map = JSON.parseObject(jsonString);
                        if(map.get("flag").toString().equals("true")){
                            threeBean.setBtnTwoTitle("上传成功");
                            List<String> names = (List<String>) map.get("names");
                            param.put("cardBackPath",names.get(0));
                            threeBean.setTwoFlag(false);
                        }else if(map.get("flag").toString().equals("false")){
                            AttrGet.showToast(String.valueOf(map.get("msg")));
                        }
                        return null;
                    }
                })
                .error(new TPromise.OnError() {
                    @Override
                    public void onError(Exception e) {
                        StackHelper.printStack(e);
                        AttrGet.showToast("上传失败，请重试");
                    }
                })
                .start();
    }
    /**
     * Same protocol as uploadFile, but for the third slot, storing the returned path as
     * cardHoldPath.
     */
    public void uploadFileThree(){
        TNRequestPromise.get("uploadRegisterImg", this).addParam("service", "register_upload")
                .addFileField("file", fileNameThree).showLoading().then(new TPromise.OnJsonResolve() {
            @Override
            public Object onResolve(String jsonString) {
                Map map= JSON.parseObject(jsonString);
                if(map.get("flag").toString().equals("true")){
                    threeBean.setBtnThreeTitle("上传成功");
                    List<String> names = (List<String>) map.get("names");
                    param.put("cardHoldPath",names.get(0));
                    threeBean.setThreeFlag(false);
                }else if(map.get("flag").toString().equals("false")){
                    AttrGet.showToast(String.valueOf(map.get("msg")));
                }
                return null;
            }
        })
                .error(new TPromise.OnError() {
                    @Override
                    public void onError(Exception e) {
                        StackHelper.printStack(e);
                        AttrGet.showToast("上传失败，请重试");
                    }
                })
                .start();
    }
    @Override
    protected void onFormEvent(FormEvent formEvent) {
        SuperLog.e(formEvent.getValue());
        // Both key checks run on every form event, and keys other than nameKey and nmbKey are only
        // logged.
        if("nameKey".equals(formEvent.getKey())){
            // String.valueOf stores whatever the form sent as text, which the submit check then
            // trims and tests.
            name =  String.valueOf(formEvent.getValue());
        }
        if("nmbKey".equals(formEvent.getKey())){
            nmber =  String.valueOf(formEvent.getValue());
        }
    }
}
