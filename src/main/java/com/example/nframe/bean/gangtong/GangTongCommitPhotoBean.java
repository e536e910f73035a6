/*
 * Photo-list model that can load its picUrl list from CacheProvider under a key and write it back
 * there. setSaveKey both records the key and replaces picUrl with the cached list, so it must come
 * before any setPicUrl whose list should survive. save() writes under whatever key setSaveKey last
 * stored.
 */
package com.example.nframe.bean.gangtong;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenrivan.database.CacheProvider;
import com.fenrivan.framework.beanview.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class GangTongCommitPhotoBean extends BaseBean {

    private int sceneEnum;

    public int getSceneEnum() {
        return sceneEnum;
    }

    public void setSceneEnum(int sceneEnum) {
        this.sceneEnum = sceneEnum;
    }

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String saveCode;

    public String getSaveCode() {
        return saveCode;
    }

    public void setSaveCode(String saveCode) {
        this.saveCode = saveCode;
    }

    private String cmmitCode;

    public String getCmmitCode() {
        return cmmitCode;
    }

    public void setCmmitCode(String cmmitCode) {
        this.cmmitCode = cmmitCode;
    }

    private String addPhotoCode;

    public String getAddPhotoCode() {
        return addPhotoCode;
    }

    public void setAddPhotoCode(String addPhotoCode) {
        this.addPhotoCode = addPhotoCode;
    }

    /**
     * Starts as an empty list, so getPicUrl returns a list before either setter runs.
     */
    private List<GangTongMctImageBean> picUrl = new ArrayList<>();

    public List<GangTongMctImageBean> getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(List<GangTongMctImageBean> picUrl) {
        this.picUrl = picUrl;

        forceUpdate();
    }

    @JSONField(deserialize = false)
    private String saveKey;

    /**
     * Replaces picUrl directly without forceUpdate, unlike setPicUrl.
     */
    public void setSaveKey(String saveKey) {
        this.saveKey = saveKey;

        List<GangTongMctImageBean> cache =
                CacheProvider.getObjects(saveKey, GangTongMctImageBean.class);

        this.picUrl = cache;
    }

    public String getSaveKey() {
        return saveKey;
    }

    /**
     * Writes the current picUrl list, including any in-place edits made through the list that
     * getPicUrl returned.
     */
    public void save() {
        CacheProvider.setObjects(saveKey, this.picUrl);
    }
}
