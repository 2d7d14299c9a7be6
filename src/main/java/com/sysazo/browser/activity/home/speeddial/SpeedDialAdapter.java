/*
 * Builds the home page's vertical list. refreshDialList wraps the caller's rows with fixed rows
 * chosen by remote switches and stored flags, getItemViewType maps each row's numeric dialType
 * text to a view type, and onCreateViewHolder and onBindViewHolder turn those types into holders
 * and fill them. Card rows are CardSectionViewHolder instances, each hosting a horizontal
 * CardItemAdapter whose display mode comes from the card's title type. The adapter keeps the last
 * created shortcut and ad holders so pauseShortCut and pauseAd can reach them, and the manage-card
 * row passes the current dialList to ManageHomePageActivity.
 */
package com.sysazo.browser.activity.home.speeddial;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.StringUtil;
import app.common.DeviceUtil;

import app.settings.BrowserSettings;
import app.settings.RemoteConfig;
import app.speeddial.listeners.SpeedDialCardClickListener;

import app.core.util.AppVersion;
import app.core.util.ResourceUtil;

import com.sysazo.browser.activity.home.speeddial.ad.AdViewHolder;
import com.sysazo.browser.activity.home.speeddial.common.HomeBaseViewHolder;
import com.sysazo.browser.activity.home.speeddial.mostvisit.MostVisitedViewHolder;
import com.sysazo.browser.activity.home.speeddial.other.MsgNewAppViewHolder;
import com.sysazo.browser.activity.home.speeddial.other.MsgViewHolder;
import com.sysazo.browser.activity.home.speeddial.recommend_app.HomeRecommendAppViewHolder;
import com.sysazo.browser.activity.home.speeddial.shortcut.ShortCutViewHolder;
import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.bean.ShortCutItem;
import com.sysazo.browser.bean.home.CardItemInfo;
import com.sysazo.browser.bean.home.CardManageItem;
import com.sysazo.browser.utils.EventUtil;
import com.sysazo.browser.utils.ImageUtil;
import com.sysazo.browser.widget.home.SearchBarView;
import com.sysazo.utils.SPUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import phx.hot.browser.R;

/**
 * Home page list adapter. Each row is a SpeedDialEntity.DialType, and its dialType string (a
 * number written as text) selects the row's view type.
 */
public class SpeedDialAdapter extends RecyclerView.Adapter {
    /**
     * Used for inflating every row and card cell, and cast to FragmentActivity when the
     * manage-card row is clicked.
     */
    public Context context;
    /**
     * Starts empty and is replaced as a whole by refreshDialList rather than edited in place,
     * apart from removeMsgItems.
     */
    public SpeedDialEntity.DialList dialList = new SpeedDialEntity.DialList();
    public List<ShortCutItem> shortCutItems;
    /**
     * The most recently created shortcut holder, or null before the first one is created;
     * pauseShortCut reaches the visible shortcut row through it.
     */
    public ShortCutViewHolder shortCutViewHolder=null;
    public SearchBarView searchBar;
    /**
     * The most recently created ad holder, or null before the first one is created; pauseAd
     * reaches the ad row through it.
     */
    public AdViewHolder adViewHolder=null;


    /**
     * Rows come out in a fixed order: shortcut (1), forced-upgrade message (10011), video message
     * (101), ad (10008), the caller's rows, then manage card (10007). For example, with force
     * upgrade off, the message switch on and unclicked, and the ad switch off, a list of [10004,
     * 10006] becomes [1, 101, 10004, 10006, 10007].
     */
    public void refreshDialList(SpeedDialEntity.DialList list) {
        dialList = new SpeedDialEntity.DialList();
        dialList.add(new SpeedDialEntity.DialType(String.valueOf(1)));
        if(RemoteConfig.getInstance().shouldForceUpgrade()){
            dialList.add(new SpeedDialEntity.DialType(String.valueOf(10011)));
        }
        boolean isMsgSwitch = RemoteConfig.getInstance().getBoolean2("home_page_switch_video_msg");
        if (isMsgSwitch && !StringUtil.getBoolean(false, "home_guide_first_click")) {
            dialList.add(new SpeedDialEntity.DialType(String.valueOf(101)));
        }
        boolean isAdSwitch = RemoteConfig.getInstance().getBoolean2("home_page_switch_ad");
        // 24*60*60*1000 is 86,400,000 ms, so the ad row appears only once more than a day has
        // passed since first launch; the product fits in an int.
        if (isAdSwitch && System.currentTimeMillis() - AppVersion.getFirstLaunchTime() > 24*60*60*1000) {
            dialList.add(new SpeedDialEntity.DialType(String.valueOf(10008)));
        }
        dialList.addAll(list);
        // Appended after the caller's rows so the manage-card entry is always the last row.
        dialList.add(new SpeedDialEntity.DialType(String.valueOf(10007)));
        notifyDataSetChanged();
    }

    /**
     * 根据类型刷新
     */
    public void refreshItemByType(int type) {
        // Rows are matched by their dialType text, so type 10006 matches the string "10006", and
        // every matching row is redrawn.
        for (SpeedDialEntity.DialType dialType : dialList) {
            if (dialType.dialType.equals(String.valueOf(type))) {
                int index = dialList.indexOf(dialType);
                notifyItemChanged(index, dialList.size());
            }
        }
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void pauseAd() {
        if (adViewHolder != null) {
            adViewHolder.refreshAd();
        }
    }
    public void pauseShortCut() {
        if (shortCutViewHolder != null) {
           shortCutViewHolder.loadShortCuts();
        }
    }

    /**
     * Removes the 101 message rows one at a time with notifyItemRemoved, so the list animates the
     * removal instead of rebinding everything; any exception is printed and ignored.
     */
    public void removeMsgItems() {
        try {
            for(int i=0;i<dialList.size();i++){
                if (dialList.get(i).dialType.equals(String.valueOf(101))) {
                    dialList.remove(i);
                    notifyItemRemoved(i);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        if (dialList == null) {
            return 0;
        }
        return dialList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Types "0" and any unrecognised text fall back to 10001, the card section; the other
        // known types map to the same number. Every value returned here has a matching branch in
        // onCreateViewHolder, so for example "10004" inflates a CardSectionViewHolder.
        String type=dialList.get(position).dialType;

        if(type.equals(String.valueOf(0))){
            return 10001;
        }else if(type.equals(String.valueOf(1))) {
            return 1;
        }else if(type.equals(String.valueOf(10008))) {
            return 10008;
        }else  if(type.equals(String.valueOf(10001))) {
            return 10001;
        }else  if(type.equals(String.valueOf(10007))) {
            return 10007;
        }else  if(type.equals(String.valueOf(10006))) {
            return 10006;
        }else  if(type.equals(String.valueOf(10004))) {
            return 10004;
        }else  if(type.equals(String.valueOf(10010))) {
                return 10010;
        } else  if(type.equals(String.valueOf(101))) {
            return 101;
        }else  if(type.equals(String.valueOf(10011))) {
            return 10011;
        }

        return 10001;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The first chain does the work for each row type: most-visited reloads history, section
        // cards bind their data, and message rows restart their flash animation. An ad row is
        // detached and then loaded again on every bind.
        if (holder instanceof MostVisitedViewHolder) {
            ((MostVisitedViewHolder) holder).loadHistory();
        }else if (holder instanceof ManageCardViewHolder) {
            ((ManageCardViewHolder) holder).title.setTextColor(ResourceUtil.getColor(R.color.home_color_black_2));
            ((ManageCardViewHolder) holder).icon.setImageDrawable(ResourceUtil.getDrawable(R.drawable.new_home_speed_dial_setting));
            ((ManageCardViewHolder) holder).clickArea.setBackgroundColor(ResourceUtil.getColor(R.color.home_space_color));

        } else if (holder instanceof CardSectionViewHolder) {
            // The games row (10004) carries no card data: it shows the games title over an empty
            // strip.
            if (dialList.get(position).cardManageInfo != null) {
                ((CardSectionViewHolder) holder).bindCard(dialList.get(position).cardManageInfo);
            } else {
                ((CardSectionViewHolder) holder).titleView.setText(DeviceUtil.getCardTitle(1));
            }

        }else if (holder instanceof ShortCutViewHolder) {
            ((ShortCutViewHolder) holder).setSearchBar(searchBar);
        }else if (holder instanceof HomeRecommendAppViewHolder) {
        }else if (holder instanceof MsgViewHolder) {
            ((MsgViewHolder) holder).applyTheme();
                ((MsgViewHolder) holder).startFlashAnimation();

        }else if (holder instanceof MsgNewAppViewHolder) {
            ((MsgNewAppViewHolder) holder).applyTheme();
            ((MsgNewAppViewHolder) holder).startFlashAnimation();

        }else if (holder instanceof AdViewHolder) {
            ((AdViewHolder) holder).onDetach();
            ((AdViewHolder) holder).loadAd();
        }

        // Theme is applied after the content. CardSectionViewHolder falls into the BaseViewHolder
        // branch, and its updateTheme recolours only when night mode has changed since its last
        // check.
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).updateTheme();
        }else if (holder instanceof HomeBaseViewHolder) {
            ((HomeBaseViewHolder) holder).applyTheme();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Night mode is applied before inflating, so a newly created row inflates with the current
        // day or night resources.
        BrowserSettings.applyNightMode(context, BrowserSettings.isNightMode());



        if(viewType ==10006){
            return new MostVisitedViewHolder(LayoutInflater.from(context).inflate(R.layout.dm, parent, false));

        }else if(viewType == 1){
            // Receives the shortcut list given to the constructor, and the reference is kept for
            // pauseShortCut.
            shortCutViewHolder=  new ShortCutViewHolder(LayoutInflater.from(context).inflate(R.layout.dk, parent, false),shortCutItems);
            return shortCutViewHolder;

        }else   if(viewType == 10008){
            // Kept so pauseAd can reach the ad row after it has been created.
            adViewHolder= new AdViewHolder(LayoutInflater.from(context).inflate(R.layout.df, parent, false));
            return adViewHolder;


        }else if(viewType == 10001 || viewType == 10004){
            // The default card type (10001) and the games row (10004) share the card section
            // layout; they differ only in whether the row carries cardManageInfo.
            return new CardSectionViewHolder(LayoutInflater.from(context).inflate(R.layout.dg, parent, false));
        }else if(viewType == 10007){
            return new ManageCardViewHolder(LayoutInflater.from(context).inflate(R.layout.dl, parent, false));
        } else if(viewType == 101){
            return new MsgViewHolder(LayoutInflater.from(context).inflate(R.layout.di, parent, false));
        }else if(viewType == 10011){
            return new MsgNewAppViewHolder(LayoutInflater.from(context).inflate(R.layout.dj, parent, false));
        }else if(viewType == 10010){
            return new HomeRecommendAppViewHolder(LayoutInflater.from(context).inflate(R.layout.dh, parent, false));
        }

        // Reached only for view types that getItemViewType never returns.
        return null;
    }

    /**
     * The shortcut list and search bar are stored by reference and are used only when the shortcut
     * row's holder is created and bound.
     */
    public SpeedDialAdapter(Context c, List<ShortCutItem> list, SearchBarView searchBar) {
        this.context = c;
        this.searchBar = searchBar;
        this.shortCutItems = list;
    }

    /**
     * One home card: a title and a horizontal strip of CardItemAdapter cells separated by a
     * divider drawable. The subtitle stays hidden.
     */
    public class CardSectionViewHolder extends BaseViewHolder {


        public TextView titleView2;
        public TextView subtitleView;
        public View moreView;
        public RecyclerView cardList;
        /**
         * Title ids whose show event this holder has already logged, so rebinding the same card
         * does not log it again.
         */
        public Set<String> shownIds = new HashSet<>();


        public CardSectionViewHolder(@NonNull View itemView) {
            super(itemView);
            // Records the night mode the views were built in, so updateTheme can tell whether a
            // recolour is needed.
            itemView.setTag(R.id.jb, BrowserSettings.isNightMode());
            cardList = itemView.findViewById(R.id.s4);
            cardList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            DividerItemDecoration divider = new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL);
            divider.setDrawable(ContextCompat.getDrawable(context, R.drawable.home_youtube_item_divider_c));
            cardList.addItemDecoration(divider);
            // Each section gets its own CardItemAdapter; bindCard later reaches it through
            // cardList.getAdapter() to set its type and items.
            CardItemAdapter cardItemAdapter = new CardItemAdapter();
            cardList.setAdapter(cardItemAdapter);
            cardList.setFocusable(false);
            titleView2 = itemView.findViewById(R.id.cv);
            subtitleView = itemView.findViewById(R.id.cw);
            subtitleView.setVisibility(View.GONE);
            moreView = itemView.findViewById(R.id.nj);
        }

        @Override
        public void updateTheme() {

            // Acts only when the mode differs from the tag (or no tag is set), then stores the new
            // mode. A holder bound right after creation with no mode change skips this block.
            if(itemView.getTag(R.id.jb)==null|| (Boolean)itemView.getTag(R.id.jb)!=BrowserSettings.isNightMode()) {
                itemView.setTag(R.id.jb, BrowserSettings.isNightMode());
                super.updateTheme();

                titleView2.setTextColor(ResourceUtil.getColor(R.color.home_color_black_3));
                subtitleView.setTextColor(ResourceUtil.getColor(R.color.home_color_black_3));

                // Rebinds the cells so their title colours follow the new theme.
                if (cardList.getAdapter()!=null){
                    cardList.getAdapter().notifyDataSetChanged();
                }

            }


        }

        /**
         * Uses the first title entry only: its title type sets the header text, the cell mode and
         * which material list fills the strip. Card data with a null material leaves the row
         * unchanged.
         */
        public void bindCard(CardManageItem cardManageInfo) {
            if (cardManageInfo.getMaterial() != null) {
                List<CardItemInfo> itemInfos = null;
                List<CardItemInfo> cardTitles = cardManageInfo.getMaterial().getTitle();
                if (cardTitles!=null&&cardTitles.size() > 0) {
                    CardItemInfo title = cardTitles.get(0);
                    titleView.setText(DeviceUtil.getTitleText(title.getTitleType()));
                    if (cardList != null&&cardList.getAdapter()!=null) {
                        CardItemAdapter adapter = (CardItemAdapter) cardList.getAdapter();
                        // Title type 1 shows generalized icons in the game layout (mode 1). Type 2
                        // shows small pictures in mode 2, and type 7 shows small pictures in mode
                        // 4. Any other title type leaves the mode unchanged and loads no items.
                        if (title.getTitleType() == 1) {
                            adapter.type = 1;
                            itemInfos = cardManageInfo.getMaterial().getGeneralizedIcon();
                        } else if (title.getTitleType() == 2){
                            adapter.type = 2;
                            itemInfos = cardManageInfo.getMaterial().getSmallPicture();
                        }else if (title.getTitleType() == 7){
                            adapter.type = 4;
                            itemInfos = cardManageInfo.getMaterial().getSmallPicture();
                        }
                    }
                    // The more arrow appears only when a more link exists.
                    if (!TextUtils.isEmpty(title.getMoreLink())) {
                        moreView.setVisibility(View.VISIBLE);
                        titleView2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clicking the title posts event 4003 with the link URL, except
                                // for game cards (type 1), where the click does nothing.
                                if (title.getTitleType() != 1){
                                    String url = title.getMoreLink();
                                    EventUtil.post(4003, url);
                                }


                            }
                        });
                    } else {
                        moreView.setVisibility(View.GONE);
                    }

                    // The show event fires once per title id for this holder, chosen by title
                    // type: games (1), life (2) or recommended apps (7).
                    if (!shownIds.contains(title.getId())) {
                        //埋点
                        if (title.getTitleType() == 1) {
                            AnalyticsUtil.logEvent("homepage_game","game_show","game_show");

                        }else if (title.getTitleType() == 2){
                            AnalyticsUtil.logEvent("homepage_life", "life_show", "life_show");
                        }else if (title.getTitleType() == 7){
                            AnalyticsUtil.logEvent("homepage_recommend_app", "recommend_app_show", "recommend_app_show");
                        }
                        shownIds.add(title.getId());
                    }
                }
                // An empty or missing item list keeps whatever the strip already shows.
                if (itemInfos != null && itemInfos.size() > 0 ){
                    if((cardList.getAdapter()!=null)) {


                    CardItemAdapter adapter = (CardItemAdapter) cardList.getAdapter();
                    List<CardItemInfo> itemInfos1 = adapter.items;
                    // List.equals compares element by element, so an equal list causes no redraw.
                    if( itemInfos1 == null ||!itemInfos1.equals(itemInfos) ){
                        adapter.items = itemInfos;
                        adapter.notifyDataSetChanged();
                    }

                    }
                }
            }

        }
    }

    /**
     * 管理我的卡片
     */
    public class ManageCardViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView icon;
        public View clickArea;
        public View newBadge;
        /**
         * The show event is logged each time this holder is created, not on each bind.
         */
        public ManageCardViewHolder(View itemView) {
            super(itemView);
            AnalyticsUtil.logEvent("homepage_manger", "manger_show");
            ViewGroup container = itemView.findViewById(R.id.om);
            ViewGroup layout = itemView.findViewById(R.id.ol);
            title = itemView.findViewById(R.id.eg);
            icon = itemView.findViewById(R.id.ee);
            clickArea = itemView.findViewById(R.id.ia);
            newBadge = itemView.findViewById(R.id.ef);
            // The stored flag is read with a default of true, so the "new" badge shows until the
            // row is first clicked.
            if (StringUtil.getBoolean(true, "home_manage_card_first_click")) {
                newBadge.setVisibility(View.VISIBLE);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Persisting false keeps the badge hidden in holders created later as well.
                    SPUtils.put("home_manage_card_first_click", false);
                    newBadge.setVisibility(View.GONE);
                    // context must be the BrowserActivity because of the cast below. The current
                    // rows travel as a Serializable extra, and the result comes back with request
                    // code 0xff (255) to the home fragment in R.id.gk, which reloads the cards.
                    Intent intent = new Intent(context, ManageHomePageActivity.class);
                    intent.putExtra("homepage_data", dialList);
                    ((FragmentActivity) context).getSupportFragmentManager().findFragmentById(R.id.gk).startActivityForResult(intent, 0xff);
                    AnalyticsUtil.logEvent("homepage_manger", "manger_click");
                }
            });
        }
    }

    /**
     * Cells of one card strip. The mode in type picks the layout: 1 uses the game layout, 2 and 4
     * use the life layout, and any other value hides all three layouts.
     */
    public class CardItemAdapter extends RecyclerView.Adapter {
        public List<CardItemInfo> items;
        /**
         * Item ids whose show event has already been logged by this adapter, so scrolling back
         * does not log them twice.
         */
        public Set<String> reportedIds = new HashSet<>();

        public int type = 1;

        @Override
        public int getItemCount() {
            // Before items are set, the strip shows five cells, which bind with their layout
            // visible but no icon or text.
            if (items == null) {
                return 5;
            }
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            // All three layouts are hidden first, so a recycled cell never keeps the layout of a
            // previous mode.
            CardItemViewHolder viewHolder = (CardItemViewHolder) holder;
            viewHolder.gameLayout.setVisibility(View.GONE);
            viewHolder.lifeLayout.setVisibility(View.GONE);
            viewHolder.extraLayout.setVisibility(View.GONE);
            View rootLayout = null;
            if (type == 1) {
                rootLayout = viewHolder.gameLayout;
                rootLayout.setVisibility(View.VISIBLE);
                viewHolder.gameLayout.setVisibility(View.VISIBLE);
            } else if(type == 2) {
                rootLayout = viewHolder.lifeLayout;
                rootLayout.setVisibility(View.VISIBLE);
                viewHolder.lifeLayout.setVisibility(View.VISIBLE);
            }else if(type == 4 ) {
                rootLayout = viewHolder.lifeLayout;
                rootLayout.setVisibility(View.VISIBLE);
                viewHolder.lifeLayout.setVisibility(View.VISIBLE);
            }else{
                return;
            }
            // Icon and title are looked up again inside the chosen layout, so the writes below
            // reach the visible copy of those views.
            viewHolder.title = rootLayout.findViewById(R.id.hz);
            viewHolder.icon = rootLayout.findViewById(R.id.hy);
            // Items shorter than the position leave the cell empty instead of failing.
            if (items != null && items.size() > position) {
                try {
                    final CardItemInfo info = items.get(position);
                    ImageUtil.loadUrlByRadius(viewHolder.icon, info.getIconUrl(), R.color.home_news_default_color, (int) ResourceUtil.getDimension(R.dimen.gy));
                    viewHolder.title.setText(info.getMultiDescription());
                    viewHolder.itemView.setOnClickListener(new SpeedDialCardClickListener(this, info));
                    viewHolder.title.setTextColor(ResourceUtil.getColor(R.color.home_color_black_3));
                    // Logs the per-item show event for the current mode, once per item id.
                    if (!reportedIds.contains(info.getId())) {

                        //打点
                        if (type == 1) {
                            AnalyticsUtil.logEvent("homepage_game", "game_detail_show", info.getSelfName());
                            // Also logs a slide event on every third cell, using its 1-based
                            // number: position 2 logs "3", position 5 logs "6".
                            if(position%3==2) {
                                AnalyticsUtil.logEvent("homepage_game", "game_slide", String.valueOf(position + 1));
                            }
                        } else if (type == 2){
                            AnalyticsUtil.logEvent("homepage_life", "life_show", info.getSelfName());
                            if(position%3==2){
                                AnalyticsUtil.logEvent("homepage_life", "life_slide", String.valueOf(position+1));
                            }

                        }else if (type == 4){
                            AnalyticsUtil.logEvent("homepage_recommend_app", "recommend_app_show", info.getSelfName());
                            if(position%3==2){
                                AnalyticsUtil.logEvent("homepage_recommend_app", "recommend_app_slide", String.valueOf(position+1));
                            }

                        }


                        reportedIds.add(info.getId());
                    }
                } catch (Exception e) {
                    // A failure while loading one cell is printed and skipped, so the rest of the
                    // strip still binds.
                    e.printStackTrace();
                }
            }

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CardItemViewHolder(LayoutInflater.from(context).inflate(R.layout.db, parent, false));
        }
    }

    /**
     * One card cell. Its layout holds game, life and extra sub-layouts, and CardItemAdapter shows
     * exactly one of the first two.
     */
    public class CardItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public View gameLayout;
        public View lifeLayout;
        public View extraLayout;

        public CardItemViewHolder(View itemView) {
            super(itemView);
            // Stores the night mode the cell was inflated in, like the section holder does.
            itemView.setTag(R.id.jb, BrowserSettings.isNightMode());
            icon = itemView.findViewById(R.id.hy);
            title = itemView.findViewById(R.id.hz);
            gameLayout = itemView.findViewById(R.id.dj);
            lifeLayout = itemView.findViewById(R.id.dk);
            extraLayout = itemView.findViewById(R.id.dl);
        }
    }

}
