// Stand-in for com.google.android.gms.tasks.Task (Google Play services Tasks, obfuscated as b.d.b.d.f.h),
// as used by RemoteConfig over the Firebase Remote Config stand-in. A task is complete when it is made:
// it holds a result or the exception it failed with, and continuations and listeners run at once on
// the calling thread (the executor arguments are not needed for that).
package b.d.b.d.f;

import java.util.concurrent.Executor;

public class h<TResult> {

    private final TResult result;
    private final Exception exception;

    public h(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /** isSuccessful */
    public boolean d() {
        return exception == null;
    }

    /** continueWithTask */
    public <R> h<R> b(Executor executor, a<TResult, h<R>> continuation) {
        try {
            return continuation.a(this);
        } catch (Exception e) {
            return new h<>(null, e);
        }
    }

    /** onSuccessTask: a failed task passes its failure on without calling the continuation. */
    public <R> h<R> a(g<TResult, R> continuation) {
        if (!d()) {
            return new h<>(null, exception);
        }
        try {
            return continuation.a(result);
        } catch (Exception e) {
            return new h<>(null, e);
        }
    }

    /** addOnCompleteListener */
    public h<TResult> a(c_2<TResult> listener) {
        listener.a(this);
        return this;
    }
}
