/*
 * Full-screen editor for home shortcuts in a five-column grid. initView derives the header height
 * (topMargin) and builds the adapter with an ItemTouchHelper, whose moves it forwards with the
 * header offset removed. Each onResume reloads the items on the shared executor.
 * updateLayoutMargins sizes the container from the item count and orientation, and
 * onConfigurationChanged reapplies it. The fragment is the adapter's ShortCutItemCallback, so
 * delete clicks return here as removals.
 */
package com.sysazo.browser.activity.home.shortcut.edit;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.shortcut.edit.ShortCutEditLoader;
import app.shortcut.edit.ShortCutItemCallback;
import app.core.util.ActivityUtil;
import app.core.util.ResourceUtil;
import app.core.util.ScreenUtil;

import butterknife.Bind;

import com.sysazo.browser.BrowserApplication;
import com.sysazo.browser.base.ABaseActivity;
import com.sysazo.browser.base.ABaseFragment;
import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.bean.ShortCutItem;

import java.util.List;

import phx.hot.browser.R;

@SuppressLint("ValidFragment")
public class ShortCutEditFragment extends ABaseFragment implements ShortCutItemCallback {
    @Bind(R.id.g_)
    public View rootView;

    public ShortCutEditAdapter adapter;
    public RecyclerView recyclerView;
    public TextView doneButton;
    public GridLayoutManager layoutManager;
    public ItemTouchHelper itemTouchHelper;
    public View containerView;


    /**
     * Top blank area
     */
    public int topMargin;
    /**
     * Requested header height from the constructor; initView clamps it and may replace it.
     */
    public int initialMargin;
    /**
     * Height of one grid row, used to compute the container height.
     */
    public int itemHeight;

    public ShortCutEditFragment(int initialMargin, int itemHeight) {
        this.initialMargin = initialMargin;
        this.itemHeight = itemHeight;
    }

    /**
     * Adapter positions include the header at 0, so positions 3→5 become list indices 2→4.
     */
    public void moveItem(int fromPosition, int toPosition) {
        adapter.moveItem(fromPosition - 1, toPosition - 1);
    }

    public List<ShortCutItem> getItems() {
        return adapter.getItems();
    }

    @Override
    public void initView(View view) {
        if (Build.VERSION.SDK_INT >= 21) {
            getActivity().getWindow().setStatusBarColor(ResourceUtil.getColor(R.color.home_edit_short_cut_bg));
        }

        //Hide the content
        view.setVisibility(View.INVISIBLE);

        // A negative initialMargin is clamped to 0. In landscape the value is replaced by
        // ScreenUtil's top margin.
        topMargin = initialMargin;

        if (topMargin < 0) {
            topMargin = 0;
        }

        if (ActivityUtil.isLandscape(getActivity())) {
            topMargin = ScreenUtil.getTopMargin();
        }

        containerView = view.findViewById(R.id.tc);
        recyclerView = view.findViewById(R.id.s9);
        layoutManager = new GridLayoutManager(getContext(), 5);
        recyclerView.setLayoutManager(layoutManager);
        // The helper is assigned inline, so the adapter and attachToRecyclerView below use the
        // same instance.
        adapter = new ShortCutEditAdapter(getActivity(),
                itemTouchHelper = new ItemTouchHelper(new ShortCutEditItemTouchCallback() {
                    @Override
                    public void onItemMoved(int fromPosition, int toPosition) {
                        moveItem(fromPosition, toPosition);
                    }
                }), this, topMargin);
        recyclerView.setAdapter(adapter);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The header spans all five columns; every shortcut and the add slot take one
                // column.
                return position == 0 ? 5 : 1;
            }
        });
        // Deferred until layout, because the landscape branch reads the recycler's measured
        // height.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                updateLayoutMargins(ShortCutEditFragment.this);
            }
        });
        itemTouchHelper.attachToRecyclerView(recyclerView);

        doneButton = view.findViewById(R.id.td);
        // The label is shown in upper case.
        doneButton.setText(getResources().getString(R.string.base_done).toUpperCase());
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done leaves the editor the same way the back key does.
                getActivity().onBackPressed();
            }
        });

        try {
            ((ABaseActivity) getActivity()).setFeatureEnabled(false);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape drops the header and sizes the container to the recycler's measured height.
        // Portrait restores topMargin as the header height and lays the container out as at start.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            adapter.setHeaderHeight(0);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) containerView.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            lp.height = recyclerView.getMeasuredHeight();
            containerView.setLayoutParams(lp);
        } else {
            adapter.setHeaderHeight(topMargin);
            updateLayoutMargins(this);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (Build.VERSION.SDK_INT >= 21) {
            // Restores the normal background color that initView replaced.
            getActivity().getWindow().setStatusBarColor(ResourceUtil.getColor(R.color.base_background));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new loader is built and run on the shared executor on every resume, so the list is
        // refreshed each time the editor returns to the foreground. The loader is handed this
        // fragment.
        ShortCutEditLoader loader = new ShortCutEditLoader(this);
        BrowserApplication.executor.execute(loader);
    }


    @Override
    public void onShortCutItemSelected(ShortCutItem item) {
        // Delete clicks from the adapter arrive here.
        adapter.removeItem(item);
    }

    /**
     * Update layout margins
     *
     * @param fragment
     */
    public static void updateLayoutMargins(ShortCutEditFragment fragment) {
        // Does nothing once the fragment is detached, since the posted runnable can run late.
        if (fragment.getActivity() == null || fragment.getActivity().getWindowManager() == null) {
            return;
        }

        if (ActivityUtil.isLandscape(fragment.getActivity())) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) fragment.containerView.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            lp.height = fragment.recyclerView.getMeasuredHeight();
            fragment.containerView.setLayoutParams(lp);
        } else {
            int rows;
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) fragment.containerView.getLayoutParams();
            lp.setMargins(0, fragment.topMargin, 0, 0);
            // Excludes the header and one add slot, then rounds up to whole rows of five. 7 items
            // give a count of 9, so (9−2)/5+1 = 2 rows. 20 items give 21, so 19/5+1 = 4 rows. A
            // null list gives 2, so 1 row.
            rows = (fragment.itemHeight * ((fragment.recyclerView.getAdapter().getItemCount() - 2) / 5 + 1));
            // The container height is the rows height plus the gj dimension.
            lp.height = rows + (int) ResourceUtil.getDimension(R.dimen.gj);
            fragment.containerView.setLayoutParams(lp);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ci;
    }

    @Override
    public void onEvent(EventInfo eventInfo) {

    }

    @Override
    public void onNightMode() {

    }
}
