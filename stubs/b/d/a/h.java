/* Stand-in for the maker's obfuscated ad loader b.d.a.h (the home ad slot's loader; its ad SDK is not part of this build): a load finds no ad and reports onError to the listener e, after the caller has set it. */
package b.d.a;

import android.os.Handler;
import android.os.Looper;

import ads.AdLoadListener;

import com.belbefen.admedia.AdContainerView;

public class h {

    public enum d_2 {
        LARGE
    }

    public AdLoadListener e;
    public AdContainerView container;
    public boolean destroyed;

    public void a(String adUnitId, d_2 size) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && e != null) {
                    e.onError();
                }
            }
        });
    }

    public void a(AdContainerView container) {
        this.container = container;
    }

    public void a() {
        destroyed = true;
        container = null;
    }
}
