/*
 * Describes a photo-commit item: a title, three code strings, an int sceneEnum and a list of
 * MctImageBean images. Through CacheProvider it can load and store that list under saveKey.
 * setSaveKey loads any cached list into picUrl, and save() writes the current picUrl back under
 * the same key. setSaveKey must therefore run before save(), or the list is written under a null
 * key.
 */
package com.example.nframe.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenrivan.database.CacheProvider;
import com.fenrivan.framework.beanview.BaseBean;

import java.util.List;

public class CommitPhotoBean extends BaseBean {
    private String title;
    private String saveCode;
    private String cmmitCode;
    private String addPhotoCode;
    private int sceneEnum;
    private List<MctImageBean> picUrl;
    /**
     * Marked not to be deserialized by fastjson, so the key can only arrive through setSaveKey and
     * never from parsed JSON.
     */
    @JSONField(deserialize = false)
    private String saveKey;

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
        // forceUpdate from BaseBean runs only on this path, not when setSaveKey replaces picUrl
        // from the cache.
        forceUpdate();
    }

    public void setSaveKey(String saveKey) {
        this.saveKey = saveKey;
        // Replaces any list already held with what the cache returns for this key, so images set
        // before this call are dropped.
        picUrl = CacheProvider.getObjects(saveKey, MctImageBean.class);
    }

    public String getSaveKey() {
        return saveKey;
    }

    public void save() {
        // Stores the whole current list under saveKey, so a later setSaveKey with the same key
        // reads it back.
        CacheProvider.setObjects(saveKey, picUrl);
    }
}
