/*
 * Maps nine Android runtime permissions to their Manifest.permission name strings, so callers can
 * pass enum constants and read the platform string with getPermission.
 */
package com.welmenix.insurance.enums;

import android.Manifest;

public enum  Permissions {

    CAMERA(Manifest.permission.CAMERA), //相机
    WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE), //读写文件
    RECORD_AUDIO(Manifest.permission.RECORD_AUDIO), //录音
    READ_PHONE_STATE(Manifest.permission.READ_PHONE_STATE), //设备信息
    READ_EXTERNAL_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE), //读文件
    READ_CONTACTS(Manifest.permission.READ_CONTACTS), //读取联系人
    ACCESS_FINE_LOCATION(Manifest.permission.ACCESS_FINE_LOCATION), //位置
    ACCESS_COARSE_LOCATION(Manifest.permission.ACCESS_COARSE_LOCATION), //位置
    READ_CALENDAR(Manifest.permission.READ_CALENDAR); //读取日历

    public String permission ;

    Permissions(String permission){
        this.permission = permission ;
    }

    public String getPermission() {
        return permission;
    }

    /**
     * Enum constants are single shared instances, so changing this public field alters the string
     * for every use of that constant in the process.
     */
    public void setPermission(String permission) {
        this.permission = permission;
    }
}
