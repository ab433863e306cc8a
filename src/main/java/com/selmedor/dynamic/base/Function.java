package com.selmedor.dynamic.base;

/**
 * One element of the functions list a ContentResponse carries.
 */
public class Function extends RootRsp {
}
