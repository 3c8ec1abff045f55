/*
 * Feeds a list view with IdNamePair entries, one text row each, styled as pressed when the entry
 * is checked and as raised otherwise. The list given to the constructor or to setData is held by
 * reference and not copied, so the count and the rows follow whatever that list holds.
 */
package com.app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.R;
import com.app.model.IdNamePair;

import java.util.ArrayList;
import java.util.List;

public class CharacterAdapter extends BaseAdapter {
    private Context context;
    private List<IdNamePair> datas = new ArrayList<IdNamePair>();

    public CharacterAdapter(Context context, List<IdNamePair> datas) {
        this.datas = datas;
        this.context = context;
    }

    /**
     * Swaps in the caller's list reference. A null list is accepted, and getCount then reports
     * zero.
     */
    public void setData(List<IdNamePair> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas != null ? datas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return datas != null ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so an unchecked row
        // shows the layout's default text color without resetting it.
        View view = View.inflate(context, R.layout.dialog_item_view, null);
        TextView text = (TextView) view.findViewById(R.id.item_text);
        IdNamePair itemData = datas.get(position);
        if (itemData != null) {
            text.setText(itemData.getName());
            if (itemData.isCheck()) {
                text.setBackgroundResource(R.drawable.complete_info_bt_down);
                text.setTextColor(context.getResources().getColor(R.color.characteradapter_text));
            } else {
                text.setBackgroundResource(R.drawable.complete_info_bt_up);
            }
        }
        return view;
    }
}
