package com.galvedor.base;

import java.io.Serializable;

/**
 * 版本升级信息：当前版本、新版本安装包地址和说明。
 */
public class VersionInfo implements Serializable {
    private String version;
    private String url;
    private String description;

    public VersionInfo(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
