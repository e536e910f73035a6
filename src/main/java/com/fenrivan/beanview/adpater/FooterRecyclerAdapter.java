/*
 * Adds one footer row at position list.size(). The footer shows while the flag is on and a footer
 * bean is set, and changing either refreshes the whole list.
 */
package com.fenrivan.beanview.adpater;

import com.fenrivan.beanview.bean.LoadingBean;

/**
 * A RecyclerAdapter with one footer row after the data (a LoaderBean or a LoadingBean).
 */
public class FooterRecyclerAdapter extends RecyclerAdapter {
    private Object footerBean;
    /**
     * On by default.
     */
    private boolean showFooterBean = true;

    public FooterRecyclerAdapter(LoadingBean footerBean, Object signObj) {
        super(signObj);
        this.footerBean = footerBean;
    }

    /**
     * Any object may replace the LoadingBean given at construction.
     */
    public void replaceTheFooterBean(Object footerBean) {
        this.footerBean = footerBean;
        notifyDataSetChanged();
    }

    public void setShowFooterBean(boolean showFooterBean) {
        this.showFooterBean = showFooterBean;
        notifyDataSetChanged();
    }

    private boolean hasFooter() {
        return showFooterBean && footerBean != null;
    }

    @Override
    protected Object getItem(int position) {
        // The footer sits at list.size(), one position past the data.
        return position == list.size() ? footerBean : list.get(position);
    }

    @Override
    public int getItemCount() {
        // For example, five data items give six rows with the footer and five without.
        return list.size() + (hasFooter() ? 1 : 0);
    }
}
