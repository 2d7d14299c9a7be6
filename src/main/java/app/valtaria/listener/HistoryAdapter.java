/*
 * Feeds a sticky-header list with browsing history. Each row shows a title, an icon from stored
 * bytes or a default one, and a menu button, while headers group rows by calendar day. Every row
 * bound also reports a page number to the load-more listener so the caller can fetch further pages
 * while scrolling; those pages come back through addItems, which appends and refreshes.
 */
package app.valtaria.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.util.LogUtil;

import com.sysazo.browser.bean.HistoryItem;
import com.sysazo.browser.utils.DateUtil;
import com.sysazo.browser.utils.ImageUtil;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

import phx.hot.browser.R;

/**
 * Besides the item rows, the two header methods give each item a date view and a per-day id.
 */
public class HistoryAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    public List<HistoryItem> items=new ArrayList<>();
    public LayoutInflater inflater;
    public LoadMoreListener loadMoreListener;
    public ItemClickListener itemClickListener;
    public interface ItemClickListener {
        public void onItemMenuClick(View v,int position);
    }
    public void clearItems(){
        items.clear();
        notifyDataSetChanged();
    }

    public interface LoadMoreListener {
        public void onLoadMore(long preLoadPage);
    }

    public HistoryAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, so they shift when items are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ItemViewHolder viewHolder;

        // Views are recycled: a new row is inflated and its children looked up once, then the
        // holder is reused through the tag.
        if (convertView == null) {
            viewHolder = new ItemViewHolder();
            convertView = inflater.inflate(R.layout.ec, parent, false);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.y6);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.kq);
            viewHolder.actionView = (ImageView) convertView.findViewById(R.id.kr);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) convertView.getTag();
        }

        HistoryItem item=items.get(position);
        viewHolder.titleView.setText(item.getTitle());

        // Rows without icon bytes, null or empty, get the default icon, which also replaces a
        // recycled row's old image.
        if(item.getIconBytes()!=null&&item.getIconBytes().length>0) {
            ImageUtil.loadBytes(viewHolder.iconView, item.getIconBytes());
        }else{
            viewHolder.iconView.setImageResource(R.drawable.web_defult_icon);
        }
        // Page numbers step up 5 rows before each multiple of 40: position 34 gives (39/40)+1 = 1,
        // position 35 gives (40/40)+1 = 2. The listener is called for every row bound, so it must
        // tolerate repeated page numbers.
        long preLoadPage = ((position + 5) / 40) + 1;
        ((LogUtil) null).log("history preLoadPage: " + preLoadPage);

        if(loadMoreListener!=null){
            loadMoreListener.onLoadMore(preLoadPage);
        }

        final ItemViewHolder holder = viewHolder;
        // A fresh click handler is set on each bind so the menu button reports the current
        // position, not the one the recycled view was first built for.
        holder.actionView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v){
                itemClickListener.onItemMenuClick(holder.actionView,position);
            }
        });
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        String date = DateUtil.getCurrentDate("yyyy-MM-dd", items.get(position).getCreateAt());
        return date.hashCode();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {

        DateViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new DateViewHolder();
            convertView = inflater.inflate(R.layout.d_, parent, false);
            viewHolder.dateView = (TextView) convertView.findViewById(R.id.y5);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DateViewHolder) convertView.getTag();
        }

        // A header whose date equals today's formatted date shows the today label instead of the
        // date.
        String textDate = DateUtil.getCurrentDate(items.get(position).getCreateAt());
        String checkDate = DateUtil.getCurrentDate(System.currentTimeMillis());
        if (textDate.equals(checkDate)) {
            viewHolder.dateView.setText(R.string.bh_history_today);
        } else {
            viewHolder.dateView.setText(textDate);
        }

        return convertView;
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener=listener;
    }

    public void setItemClickListener(ItemClickListener listener){
        itemClickListener = listener;
    }
    /**
     * A null list adds nothing but still refreshes the list.
     */
    public void addItems(List<HistoryItem> items) {

        if(items!=null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike addItems and clearItems, this does not notify the adapter, so the caller must refresh
     * the list afterwards.
     */
    public void removeItem(HistoryItem item) {
        items.remove(item);
    }


    public class DateViewHolder {
        public TextView dateView;
    }

    public class ItemViewHolder {
        public TextView titleView;
        public ImageView iconView;
        public ImageView actionView;
    }
}
