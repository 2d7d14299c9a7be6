/* Stand-in for the Tasks helpers (call, whenAllComplete) of Firebase's Tasks, under the obfuscated name b.d.b.d.d.a.ek1 that RemoteConfig calls; tasks here are complete when made. */
package b.d.b.d.d.a;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import b.d.b.d.f.h;

public class ek1 {

    /**
     * A task holding the callable's result or its failure (Tasks.call). Tasks here are complete
     * when made, so the callable runs now.
     */
    public static <T> h<T> a(Executor executor, Callable<T> callable) {
        try {
            return new h<>(callable.call(), null);
        } catch (Exception e) {
            return new h<>(null, e);
        }
    }

    /**
     * A task that completes with the given tasks once all have completed (Tasks.whenAllComplete).
     */
    public static h<List<h<?>>> a(h<?>[] tasks) {
        return new h<List<h<?>>>(Arrays.asList(tasks), null);
    }
}
