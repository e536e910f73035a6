/*
 * Backs a photo-taking form field that carries a title, several code strings, a scene number and a
 * picture list, and keeps that list in CacheProvider under saveKey. setSaveKey loads the cached
 * list into picUrl, and save writes picUrl back under the same key. setSaveKey must therefore come
 * before save, or the write uses a null key. setPicUrl calls the inherited forceUpdate after
 * replacing the list.
 */
package com.example.nframe.bean.shipment;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenrivan.database.CacheProvider;
import com.fenrivan.framework.beanview.FormBean;
import com.example.nframe.bean.MctImageBean;

import java.util.List;

public class BoxPhotoCommitBean extends FormBean {

    private String title;

    private boolean showHistory = true;
    /**
     * Skipped when fastjson reads this bean, so a bean parsed from JSON has no key and no cached
     * pictures until setSaveKey is called.
     */
    @JSONField(deserialize = false)
    private String saveKey;

    private String cmmitCode;
    private String saveCode;
    private String addPhotoCode;
    private List<MctImageBean> picUrl;

    private String historyCode;
    private int sceneEnum;

    /**
     * Starts as an empty string, so getValue does not return null before the first set.
     */
    private String value = "";
    private String remark = "";

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isShowHistory() {
        return showHistory;
    }

    public void setShowHistory(boolean showHistory) {
        this.showHistory = showHistory;
    }

    public int getSceneEnum() {
        return sceneEnum;
    }

    public void setSceneEnum(int sceneEnum) {
        this.sceneEnum = sceneEnum;
    }

    public String getTitle() {
        return title;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public String getSaveCode() {
        return saveCode;
    }

    public void setSaveCode(String saveCode) {
        this.saveCode = saveCode;
    }

    public String getCmmitCode() {
        return cmmitCode;
    }

    public void setCmmitCode(String cmmitCode) {
        this.cmmitCode = cmmitCode;
    }

    public String getAddPhotoCode() {
        return addPhotoCode;
    }

    public void setAddPhotoCode(String addPhotoCode) {
        this.addPhotoCode = addPhotoCode;
    }

    public List<MctImageBean> getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(List<MctImageBean> picUrl) {
        this.picUrl = picUrl;
        forceUpdate();
    }

    public void setSaveKey(String saveKey) {
        this.saveKey = saveKey;
        // Replaces picUrl with whatever is cached under the new key and discards any list set
        // earlier without saving.
        this.picUrl = CacheProvider.getObjects(saveKey, MctImageBean.class);
    }

    public String getSaveKey() {
        return saveKey;
    }

    public void save() {
        CacheProvider.setObjects(this.saveKey, this.picUrl);
    }



    public String getHistoryCode() {
        return historyCode;
    }

    public void setHistoryCode(String historyCode) {
        this.historyCode = historyCode;
    }

    /**
     * Stores the text form of any object, so setValue(12) stores "12" and a null argument stores
     * "null". A call whose argument has the static type String resolves to the String overload
     * instead, which stores the argument unchanged.
     */
    @Override
    public void setValue(Object value) {
        this.value = String.valueOf(value);
    }

}
