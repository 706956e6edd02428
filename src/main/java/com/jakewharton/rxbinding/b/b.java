/*
 * Turns a view's clicks into an Rx stream: subscribing installs a listener that emits null per
 * click while subscribed, and unsubscribing removes it.
 */
package com.jakewharton.rxbinding.b;

import android.view.View;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

final class b implements Observable.OnSubscribe {
  final View a_4;

  b(View view) {
    this.a_4 = view;
  }

  @Override public void call(Object subscriber) {
    a((Subscriber) subscriber);
  }

  public void a(final Subscriber<? super Void> subscriber) {
    com.jakewharton.rxbinding.a.a.a();

    View.OnClickListener listener = new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (!subscriber.isUnsubscribed()) {
          subscriber.onNext(null);
        }
      }
    };
    // A view keeps only one click listener, so a later subscription on the same view replaces this
    // one.
    a_4.setOnClickListener(listener);

    subscriber.add(new MainThreadSubscription() {
      @Override protected void onUnsubscribe() {
        a_4.setOnClickListener(null);
      }
    });
  }
}
