package com.sysazo.browser.activity.home.speeddial.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import com.belbefen.admedia.AdContainerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phx.hot.browser.R;

@RunWith(RobolectricTestRunner.class)
public class AdViewHolderTest {

    @Test
    public void homeAdSlotCollapsesWhenNoAdIsFilled() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout itemView = new FrameLayout(context);
        AdContainerView container = new AdContainerView(context);
        container.setId(R.id.ft);
        itemView.addView(container);
        AdViewHolder holder = new AdViewHolder(itemView);

        holder.loadAd();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, holder.adContainer.getVisibility());
    }
}
