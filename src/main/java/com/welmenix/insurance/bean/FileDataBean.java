/*
 * Mutable holder pairing an untyped payload with file name, type and API strings.
 */
package com.welmenix.insurance.bean;

public class FileDataBean {
    public Object postData;
    public String fileName;
    public String fileType;
    public String API;
}
