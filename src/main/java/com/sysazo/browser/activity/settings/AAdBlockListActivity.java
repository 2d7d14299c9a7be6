/*
 * Lists blocked ad hosts with their block counts, loaded from AdBlockDao, and supports an edit
 * mode for deleting chosen hosts. onRightClick switches edit mode on or off, tells the adapter
 * whether rows can be selected, slides the bottom tools bar in or out, and redraws the rows with a
 * slide. The adapter keeps the selection and reports each row tap back through
 * AdBlockListListener.onSelectionChanged. That callback updates the select-all icon and the delete
 * button. After a confirmed delete, the activity leaves edit mode and reloads the rows from the
 * DAO.
 */
package com.sysazo.browser.activity.settings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.database.AdBlockDao;
import app.core.browser.shortcut.adblock.AdBlockListListener;
import app.common.DeviceUtil;
import app.core.util.LogUtil;
import app.core.util.ResourceUtil;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysazo.browser.base.ABaseActivity;
import com.sysazo.browser.bean.AdListItem;
import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.utils.ImageUtil;
import com.sysazo.browser.widget.TitleBarView;
import com.sysazo.browser.widget.dialog.ACustomDialog;

import java.util.ArrayList;
import java.util.List;

import phx.hot.browser.R;

public class AAdBlockListActivity extends ABaseActivity implements TitleBarView.OnTitleBarClickListener, AdBlockListListener {
    /**
     * 标题
     */
    @Bind(R.id.vp)
    public TitleBarView cv_header_view;
    /**
     * 广告拦截记录
     */
    @Bind(R.id.s0)
    public RecyclerView rv_ad_block_list;
    /**
     * 广告删除工具排
     */
    @Bind(R.id.nd)
    public LinearLayout ll_ad_block_tools;
    /**
     * 广告删除按钮
     */
    @Bind(R.id.wy)
    public TextView tv_ad_delete;
    /**
     * Created in initView. refreshList, updateDeleteButton and every title-bar callback use it.
     */
    public AdBlockAdapter adapter;
    /**
     * Changed only by onRightClick. Back presses and the left title button check it to decide what
     * to do.
     */
    public boolean editMode;

    @Override
    public int getLayoutId() {
        return R.layout.a4;
    }

    @Override
    public void initView(View mRoot) {
        // The title bar calls onLeftClick, onRightClick and onTitleClick on this activity.
        cv_header_view.setCommonClickListener(this);

        //---工具栏默认隐藏---
        ll_ad_block_tools.setTranslationY(ResourceUtil.getDimension(R.dimen.bv)
                + ResourceUtil.getDimension(R.dimen.bx));

        // An IndexOutOfBoundsException thrown during child layout is logged rather than thrown.
        rv_ad_block_list.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    LogUtil.printException(e);
                }
            }
        });
        adapter = new AdBlockAdapter(this);
        rv_ad_block_list.setAdapter(adapter);
        refreshList();
    }

    /**
     * Reloads the host counts and redraws every row. The right title button is enabled only when
     * there is at least one row.
     */
    public final void refreshList() {
        adapter.setAdList(AdBlockDao.getInstance().queryHostCounts());
        adapter.notifyDataSetChanged();
        if (adapter != null)
            cv_header_view.setRightBtnEnable(adapter.getItemCount() > 0);
    }

    /**
     * The delete button is enabled only while at least one row is selected.
     */
    public final void updateDeleteButton() {
        if (adapter.getSelectedItems().size() == 0)
            tv_ad_delete.setEnabled(false);
        else
            tv_ad_delete.setEnabled(true);
    }

    @Override
    public void onBackPressed() {
        // In edit mode, Back leaves edit mode instead of closing the screen.
        if (editMode) {
            onRightClick();
        } else
            super.onBackPressed();
    }

    @Override
    public void onEvent(EventInfo eventInfo) {

    }

    @OnClick({R.id.wx, R.id.wy})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wx:
                onRightClick();
                break;
            case R.id.wy:
                new ACustomDialog.Builder(this)
                        .setTitle(getResources().getString(R.string.settings_ad_delete_text))
                        .setNegativeButton(R.string.base_cancel, new ACustomDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(ACustomDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(R.string.base_ok, new ACustomDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(ACustomDialog dialog) {
                                // Deletes each selected host from the database, one call per host.
                                for (AdListItem item : adapter.getSelectedItems()) {
                                    AdBlockDao.getInstance().deleteByHost(item.getAdHostName());
                                }
                                adapter.setSelectable(false);
                                // onRightClick switches edit mode off and slides the tools bar
                                // away. refreshList then reloads the rows, so deleted hosts
                                // disappear and the right button reflects the new row count.
                                onRightClick();
                                refreshList();
                                dialog.dismiss();
                            }
                        }).create().show();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onLeftClick() {
        // In edit mode the left button toggles select-all and returns true. Otherwise it returns
        // false and leaves the click unhandled.
        if (editMode) {
            adapter.selectAll(!adapter.isAllSelected());
            // Animation is turned off so that redrawing for the new selection does not replay the
            // row slide.
            adapter.setAnimating(false);
            adapter.notifyDataSetChanged();
            if (adapter.isAllSelected())
                cv_header_view.setLeftImage(R.drawable.select_icon_large);
            else
                cv_header_view.setLeftImage(R.drawable.select_empty_icon_large);
            updateDeleteButton();
            return true;
        }
        return false;
    }

    @Override
    public void onRightClick() {
        editMode = !editMode;
        adapter.setSelectable(editMode);
        // Entering edit mode selects every row. Leaving it brings back the back icon.
        if (editMode) {
            cv_header_view.setLeftImage(R.drawable.select_icon_large);
            adapter.selectAll(true);
        } else
            cv_header_view.setLeftImage(R.drawable.settings_back_icon);

        ObjectAnimator toolbarObjectAnimator;
        // Each animation starts from the bar's current offset, so a toggle during a slide
        // continues from where the bar is. The hidden offset is the same sum of two dimensions
        // that initView uses.
        if (editMode)
            toolbarObjectAnimator = ObjectAnimator.ofFloat(ll_ad_block_tools, "translationY",
                    ll_ad_block_tools.getTranslationY(),
                    0);
        else
            toolbarObjectAnimator = ObjectAnimator.ofFloat(ll_ad_block_tools, "translationY",
                    ll_ad_block_tools.getTranslationY(),
                    ResourceUtil.getDimension(R.dimen.bv) + ResourceUtil.getDimension(R.dimen.bx));
        toolbarObjectAnimator.setDuration(200);
        // Once the slide ends, edit mode adds bottom padding equal to the bar's height so the last
        // rows are not covered. Leaving edit mode removes that padding.
        toolbarObjectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (editMode)
                    rv_ad_block_list.setPadding(0, 0, 0, ll_ad_block_tools.getHeight());
                else
                    rv_ad_block_list.setPadding(0, 0, 0, 0);
            }
        });
        toolbarObjectAnimator.start();
        // Set just before the redraw so that each bound row plays its slide animation.
        adapter.setAnimating(true);
        adapter.notifyDataSetChanged();
        updateDeleteButton();
    }

    @Override
    public void onTitleClick() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onSelectionChanged() {
        if (adapter.isAllSelected())
            cv_header_view.setLeftImage(R.drawable.select_icon_large);
        else
            cv_header_view.setLeftImage(R.drawable.select_empty_icon_large);
        updateDeleteButton();
    }

    /**
     * Holds the rows, the selected items and three flags (selectable, allSelected, animating) that
     * control how rows are drawn. Selection checks use List.contains and remove, so they depend on
     * AdListItem equality.
     */
    public static class AdBlockAdapter extends RecyclerView.Adapter {
        public List<AdListItem> adList;
        /**
         * Rows are shifted by this distance when they are not selectable. It is the same dimension
         * the view holder uses for its starting offset.
         */
        public final float slideDistance = ResourceUtil.getDimension(R.dimen.fg);
        public AdBlockListListener listener;
        /**
         * Set by selectAll. A row tap sets it again by comparing the selection size with the list
         * size.
         */
        public boolean allSelected;
        public boolean selectable;
        public List<AdListItem> selectedItems = new ArrayList<>();
        /**
         * While true, binding a row plays the slide animation instead of placing the row directly.
         */
        public boolean animating = false;

        public AdBlockAdapter(AdBlockListListener listener) {
            this.listener = listener;
        }

        public void setAdList(List<AdListItem> adList) {
            this.adList = adList;
        }

        /**
         * Selecting all copies every row into the selection. This requires adList to be set,
         * because addAll of null throws.
         */
        public void selectAll(boolean flag) {
            allSelected = flag;
            if (flag) {
                selectedItems.clear();
                selectedItems.addAll(adList);
            } else
                selectedItems.clear();
        }

        public void setAnimating(boolean animating) {
            this.animating = animating;
        }

        public List<AdListItem> getSelectedItems() {
            return this.selectedItems;
        }

        public boolean isAllSelected() {
            return allSelected;
        }

        @Override
        public int getItemCount() {
            // Returns 0 before setAdList has been called.
            return adList == null ? 0 : adList.size();
        }

        public void setSelectable(boolean selectable) {
            this.selectable = selectable;
        }

        /**
         * A new holder is positioned for the current selectable state at the moment it is created.
         */
        public AdBlockViewHolder createViewHolder(ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dt, parent, false);
            return new AdBlockViewHolder(itemView, selectable);
        }

        public void onBindViewHolder(final AdBlockViewHolder holder, final int position) {
            AdListItem item = adList.get(position);
            holder.tv_ad_block_item_hostname.setText(item.getAdHostName());
            // Builds the text "label: count", with the count wrapped in a font tag. Masking with
            // 0xFFFFFF drops the alpha byte, so for example 0xFF888888 is written as #888888.
            holder.tv_ad_block_item_info.setText(Html.fromHtml(ResourceUtil.getString(R.string.settings_ad_block)
                    + String.format(": <font color='#%x'>", ResourceUtil.getColor(R.color.base_text_light_color) & 0xFFFFFF)
                    + item.getAdCount()
                    + "</font>"));
            // The divider is hidden under the last row only.
            if (position + 1 == adList.size())
                holder.v_ad_item_line.setVisibility(View.GONE);
            else
                holder.v_ad_item_line.setVisibility(View.VISIBLE);
            if (selectedItems.contains(item))
                holder.iv_ad_block_selector.setSelected(true);
            else
                holder.iv_ad_block_selector.setSelected(false);
            // Uses the stored icon bytes when there are any, and the default icon otherwise.
            if (item.getIconBytes() != null && item.getIconBytes().length > 0) {
                ImageUtil.loadBytes(holder.iv_ad_block_item_icon, item.getIconBytes());
            } else {
                holder.iv_ad_block_item_icon.setImageResource(R.drawable.web_defult_icon);
            }
            final LinearLayout layout = holder.ll_ad_block_content;
            if (animating) {
                ObjectAnimator slideObjectAnimator;
                // Rows slide in when selectable and out otherwise. The sign of the offset depends
                // on DeviceUtil.isRtl().
                if (selectable)
                    slideObjectAnimator = ObjectAnimator.ofFloat(layout, "translationX", DeviceUtil.isRtl() ? -slideDistance : slideDistance, 0);
                else
                    slideObjectAnimator = ObjectAnimator.ofFloat(layout, "translationX", 0, DeviceUtil.isRtl() ? -slideDistance : slideDistance);
                slideObjectAnimator.setDuration(200);
                slideObjectAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The first row animation to finish clears the flag for the whole adapter,
                        // so rows bound later while scrolling are placed without animating.
                        if (animating)
                            animating = false;
                    }
                });
                slideObjectAnimator.start();
            } else {
                // Places the row directly: no offset when selectable, the slide distance
                // otherwise.
                layout.setTranslationX(selectable ? 0 : (DeviceUtil.isRtl() ? -slideDistance : slideDistance));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps do nothing unless rows are selectable.
                    if (!selectable)
                        return;

                    if (selectedItems.contains(adList.get(position)))
                        selectedItems.remove(adList.get(position));
                    else
                        selectedItems.add(adList.get(position));
                    if (adList != null)
                        allSelected = selectedItems.size() == adList.size();
                    // Animation is cleared before the redraw so that a selection change does not
                    // replay the slide.
                    animating = false;
                    notifyDataSetChanged();
                    if (listener != null)
                        listener.onSelectionChanged();
                }
            });
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder returns only AdBlockViewHolder.
            onBindViewHolder((AdBlockViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createViewHolder(parent);
        }
    }

    /**
     * Holds one row's views. The content layout shifts sideways to show or hide the selector.
     */
    public static class AdBlockViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.jo)
        public ImageView iv_ad_block_selector;
        @Bind(R.id.jn)
        public ImageView iv_ad_block_item_icon;
        @Bind(R.id.wv)
        public TextView tv_ad_block_item_hostname;
        @Bind(R.id.ww)
        public TextView tv_ad_block_item_info;
        @Bind(R.id.nc)
        public LinearLayout ll_ad_block_content;
        @Bind(R.id.a01)
        public View v_ad_item_line;

        public AdBlockViewHolder(View itemView, boolean selectable) {
            super(itemView);
            // Fills the fields above through the generated ViewBinder.
            ButterKnife.bind(this, itemView);

            // The starting offset matches the adapter's placement when not animating: none when
            // selectable, and R.dimen.fg otherwise, negated when the layout is right-to-left.
            if (selectable)
                ll_ad_block_content.setTranslationX(0);
            else {
                if (DeviceUtil.isRtl())
                    ll_ad_block_content.setTranslationX(-ResourceUtil.getDimension(R.dimen.fg));
                else
                    ll_ad_block_content.setTranslationX(ResourceUtil.getDimension(R.dimen.fg));
            }
        }
    }
}
