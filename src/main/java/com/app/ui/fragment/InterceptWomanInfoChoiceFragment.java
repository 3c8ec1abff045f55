/*
 * Base for one step of the profile-completion flow: subclasses supply the title, the choices taken
 * from YYDataPool, and what to do with a pick. The host activity must implement
 * InterceptWomanInfoListener. A tap passes the chosen item to onChoose and then calls
 * replaceFragment(0) on the host to move to the next step.
 */
package com.app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.R;
import com.app.business.YYDataPool;
import com.app.listener.InterceptWomanInfoListener;
import com.app.model.IdNamePair;
import com.app.ui.adapter.CharacterAdapter;

import java.util.ArrayList;

/**
 * 补充资料的一步：列出一项资料的可选值，点选一个交给宿主，然后到下一步
 */
public abstract class InterceptWomanInfoChoiceFragment extends Fragment implements AdapterView.OnItemClickListener {
	protected InterceptWomanInfoListener callBack;
	private ArrayList<IdNamePair> items;

	/**
	 * 这一步问的是什么
	 */
	protected abstract int getTitle();

	protected abstract ArrayList<IdNamePair> getItems(YYDataPool pool);

	/**
	 * 把选中的一项交给宿主
	 */
	protected abstract void onChoose(IdNamePair item);

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host activity does not implement
		// InterceptWomanInfoListener.
		callBack = (InterceptWomanInfoListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.interceptwomaninfo_step_fragment, container, false);
		((TextView) view.findViewById(R.id.intercept_step_title)).setText(getTitle());
		items = getItems(YYDataPool.getInstance(getActivity()));
		// A null from getItems becomes an empty list, so the adapter and onItemClick never see
		// null.
		if (items == null) {
			items = new ArrayList<IdNamePair>();
		}
		ListView listView = (ListView) view.findViewById(R.id.intercept_step_list);
		listView.setAdapter(new CharacterAdapter(getActivity(), items));
		listView.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// onChoose runs before replaceFragment, so the host already holds the value when the step
		// changes.
		onChoose(items.get(position));
		// 宿主按顺序换下一步
		callBack.replaceFragment(0);
	}
}
