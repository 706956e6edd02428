/*
 * A process-wide event bus built on one subject. Subscribers ask toObservable for a class and
 * receive only events that are instances of it, already cast to that type.
 */
package com.selterel.tga.common;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class RxBus {
    private static RxBus instance;
    /**
     * PublishSubject sends a subscriber only the events emitted after it subscribes;
     * SerializedSubject serializes calls to onNext that arrive from several threads.
     */
    private final Subject subject = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getInstance(){
        if(instance == null){
            synchronized (RxBus.class){
                if(instance == null){
                    instance = new RxBus();
                }
            }
        }

        return instance;
    }

    public <T> Observable<T> toObservable(final Class<T> clazz){
        return subject.filter(new Func1<Object, Boolean>() {
            @Override
            public Boolean call(Object o) {
                return matchesType(o);
            }

            public Boolean matchesType(Object object) {
                // isInstance matches subclasses and implementors too, and never matches null.
                return clazz.isInstance(object);
            }
        }).cast(clazz);
    }
}
