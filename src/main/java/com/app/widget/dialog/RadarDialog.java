/*
 * Shows a full-screen radar view with the current user's portrait and a ripple animation, and
 * keeps it up until a LoadingCompleteEvent arrives. The event-bus registration made in onCreate
 * lets onEventMainThread receive that event, and onDestroy removes it. The static isShow flag is
 * set true when the view is built and false on dismiss, so other code can tell whether a radar
 * dialog is showing. While the dialog is up, the back key opens an exit confirmation instead of
 * closing it.
 */
package com.app.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.db.YouYuanDb;
import com.app.event.LoadingCompleteEvent;
import com.app.model.User;
import com.app.model.db.DBTask;
import com.app.ui.activity.HomeActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.widget.RippleBackground;
import com.yy.util.ExitUtils;
import com.yy.util.image.VolleyUtil;
import com.yy.util.string.StringUtils;

public class RadarDialog extends DialogFragment {

    private RippleBackground mRippleBackground;
    private String imageUrl;
    private ImageView id_iv_skee_search;
    private TextView id_tv_skee_describe;
    private RelativeLayout skee;
    /**
     * Static, so it is shared by all instances rather than tracking a single dialog.
     */
    public static boolean isShow = false;
    private User user;
    public HomeActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.getDefault().register(this);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        user = YYApplication.getInstance().getCurrentUser();
        // Any failure reaching the image URL, such as a null user or image, leaves imageUrl empty,
        // so no portrait load is attempted.
        try {
            imageUrl = user.getImage().getImageUrl();
        } catch (Exception e) {
            imageUrl = "";
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.map_radar_fragment_layout, container, false);
        skee = (RelativeLayout) view.findViewById(R.id.id_rl_skee);
        mRippleBackground = (RippleBackground) skee.findViewById(R.id.id_rb_skee_ripplr);
        id_tv_skee_describe = (TextView) skee.findViewById(R.id.id_tv_skee_describe);
        id_iv_skee_search = (ImageView) skee.findViewById(R.id.id_iv_skee_search);
        // The portrait is requested at 260 by 260 only when the URL is non-empty and
        // Tools.hasPortraitUn accepts the image; otherwise the layout's own image stays.
        if (!StringUtils.isEmpty(imageUrl) && Tools.hasPortraitUn(user.getImage())) {
            YYApplication.getInstance().getUGCImageLoader().get(imageUrl, VolleyUtil.getImageListener(id_iv_skee_search, null, null),260, 260, true);
        }
        mRippleBackground.startRippleAnimation();
        isShow = true;
        // Back opens a confirmation dialog and returns true, which consumes the key so it does not
        // cancel the radar dialog. Other keys return false and get default handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                             @Override
                             public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                 if (keyCode == KeyEvent.KEYCODE_BACK) {
                                     DialogFragment dialogFragment;
                                     String desc = "";
                                     String ok = "";
                                     String cancal = "";
                                     String title = "提示";
                                     String msg = "确认退出应用吗？";
                                     dialogFragment = CommonDiaLog.newInstance(5,
                                             new String[]{title, msg, desc, ok, cancal},
                                             new CommonDiaLog.DialogListener() {
                                                 @Override
                                                 public void onClickOk() {
                                                     // Confirming increments the stored exit count before
                                                     // exiting through ExitUtils, then clears two
                                                     // application flags.
                                                     YouYuanDb db = YouYuanDb.getInstance(getActivity());
                                                     DBTask taskState = db.getTaskState();
                                                     taskState.setExitTimes(taskState.getExitTimes() + 1);
                                                     db.saveTaskState(taskState);
                                                     ExitUtils exitUtils = new ExitUtils(getActivity());
                                                     exitUtils.exit(getActivity().getLocalClassName());
                                                     YYApplication.getInstance().setChangeLocationCancal(false);
                                                     YYApplication.getInstance().setFirstRegistUser(false);
                                                 }

                                                 @Override
                                                 public void onClickCancal() {
                                                 }
                                             });
                                     // Uses the child fragment manager, so this dialog owns the
                                     // confirmation.
                                     dialogFragment.show(getChildFragmentManager(), "dialog");
                                     return true;
                                 } else {
                                     return false;
                                 }
                             }
                         }
        );
        return view;
    }

    public void show(FragmentManager manager) {
        show(manager, "dialog");
    }

    /**
     * Errors from the base dismiss are swallowed, and isShow is cleared in every case.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {

        }
        isShow = false;
    }

    /**
     * The wait runs on a new thread so the 3-second delay does not block the main thread; the
     * dismissal is then posted to the main thread. An IllegalStateException from dismiss is ignored.
     */
    public void onEventMainThread(LoadingCompleteEvent e) {
            // Each event starts its own thread, so two events schedule two dismissals.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        //延迟3秒后关闭雷达界面
                        Thread.sleep(3000);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                dismiss();
                            }
                        });
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    } catch (IllegalStateException e) {

                    }
                }
            }).start();
    }

    @Override
    public void onDestroy() {
        // Stops the ripple animation before teardown; mRippleBackground is null when no view was
        // created.
        if (mRippleBackground != null) {
            mRippleBackground.stopRippleAnimation();
        }
        super.onDestroy();
        // Removes the bus registration made in onCreate, so no further events reach this fragment.
        EventBusHelper.getDefault().unregister(this);
    }
}
