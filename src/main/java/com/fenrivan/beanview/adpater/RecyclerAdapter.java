/*
 * A RecyclerView adapter over a list of beans. BeanViewHelper maps each bean to a view type and
 * creates the bean view for it. Every bind sets the sign object and the bean before replaceView
 * redraws the row. The replace methods build a new list and refresh everything, while appendData
 * notifies only the inserted range.
 */
package com.fenrivan.beanview.adpater;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.framework.beanview.BeanView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of beans, each through the bean view its binding names. The bean views carry the
 * sign object (the owning fragment), so their events reach that page.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.BeanViewHolder> {
    /**
     * The replaceData methods replace this list rather than mutate it; getList returns this list
     * itself.
     */
    protected List<Object> list = new ArrayList<>();
    protected BeanViewHelper beanViewHelper;
    protected Object signObj;

    public RecyclerAdapter(Object signObj) {
        this.signObj = signObj;
    }

    public void setBeanViewHelper(BeanViewHelper beanViewHelper) {
        this.beanViewHelper = beanViewHelper;
        notifyDataSetChanged();
    }

    public void replaceData(List<? extends Object> data) {
        // Copies data, so later changes to the caller's list do not show here.
        list = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    /**
     * Keeps the items before pos and puts data in place of the rest.
     */
    public void replaceData(List<? extends Object> data, int pos) {
        // For example, a,b,c,d with pos 2 and data x gives a,b,x. A pos past the end keeps every
        // item and appends data.
        List<Object> kept = new ArrayList<>(list.subList(0, Math.min(pos, list.size())));
        kept.addAll(data);
        list = kept;
        notifyDataSetChanged();
    }

    /**
     * Puts data in place of the length items from pos.
     */
    public void replaceData(List<? extends Object> data, int pos, int length) {
        // For example, a,b,c,d with pos 1, length 2 and data x gives a,x,d.
        List<Object> changed = new ArrayList<>(list.subList(0, Math.min(pos, list.size())));
        changed.addAll(data);
        if (pos + length < list.size())
            changed.addAll(list.subList(pos + length, list.size()));
        list = changed;
        notifyDataSetChanged();
    }

    public void appendData(List<? extends Object> data) {
        int start = list.size();
        list.addAll(data);
        // Only the new range is announced, so existing rows keep their views.
        notifyItemRangeInserted(start, data.size());
    }

    public List getList() {
        return list;
    }

    public Object getBeanByPosition(int position) {
        // Out-of-range positions give null. The bound is getItemCount, so a subclass's footer row
        // counts.
        return position >= 0 && position < getItemCount() ? getItem(position) : null;
    }

    protected Object getItem(int position) {
        return list.get(position);
    }

    public int getSpanSize(int position) {
        if (beanViewHelper == null)
            return 4;
        return beanViewHelper.getSpanSize(getItemViewType(position));
    }

    @Override
    public int getItemViewType(int position) {
        // -1 marks that no helper has been set yet.
        return beanViewHelper == null ? -1 : beanViewHelper.getType(getItem(position));
    }

    @Override
    public BeanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Needs beanViewHelper, so rows cannot be created before setBeanViewHelper.
        BeanView beanView = beanViewHelper.getBeanViewByType(viewType);
        beanView.setSignObj(signObj);
        beanView.initialBeanView(parent);
        return new BeanViewHolder(beanView.getView(), beanView);
    }

    @Override
    public void onBindViewHolder(BeanViewHolder holder, int position) {
        // Sign object and bean are set on every bind because holders are reused across positions.
        holder.beanView.setSignObj(signObj);
        holder.beanView.setBean(getItem(position));
        holder.beanView.replaceView(holder.beanView.getView());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class BeanViewHolder extends RecyclerView.ViewHolder {
        final BeanView beanView;

        BeanViewHolder(View itemView, BeanView beanView) {
            super(itemView);
            this.beanView = beanView;
        }
    }
}
