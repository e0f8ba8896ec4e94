/*
 * Stand-in for the Ximalaya open SDK (not served by a registry): the answer callback of CommonRequest.
 */
package com.ximalaya.ting.android.opensdk.datatrasfer;

public interface IDataCallBack<T> {
    void onSuccess(T t);

    void onError(int code, String message);
}
