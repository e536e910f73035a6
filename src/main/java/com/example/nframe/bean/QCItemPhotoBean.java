/*
 * Holds a single QC form item's title, code strings, sceneEnum and a string value on a FormBean,
 * and can persist that value through CacheProvider. setSaveKey reads the cached value, and save()
 * writes the current one, both under saveKey plus the suffix "value". setSaveKey should run before
 * save(), so the write goes under the intended key.
 */
package com.example.nframe.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenrivan.database.CacheProvider;
import com.fenrivan.framework.beanview.FormBean;

public class QCItemPhotoBean extends FormBean {
    private String title;
    private String saveCode;
    private String cmmitCode;
    private String addPhotoCode;
    private int sceneEnum;
    private String value;
    /**
     * Excluded from fastjson deserialization, so the key comes only from setSaveKey.
     */
    @JSONField(deserialize = false)
    private String saveKey;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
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

    @Override
    public void setValue(Object value) {
        // When called with an Object, String.valueOf stores the text "null" for a null argument
        // instead of a null field. For example, passing the Integer 5 stores "5".
        this.value = String.valueOf(value);
    }

    public void setSaveKey(String saveKey) {
        this.saveKey = saveKey;
        // The key gets the suffix "value", so saveKey "a1" reads entry "a1value". Any value set
        // earlier is overwritten by what the cache returns.
        value = CacheProvider.getString(saveKey + "value");
    }

    public String getSaveKey() {
        return saveKey;
    }

    public void save() {
        // Writes under the same derived key that setSaveKey reads, so setting that key again later
        // restores this value.
        CacheProvider.setString(saveKey + "value", value);
    }
}
