// Stand-in for the IM UI kit's list-loading callback (io.rong.imkit.fragment.IHistoryDataResultCallback).
package io.rong.imkit.fragment;

public interface IHistoryDataResultCallback<T> {
    void onResult(T data);

    void onError();
}
