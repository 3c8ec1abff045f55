package com.app.ui.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView 列表适配器的基类（看过我的网格等）
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * 子类绑定一项前先调用；基类本身没有要绑定的内容
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
	}
}
