/*
 * Supplies a list of downloadable video items to an AdapterView, one inflated row per item showing
 * the file name, a formatted size and a rounded thumbnail loaded from the item's image address.
 * Rows are recycled through a ViewHolder stored as the view tag, so a row looks up its child views
 * only when it is first inflated. The items list is public and filled from outside.
 */
package app.download.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import lib.core.download.ByteFormatter;
import app.core.util.ResourceUtil;

import com.sysazo.browser.bean.DownloadVideoItem;
import com.sysazo.browser.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

import phx.hot.browser.R;

public class DownloadVideoAdapter extends BaseAdapter {

    public Context context;
    /**
     * getCount treats null as zero, but getItem and getView index the list directly.
     */
    public List<DownloadVideoItem> items = new ArrayList<>();

    public DownloadVideoAdapter(Context context) {
        this.context = context;
    }

    public static Context getContext(DownloadVideoAdapter adapter) {
        return adapter.context;
    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // A new row is inflated and its holder attached as the tag; a recycled row reuses the
        // holder already stored there.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.ew, parent, false);
            holder.titleView = view.findViewById(R.id.zi);
            holder.sizeView = view.findViewById(R.id.zh);
            holder.thumbView = view.findViewById(R.id.mc);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        DownloadVideoItem item = items.get(position);
        if (item != null) {
            String size = ByteFormatter.formatSize(item.getLength());
            holder.titleView.setText(item.getFileName());
            // A length of zero or less shows the missing-download text in place of the formatted
            // size.
            if (item.getLength() <= 0) {
                holder.sizeView.setText(ResourceUtil.getString(R.string.download_missing_title));
            } else {
                holder.sizeView.setText(size);
            }
            ImageUtil.loadUrlByRadius(holder.thumbView, item.getImageUrl(), R.drawable.video_spider_default_icon_c, ResourceUtil
                    .getDimen(R.dimen.gy));
        }
        // Colors are reset on every bind, including rows whose item is null, so a recycled row
        // always gets these two colors.
        holder.titleView.setTextColor(getContext(DownloadVideoAdapter.this).getResources().getColor(R.color.bh_common_text_color));
        holder.sizeView.setTextColor(getContext(DownloadVideoAdapter.this).getResources().getColor(R.color.base_text_grey_color));
        return view;
    }

    public class ViewHolder {
        public TextView titleView;
        public TextView sizeView;
        public ImageView thumbView;
    }
}
