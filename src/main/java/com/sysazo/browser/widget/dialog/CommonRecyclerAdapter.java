/*
 * Base RecyclerView adapter for dialog lists of InDialogListItem rows, each with a title and a
 * selection icon. Subclasses supply the row layout, one click listener shared by all rows, and
 * whether unselected rows show a placeholder icon. onCreateViewHolder inflates that layout and
 * MyViewHolder looks up the title and icon views. onBindViewHolder fills them and tags each row
 * with its position, so the shared listener can tell which row was tapped.
 */
package com.sysazo.browser.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import phx.hot.browser.R;

public abstract class CommonRecyclerAdapter extends RecyclerView.Adapter<CommonRecyclerAdapter.MyViewHolder>
{

	public Context context;
	/**
	 * Never null after construction: a null list becomes an empty ArrayList, and a non-null list
	 * is kept by reference, not copied.
	 */
	public List<InDialogListItem> items;

	public CommonRecyclerAdapter(Context context, List<InDialogListItem> list)
	{
		if (list != null)
		{
			items = list;
		}
		else
		{
			items = new ArrayList<>();
		}
		this.context = context;
	}

	@Override
	public int getItemCount()
	{
		return items.size();
	}

	public abstract View.OnClickListener getClickListenser();

	public abstract boolean isNeedDefaultIcon();

	public abstract int layoutID();

	public List<InDialogListItem> getListData()
	{
		return items;
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, final int position)
	{

		if (holder == null)
		{
			return;
		}

		// A row counts as selected when its item's selectId equals its own position; for example,
		// selectId 2 marks only the row at position 2.
		boolean bSelected = items.get(position).getSelectId() == position;
		String displayStr = items.get(position).getDisplayStr();
		if (bSelected)
		{
			holder.iconView.setImageResource(R.drawable.select_icon);
		}
		else
		{
			if (isNeedDefaultIcon())
			{
				holder.iconView.setImageResource(R.drawable.select_empty_icon_a);
			}
			else
			{
				// Clearing the drawable matters because holders are recycled; otherwise a row
				// could keep the selected icon from an earlier binding.
				holder.iconView.setImageDrawable(null);
			}
		}
		holder.titleView.setText(displayStr);

		holder.rootView.setOnClickListener(getClickListenser());
		// The shared listener reads this tag to learn which position was clicked, since it is the
		// same object for every row.
		holder.rootView.setTag(position);
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		// With a null context this returns a null holder, and no view is inflated.
		MyViewHolder viewHolder = null;
		if (context != null)
		{
			viewHolder = new MyViewHolder(LayoutInflater.from(context).inflate(layoutID(), parent, false));
		}
		return viewHolder;
	}

	public class MyViewHolder extends RecyclerView.ViewHolder
	{
		public View rootView;
		public TextView titleView;
		/** 当前选中图标 */
		public ImageView iconView;

		public MyViewHolder(View itemView)
		{
			super(itemView);
			rootView = itemView;
			titleView = (TextView) itemView.findViewById(R.id.xb);
			iconView = (ImageView) itemView.findViewById(R.id.lu);

		}
	}
}
