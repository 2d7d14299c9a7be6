/*
 * Clear-data settings screen: a RecyclerView of choices is filled by a ClearDataAdapter, and the
 * clear button opens a confirmation dialog. On OK, applySelection writes each choice to
 * BrowserSettings and calls finish. If no item has a select id equal to its own id, the screen
 * finishes again and stops there. Otherwise AClearDataAnimActivity is started with the list, and
 * 100 ms later the choices are written again and finish is called once more. The adapter field is
 * created in initView, and both applySelection and the dialog need it.
 */
package com.sysazo.browser.activity.settings;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.util.LogUtil;

import app.settings.BrowserSettings;

import butterknife.Bind;

import com.sysazo.browser.base.ABaseActivity;
import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.widget.dialog.ACustomDialog;
import com.sysazo.browser.widget.dialog.InDialogListItem;

import java.util.List;

import phx.hot.browser.R;

public class AClearDataActivity extends ABaseActivity implements View.OnClickListener {

    @Bind(R.id.jt) public View iv_back_settings;
    @Bind(R.id.zc) public TextView tv_title_settings;
    @Bind(R.id.s2) public RecyclerView rv_clear_data;
    @Bind(R.id.x8) public View fl_clear;

    /**
     * Holds the choice list that applySelection and the dialog's OK handler read.
     */
    public ClearDataAdapter adapter;


    @Override
    public int getLayoutResId() {
        return R.layout.a8;
    }

    @Override
    public void initData() {
    }

    @Override
    public void onEvent(EventInfo eventInfo) {

    }

    @Override
    public void initView(View view) {
        tv_title_settings.setText(R.string.settings_item_clear_history);

        adapter = new ClearDataAdapter(this , ClearDataAdapter.ClearDataSource.SETTING_CLEAR);

        // Catches and logs an IndexOutOfBoundsException thrown by the layout pass instead of
        // letting it propagate out of onLayoutChildren.
        rv_clear_data.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false) {

            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                }catch (IndexOutOfBoundsException e){
                    LogUtil.logException(e);
                }
            }
        });
        rv_clear_data.setAdapter(adapter);

        iv_back_settings.setOnClickListener(this);
        fl_clear.setOnClickListener(this);
    }


    /**
     * Index i of the adapter list maps to BrowserSettings.clearDataItems[i], so both must be in
     * the same order and clearDataItems needs at least as many entries. An item is saved as true
     * only when its select id equals its index: index 2 with select id 2 stores true, while select
     * id -1 stores false. Ends by calling finish.
     */
    public void applySelection(){

        List<InDialogListItem> listData = adapter.getListData();

        for (int i = 0; listData != null && i < listData.size(); i++) {
            InDialogListItem dialogListItem = listData.get(i);

            if (dialogListItem.getSelectId() == i) {
                BrowserSettings.setBooleanSetting(BrowserSettings.clearDataItems[i], true);
            } else {
                BrowserSettings.setBooleanSetting(BrowserSettings.clearDataItems[i], false);
            }
        }
        finish();
    }


    @Override
    public void onClick(final View view) {
        switch (view.getId()){

            case R.id.jt:
                finish();
                break;

            case R.id.x8:

                new ACustomDialog.Builder(this)
                        .setTitle(R.string.settings_clear_selected_data)
                        .setPositiveButton(R.string.base_ok, new ACustomDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(ACustomDialog dialog) {
                                dialog.dismiss();

                                // applySelection has already called finish here, but the rest of
                                // this handler still runs in the finishing activity.
                                applySelection();

                                List<InDialogListItem> listData = adapter.getListData();
                                // Set when any item's select id equals its own id; a null list
                                // skips this check, and the animation is then started without
                                // items.
                                boolean valifAll = false;
                                if(listData != null){
                                    for(InDialogListItem item : listData){
                                        if(item.getSelectId() == item.getId()){
                                            valifAll = true;
                                            break;
                                        }
                                    }
                                    if(!valifAll){
                                        finish();
                                        return;
                                    }
                                }

                                // start captures this window's decor view as the animation's
                                // screenshot, so it runs before the delayed finish below.
                                AClearDataAnimActivity.start(AClearDataActivity.this, listData);

                                view.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        applySelection();
                                        finish();
                                    }
                                },100);
                            }
                        })
                        .setNegativeButton(R.string.base_cancel, new ACustomDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(ACustomDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .create().show();

                break;
        }
    }
}
