package com.example.nframe.page.gangtong;

import android.os.Parcel;
import android.support.annotation.NonNull;

import com.fenrivan.beanview.fragments.RecycleFragment;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.base.TPromise;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.framework.helper.StackHelper;
import com.fenrivan.framework.helper.SuperLog;
import com.fenrivan.framework.iface.IDataTrans;
import com.fenrivan.http.TDownFilePromise;
import com.example.nframe.R;
import com.example.nframe.bean.gangtong.PdfBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Downloads a contract PDF from the url set through setUrl and shows it as a single PdfBean row in
 * a plain list fragment, with the toolbar hidden. A download failure logs the stack trace and
 * shows a toast.
 */
public class PDFPageMaker extends PageDataMaker{

    private RecycleFragment recycleFragment;
    /**
     * Must be set through setUrl before getPageData runs, because it is passed straight to the
     * download.
     */
    private String url;

    /**
     * Returns this so the call can be chained when the page is created.
     */
    public PDFPageMaker setUrl(String url) {
        this.url = url;
        return this;
    }


    @Override
    public void onCreate() {

    }


    @Override
    public void onToolBarSetter() {
        // The toolbar is hidden, so this page sets no back button of its own.
        toolBarManager.setVisible(false);

    }

    @Override
    public int[] getViewBeanBinder() {
        return new int[]{R.raw.view,R.raw.view_client};
    }

    @NonNull
    @Override
    public BaseFragment getFragment() {
        if (recycleFragment==null){
            recycleFragment = (RecycleFragment) new RecycleFragment().setPageDataMaker(this);
        }
        return recycleFragment;
    }

    @Override
    public void getPageData(IDataTrans iDataTrans) {
        // The same local file name is passed on every download.
        TDownFilePromise.get(url,"hetong.pdf")
                .setErrorMsg("加载失败")
                .setTitle("合同加载中,请稍后....")
                .then(new TDownFilePromise.OnFileDownResolve() {
                    @Override
                    public Object onResolve(String s) {
                        // The resolved string is logged and then given to the bean as its url for
                        // the viewer row.
                        SuperLog.e(s);

                        List<Object> list =new ArrayList<>();
                        PdfBean pdfBean=new PdfBean();
                        pdfBean.setUrl(s);
                        list.add(pdfBean);
                        // The list holds only the one PdfBean, so a repeated load replaces the row
                        // rather than adding another.
                        recycleFragment.setPageData(list);
                        return null;
                    }
                })
                .error(new TPromise.OnError() {
                    @Override
                    public void onError(Exception e) {
                        StackHelper.printStack(e);
                        AttrGet.showToast("更新失败");
                    }
                })
                .start();
    }



    @Override
    public void getMoreData(IDataTrans iDataTrans) {

    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    @Override
    public void readFromParcel(Parcel parcel, ClassLoader classLoader) {

    }
}
