/*
 * Controls a footer tab bar: selects a tab by text or index, or swaps the current page.
 */
package com.fenrivan.framework.iface;

import com.fenrivan.framework.base.PageDataMaker;

public interface IFooterBarManager {
    void replaceCurrentPage(PageDataMaker pageDataMaker);

    void selByText(String text);

    void selByIndex(int index);

    int getCurrIndex();

    String getCurrText();
}
