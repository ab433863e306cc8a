/*
 * Holds the result of an update check: the current version, a download URL, an update flag and
 * release notes in simplified Chinese, traditional Chinese and English. Each field is a public
 * String with plain getters and setters, so nothing here parses or validates the values.
 */
package com.welmenix.insurance.bean;

public class CheckUpInfo {
    public String version; //当前版本
    public String url;  //下载地址
    /**
     * The update flag is kept as text rather than a boolean, so callers must compare its string
     * value.
     */
    public String isUpdate; //是否更新
    public String whatsnewsc;  //更新内容 - 简体
    public String whatsnewtc;  //更新内容 - 繁体
    public String whatsnewen;  //更新内容 - 英文

    public String getIsUpdate() {
        return isUpdate;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public String getWhatsnewen() {
        return whatsnewen;
    }

    public String getWhatsnewsc() {
        return whatsnewsc;
    }

    public String getWhatsnewtc() {
        return whatsnewtc;
    }

    public void setIsUpdate(String isUpdate) {
        this.isUpdate = isUpdate;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWhatsnewen(String whatsnewen) {
        this.whatsnewen = whatsnewen;
    }

    public void setWhatsnewsc(String whatsnewsc) {
        this.whatsnewsc = whatsnewsc;
    }

    public void setWhatsnewtc(String whatsnewtc) {
        this.whatsnewtc = whatsnewtc;
    }
}
