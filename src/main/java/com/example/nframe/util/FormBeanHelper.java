/*
 * Keeps an ordered list of form beans and edits it by bean id. Entries may be any object, but only
 * BaseBean entries are matched, by comparing the given id with getId, and each lookup or edit acts
 * on the first match in a front-to-back scan. The list can be built from a JSON raw resource or
 * passed across a Parcel as a JSON string. A separate map records the beans inserted as children
 * of an id so a later insert for that id can take them out first.
 */
package com.example.nframe.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.RawRes;

import com.fenrivan.beanview.helper.DhcJSON;
import com.fenrivan.framework.beanview.BaseBean;
import com.fenrivan.framework.helper.AttrGet;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FormBeanHelper implements Parcelable {

    /**
     * The list given to the constructor, kept by reference, so every edit here also changes the
     * caller's list, and getList returns that same object.
     */
    private List<Object> beans;

    public static FormBeanHelper fromRaw(@RawRes int id) {
        String json = AttrGet.getJsonResource(id);
        List<Object> objects = DhcJSON.parseArray(json);
        return new FormBeanHelper(objects);
    }

    public FormBeanHelper(List<Object> beans) {
        this.beans = beans;
    }

    /**
     * Rebuilds the list from the JSON string written by writeToParcel; the children map is not
     * written, so it is unset after a parcel round trip.
     */
    protected FormBeanHelper(Parcel in) {
        beans = DhcJSON.parseArray(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(DhcJSON.toDhcJsonString(beans));
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Entries that are not BaseBean are skipped; null comes back when no id matches.
     */
    public Object findById(@NonNull String id) {
        for (int i = 0; i < this.beans.size(); i++) {
            Object bean = this.beans.get(i);
            if (bean instanceof BaseBean) {
                BaseBean baseBean = (BaseBean) bean;
                if (id.equals(baseBean.getId())) {
                    return baseBean;
                }
            }
        }
        return null;
    }


    /**
     * Both the id and the type must match: an entry with the right id but another class is passed
     * over and the scan goes on.
     */
    public <T extends BaseBean> T findById(@NonNull String id, Class<T> clazz) {
        for (int i = 0; i < this.beans.size(); i++) {
            Object bean = this.beans.get(i);
            if (bean instanceof BaseBean) {
                BaseBean baseBean = (BaseBean) bean;
                if (id.equals(baseBean.getId()) && clazz.isInstance(bean)) {
                    return (T) baseBean;
                }
            }
        }
        return null;
    }

    /**
     * Swaps the matched entry in place and returns the removed one: with [A(id "x"), B],
     * replaceId("x", C) gives [C, B] and returns A. The id must not be null, since equals is
     * called on it.
     */
    public Object replaceId(String id, Object newBean) {
        for (int i = 0; i < this.beans.size(); i++) {
            Object bean = this.beans.get(i);
            if (bean instanceof BaseBean) {
                BaseBean baseBean = (BaseBean) bean;
                if (id.equals(baseBean.getId())) {
                    this.beans.remove(i);
                    this.beans.add(i, newBean);
                    return baseBean;
                }
            }
        }
        return null;
    }

    /**
     * Puts the items right after the first match, keeping their order: with [A, B], inserting [X,
     * Y] after A gives [A, X, Y, B]; when the match is last, both branches append. Returns false
     * and changes nothing when no id matches.
     */
    public boolean insertAfterId(String id, List<? extends Object> inserts) {
        for (int i = 0; i < this.beans.size(); i++) {
            Object bean = this.beans.get(i);
            if (bean instanceof BaseBean) {
                BaseBean baseBean = (BaseBean) bean;
                if (id.equals(baseBean.getId())) {
                    if (i + 1 == this.beans.size()) {
                        this.beans.addAll(inserts);
                    } else
                        this.beans.addAll(i + 1, inserts);
                    return true;
                }
            }
        }
        return false;
    }

    private Map<String,List<? extends Object>> children;

    /**
     * Takes out the children last recorded for this id, each by equals so only its first equal
     * entry goes, then records the new list; the map is created on first use.
     */
    private void setChildren(String id,List<? extends Object> objects){
        if (children==null){
            children=new HashMap<>();
        }
        List<? extends Object> old=children.get(id);
        if (old!=null){
            for (int i=0;i<old.size();++i){
                this.beans.remove(old.get(i));
            }
        }
        children.put(id,objects);
    }

    public boolean insertAfterIdAsChild(String id, List<? extends Object> inserts) {
        for (int i = 0; i < this.beans.size(); i++) {
            Object bean = this.beans.get(i);
            if (bean instanceof BaseBean) {
                BaseBean baseBean = (BaseBean) bean;
                if (id.equals(baseBean.getId())) {
                    // Old children go before the insert; while they still follow the parent, as
                    // this method placed them, removing them leaves i on the parent. Example: [P,
                    // c1, c2, Q] with earlier children [c1, c2] and inserts [d1] gives [P, d1, Q].
                    setChildren(id,inserts);
                    if (i + 1 == this.beans.size()) {
                        this.beans.addAll(inserts);
                    } else
                        this.beans.addAll(i + 1, inserts);
                    return true;
                }
            }
        }
        return false;
    }

    public boolean insertAfterId(String id, Object inserts) {
        for (int i = 0; i < this.beans.size(); i++) {
            Object bean = this.beans.get(i);
            if (bean instanceof BaseBean) {
                BaseBean baseBean = (BaseBean) bean;
                if (id.equals(baseBean.getId())) {
                    if (i + 1 == this.beans.size()) {
                        this.beans.add(inserts);
                    } else
                        this.beans.add(i + 1, inserts);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Inserting at the match's index pushes the matched bean back: [A, B] with [X] before B
     * becomes [A, X, B].
     */
    public boolean insertBeforeId(String id, List<? extends Object> inserts) {
        for (int i = 0; i < this.beans.size(); i++) {
            Object bean = this.beans.get(i);
            if (bean instanceof BaseBean) {
                BaseBean baseBean = (BaseBean) bean;
                if (id.equals(baseBean.getId())) {
                    this.beans.addAll(i, inserts);
                    return true;
                }
            }
        }
        return false;
    }

    public boolean insertBeforeId(String id, Object inserts) {
        for (int i = 0; i < this.beans.size(); i++) {
            Object bean = this.beans.get(i);
            if (bean instanceof BaseBean) {
                BaseBean baseBean = (BaseBean) bean;
                if (id.equals(baseBean.getId())) {
                    this.beans.add(i, inserts);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Removes only the first entry with this id; children recorded for it stay in the list and in
     * the map.
     */
    public boolean removeBeanId(String id) {
        for (int i = 0; i < this.beans.size(); i++) {
            Object bean = this.beans.get(i);
            if (bean instanceof BaseBean) {
                BaseBean baseBean = (BaseBean) bean;
                if (id.equals(baseBean.getId())) {
                    this.beans.remove(i);
                    return true;
                }
            }
        }
        return false;
    }

    public boolean append(List<? extends Object> additional) {
        this.beans.addAll(additional);
        return true;
    }

    public boolean insertBeansAtFirst(List<Object> additional) {
        this.beans.addAll(0, additional);
        return true;
    }

    public boolean insertAtFirst(Object baseBean) {
        this.beans.add(0, baseBean);
        return true;
    }

    public List<Object> getList() {
        return this.beans;
    }

    public static final Creator<FormBeanHelper> CREATOR = new Creator<FormBeanHelper>() {
        @Override
        public FormBeanHelper createFromParcel(Parcel in) {
            return new FormBeanHelper(in);
        }

        @Override
        public FormBeanHelper[] newArray(int size) {
            return new FormBeanHelper[size];
        }
    };

    public void clear() {
        this.beans.clear();
    }
}
