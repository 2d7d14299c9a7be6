/*
 * Hosts the home page's speed-dial list. onViewInflated sets up the vertical RecyclerView and
 * starts SpeedDialLoadTask on the application executor, and card data later reaches loadCards
 * either directly or through loadCardsFromCache. loadCards removes cards with a repeated first
 * title type, builds the hot-link rows from remote switches, orders them by a sort map stored in
 * preferences and passes the valid ones to the adapter. The remaining public methods forward
 * refresh, pause and removal calls to the adapter.
 */
package com.sysazo.browser.activity.home.speeddial;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.DeviceUtil;

import app.settings.RemoteConfig;
import app.speeddial.listeners.SpeedDialLoadTask;

import com.alibaba.fastjson.JSON;
import com.sysazo.browser.BrowserApplication;
import com.sysazo.browser.activity.home.common.HomeBaseFragment;
import com.sysazo.browser.bean.home.CardManageItem;
import com.sysazo.browser.widget.home.SearchBarView;
import com.sysazo.utils.SPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import phx.hot.browser.R;

/**
 * Suppresses Android lint's check against fragments with a non-default constructor, which this
 * class has.
 */
@SuppressLint("ValidFragment")
public class SpeedDialFragment extends HomeBaseFragment {


    public RecyclerView recyclerView;
    public SearchBarView searchBar;
    public SpeedDialAdapter adapter;

    /**
     * The search bar is kept only so it can be handed on to the adapter's shortcut row.
     */
    public SpeedDialFragment(SearchBarView searchBar) {
        super();
        this.searchBar=searchBar;

    }

    @Override
    public int getLayoutId() {
        return R.layout.cj;
    }


    @Override
    public void onViewInflated() {

        recyclerView = rootView.findViewById(R.id.ok);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        // The load task runs on the shared executor rather than on the UI thread.
        SpeedDialLoadTask infoFlowTask = new SpeedDialLoadTask(this);
        BrowserApplication.executor.execute(infoFlowTask);
    }

    /**
     * Deduplicates the cards in place, keeping the first card of each title type and dropping
     * cards with no title. For example, title types [1, 2, 1] keep the first two. A null list
     * makes the loop throw; the empty catch swallows that, and the hot-link rows are still built.
     */
    public final void loadCards(List<CardManageItem> list) {
        try{
            List<CardManageItem> removeDuplicate = new ArrayList<>();
            Set<Integer> types = new HashSet<>();
            for (CardManageItem item: list) {
                if(item.getMaterial()!=null&&item.getMaterial().getTitle()!=null&&item.getMaterial().getTitle().size()>0){
                    boolean isAdded = types.add(item.getMaterial().getTitle().get(0).getTitleType());
                    if(isAdded){
                        removeDuplicate.add(item);
                    }
                }
            }
            // The caller's list object is rewritten, so its owner sees the deduplicated contents.
            list.clear();
            list.addAll(removeDuplicate);
        }catch (Exception e){

        }

        //热点数据
        SpeedDialEntity.DialList hotLinks = new SpeedDialEntity.DialList();
        // Games (10004) and recommended apps (10010) each depend on a remote switch; the
        // recommended-app row also needs DeviceUtil support. The most-visited row (10006) is
        // always added.
        if (RemoteConfig.getInstance().getBoolean2("home_page_switch_games")){
            //游戏
            hotLinks.add(new SpeedDialEntity.DialType(String.valueOf(10004)));
        }
        if (RemoteConfig.getInstance().getBoolean2("home_page_switch_recommend_app")  &&DeviceUtil.isRecommendSupported()){
            hotLinks.add(new SpeedDialEntity.DialType(String.valueOf(10010)));
        }
        //常用网站
        hotLinks.add(new SpeedDialEntity.DialType(String.valueOf(10006)));

        //从缓存读取卡片类型的排序
        String sort = SPUtils.getString("home_page_card_sort", "");
        // With no stored order, the current order is saved. Only 10001 rows (keyed by card id) and
        // 10006 rows (keyed by type) get indices, so with the rows built above the saved map is
        // {"10006":0}.
        if (TextUtils.isEmpty(sort)) {
            int i = 0;

            //如果没有本地缓存的排序，初始化一份
            Map<String,Integer> sortMap=new HashMap<>();
            for (SpeedDialEntity.DialType dialType : hotLinks) {
                if (dialType.dialType.equals(String.valueOf(10001))) {
                    sortMap.put(dialType.cardManageInfo.getCareManage().getCardId(), i);
                }else if (dialType.dialType.equals(String.valueOf(10006))) {
                    sortMap.put(dialType.dialType, i);
                } else {
                    continue;
                }
                i++;

            }
            SPUtils.put("home_page_card_sort", JSON.toJSONString(sortMap));
        }else {
            try{
                // Rows whose id is in the stored map take that index as sortIndex; other rows keep
                // their existing sortIndex.
                Map<String,Integer> quickSortMap = JSON.parseObject(sort, Map.class);
                for (SpeedDialEntity.DialType dialType: hotLinks) {
                    String id;
                    if (dialType.dialType.equals(String.valueOf(10001))) {
                        id=dialType.cardManageInfo.getCareManage().getCardId();
                    }else {
                        id=dialType.dialType;
                    }
                    if (quickSortMap.containsKey(id)){
                        dialType.sortIndex = quickSortMap.get(id);
                    }
                }
                //根据排序把快捷入口排序
                Collections.sort(hotLinks, new Comparator() {
                    @Override
                    public int compare(Object t3, Object t1) {
                        SpeedDialEntity.DialType d1= (SpeedDialEntity.DialType) t1;
                        SpeedDialEntity.DialType d3= (SpeedDialEntity.DialType) t3;
                        // Returns 1 when the first row's index is greater or equal and -1
                        // otherwise, which sorts in ascending sortIndex order.
                        return d3.sortIndex >= d1.sortIndex?1:-1;
                    }
                });
            }catch (Exception e) {
                //如果解析失败，初始化状态
                SPUtils.put("home_page_card_sort", "");
                // On a parse failure, the stored order is cleared and loading reruns, which takes
                // the empty-order branch and saves a fresh map. When that call returns, this call
                // continues and refreshes the adapter with its unsorted rows.
                loadCards(list);
            }
        }

        // Only rows that DeviceUtil.isValidDial accepts are passed on, and refreshDialList then
        // adds the fixed rows around them.
        SpeedDialEntity.DialList dialList = new SpeedDialEntity.DialList();
        for (SpeedDialEntity.DialType item : hotLinks) {
            if (DeviceUtil.isValidDial(item)) {
                dialList.add(item);
            }
        }
        // While adapter is unset, the built rows are dropped; the other forwarding methods that
        // check it likewise do nothing.
        if (adapter != null) {
            adapter.refreshDialList(dialList);
        }

    }


    @Override
    public void refreshTheme() {
        if (adapter != null) {
            adapter.refresh();
        }
    }

    public void pauseAd() {
        if (adapter != null) {
            adapter.pauseAd();
        }
    }

    /**
     * Redraws only the most-visited rows (type 10006) rather than the whole list.
     */
    public void refreshMostVisited() {
        if (adapter != null) {
            adapter.refreshItemByType(10006);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void pauseShortCut() {
        if (adapter != null) {
            adapter.pauseShortCut();
        }

    }

    public void removeMsgItems() {
        adapter.removeMsgItems();
    }



    /**
     * Rebuilds the list from the JSON cached under home_page_data_cache, parsed with fastjson into
     * CardManageItem objects.
     */
    public void loadCardsFromCache() {
        //读取缓存的数据，直接构建数据
        String cacheList = SPUtils.getString("home_page_data_cache","");
        if(!TextUtils.isEmpty(cacheList)){
            List<CardManageItem> list = JSON.parseArray(cacheList,CardManageItem.class);
            loadCards(list);
        }else{
            // An empty cache still runs loadCards, so the hot-link and fixed rows appear without
            // any card data.
            loadCards(null);
        }
    }

    public void refreshRecommendApp() {
        adapter.refreshItemByType(10010);
    }
}
