package com.fenrivan.framework.iface;

import java.util.List;

/**
 * What a page data maker hands its data to: the fragment that shows the page.
 */
public interface IDataTrans {
    void setPageData(Object obj);

    void setPageData(List<? extends Object> list);

    void setMoreData(Object moreObj);

    void setMorePageData(List<? extends Object> list);

    /**
     * Keeps the items before pos and puts list in place of the rest.
     */
    void replaceData(List<? extends Object> list, int pos);

    void replaceData(List<? extends Object> list, int pos, int length);
}
