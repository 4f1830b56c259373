package com.zeus.core.impl.base.net;

/**
 * Result of a request: onSuccess with the body, or onFailed with the HTTP code (-1 when no answer
 * came) and a message.
 */
public interface RequestCallback<T> {

    void onSuccess(T result);

    void onFailed(int code, String msg);
}
