// Stand-in for Firebase Remote Config's ConfigCacheClient (obfuscated as b.d.d.v.p.e): holds one
// ConfigContainer in memory, none until one is put.
package b.d.d.v.p;

import b.d.b.d.f.h;

public class e {

    private f_2 container;

    /** get(): the held container (null when none) as a completed task */
    public h<f_2> b() {
        return new h<>(container, null);
    }

    /** put */
    public void a(f_2 container) {
        this.container = container;
    }

    /** getBlocking */
    public f_2 a() {
        return container;
    }
}
