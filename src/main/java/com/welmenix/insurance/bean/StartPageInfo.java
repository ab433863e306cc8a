/*
 * Describes one launch-page entry: an id, an image path and a title for each language (En, Sc,
 * Tc), a show flag, and who last changed the entry and when. All ten fields are public Strings
 * with matching getters and setters, so no conversion or validation happens in this class.
 */
package com.welmenix.insurance.bean;

//启动页信息bean
public class StartPageInfo {

    public String imgPathEn;
    public String imgPathSc;
    public String imgPathTc;
    /**
     * The show flag is stored as text, so any decision to display the page depends on callers
     * comparing this string.
     */
    public String showFlag;
    public String modifyBy;
    /**
     * The modification time stays an unparsed String, and no date format is assumed or checked
     * here.
     */
    public String modifyTime;
    public String titleEn;
    public String id;
    public String titleSc;
    public String titleTc;

    public String getId() {
        return id;
    }

    public String getImgPathEn() {
        return imgPathEn;
    }

    public String getImgPathSc() {
        return imgPathSc;
    }

    public String getImgPathTc() {
        return imgPathTc;
    }

    public String getModifyBy() {
        return modifyBy;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public String getShowFlag() {
        return showFlag;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public String getTitleSc() {
        return titleSc;
    }

    public String getTitleTc() {
        return titleTc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgPathEn(String imgPathEn) {
        this.imgPathEn = imgPathEn;
    }

    public void setImgPathSc(String imgPathSc) {
        this.imgPathSc = imgPathSc;
    }

    public void setImgPathTc(String imgPathTc) {
        this.imgPathTc = imgPathTc;
    }

    public void setModifyBy(String modifyBy) {
        this.modifyBy = modifyBy;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setShowFlag(String showFlag) {
        this.showFlag = showFlag;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    public void setTitleSc(String titleSc) {
        this.titleSc = titleSc;
    }

    public void setTitleTc(String titleTc) {
        this.titleTc = titleTc;
    }
}
