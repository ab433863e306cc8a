package com.selmedor.dynamic.base;

import java.util.List;

/**
 * Serializable message pairing a DynamicUri with a list of Function entries; both start null and
 * are reached through public fields or accessors.
 */
public class DMessage extends RootRsp {

    public DynamicUri dynamicUri;

    public List<Function> functions;

    public DMessage() {
    }

    public DynamicUri getDynamicUri() {
        return dynamicUri;
    }

    public List<Function> getFunctions() {
        return functions;
    }

    public void setDynamicUri(DynamicUri dynamicUri) {
        this.dynamicUri = dynamicUri;
    }

    public void setFunctions(List<Function> functions) {
        this.functions = functions;
    }
}
