/*
 * A common base for RecyclerView view holders; it only passes the item view to
 * RecyclerView.ViewHolder and adds no fields.
 */
package com.app.ui.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * BaseRecyclerAdapter 各项的 ViewHolder 基类
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

	public BaseViewHolder(View itemView) {
		super(itemView);
	}
}
