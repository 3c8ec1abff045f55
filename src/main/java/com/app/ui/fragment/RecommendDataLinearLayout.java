/*
 * Builds a horizontal strip of recommended users, each shown with an avatar and a say-hello
 * button, from listUser through bindData. initView inflates the root layout once and registers the
 * view on the event bus, so the owner must call onDestroy to unregister it. Avatars load through
 * the application's image loader with an ImgImageListener that retries on error. A tap runs
 * SayHelloOnclick, which either shows a local success after 600 ms or calls the sayHello API,
 * depending on the current user's portrait. Both paths, and SayHelloEvent, update a row through
 * changeStatus, which depends on row index matching list index.
 */
package com.app.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.db.YouYuanDb;
import com.app.event.InterceptDialogEvent;
import com.app.event.SayHelloEvent;
import com.app.model.Search;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.db.DBTask;
import com.app.model.request.SayHelloRequest;
import com.app.model.response.SayHelloResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.app.widget.dialog.LikeSuccessDialog;
import com.yy.util.LogUtils;
import com.yy.util.date.DateUtils;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;

/**
 * 推荐用户布局
 */
public class RecommendDataLinearLayout extends LinearLayout {
    private View rootView;
    /**
     * Source data for bindData. Rows are built in list order, so a row's index in layout is also
     * its index into this list.
     */
    private ArrayList<Search> listUser;
    /**
     * Provides loading dialogs and the fragment manager to SayHelloOnclick. The constructors set
     * it only when the context is a YYBaseActivity; otherwise it comes from setYYActivity.
     */
    private YYBaseActivity mActivity;
    /**
     * Row container, looked up in bindData; changeStatus does nothing until bindData has run.
     */
    private LinearLayout layout;

    public void setYYActivity(YYBaseActivity activity) {
        this.mActivity = activity;
    }

    public void setListUser(ArrayList<Search> listUser) {
        // Holds the caller's list by reference, so clearListUser also empties the caller's list.
        this.listUser = listUser;
    }

    public void clearListUser() {
        if (listUser != null)
            listUser.clear();
    }

    public RecommendDataLinearLayout(Context context) {
        super(context);
        if (context instanceof YYBaseActivity) {
            mActivity = (YYBaseActivity) context;
        }
        // All three constructors share initView.
        initView();
    }

    public RecommendDataLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof YYBaseActivity) {
            mActivity = (YYBaseActivity) context;
        }
        initView();
    }

    @SuppressLint("NewApi")
    public RecommendDataLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (context instanceof YYBaseActivity) {
            mActivity = (YYBaseActivity) context;
        }
        initView();
    }

    private void initView() {
        if (rootView == null) {
            // Runs only while rootView is unset, which is once per instance, and pairs with the
            // single unregister in onDestroy.
            EventBusHelper.getDefault().register(this);
            rootView = View.inflate(getContext(), R.layout.recommmend_layout, null);
        }
        ViewGroup.LayoutParams layoutParam = rootView.getLayoutParams();
        if (layoutParam == null) {
            layoutParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Sets the width to the screen width saved in preferences, replacing the MATCH_PARENT
        // default.
        layoutParam.width = YYPreferences.getInstance().getScreenWidth();
        rootView.setLayoutParams(layoutParam);

        //缓存的rootView需要判断是否已经被加过parent，
        //如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        addView(rootView);
    }

    public void bindData() {
        layout = (LinearLayout) rootView.findViewById(R.id.layout);
        // Old rows are removed so that repeated bindData calls rebuild the strip instead of adding
        // duplicate rows.
        if (layout.getChildCount() > 0) {
            layout.removeAllViews();
        }
        // listUser must be set before bindData, because size() is called on it directly.
        int size = listUser.size();
        for (int i = 0; i < size; i++) {

            View childView = View.inflate(getContext(), R.layout.horizontal_list_view_item_layout, null);
            layout.addView(childView);

            ImageView userImageView = (ImageView) childView.findViewById(R.id.recommend_img);
            User user = YYApplication.getInstance().getCurrentUser();
            if (user != null) {
                // Gender 0 gets the female placeholder and any other value the male one; with no
                // current user, the layout's own image stays.
                if (user.getGender() == 0) {
                    userImageView.setImageResource(R.drawable.woman_user_round_icon_default);
                } else {
                    userImageView.setImageResource(R.drawable.man_user_round_icon_default);
                }
            }
            View rightDividerView = childView.findViewById(R.id.right_divider);
            // Only the last row shows its right divider.
            if (i == size - 1) {
                rightDividerView.setVisibility(View.VISIBLE);
            } else {
                rightDividerView.setVisibility(View.GONE);
            }
            final ImageView sayHelloView = (ImageView) childView.findViewById(R.id.sayhello);
            userImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the avatar is forwarded to the button, so both behave the same,
                    // including doing nothing once the button's listener has been cleared.
                    sayHelloView.performClick();
                }
            });
            Search search = listUser.get(i);
            if (search != null) {
                UserBase userBase = search.getUserBase();
                if (userBase != null) {
                    if (userBase.getImage() != null) {
                        // The avatar loads the full image URL, while the say-hello handler gets
                        // the thumbnail URL.
                        String thumbnailUrl = userBase.getImage().getImageUrl();
                        if (!StringUtils.isEmpty(thumbnailUrl)) {
                            getBitmap(thumbnailUrl, new ImgImageListener(userImageView, thumbnailUrl, i));
                        }
                    }
                    // A value of 1 marks a user who was already greeted: the button shows the done
                    // image and gets no listener.
                    if (search.getIsSayHello() == 1) {
                        sayHelloView.setImageResource(R.drawable.sayhello_complelted);
                        sayHelloView.setBackgroundResource(R.color.transparent);
                        sayHelloView.setOnClickListener(null);
                    } else {
                        String thumbnailUrl = userBase.getImage() != null ? userBase.getImage().getThumbnailUrl() : null;
                        sayHelloView.setOnClickListener(new SayHelloOnclick(i, userBase.getId(), thumbnailUrl));
                    }
                }
            }
        }
    }

    private void getBitmap(String thumbnailUrl, ImageLoader.ImageListener listener) {
        // The target size is 64 dp in pixels; if the conversion throws or gives 0, the dimension
        // resources are used instead.
        int maxW = 0;
        int maxH = 0;
        try {
            maxW = dipToPixels(64);
            maxH = dipToPixels(64);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (maxH == 0 || maxW == 0) {
            maxW = (int) getResources().getDimension(R.dimen.yf_item_width);
            maxH = (int) getResources().getDimension(R.dimen.yf_item_height);
        }
        if(LogUtils.DEBUG){
            LogUtils.d(" imageLoader.get = maxW "+maxW+", maxH "+maxH);
        }
        // Each call starts its own load; ImgImageListener calls this method again on error,
        // passing itself as the listener.
        YYApplication.getInstance().getUGCImageLoader().get(thumbnailUrl, listener, maxW, maxH, true);
    }

    private int dipToPixels(int dimensionDp) {
        Resources r = getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dimensionDp, r.getDisplayMetrics());
        // The cast truncates: 64 dp at density 1.5 gives 96.0, returned as 96, and at density 2.0
        // it gives 128.
        return (int) px;
    }


    class ImgImageListener implements ImageLoader.ImageListener {

        private ImageView imageView;
        private String url;
        private int position;
        /**
         * Every retry passes this same listener, so one counter spans all attempts for one avatar.
         */
        private int againCount = 1;

        public ImgImageListener(ImageView imageView, String url, int position) {
            this.imageView = imageView;
            this.url = url;
            this.position = position;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (error != null) {
                LogUtils.d("position ===onErrorResponse== " + position + " ===>> url ==== " + url);
                String msg = error.getMessage();
                if (StringUtils.isEmpty(msg)) {
                    Throwable cause = error.getCause();
                    if (cause != null) {
                        cause.printStackTrace();
                    } else {
                        error.printStackTrace();
                    }
                } else {
                    LogUtils.d("msg ==onErrorResponse=== " + msg);
                }
            }
            // 最多重新下载3次
            LogUtils.d("msg ==onErrorResponse=== 重复下载  " + againCount + "次");
            // Trace: the first error sees 1 and retries, the second sees 2, the third sees 3, and
            // the fourth sees 4 and stops, so one avatar is tried at most four times.
            if (againCount <= 3) {
                ++againCount;
                getBitmap(url, this);
            }
        }

        @Override
        public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
            if (response != null) {
                String requestUrl = response.getRequestUrl();
                boolean isEquals = false;
                // A response whose request URL differs from url is ignored, so only this
                // listener's own image is applied.
                if (requestUrl.equals(url)) {
                    isEquals = true;
                }
                if (imageView != null && isEquals) {
                    Bitmap bitmap = response.getBitmap();
                    // A response with no bitmap gets the same gender placeholder that bindData
                    // sets.
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    } else {
                        User user = YYApplication.getInstance().getCurrentUser();
                        if (user != null) {
                            if (user.getGender() == 0) {
                                imageView.setImageResource(R.drawable.woman_user_round_icon_default);
                            } else {
                                imageView.setImageResource(R.drawable.man_user_round_icon_default);
                            }
                        }
                    }
                }
            }
        }

    }

    // 打招呼监听事件
    class SayHelloOnclick implements OnClickListener {
        /**
         * position indexes both the layout rows and listUser, userId identifies the user to greet,
         * and imageUrl is passed on to InterceptDialogEvent.
         */
        private String userId;
        private int position;
        private String imageUrl;

        public SayHelloOnclick(int position, String userId, String imageUrl) {
            this.position = position;
            this.userId = userId;
            this.imageUrl = imageUrl;
        }

        @Override
        public void onClick(View view) {
            // An empty userId, or no current user loaded, makes the click do nothing.
            if (!StringUtils.isEmpty(userId)) {
                final User currentUser = YYApplication.getInstance().getCurrentUser();
                if (currentUser == null) {
                    return;
                }
                // hasPortraitUn chooses the path: false shows a local success after 600 ms without
                // a request, and true calls the sayHello API.
                boolean hasPortraitUn = Tools.hasPortraitUn(currentUser.getImage());
                // 判断是否有默认头像
                if (!hasPortraitUn) {
                    // The row is marked as greeted before the delayed dialog appears, so a second
                    // tap finds no listener.
                    changeStatus(position, 1);
                    mActivity.showLoadingDialog("约TA中...");
                    // new Handler() binds to the looper of the calling thread; clicks arrive on
                    // the UI thread, so the Runnable runs there 600 ms later.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            mActivity.dismissLoadingDialog();
                            new LikeSuccessDialog().newInstance().show(mActivity.getSupportFragmentManager(), "dialog");
                            int showSayHelloDialogCount = 0;
                            YouYuanDb youyuanDB = YouYuanDb.getInstance();
                            // 当约成功后，将打招呼的总次数保存到数据库
                            DBTask taskState = youyuanDB.getTaskState();
                            if (taskState != null) {
                                //保存时间
                                taskState.setLastSayHelloTime(DateUtils.getNowDateFormat("yyyy-MM-dd HH:mm:ss"));
                                // The counter is incremented and saved only on this local path;
                                // the API path only reads it.
                                taskState.setShowSayHelloDialogCount(taskState.getShowSayHelloDialogCount() + 1);
                                youyuanDB.saveTaskState(taskState);
                                showSayHelloDialogCount = taskState.getShowSayHelloDialogCount();
                            }
                            // 主线程发送通知,拍形象照提示
                            if (!Tools.hasUpload(currentUser.getImage()) && showSayHelloDialogCount % 5 == 0
                                    && showSayHelloDialogCount > 0) {
                                EventBusHelper.getDefault().post(new InterceptDialogEvent(imageUrl));
                            } else if (currentUser.getInfoLevel() < 30 && showSayHelloDialogCount % 5 == 0
                                    && showSayHelloDialogCount > 0) {
                                EventBusHelper.getDefault().post(new InterceptDialogEvent());
                            }
                        }
                    }, 600);
                } else {
                    // The loading dialog is shown in onResponeStart and dismissed in onFailure and
                    // when isSucceed is 0 or 1.
                    RequestApiData.getInstance().sayHello(new SayHelloRequest(userId, 14),
                            SayHelloResponse.class, new NewHttpResponeCallBack() {

                                @Override
                                public void onSuccess(String apiName, Object object) {
                                    // 接口名称不同不处理
                                    if (!"/msg/sayHello".equals(apiName)) {
                                        return;
                                    }
                                    if (object instanceof SayHelloResponse) {
                                        SayHelloResponse apiSayHello = (SayHelloResponse) object;
                                        if (LogUtils.DEBUG) {
                                            LogUtils.e("打招呼是否成功：" + apiSayHello.getIsSucceed());
                                        }
                                        if (apiSayHello.getIsSucceed() == 0) { // 打招呼失败
                                            mActivity.dismissLoadingDialog();
                                            Tools.showToast(apiSayHello.getMsg());
                                        } else if (apiSayHello.getIsSucceed() == 1) {
                                            mActivity.dismissLoadingDialog();
                                            new LikeSuccessDialog().newInstance().show(mActivity.getSupportFragmentManager(), "dialog");
                                            // 读取打招呼的总次数
                                            int showSayHelloDialogCount = 0;
                                            YouYuanDb youyuanDB = YouYuanDb.getInstance();
                                            DBTask taskState = youyuanDB.getTaskState();
                                            if (taskState != null) {
                                                showSayHelloDialogCount = taskState.getShowSayHelloDialogCount();
                                            }
                                            // 主线程发送通知,拍形象照提示
                                            final User currentUser = YYApplication.getInstance().getCurrentUser();
                                            // 引导拍照片提示
                                            if (!Tools.hasUpload(currentUser.getImage()) && showSayHelloDialogCount % 5 == 0
                                                    && showSayHelloDialogCount > 0) {
                                                EventBusHelper.getDefault().post(new InterceptDialogEvent(imageUrl));
                                            } else if (currentUser.getInfoLevel() < 30 && showSayHelloDialogCount % 5 == 0
                                                    && showSayHelloDialogCount > 0) {
                                                EventBusHelper.getDefault().post(new InterceptDialogEvent());
                                            }
                                        }
                                        // Runs for any isSucceed value, but only 1 updates the
                                        // row; with 0 the button stays active for another try.
                                        changeStatus(position, apiSayHello.getIsSucceed());
                                    }
                                }

                                @Override
                                public void onResponeStart(String apiName) {
                                    if (mActivity != null)
                                        mActivity.showLoadingDialog("约Ta中...");
                                }

                                @Override
                                public void onLoading(String apiName, long count, long current) {
                                }


                                @Override
                                public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
                                    if (mActivity != null)
                                        mActivity.dismissLoadingDialog();
                                    Tools.showToast(strMsg);
                                }
                            });
                }
            }
        }
    }

    /**
     * Lets other screens report a greeting for a row. The event's position is used as a row index,
     * and only isSayHello true changes anything, because changeStatus ignores status 0.
     */
    public void onEventMainThread(SayHelloEvent event) {
        if (event instanceof SayHelloEvent) {
            SayHelloEvent sayHello = event;
            String userId = sayHello.getUserId();
            if (!StringUtils.isEmpty(userId)) {
                int position = sayHello.getPosition();
                LogUtils.d("position ====onEventMainThread===== " + position);
                if (sayHello.isSayHello()) {
                    changeStatus(position, 1);
                } else {
                    changeStatus(position, 0);
                }
            }
        }
    }

    /*
     * status =1 打招呼成功
     *  根据返回成功和失败设置不同的数据
     */
    private void changeStatus(int position, int status) {
        // A position past the current rows is ignored, so an event that arrives after a rebind
        // with fewer users does nothing.
        if (layout != null && position < layout.getChildCount()) {
            View childAt = layout.getChildAt(position);
            if (childAt != null) {
                ImageView sayHelloView = (ImageView) childAt.findViewById(R.id.sayhello);
                if (sayHelloView != null && status == 1) {

                    if (listUser != null && listUser.size() > 0) {
                        listUser.get(position).getUserBase().setSayHello(true);
                    }
                    // Applies the same done state that bindData gives users already greeted: the
                    // done image, a transparent background and no listener.
                    sayHelloView.setImageResource(R.drawable.sayhello_complelted);
                    sayHelloView.setBackgroundResource(R.color.transparent);
                    sayHelloView.setOnClickListener(null);
                }
            }
        }
        if (status == 1 && mActivity != null) {
        }
    }

    public void onDestroy() {
        // The owner must call this, because initView registered the view on the event bus and
        // nothing else here unregisters it.
        EventBusHelper.getDefault().unregister(this);
    }
}
