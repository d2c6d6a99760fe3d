package t8;

/**
 * (RxJava's LambdaObserver) An observer made of callbacks: next value, error, end, subscription.
 */
public final class b_2<T> implements l8.f_2 {
    public final p8.b_2 onNext, onError, onSubscribe;
    public final p8.a_2 onComplete;

    public b_2(p8.b_2 onNext, p8.b_2 onError, p8.a_2 onComplete, p8.b_2 onSubscribe) {
        this.onNext = onNext;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onSubscribe = onSubscribe;
    }

    @Override
    public void g(Object value) {
        try {
            onNext.a(value);
        } catch (RuntimeException e) {
            onError.a(e);
        }
    }

    @Override
    public void a() {
        onComplete.a();
    }
}
