package com.selmedor.dynamic.base;

/**
 * Serializable pair of an entry string and an on flag; the flag is false until set, and its getter
 * uses the isOn form.
 */
public class DynamicUri extends RootRsp {

    public String entry;

    public boolean on;

    public DynamicUri() {
    }

    public String getEntry() {
        return entry;
    }

    public void setEntry(String entry) {
        this.entry = entry;
    }

    public boolean isOn() {
        return on;
    }

    public void setOn(boolean on) {
        this.on = on;
    }
}
