/*
 * Holds one QC photo entry: a title, code strings, sceneEnum, a value, a remark and a list of
 * MctImageBean images, on a FormBean. It persists three of them through CacheProvider under keys
 * derived from saveKey. setSaveKey loads the list, value and remark from the cache, and save()
 * writes all three back under the same keys. setSaveKey must therefore run first, and it replaces
 * any list, value or remark set before it.
 */
package com.example.nframe.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenrivan.database.CacheProvider;
import com.fenrivan.framework.beanview.FormBean;

import java.util.List;

public class QCPhotoBean extends FormBean {
    private String title;
    private String saveCode;
    private String cmmitCode;
    private String addPhotoCode;
    private int sceneEnum;
    private String value;
    private String remark;
    private List<MctImageBean> picUrl;
    /**
     * Not filled by fastjson deserialization, so the cache key comes only from setSaveKey.
     */
    @JSONField(deserialize = false)
    private String saveKey;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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
        // Only this setter calls forceUpdate. A list loaded in setSaveKey is assigned directly
        // without it.
        forceUpdate();
    }

    @Override
    public void setValue(Object value) {
        // Reached when the value is passed as an Object. A null becomes the text "null", and an
        // Integer 7 becomes "7".
        this.value = String.valueOf(value);
    }

    public void setSaveKey(String saveKey) {
        this.saveKey = saveKey;
        // The list uses saveKey itself, while value and remark use suffixed keys. For example,
        // saveKey "k" maps to entries "k", "kvalue" and "kremark".
        picUrl = CacheProvider.getObjects(saveKey, MctImageBean.class);
        value = CacheProvider.getString(saveKey + "value");
        remark = CacheProvider.getString(saveKey + "remark");
    }

    public String getSaveKey() {
        return saveKey;
    }

    public void save() {
        // Writes to the three keys that setSaveKey reads, so a later setSaveKey with the same key
        // restores the list, value and remark together.
        CacheProvider.setObjects(saveKey, picUrl);
        CacheProvider.setString(saveKey + "value", value);
        CacheProvider.setString(saveKey + "remark", remark);
    }
}
