/*
 * Acts on the import/export bookmark menu by matching the clicked entry against the two string
 * resources; any other entry does nothing. Import opens the system picker for any openable file,
 * with the result going back to the activity under request code 1. Export asks for storage
 * permission first and opens the export dialog only when it is granted.
 */
package app.valtaria.listener;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sysazo.browser.activity.valtaria.BookmarkActivity;
import com.sysazo.browser.utils.PermissionUtil;

import java.util.List;

import phx.hot.browser.R;

/**
 * 外部导入导出收藏夹弹框条目点击监听器
 */
public class ImportExportItemListener implements AdapterView.OnItemClickListener {
    public final BookmarkActivity activity;
    public final List items;

    public ImportExportItemListener(BookmarkActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Entries are compared with equals on the stored item, so each list entry must be
        // non-null.
        if (items.get(position).equals(activity.getString(R.string.import_bookmark))) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            activity.startActivityForResult(intent, 1);
        } else if (items.get(position).equals(activity.getString(R.string.export_bookmark))) {
            PermissionUtil.requestPermission(activity, PermissionUtil.PERMISSION_STORAGE, new PermissionUtil.PermissionListener() {
                @Override
                public void onGranted() {
                    BookmarkActivity.openExportDialog(activity);
                }

                @Override
                public void onDenied() {

                }
            });

        }
    }
}
