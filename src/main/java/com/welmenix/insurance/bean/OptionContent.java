/*
 * Describes one configurable content entry with a content path, a login-check flag, an icon name
 * and a title in CN, TW and EN forms. ServiceOptions holds a list of these. Every value is a
 * String with a trivial accessor, and no conversion happens here.
 */
package com.welmenix.insurance.bean;

public class OptionContent {
    public String path;  //内容配置路径
    /**
     * This class does not interpret the flag, so what its string values mean is decided by whoever
     * reads it.
     */
    public String judgeLogin; //是否判断登录
    public String iconName; //图标名称
    public String contentTitleCN; // 内容标题-简体
    public String contentTitleTW; // 内容标题-繁体
    public String contentTitleEN; // 内容标题-英文

    public String getContentTitleCN() {
        return contentTitleCN;
    }

    public String getContentTitleEN() {
        return contentTitleEN;
    }

    public String getContentTitleTW() {
        return contentTitleTW;
    }

    public String getIconName() {
        return iconName;
    }

    public String getJudgeLogin() {
        return judgeLogin;
    }

    public String getPath() {
        return path;
    }

    public void setContentTitleCN(String contentTitleCN) {
        this.contentTitleCN = contentTitleCN;
    }

    public void setContentTitleEN(String contentTitleEN) {
        this.contentTitleEN = contentTitleEN;
    }

    public void setContentTitleTW(String contentTitleTW) {
        this.contentTitleTW = contentTitleTW;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public void setJudgeLogin(String judgeLogin) {
        this.judgeLogin = judgeLogin;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
