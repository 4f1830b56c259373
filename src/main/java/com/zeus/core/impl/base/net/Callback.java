/*
 * Same contract as RequestCallback with no added methods; the account callbacks implement it.
 */
package com.zeus.core.impl.base.net;

public interface Callback<T> extends RequestCallback<T> {
}
