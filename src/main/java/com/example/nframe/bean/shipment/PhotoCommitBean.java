/*
 * Holds the state of a photo commit step: a title, code strings, a scene number, a history flag
 * and a picture list kept in CacheProvider under saveKey. It mirrors BoxPhotoCommitBean without
 * the form value, remark and setValue, and it extends BaseBean instead of FormBean. setSaveKey
 * reloads picUrl from the cache and save writes it back, so call setSaveKey first.
 */
package com.example.nframe.bean.shipment;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenrivan.database.CacheProvider;
import com.fenrivan.framework.beanview.BaseBean;
import com.example.nframe.bean.MctImageBean;

import java.util.List;

public class PhotoCommitBean extends BaseBean {

    private String title;

    /**
     * Defaults to true, so history is shown unless a caller turns it off.
     */
    private boolean showHistory = true;
    /**
     * Not read from JSON, so the link to the cache has to be restored with setSaveKey after
     * parsing.
     */
    @JSONField(deserialize = false)
    private String saveKey;

    private String cmmitCode;
    private String saveCode;
    private String addPhotoCode;
    private List<MctImageBean> picUrl;

    private String historyCode;
    private int sceneEnum;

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
        // Overwrites any list set through setPicUrl, and this path does not call forceUpdate.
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


}
