/*
 * Lists question-and-answer records. Each row shows the question text above one inflated line per
 * offered answer, and the record's chosen answer is highlighted with a color and a check icon.
 * Records build up through setData until clear empties them; the list stays null until the first
 * non-null setData. Divider lines depend on position: the middle line is hidden on the first row,
 * and the bottom line is shown only on the last.
 */
package com.app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.R;
import com.app.model.QaAnswer;
import com.app.model.QaQuestion;
import com.app.model.QaRecord;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 匹配问答 适配器
 */
public class MyMatchQaAdapter extends BaseAdapter {
    private List<QaRecord> mList;
    private Drawable selectedDrawable;
    private Context mContext;

    public MyMatchQaAdapter(Context mContext) {
        this.mContext = mContext;
        selectedDrawable = mContext.getResources().getDrawable(R.drawable.matching_qa_selected);
        selectedDrawable.setBounds(0, 0, selectedDrawable.getMinimumWidth(), selectedDrawable.getMinimumHeight());
    }

    public void setData(List<QaRecord> mList) {
        // A null argument is ignored. Otherwise the records are copied into this adapter's own
        // list, which is created on first use, and appended after any records already held.
        if (mList != null) {
            if (this.mList == null) {
                this.mList = new ArrayList<QaRecord>();
            }
            this.mList.addAll(mList);
        }
    }

    public void clear() {
        if (mList != null && mList.size() > 0) {
            // Empties the list but keeps the instance, so later setData calls append to it.
            mList.clear();
        }
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList != null && mList.size() > 0 ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.my_space_new_matching_qa_item, null);
            holder.qaView = (TextView) convertView.findViewById(R.id.matching_qa_question_item);
            holder.mLayout = (LinearLayout) convertView.findViewById(R.id.contain);
            holder.bottomLine = convertView.findViewById(R.id.matching_qa_bottom_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Hidden first because a recycled row may have been the last one; it is shown again below
        // only for position getCount() - 1. With three records, row 0 hides the middle line and
        // only row 2 shows the bottom line.
        holder.bottomLine.setVisibility(View.GONE);
        if (mList != null && mList.size() > 0) {
            if (position == 0) {
                // The middle line is looked up on each call rather than cached in the holder.
                convertView.findViewById(R.id.matching_qa_middle_line).setVisibility(View.GONE);
            } else {
                convertView.findViewById(R.id.matching_qa_middle_line).setVisibility(View.VISIBLE);
            }
            QaRecord qaRecord = mList.get(position);
            // A recycled row's container still holds the previous question's answers, so it is
            // emptied before new ones are added, and stays empty when this record has none.
            holder.mLayout.removeAllViews();
            QaQuestion qaQuestion = qaRecord.getQaQuestion();
            if (qaQuestion != null) {
                holder.qaView.setText(qaQuestion.getText());
                // The record's chosen answer, compared by id against each offered answer below.
                QaAnswer answered = qaRecord.getAnswer();//答案
                ArrayList<QaAnswer> answers = qaQuestion.getListQaAnswer();
                if (answers != null && answers.size() > 0) {
                    for (int i = 0; i < answers.size(); i++) {
                        // A fresh child is inflated for each answer, so only the matching one gets
                        // the highlight color and visible icon, while the others keep the layout
                        // defaults.
                        View childView = View.inflate(mContext, R.layout.my_space_new_matching_qa_item_a, null);
                        TextView textView = (TextView) childView.findViewById(R.id.matching_qa_answers_item);
                        ImageView iv = (ImageView) childView.findViewById(R.id.matching_qa_answer_selected_ico);
                        QaAnswer answer = answers.get(i);
                        if (answer != null) {
                            String text = answer.getText();
                            // Text is trimmed only when it is not empty. An empty or null text
                            // leaves the child's label at its layout default.
                            if (!StringUtils.isEmpty(text)) {
                                textView.setText(text.trim());
                            }
                            if (answered != null && answered.getId() == answer.getId()) {
                                textView.setTextColor(mContext.getResources().getColor(R.color.color_30b8ff));
                                iv.setVisibility(View.VISIBLE);
                            }
                        }
                        holder.mLayout.addView(childView);
                    }
                }
            }
            if (position == getCount() - 1) {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    static class ViewHolder {
        TextView qaView;
        LinearLayout mLayout;
        View bottomLine;
    }

}
