// Stand-in for io.reactivex.subjects.a_2, the shrunk name of RxJava's BehaviorSubject: a subject that replays its
// latest item to each new observer. It hands on to BehaviorSubject.
package io.reactivex.subjects;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class a_2<T> extends Subject<T> {
    private final BehaviorSubject<T> subject = BehaviorSubject.create();

    @Override
    protected void subscribeActual(Observer<? super T> observer) { subject.subscribe(observer); }
    @Override
    public void onSubscribe(Disposable d) { subject.onSubscribe(d); }
    @Override
    public void onNext(T t) { subject.onNext(t); }
    @Override
    public void onError(Throwable e) { subject.onError(e); }
    @Override
    public void onComplete() { subject.onComplete(); }
    @Override
    public boolean hasObservers() { return subject.hasObservers(); }
    @Override
    public boolean hasThrowable() { return subject.hasThrowable(); }
    @Override
    public boolean hasComplete() { return subject.hasComplete(); }
    @Override
    public Throwable getThrowable() { return subject.getThrowable(); }

    public T getValue() { return subject.getValue(); }
}
