/*
 * Shows a two-column picker dialog for choosing a height range in cm or an age range in years,
 * chosen by the flag argument, and reports the chosen pair to a listener. The min column's list is
 * built first and sets minInitIndex from the "min" argument. The max column's list is then derived
 * from that index, so the two builders must run in that order. Moving the min picker rebuilds the
 * max list and resets maxInitIndex to 0. The two index fields are the shared state: the pickers'
 * listeners write them, and the OK button reads them to look up the labels it sends to
 * OnCompleteListener.
 */
package com.app.widget.dialog;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.app.R;
import com.app.business.YYDataPool;
import com.app.ui.activity.MatcherConditionActivity;
import com.app.widget.pickerView.DialogPickerView;

/**
 * 选择身高/年龄范围弹窗
 */
public class MatcherDialog extends DialogFragment implements View.OnClickListener {
    private YYDataPool pool;
    private DialogPickerView pickerMin; //最小值
    private DialogPickerView pickerMax; //最大值
    /**
     * Labels for the min column; index 0 holds the no-limit label and each later index holds a
     * number as text.
     */
    private String[] array;
    /**
     * Labels for the max column; rebuilt each time the min picker moves, so it gets shorter as the
     * minimum rises.
     */
    private String[] arrayMax;

    /**
     * Either "change_height_range" or "change_age_range"; it selects the unit, title and list
     * builders, and is passed back as the type in onComplete.
     */
    private String flag; // 返回用户选择类型
    private String minInitializationStr; //最小值
    private String maxInitializationStr;     //最大值
    /**
     * Index into array for the current minimum; first set from the min argument by the list
     * builders, then by the min picker.
     */
    private int minInitIndex = 0; //最小值
    /**
     * Index into arrayMax, not into array; reset to 0 whenever arrayMax is rebuilt.
     */
    private int maxInitIndex = 0; //最大值
    private OnCompleteListener onCompleteListener;
    /**
     * Index i of the height list shows START_HEIGHT + i, so index 1 shows 150; index 0 holds the
     * no-limit label instead.
     */
    private final int START_HEIGHT = 149;// 最小身高
    /**
     * Same offset for ages: index 1 shows 18.
     */
    private final int START_AGE = 17;// 最小年龄

    public MatcherDialog() {
    }

    /**
     * Packs the type flag and the initial min/max labels into the fragment arguments so they
     * survive re-creation; with a null or empty min or max, that picker starts at index 0.
     */
    public static MatcherDialog newInstance(String flag, String min, String max) {
        MatcherDialog f = new MatcherDialog();
        Bundle args = new Bundle();
        args.putSerializable("min", min);
        args.putSerializable("max", max);
        args.putString("flag", flag);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.DialogPickerV2Theme);
        pool = YYDataPool.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // flag must be read before initPickerView, which branches on it.
        flag = getArguments().getString("flag");
        View view = inflater.inflate(R.layout.change_home_dialog, container, false);
        initPickerView(view);
        return view;
    }

    private void initPickerView(View v) {
        TextView leftTitle = (TextView) v.findViewById(R.id.left_title);
        TextView rightTitle = (TextView) v.findViewById(R.id.right_title);
        TextView title = (TextView) v.findViewById(R.id.age_dialog_title);
        // The list builders compare labels against these two fields, so both are loaded before
        // either builder runs.
        minInitializationStr = getArguments().getString("min");
        maxInitializationStr = getArguments().getString("max");
        if ("change_height_range".equals(flag)) {
            leftTitle.setText("cm");
            rightTitle.setText("cm");
            title.setText("身高");
            // getHeightArr sets minInitIndex, which getMaxHeightArr then uses to size and offset
            // the max list; swapping the two calls would build the max list from index 0.
            array = getHeightArr();
            arrayMax = getMaxHeightArr();
        } else if ("change_age_range".equals(flag)) {
            leftTitle.setText("岁");
            rightTitle.setText("岁");
            title.setText("年龄");
            array = getAgeArr();
            arrayMax = getMaxAgeArr();
        }
        pickerMin = (DialogPickerView) v.findViewById(R.id.number_picker_province);
        pickerMin.setMaxValue(array.length - 1);
        pickerMin.setMinValue(0);
        pickerMin.setDisplayedValues(array);
        pickerMin.setFocusable(true);
        pickerMin.setFocusableInTouchMode(true);
        pickerMin.setEditTextInput(false);
        // minInitIndex now points at the label matching the min argument, or stays 0 when none
        // matched.
        pickerMin.setValue(minInitIndex);
        pickerMin.setOnValueChangedListener(new DialogPickerView.OnValueChangeListener() {

            @Override
            public void onValueChange(DialogPickerView picker, int oldVal, int newVal) {
                // Keeps minInitIndex in step with the picker so that onClick and the max list use
                // the current minimum.
                minInitIndex = newVal;
                if (array != null) {
                    if (minInitIndex < array.length) {
                        // The max list becomes the tail of array from the new minimum. With
                        // minimum index 11 ("160") in the 51-entry height list, arrayMax becomes
                        // the 40 labels "160" to "199". Unlike the initial max list, this copy
                        // starts with the chosen minimum itself, and it holds the no-limit label
                        // only when the minimum is index 0.
                        int l = array.length - minInitIndex;
                        arrayMax = new String[l];
                        for (int i = 0; i < l; i++) {
                            arrayMax[i] = array[minInitIndex + i];
                        }
                        // The old max index may lie past the end of the shorter list, so the max
                        // picker restarts at its first entry.
                        maxInitIndex = 0;
                        setMaxPicker();
                    } else if (minInitIndex == array.length - 1) {
                        int l = 1;
                        arrayMax = new String[l];
                        arrayMax[0] = array[minInitIndex];
                        maxInitIndex = 0;
                        setMaxPicker();
                    }
                }
            }
        });
        // pickerMax is looked up and wired only when a max list was built; setMaxPicker uses it.
        if (arrayMax != null) {
            pickerMax = (DialogPickerView) v.findViewById(R.id.number_picker_city);
            setMaxPicker();
            pickerMax.setOnValueChangedListener(new DialogPickerView.OnValueChangeListener() {

                @Override
                public void onValueChange(DialogPickerView picker, int oldVal, int newVal) {
                    // Records the max choice as an index into arrayMax, which onClick reads.
                    maxInitIndex = newVal;
                }
            });
        }
        Button btnOk = (Button) v.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this);


        // Tapping outside the first child of the root layout dismisses the dialog. The child's
        // bounds are in the root's coordinates, the same frame as event.getX and getY, so the two
        // compare directly. Returning false lets the touch continue to other handlers.
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v instanceof ViewGroup) {
                    View layoutView = ((ViewGroup) v).getChildAt(0);
                    if (layoutView != null) {
                        float y = event.getY();
                        float x = event.getX();
                        Rect rect = new Rect(layoutView.getLeft(),
                                layoutView.getTop(),
                                layoutView.getRight(),
                                layoutView.getBottom());
                        if (!rect.contains((int) x, (int) y)) {
                            dismiss();
                        }
                        rect.setEmpty();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Pushes arrayMax and maxInitIndex into the max picker, but only when the index fits the list;
     * otherwise the picker keeps its old values. Any exception from the picker calls is printed
     * and swallowed.
     */
    private void setMaxPicker() {
        try {
            if (arrayMax.length > maxInitIndex) {
                // The range is set before the labels so that the picker's value range matches the
                // new list length.
                pickerMax.setMaxValue(arrayMax.length - 1);
                pickerMax.setMinValue(0);
                pickerMax.setDisplayedValues(arrayMax);
                pickerMax.setFocusable(true);
                pickerMax.setFocusableInTouchMode(true);
                pickerMax.setEditTextInput(false);
                pickerMax.setValue(maxInitIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取身高
     */
    private String[] getHeightArr() {
        // 51 entries: index 0 holds the no-limit label and indexes 1 to 50 show 150 to 199.
        final int END_HEIGHT = 199;// 最大身高
        String[] arr = new String[END_HEIGHT - START_HEIGHT + 1];
        // With a min argument, minInitIndex becomes the index whose label equals it; for example,
        // "160" gives 11. If nothing matches, minInitIndex keeps its earlier value.
        if (!TextUtils.isEmpty(minInitializationStr)) {
            for (int i = 0; i < arr.length; i++) {
                if (i == 0) {
                    arr[0] = MatcherConditionActivity.CONDITION_NO_LIMIT;
                } else {
                    arr[i] = String.valueOf(START_HEIGHT + i);
                }
                if (arr[i].equals(minInitializationStr)) {
                    minInitIndex = i;
                }
            }
        } else {
            for (int i = 0; i < arr.length; i++) {
                if (i == 0) {
                    arr[0] = MatcherConditionActivity.CONDITION_NO_LIMIT;
                } else {
                    arr[i] = String.valueOf(START_HEIGHT + i);
                }
            }
            // Without a min argument, the minimum starts at the no-limit entry, and that label is
            // stored so later code sees a non-empty value.
            minInitIndex = 0;
            minInitializationStr = arr[minInitIndex];
        }
        return arr;
    }

    /**
     * 获取最大身高
     */
    private String[] getMaxHeightArr() {
        // Builds len = array.length - minInitIndex labels. Index 0 holds the no-limit label, and
        // index i holds the minimum plus i, or START_HEIGHT + i when the minimum is the no-limit
        // entry. For minimum "160" at index 11 this gives 40 labels: the no-limit entry, then 161
        // to 199, so the list always ends at 199. A null return leaves the max picker unset.
        String[] arr = null;
        if (minInitIndex < array.length) {
            int len = array.length - minInitIndex;
            if (len > 0) {
                if (!TextUtils.isEmpty(maxInitializationStr) && minInitIndex < array.length) {
                    String height = array[minInitIndex];
                    arr = new String[len];
                    for (int i = 0; i < arr.length; i++) {
                        if (i == 0) {
                            arr[0] = MatcherConditionActivity.CONDITION_NO_LIMIT;
                        } else {
                            if (MatcherConditionActivity.CONDITION_NO_LIMIT.equals(height)) {
                                arr[i] = String.valueOf(START_HEIGHT + i);
                            } else {
                                arr[i] = String.valueOf(Integer.valueOf(height) + i);
                            }
                        }
                        // A matching max argument sets maxInitIndex; if none matches, maxInitIndex
                        // keeps its earlier value.
                        if (arr[i].equals(maxInitializationStr)) {
                            maxInitIndex = i;
                        }
                    }
                } else if (minInitIndex < array.length) {
                    String height = array[minInitIndex];
                    arr = new String[len];
                    for (int i = 0; i < arr.length; i++) {
                        if (i == 0) {
                            arr[0] = MatcherConditionActivity.CONDITION_NO_LIMIT;
                        } else {
                            if (MatcherConditionActivity.CONDITION_NO_LIMIT.equals(height)) {
                                arr[i] = String.valueOf(START_HEIGHT + i);
                            } else {
                                arr[i] = String.valueOf(Integer.valueOf(height) + i);
                            }
                        }
                    }
                    // With no max argument, the max picker starts on the no-limit entry.
                    maxInitIndex = 0;
                }
            }
        }
        return arr;
    }

    /**
     * 获取年龄
     */
    private String[] getAgeArr() {
        // 49 entries: index 0 holds the no-limit label and indexes 1 to 48 show 18 to 65; the min
        // argument is matched the same way as for heights.
        final int END_AGE = 65;// 最大年龄
        String[] arr = new String[END_AGE - START_AGE + 1];
        if (!TextUtils.isEmpty(minInitializationStr)) {
            for (int i = 0; i < arr.length; i++) {
                if (i == 0) {
                    arr[0] = MatcherConditionActivity.CONDITION_NO_LIMIT;
                } else {
                    arr[i] = String.valueOf(START_AGE + i);
                }
                if (arr[i].equals(minInitializationStr)) {
                    minInitIndex = i;
                }
            }
        } else {
            for (int i = 0; i < arr.length; i++) {
                if (i == 0) {
                    arr[0] = MatcherConditionActivity.CONDITION_NO_LIMIT;
                } else {
                    arr[i] = String.valueOf(START_AGE + i);
                }
            }
            minInitIndex = 0;
            minInitializationStr = arr[minInitIndex];
        }
        return arr;
    }

    /**
     * 获取最大年龄
     */
    private String[] getMaxAgeArr() {
        // Same derivation as the height version, with START_AGE as the base. Minimum "30" sits at
        // index 13, which gives 36 labels: the no-limit entry, then 31 to 65.
        String[] arr = null;
        if (minInitIndex < array.length) {
            int len = array.length - minInitIndex;
            if (len > 0) {
                if (!TextUtils.isEmpty(maxInitializationStr) && minInitIndex < array.length) {
                    String min_age = array[minInitIndex];
                    arr = new String[len];
                    for (int i = 0; i < arr.length; i++) {
                        if (i == 0) {
                            arr[0] = MatcherConditionActivity.CONDITION_NO_LIMIT;
                        } else {
                            if (MatcherConditionActivity.CONDITION_NO_LIMIT.equals(min_age)) {
                                arr[i] = String.valueOf(START_AGE + i);
                            } else {
                                arr[i] = String.valueOf(Integer.valueOf(min_age) + i);
                            }
                        }
                        if (arr[i].equals(maxInitializationStr)) {
                            maxInitIndex = i;
                        }
                    }
                } else if (minInitIndex < array.length) {
                    String min_age = array[minInitIndex];
                    arr = new String[len];
                    for (int i = 0; i < arr.length; i++) {
                        if (i == 0) {
                            arr[0] = MatcherConditionActivity.CONDITION_NO_LIMIT;
                        } else {
                            if (MatcherConditionActivity.CONDITION_NO_LIMIT.equals(min_age)) {
                                arr[i] = String.valueOf(START_AGE + i);
                            } else {
                                arr[i] = String.valueOf(Integer.valueOf(min_age) + i);
                            }
                        }
                    }
                    maxInitIndex = 0;
                }
            }
        }
        return arr;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void dismiss() {
        // Dismisses even after the host's state was saved; if that throws, it falls back to a
        // plain dismiss.
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            super.dismiss();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // If the normal show throws IllegalStateException, the fragment is added in a transaction
        // that allows state loss, so the dialog still appears.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    @Override
    public void onClick(View v) {
        // The up and down ids move a picker by one entry. btnOk is the only view this dialog
        // registers with this listener.
        if (R.id.num_up_province == v.getId()) {
            pickerMin.changeValueByOne(false);
        } else if (R.id.num_down_province == v.getId()) {
            pickerMin.changeValueByOne(true);
        }
        if (R.id.num_up_city == v.getId()) {
            pickerMax.changeValueByOne(false);
        } else if (R.id.num_down_city == v.getId()) {
            pickerMax.changeValueByOne(true);
        } else if (R.id.btn_ok == v.getId()) {
            // A result is reported only when both indexes fit their lists. The values sent are the
            // labels themselves, so either one may be the no-limit label. The dialog is dismissed
            // whether or not a result was sent.
            if (array != null && arrayMax != null && minInitIndex < array.length && maxInitIndex < arrayMax.length) {
                    onCompleteListener.onComplete(flag, array[minInitIndex], arrayMax[maxInitIndex]);
            }
            dismiss();
        }
    }

    /**
     * type receives the flag; value1 and value2 receive the min and max labels as Strings.
     */
    public interface OnCompleteListener {
        public void onComplete(String type, Object value1, Object value2);
    }
}
