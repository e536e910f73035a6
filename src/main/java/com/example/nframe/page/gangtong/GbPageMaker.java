/*
 * A form page where the user picks a grade for a variety, edits that grade's code values and a
 * remark, then confirms to hand the result back through OnSelListener. onCreate loads the form
 * template from a raw resource, and getPageData fetches a default-attribute text for the prompt
 * row before rendering that template. Tapping the grade row opens ChooseListPageMaker; its
 * callback records the level in the shared map and loads one editable row per code value plus a
 * remark row. Edit events update valueList and rebuild mapList, form events update remark, and the
 * toolbar confirm button joins everything into map. varietyId and vnm must be set before the page
 * loads, since both requests and the prompt text read them.
 */
package com.example.nframe.page.gangtong;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenrivan.beanview.fragments.RecycleFragment;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.base.TPromise;
import com.fenrivan.framework.event.FormEvent;
import com.fenrivan.framework.event.QueryCodeEvent;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.framework.helper.BusProvider;
import com.fenrivan.framework.helper.StackHelper;
import com.fenrivan.framework.helper.SuperLog;
import com.fenrivan.framework.iface.IDataTrans;
import com.example.nframe.R;
import com.example.nframe.bean.gangtong.EditListItemBean;
import com.example.nframe.bean.gangtong.PromptBean;
import com.example.nframe.bean.gangtong.SelectListItemBean;
import com.example.nframe.beanview.gangtong.GbDateBean;
import com.example.nframe.toolbar.ToolbarCenterBeanView;
import com.example.nframe.toolbar.bean.ToolbarCenterBean;
import com.example.nframe.util.FormBeanHelper;
import com.example.nframe.util.TNRequestPromise;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;

public class  GbPageMaker extends PageDataMaker {
    /**
     * Receives the result map on confirm; when null, confirm only goes back.
     */
    OnSelListener onSelListener;
    private RecycleFragment recycleFragment;
    /**
     * nameList and valueList are parallel by index, both filled in the order of the parsed
     * entries; the edit handler relies on that alignment.
     */
    private List<String> nameList;
    private List<String> valueList;
    /**
     * Name/value maps mirroring nameList and valueList, sent as "list" on confirm.
     */
    private List<Map> mapList;
    private String varietyId;

    /**
     * Entries of the chosen level; null until a level's values load, and confirm refuses to finish
     * while it is null.
     */
    private List<GbDateBean> date;
    /**
     * Shared result map created in onCreate and reused, so keys from an earlier grade choice stay
     * until overwritten.
     */
    private HashMap map;
    private FormBeanHelper formBeanHelper;
    /**
     * Starts empty so confirm sends "" rather than null when the remark row is never edited.
     */
    private  String  remark="";
    private String vnm;


    /**
     * Setters return this so the caller can chain them before the page is shown.
     */
    public GbPageMaker setVnm(String vnm) {
        this.vnm = vnm;
        return this;
    }

    public GbPageMaker setVarietyId(String varietyId) {
        this.varietyId = varietyId;
        return this;
    }

    public OnSelListener getOnSelListener() {
        return onSelListener;
    }

    public GbPageMaker setOnSelListener(OnSelListener onSelListener) {
        this.onSelListener = onSelListener;
        return this;
    }

    @Override
    public void onCreate() {
        // Registration lets onQueryCodeEvent and onFormEvent receive bus events; onDestroy
        // unregisters.
        BusProvider.register(this);
        // The helper holds the template beans: findById locates one by id and getList gives the
        // list the fragment renders.
        formBeanHelper = FormBeanHelper.fromRaw(R.raw.gb_op_list);
         map=new HashMap();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.unregister(this);

    }

    @Override
    public void onToolBarSetter() {
        ToolbarCenterBean toolbarBean = new ToolbarCenterBean();
        toolbarBean.setTitle("国标信息填写");
        toolbarBean.setRightBtn("确认");
        toolbarBean.setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // date is null when no grade's values have loaded yet, so a toast is shown instead
                // of returning.
                if(date!=null) {
                    if (onSelListener != null) {
                        String str="";
                        // Codes are joined with no separator, e.g. names "A", "B" with values "1",
                        // "2" give "A1B2". A null value appends the text "null". Values come from
                        // valueList, so later edits are included.
                        for (int i=0;i<date.size();i++){
                            str+= date.get(i).getCodeName()+valueList.get(i);
                        }
                        map.put("value",str);
                        map.put("remark",remark);
                        map.put("list",mapList);
                        onSelListener.onSelect(map);
                    }

                    // Goes back even when no listener is set.
                    pageManager.goback();
                }else{
                    AttrGet.showToast("请选择国标等级");
                }
            }
        });
        toolbarBean.setGoBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageManager.goback();
            }
        });
        toolBarManager.setToolBarView(BeanViewHelper.getBeanView(toolbarBean, ToolbarCenterBeanView.class, toolBarManager.getToolBarParent()));

    }

    @Override
    public int[] getViewBeanBinder() {
        return new int[]{R.raw.view, R.raw.view_client};
    }

    @NonNull
    @Override
    public BaseFragment getFragment() {
        // Created once and reused; getPageData and the request callbacks call setPageData on it,
        // so this must have run first.
        if (recycleFragment == null) {
            recycleFragment = (RecycleFragment) new RecycleFragment().setPageDataMaker(this);
        }
        return recycleFragment;
    }

    @Override
    public void getPageData(IDataTrans iDataTrans) {
        TNRequestPromise.get("nonbatch", this)
                .addParam("service", "ebp_getVarietyAttrId")
                .addParam("varietyId", varietyId)
                .then(new TPromise.OnJsonResolve() {
                    @Override
                    public Object onResolve(String s) {
                        // An empty response clears the prompt title; otherwise the title embeds
                        // vnm and the response with HTML entities unescaped.
                        if(s.equals("")){
                            formBeanHelper.findById("tiemB", PromptBean.class).setTitle("");
                        }else{
                            formBeanHelper.findById("tiemB", PromptBean.class).setTitle( " 系统默认为"+vnm+"国标"+StringEscapeUtils.unescapeHtml(s) + ",用户可自定义修改。其他需要说明的品质情况,请在备注中填写。");

                        }
                        recycleFragment.setPageData(formBeanHelper.getList());
                        return null;
                    }

                })
                .error(new TPromise.OnError() {
                    @Override
                    public void onError(Exception e) {
                        StackHelper.printStack(e);
                        // The template is still rendered on failure so the page is not left blank.
                        recycleFragment.setPageData(formBeanHelper.getList());
                        AttrGet.showToast("加载失败,请重试");
                    }
                })
                .start();

    }



    @Override
    public void getMoreData(IDataTrans iDataTrans) {
        //遇到底部 加载更多后会回调此方法
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public void readFromParcel(Parcel source, ClassLoader classLoader) {

    }

    @Override
    protected void onQueryCodeEvent(QueryCodeEvent event) {

        // Tap on the grade row: opens the chooser and handles its result in the callback below.
        if ("GbInterClickCode".equals(event.getQueryCode())) {
            pageManager.jumpTo(getPageDataMaker(ChooseListPageMaker.class).setVarietyId(varietyId).setStr("sss").setTitle("国标等级选择").setType("gb").setOnSelListener(new ChooseListPageMaker.OnSelListener() {
                @Override
                public void onSelect(HashMap m) {

                    // String.valueOf turns a missing key into the text "null".
                    final String id=String.valueOf(m.get("id"));
                    final String name= String.valueOf(m.get("value"));
                     // remark is copied into the map at the time a grade is chosen. Confirm copies
                     // it again, so later remark edits reach the map.
                     map.put("levelId",id);

                  map.put("name",name);
                  map.put("remark",remark);
                    // Shows the chosen grade name in the selection row.
                    formBeanHelper.findById("GbInterBean", SelectListItemBean.class).setContent(name);
                    // Second request, keyed by the chosen level id, returns a JSON array of code
                    // entries.
                    TNRequestPromise.get("nonbatch", GbPageMaker.this)
                            .addParam("service", "ebp_getVarietyGbValues")
                            .addParam("varietyId",varietyId)
                            .addParam("interNo",id)
                            .showLoading()
                            .then(new TPromise.OnJsonResolve() {
                                @Override
                                public Object onResolve(String s) {
                                     // All lists are reset so a second grade choice replaces the
                                     // earlier rows instead of adding to them.
                                     date =new ArrayList<>();
                                     mapList=new ArrayList<>();
                                     nameList=new ArrayList<>();
                                     valueList=new ArrayList<>();
                                    List<Object> objectList=new ArrayList<>();
                                    // The rendered page is the template items, then one edit row
                                    // per entry, then the remark row.
                                    objectList.addAll(formBeanHelper.getList());
                                    date= JSON.parseArray(s,GbDateBean.class);
                                    for (GbDateBean  item:date) {
                                        Map mapDate=new HashMap<>();
                                        mapDate.put("name",item.getCodeId());
                                        // A null codeValue becomes "" in the map and the edit row,
                                        // while valueList keeps the raw null.
                                        if(item.getCodeValue()!=null){
                                            mapDate.put("value",item.getCodeValue());
                                        }else{
                                            mapDate.put("value","");
                                        }
                                        nameList.add(item.getCodeId());
                                        valueList.add(item.getCodeValue());

                                        EditListItemBean editListItemBean = new EditListItemBean();
                                        // The title is the unescaped code name; the codeId set
                                        // below lets an edit event find the entry's index.
                                        editListItemBean.setTitle(StringEscapeUtils.unescapeHtml(item.getCodeName()));
                                        if(item.getCodeValue()!=null){
                                            editListItemBean.setValue(item.getCodeValue());
                                        }else{
                                            editListItemBean.setValue("");
                                        }
                                        editListItemBean.setCodeId( item.getCodeId());
                                        // Routes edits of these rows back to onQueryCodeEvent
                                        // under "gbedClick".
                                        editListItemBean.setQueryCode("gbedClick");
                                        objectList.add(editListItemBean);
                                        mapList.add(mapDate);

                                    }
                                    // Remark row keyed "remark" so its form events update the
                                    // remark field; input is capped at 100 characters.
                                    EditListItemBean ed = new EditListItemBean();
                                    ed.setTitle("备注");
                                    ed.setHint("请填写");
                                    ed.setKey("remark");
                                    ed.setMaxL(100);
                                    ed.setShowImg(false);

                                    objectList.add(ed);
                                    recycleFragment.setPageData(objectList);
                                    return null;
                                }

                            })
                            .error(new TPromise.OnError() {
                                @Override
                                public void onError(Exception e) {
                                    // Only logs; the lists and rows from any earlier choice stay
                                    // in place, because the reset happens inside onResolve.
                                    StackHelper.printStack(e);
                                }
                            })
                            .start();
                }
            }));
        }
        // Edit of a code row: replaces its value and rebuilds mapList.
        if ("gbedClick".equals(event.getQueryCode())) {
             mapList =new ArrayList<>();
             EditListItemBean editListItemBean=(EditListItemBean) event.getParam();
             // Needs a loaded grade, since nameList is null until then; with duplicate ids the
             // first match is used.
             int index= nameList.indexOf(editListItemBean.getCodeId());
            // Removing and re-adding at the same index replaces the value and keeps valueList
            // aligned with nameList.
            valueList.remove(index);
            valueList.add(index,editListItemBean.getValue());
            // Example: names [x, y] and values [1, 2], with y edited to 5, give [{name x, value
            // 1}, {name y, value 5}]; here null values are not turned into "".
            for (int i=0;i<nameList.size();i++){
                Map mapDate=new HashMap<>();
                mapDate.put("name",nameList.get(i));
                mapDate.put("value",valueList.get(i));
                mapList.add(mapDate);
            }
        }

    }

    @Override
    protected void onFormEvent(FormEvent event) {
        SuperLog.e(event.getValue());
        // Only the remark key is kept; String.valueOf turns a null value into "null".
        if ("remark".equals(event.getKey())) {
            remark= String.valueOf(event.getValue());
        }
    }

    /**
     * Callback for the confirmed result; the map carries levelId, name, remark, value and list.
     */
    public interface OnSelListener {
        void onSelect(HashMap m);
    }


}
