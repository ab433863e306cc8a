package com.selmedor.dynamic.base;

import java.io.Serializable;

/**
 * Common Serializable base for the response and message types, fixing serialVersionUID at 1.
 */
public class RootRsp implements Serializable {
    public static final long serialVersionUID = 1L;
}
