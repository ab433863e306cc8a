package com.selmedor.dynamic.base;

/**
 * Serializable message of three strings, exception, self and target, each null until set.
 */
public class TMessage extends RootRsp {
    /**
     * All three fields are public, so callers can write them without going through the setters.
     */
    public String exception;

    public String self;

    public String target;

    public TMessage() {
    }

    public String getException() {
        return exception;
    }

    public String getSelf() {
        return self;
    }

    public String getTarget() {
        return target;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public void setSelf(String self) {
        this.self = self;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
