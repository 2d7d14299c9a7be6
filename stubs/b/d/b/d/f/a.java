// Stand-in for com.google.android.gms.tasks.Continuation (obfuscated as b.d.b.d.f.a).
package b.d.b.d.f;

public interface a<TResult, TContinuationResult> {

    TContinuationResult a(h<TResult> task) throws Exception;
}
