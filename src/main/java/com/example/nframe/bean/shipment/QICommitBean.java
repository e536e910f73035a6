/*
 * Holds a titled list of QIItemBean entries. When save is called, it writes that list to
 * CacheProvider under saveKey and also logs the key through SuperLog.e.
 */
package com.example.nframe.bean.shipment;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenrivan.database.CacheProvider;
import com.fenrivan.framework.beanview.BaseBean;
import com.fenrivan.framework.helper.SuperLog;

import java.util.List;

public class QICommitBean extends BaseBean {
    private String title;
    /**
     * Not read from JSON, so a parsed bean needs setSaveKey before save.
     */
    @JSONField(deserialize = false)
    private String saveKey;

    private String cmmitCode;
    private String saveCode;
    private List<QIItemBean> picUrl;


    public List<QIItemBean> getPicUrl() {
        return picUrl;
    }

    /**
     * Replaces the list without calling forceUpdate.
     */
    public void setPicUrl(List<QIItemBean> picUrl) {
        this.picUrl = picUrl;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSaveKey() {
        return saveKey;
    }

    /**
     * Only stores the key. Unlike PhotoCommitBean it does not load a cached list, so picUrl must
     * be supplied through setPicUrl.
     */
    public void setSaveKey(String saveKey) {
        this.saveKey = saveKey;
    }

    public void save() {
        CacheProvider.setObjects(this.saveKey, this.picUrl);
        SuperLog.e(this.saveKey);

    }
}
