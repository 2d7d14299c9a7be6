// Stand-in for com.google.android.gms.tasks.OnCompleteListener (obfuscated as b.d.b.d.f.c_2).
package b.d.b.d.f;

public interface c_2<TResult> {

    void a(h<TResult> task);
}
