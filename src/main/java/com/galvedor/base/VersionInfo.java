/*
 * Holds one upgrade offer, with the version set once in the constructor and the url and
 * description set afterwards. Its static compare walks two dotted version strings segment by
 * segment and returns negative, zero or positive in the manner of compareTo.
 */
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

    /** 按段比较版本号,数字段按数值比较: "1.10.0" is newer than "1.5.0"; a missing part counts as 0. */
    public static int compare(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        // The loop runs to the longer length. For example, "2.0" against "1.9.9" is decided at the
        // first segment, and "1.5" equals "1.5.0".
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i] : "0";
            String y = i < pb.length ? pb[i] : "0";
            int c;
            try {
                // When both segments parse as numbers they compare by value, so "10" beats "5". If
                // either segment fails to parse, the pair compares as text instead.
                c = Long.valueOf(x).compareTo(Long.valueOf(y));
            } catch (NumberFormatException e) {
                c = x.compareTo(y);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
}
