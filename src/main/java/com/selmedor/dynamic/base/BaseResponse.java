/*
 * Generic serializable response envelope holding a token string, a result string and a payload of
 * caller-chosen type T. Its fields are public and also reachable through matching getters and
 * setters.
 */
package com.selmedor.dynamic.base;

public class BaseResponse<T> extends RootRsp {
    public String DYNAMIC_TOKEN;

    public T message;

    public String result;

    public BaseResponse() {
    }

    public String getDYNAMIC_TOKEN() {
        return DYNAMIC_TOKEN;
    }

    public T getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }

    public void setDYNAMIC_TOKEN(String DYNAMIC_TOKEN) {
        this.DYNAMIC_TOKEN = DYNAMIC_TOKEN;
    }

    public void setMessage(T message) {
        this.message = message;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
