/*
 * A settings screen where the user reorders home-page cards by dragging and turns each on or off.
 * initView builds the card list from remote and device flags, applies the order saved as JSON in
 * preferences, reads each card's switch state, and shows the list in a vertical RecyclerView with
 * an ItemTouchHelper. Each drag step swaps two entries in dialTypes, and saveSortOrder writes the
 * whole order back and marks the screen changed, which finish returns to the caller. onDestroy
 * logs the final order as analytics events.
 */
package com.sysazo.browser.activity.home.speeddial;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.RemoteConfig;
import app.speeddial.listeners.ManageHomeSwitchListener;
import app.speeddial.listeners.ManageHomeTouchListener;

import app.common.DeviceUtil;
import app.core.util.LogUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.base.ABaseActivity;
import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.bean.home.CardItemInfo;
import com.sysazo.utils.SPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import phx.hot.browser.R;

public class ManageHomePageActivity extends ABaseActivity {
    @Bind(R.id.s7)
    public RecyclerView rv_manage_home_page;
    /**
     * Cards in display order; the adapter reads it directly and onMove swaps entries in place, so
     * both the rows and the saved order come from this one list.
     */
    public List<SpeedDialEntity.DialType> dialTypes;
    public ItemTouchHelper itemTouchHelper;
    /**
     * Set to true by saveSortOrder and handed back to the caller by finish under the extra
     * "changed".
     */
    public boolean changed = false;

    @Override
    public void finish() {
        Intent intent = getIntent().putExtra("changed", changed);
        // The result carries the launching intent with "changed" added, under result code 0xff, so
        // the caller can check whether an order was saved here.
        setResult(0xff, intent);
        super.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.aj;
    }

    @Override
    public void initView(View v) {
        try {
            AnalyticsUtil.logEvent("homepage_manger", "manger_details_show");
            dialTypes = new ArrayList<>();
            // Cards are added in a fixed default order: games only when the remote flag is on, the
            // shortcut card only when the device allows it, and most-visited always, last.
            if (RemoteConfig.getInstance().getBoolean2("home_page_switch_games")) {
                dialTypes.add(new SpeedDialEntity.DialType(String.valueOf(10004)));
            }
            if (DeviceUtil.isShortcutCardEnabled()) {
                dialTypes.add(new SpeedDialEntity.DialType(String.valueOf(10010)));
            }
            dialTypes.add(new SpeedDialEntity.DialType(String.valueOf(10006)));
            String sortStr = SPUtils.getString("home_page_card_sort", "");
            if (!TextUtils.isEmpty(sortStr)) {
                // The saved JSON maps a card key to its position; cards missing from it keep their
                // current sortIndex. For example, with games and most-visited and a saved map
                // holding 10006→0 and 10004→1, most-visited gets 0 and games 1, so the sort below
                // puts most-visited first.
                Map<String, Integer> sortOrder = JSON.parseObject(sortStr, Map.class);
                for (SpeedDialEntity.DialType dialType : dialTypes) {
                    if (sortOrder.containsKey(dialType.dialType)) {
                        int sort = sortOrder.get(dialType.dialType);
                        dialType.sortIndex = sort;
                    }
                }
                Collections.sort(dialTypes, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        SpeedDialEntity.DialType item1 = (SpeedDialEntity.DialType) o1;
                        SpeedDialEntity.DialType item2 = (SpeedDialEntity.DialType) o2;
                        return item1.sortIndex >= item2.sortIndex ? 1 : -1;
                    }
                });
            }
            for (SpeedDialEntity.DialType dialType : dialTypes) {
                // Each card's on/off state is read after sorting and is what the row switch shows
                // when bound.
                dialType.isDialSwitch = DeviceUtil.isDialSwitchOn(dialType);
            }
        } catch (Exception ex) {
            LogUtil.error("home manage " + ex.toString());
        }
        rv_manage_home_page.setLayoutManager(new LinearLayoutManager(this));
        rv_manage_home_page.setAdapter(new ManageHomePageAdapter());
        itemTouchHelper = new ItemTouchHelper(new ItemTouchCallback());
        itemTouchHelper.attachToRecyclerView(rv_manage_home_page);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onEvent(EventInfo event) {

    }

    public class ManageHomePageViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.ky)
        public View mangeHandleBar;
        @Bind(R.id.y9)
        public TextView manageCardName;
        @Bind(R.id.v_)
        public Switch mangeSwitch;

        public ManageHomePageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Binds one row per entry of dialTypes, giving each a title, a card code for the listeners,
     * the switch state and a drag handle.
     */
    public class ManageHomePageAdapter extends RecyclerView.Adapter {
        public ManageHomePageActivity activity = ManageHomePageActivity.this;

        @Override
        public int getItemCount() {
            if (dialTypes == null) {
                return 0;
            } else {
                return dialTypes.size();
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ManageHomePageViewHolder manageHomePageViewHolder = (ManageHomePageViewHolder) holder;
            SpeedDialEntity.DialType dialType = dialTypes.get(position);

            // Built-in types get fixed titles and codes; any other type reads its title type from
            // cardManageInfo, and if that lookup throws, the code stays empty and the title is not
            // set.
            String cardCode = "";
            if (dialType.dialType.equals(String.valueOf(10006))) {
                manageHomePageViewHolder.manageCardName.setText(R.string.new_home_most_visited);
                cardCode = "Most_visited";
            } else if (dialType.dialType.equals(String.valueOf(10004))) {
                manageHomePageViewHolder.manageCardName.setText(DeviceUtil.getCardTitle(1));
                cardCode = DeviceUtil.getCardCode(1);
            } else if (dialType.dialType.equals(String.valueOf(10010))) {
                manageHomePageViewHolder.manageCardName.setText(DeviceUtil.getCardTitle(7));
                cardCode = DeviceUtil.getCardCode(7);
            } else {
                try {
                    manageHomePageViewHolder.manageCardName.setText(DeviceUtil.getCardTitle(dialType.cardManageInfo.getMaterial().getTitle().get(0).getTitleType()));
                    cardCode = DeviceUtil.getCardCode(dialType.cardManageInfo.getMaterial().getTitle().get(0).getTitleType());
                } catch (Exception ex) {
                }
            }
            manageHomePageViewHolder.mangeSwitch.setChecked(dialType.isDialSwitch);
            // The switch listener gets the adapter, the entry, the holder and the card code; the
            // handle listener below gets the adapter and the holder.
            manageHomePageViewHolder.mangeSwitch.setOnClickListener(new ManageHomeSwitchListener(this, dialType, manageHomePageViewHolder, cardCode));
            manageHomePageViewHolder.mangeHandleBar.setOnTouchListener(new ManageHomeTouchListener(this, manageHomePageViewHolder));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ManageHomePageViewHolder(LayoutInflater.from(ManageHomePageActivity.this).inflate(R.layout.f4, parent, false));
        }
    }

    public class ItemTouchCallback extends ItemTouchHelper.Callback {

        /**
         * Long-press dragging is off, so a row only moves when something calls
         * itemTouchHelper.startDrag for it.
         */
        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView,
                                    RecyclerView.ViewHolder viewHolder) {
            int swipeFlags = 0;
            int dragFlags;
            final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // The grid check comes first because GridLayoutManager extends LinearLayoutManager;
            // reversed, a grid would take the linear branch. This screen uses a vertical
            // LinearLayoutManager, so dragging is up and down only.
            if (layoutManager instanceof GridLayoutManager) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.RIGHT
                        | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT;
                swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            } else if (layoutManager instanceof LinearLayoutManager) {
                final int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
                if (orientation == LinearLayoutManager.HORIZONTAL) {
                    dragFlags = ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT;
                    swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                } else if (orientation == LinearLayoutManager.VERTICAL) {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    swipeFlags = ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT;
                } else {
                    dragFlags = 0;
                }
            }else {
                dragFlags = 0;
            }

            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView,
                              RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
            final RecyclerView.Adapter adapter = recyclerView.getAdapter();
            // For example, with [games, shortcut, most-visited], dragging games one row down gives
            // from 0 and to 1, and the list becomes [shortcut, games, most-visited], which is
            // saved at once.
            final int from = srcHolder.getAdapterPosition();
            final int to = targetHolder.getAdapterPosition();
            Collections.swap(dialTypes, from, to);
            saveSortOrder();
            adapter.notifyItemMoved(from, to);
            // Returning false tells ItemTouchHelper not to call onMoved; the list and the adapter
            // are already updated above.
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }
    }

    public void saveSortOrder() {
        Map map = new HashMap();
        int i = 0;
        for (SpeedDialEntity.DialType dialType : dialTypes) {
            // Keys are the card id for type 10001 and the type string otherwise; the value is the
            // position. For [10006, 10004] the map holds 10006→0 and 10004→1.
            map.put(dialType.dialType.equals(String.valueOf(10001)) ? dialType.cardManageInfo.getCareManage().getCardId() : dialType.dialType, i);
            i++;
        }
        // Stored under the same preference key that initView reads, so the next visit shows this
        // order.
        SPUtils.put("home_page_card_sort", JSON.toJSONString(map));
        changed = true;
    }

    /**
     * Logs the final order as one event per card, numbered from 1. Most-visited, games and shortcut
     * cards use their own codes. Other cards take their code from cardManageInfo, and if that fails
     * the code is sent empty.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // dialTypes is in its final dragged order here, since onMove reorders it in place.
        for (int i = 0; i < dialTypes.size(); i++) {
            SpeedDialEntity.DialType dialType = dialTypes.get(i);
            String cardCode = "";
            if (dialType.dialType.equals(String.valueOf(10006))) {
                cardCode = "Most_visited";
            } else if (dialType.dialType.equals(String.valueOf(10004))) {
                cardCode = DeviceUtil.getCardCode(1);
            } else if (dialType.dialType.equals(String.valueOf(10010))) {
                cardCode = DeviceUtil.getCardCode(7);
            } else {
                try {
                    cardCode = DeviceUtil.getCardCode(dialType.cardManageInfo.getMaterial().getTitle().get(0).getTitleType());
                } catch (Exception ex) {
                }
            }
            AnalyticsUtil.logEvent("homepage_manger", "manger_order_" + (i + 1), cardCode);
        }

    }
}
