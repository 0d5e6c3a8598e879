package com.garsatix.manager.net.http;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * A request's subscriber that the presenters keep to cancel it: onNext/onError/onComplete from the
 * request, dispose() and isDisposed() to cancel.
 */
public abstract class Subscription extends DisposableSubscriber<Object> {
}
