/*
 * Adapts a list of group names, plus a parallel list of child-name lists, to an expandable list.
 * Group i's children are children.get(i), so both lists need the same length and order. Each row
 * is a plain TextView built in code, and groups differ from children only in left indent and text
 * size.
 */
package com.galvedor.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 品种筛选的两级列表：组名为父品种，子项为子品种名称。
 */
public class ExpandableAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<String> groups;
    private List<List<String>> children;

    public ExpandableAdapter(Context context, List<String> groups, List<List<String>> children) {
        this.context = context;
        this.groups = groups;
        this.children = children;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with no children needs an empty list here, not null.
        return children.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so a child id is unique only within its group.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Groups get a 48dp indent and children 72dp, so children sit to the right of their group.
        TextView tv = textView(convertView, 48);
        tv.setText(groups.get(groupPosition));
        tv.setTextSize(17);
        return tv;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView tv = textView(convertView, 72);
        tv.setText(children.get(groupPosition).get(childPosition));
        tv.setTextSize(15);
        return tv;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private TextView textView(View convertView, int paddingLeftDp) {
        // A recycled TextView is reused and fully re-styled, so no styling carries over from its
        // last use.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        float density = context.getResources().getDisplayMetrics().density;
        // The other three sides get 12dp of padding, which is 36px at density 3.0.
        int pad = (int) (12 * density);
        tv.setPadding((int) (paddingLeftDp * density), pad, pad, pad);
        tv.setTextColor(0xff333333);
        return tv;
    }
}
