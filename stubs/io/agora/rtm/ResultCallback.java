/*
 * Stand-in for the Agora RTM SDK 1.x io.agora.rtm.ResultCallback: the outcome of an RTM call,
 * delivered on the client's callback thread.
 */
package io.agora.rtm;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure(ErrorInfo errorInfo);
}
