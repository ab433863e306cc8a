package dynamic.http.callback;

import app.http.ResultListener;

/**
 * Listener of an answer in the gateway's BaseResponse envelope, the type CallbackTypeRef is made for.
 */
public abstract class DynamicCallback extends ResultListener {
}
