package com.sysazo.browser;

import android.content.Context;

import app.core.AppRuntime;
import b.b.a.d_2;
import b.b.a.o.b_2;
import b.b.a.o.n.a0.j;
import b.b.a.o.n.b0.i;
import b.b.a.o.p.b.k;
import b.b.a.q.c_2;
import b.b.a.s.e_2;
import b.d.b.d.d.a.ek1;

import java.io.File;

public class AppGlideModule implements c_2 {

    @Override
    public void a(Context context, d_2 builder) {
        try {
            // memorySize is one eighth of the maximum heap. For example, a 256 MiB heap gives 32
            // MiB, and that value is used for both i and j.
            int maxMemory = (int) Runtime.getRuntime().maxMemory();
            int memorySize = maxMemory / 8;
            // 100 MiB is 104,857,600 bytes.
            int diskSize = 100 * 1024 * 1024;
            builder.e = new i(memorySize);
            builder.c = new j(memorySize);
            b_2 format = b_2.PREFER_ARGB_8888;
            b.a.b.x.e_2.a(format, "Argument must not be null");
            e_2 requestOptions = new e_2().a(k.f, format).a(b.b.a.o.p.f.i.a, format);
            builder.l = builder.l.a(requestOptions);
            File cacheDir = AppRuntime.getInstance().context.getExternalFilesDir(null);
            // getExternalFilesDir returns null when external storage is unavailable, so ek1.b()
            // supplies the directory instead.
            if (cacheDir == null) {
                cacheDir = ek1.b();
            }
            String cacheStr = cacheDir.getPath();
            b.b.a.o.n.b0.d_2 cacheFactory = new b.b.a.o.n.b0.d_2(cacheStr, "glide_cache");
            builder.h = new b.b.a.o.n.b0.e_2(cacheFactory, diskSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(Context context, b.b.a.c_2 glide, b.b.a.i registry) {
    }
}
