// Stand-in for com.google.android.gms.tasks.SuccessContinuation (obfuscated as b.d.b.d.f.g).
package b.d.b.d.f;

public interface g<TResult, TContinuationResult> {

    h<TContinuationResult> a(TResult result) throws Exception;
}
