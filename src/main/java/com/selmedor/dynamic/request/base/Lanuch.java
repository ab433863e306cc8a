package com.selmedor.dynamic.request.base;

import com.selmedor.dynamic.base.RootRsp;

/**
 * Serializable record of three public strings, id, titleSc and imgPathSc, each null until set and
 * also reachable through a getter and setter.
 */
public class Lanuch extends RootRsp {

    public String id;
    public String titleSc;
    public String imgPathSc;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitleSc() {
        return titleSc;
    }

    public void setTitleSc(String titleSc) {
        this.titleSc = titleSc;
    }

    public String getImgPathSc() {
        return imgPathSc;
    }

    public void setImgPathSc(String imgPathSc) {
        this.imgPathSc = imgPathSc;
    }
}
