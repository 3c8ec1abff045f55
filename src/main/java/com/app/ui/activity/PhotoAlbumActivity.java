/*
 * Shows the current user's album as a three-column grid whose first cell is an add placeholder,
 * and uploads newly picked pictures one at a time. images holds that placeholder at index 0
 * followed by the album, and the adapter, the preview intent and setListImage all rely on this
 * offset. Picking files fills tempImgUrls and starts loadUploadImg, and each onSuccess or
 * onFailure calls it again for the next file until the batch ends; at that point the grid and the
 * cached user's list are refreshed and ChangeInfoEvent is posted. A DeleteImgEvent from the event
 * bus rebuilds the grid from the cached user.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.event.ChangeInfoEvent;
import com.app.event.DeleteImgEvent;
import com.app.model.Image;
import com.app.model.User;
import com.app.model.request.UploadImgRequest;
import com.app.model.response.UploadImgResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.adapter.MyspaceImageListAdapter;
import com.app.ui.adapter.viewholder.listener.ItemListener;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.widget.HotFixRecyclerView;
import com.app.widget.recyclerview.DividerGridItemDecoration;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.LogUtils;
import com.yy.util.file.FileUtils;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import com.yy.widget.InsertPictureDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的相册
 */

public class PhotoAlbumActivity extends YYBaseActivity implements NewHttpResponeCallBack {

    private HotFixRecyclerView hotFixRecyclerView;
    private MyspaceImageListAdapter myspaceImageListAdapter;
    /**
     * Adapter backing list: the placeholder at 0, the album after it, and new uploads inserted at
     * 1.
     */
    private ArrayList<Image> images = new ArrayList<Image>();
    private User mUser;
    private int defaultWidth;
    private int defaultHeight;
    /**
     * Reused buffer for the preview, holding images without the placeholder.
     */
    private ArrayList<Image> arrayList;
    /**
     * Set for each file in loadUploadImg and read in onSuccess to decide whether a ChangeInfoEvent
     * asking for the user icon update is posted.
     */
    private boolean isUploadHead;
    private ArrayList<String> tempImgUrls = null;
    /**
     * Index of the file being uploaded; it is -1 before a batch so the first increment lands on 0,
     * which onResponeStart uses to open the spinner once.
     */
    private int uploadIndex = -1;
    /**
     * Size of the batch, compared with uploadIndex in onSuccess to tell when the last file is
     * done.
     */
    private int imageSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so DeleteImgEvent reaches this screen
        // only while it exists.
        EventBusHelper.getDefault().register(this);
        setContentView(R.layout.photo_album_layout);
        defaultWidth = (int) mContext.getResources().getDimension(R.dimen.member_space_list_image_item_width);
        defaultHeight = (int) mContext.getResources().getDimension(R.dimen.member_space_list_image_item_height);
        // images must be filled before initView hands it to the adapter.
        getImage();
        initView();
    }

    private void getImage() {
        mUser = YYApplication.getInstance().getCurrentUser();
        // mUser must be non-null here; both branches leave exactly one placeholder at index 0, so
        // an album of 4 gives 5 cells and an empty album gives 1.
        List<Image> listImage = mUser.getListImage();
        images.clear();
        if (listImage != null && listImage.size() > 0) {
            Image image = new Image();
            image.setText("image");
            images.add(0, image);
            images.addAll(listImage);
        } else {
            Image image = new Image();
            image.setText("image");
            images.add(image);
        }
    }

    private void initView() {
        ActionBarFragment fragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(R.id.action_bar_fragment);
        fragment.setLeftBtnImage(R.drawable.btn_back_selector, new ActionBarFragment.IActionBarLeftOnClickListener() {
            @Override
            public void onClick(View view) {
                UmsAgent.onCBtn(mContext, "btnBack");
                finish();
            }
        });
        fragment.setTitleName("我的相册");
        fragment.setTitleBackground(R.drawable.actionbar_background_top);
        hotFixRecyclerView = (HotFixRecyclerView) findViewById(R.id.hr_photo_album);
        int color = Color.parseColor("#f3f3f3");
        GradientDrawable gd = new GradientDrawable();  // 创建drawable
        gd.setSize(Tools.dp2px(5), Tools.dp2px(5));
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setColor(color);
        hotFixRecyclerView.addItemDecoration(new DividerGridItemDecoration(gd));
        hotFixRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        myspaceImageListAdapter = new MyspaceImageListAdapter(images, this);
        myspaceImageListAdapter.setOnItemListener(new ItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 0 is the placeholder and opens the picker; any other position opens the
                // preview.
                if (position == 0) {
                    showInsertMultiplePictureDialog(6, new InsertPictureDialog.InsertionMultiplePictureOnFinishListener() {
                        @Override
                        public void onAddImageFinish(ArrayList<String> listImage) {
                            if (listImage != null && listImage.size() > 0) {
                                // A new batch restarts from -1 and replaces the previous path
                                // list.
                                uploadIndex = -1;
                                imageSize = listImage.size();
                                tempImgUrls = listImage;
                                loadUploadImg();
                            }
                        }
                    });
                } else {
                    showBigImagePreview(position);
                }
            }
        });
        hotFixRecyclerView.setAdapter(myspaceImageListAdapter);
    }

    private void loadUploadImg() {
        loadUploadImg(false);
    }

    /**
     * Uploads tempImgUrls one file at a time, advancing uploadIndex on each call, and each success
     * or failure calls back here for the next file. isFailure only matters once the index runs
     * past the end. Then the spinner closes with a failure toast, so a failed last file reports
     * failure even if earlier files succeeded (which the grid then shows), while a failed file in
     * the middle just moves on.
     */
    private void loadUploadImg(boolean isFailure) {
        if (tempImgUrls != null) {
            uploadIndex++;
            if (uploadIndex >= tempImgUrls.size()) {
                if (isFailure) {
                    dismissLoadingDialog();
                    Tools.showToast("图片上传失败");
                    // The files of the batch that did upload are shown all the same.
                    setListImage();
                    EventBusHelper.getDefault().post(new ChangeInfoEvent());
                }
            } else {
                String imagePath = tempImgUrls.get(uploadIndex);
                if (!StringUtils.isEmpty(imagePath)) {
                    String imageSuffix = FileUtils.getFileExtName(imagePath);
                    isUploadHead = false;
                    try {
                        YYApplication application = YYApplication.getInstance();
                        User user = application.getCurrentUser();
                        String headUrl = null;
                        if (user != null) {
                            Image image = user.getImage();
                            // headUrl is taken only when the main image's isMain is not 10, and
                            // the upload becomes the portrait when the album is empty and
                            // Tools.hasPortrait rejects headUrl; the album checked is the cached
                            // user's, which setListImage only replaces when the batch ends.
                            if (image != null && image.getIsMain() != 10) {
                                headUrl = image.getThumbnailUrl();
                            }
                        }
                        // 没有相册图片也没有头像时，本次上传作为头像
                        if ((user.getListImage() == null || user.getListImage().size() == 0)
                                && !Tools.hasPortrait(headUrl)) {
                            isUploadHead = true;
                        }
                        // The opened stream goes to the request; a file that cannot be opened
                        // throws here and is handled as a failed upload.
                        InputStream is = new FileInputStream(new File(imagePath));
                        RequestApiData.getInstance().uploadImg(new UploadImgRequest(2, is, imageSuffix),
                                UploadImgResponse.class, this);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A file that cannot be sent counts as a failed upload, and the batch moves on.
                        loadUploadImg(true);
                    }
                }
            }
        }
    }

    private void showBigImagePreview(int position) {
        Intent intent = new Intent(getApplicationContext(), ImagePreviewActivity.class);
        intent.putExtra("extra_open_anim_in", R.anim.zoom_enter);
        intent.putExtra("extra_close_anim_out", R.anim.zoom_exit);
        intent.putExtra("from", "MyPhotoAlbum");
        // Adapter positions are one ahead of the preview list, which lacks the placeholder; for
        // example, tapping cell 3 opens index 2.
        intent.putExtra("imagePosition", position - 1);
        intent.putExtra("imageWidth", defaultWidth);
        intent.putExtra("imageHeight", defaultHeight);
        intent.putExtra("memberId", mUser.getId());
        if (arrayList == null) {
            arrayList = new ArrayList<Image>();
        }
        arrayList.clear();
        arrayList.addAll(images);
        arrayList.remove(0);
        intent.putExtra("listImage", arrayList);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending uploads for this activity before leaving the event bus, so no callback
        // arrives after the screen is gone.
        RequestApiData.getInstance().cancelAllTask(this);
        EventBusHelper.getDefault().unregister(this);
    }

    @Override
    public void onResponeStart(String apiName) {
        // Only the first file of a batch opens the spinner, so one spinner covers the whole batch.
        if (uploadIndex == 0) {
            showLoadingDialog("正在上传...");
        }
    }

    @Override
    public void onLoading(String apiName, long count, long current) {

    }

    @Override
    public void onSuccess(String apiName, Object responseInfo) {
        if ("/photo/uploadImg".equals(apiName) && responseInfo instanceof UploadImgResponse) {
            UploadImgResponse uploadInfo = (UploadImgResponse) responseInfo;
            if (uploadInfo.getImage() != null) {
                Image image = uploadInfo.getImage();
                if (image != null) {
                    if (isUploadHead) {
                        ChangeInfoEvent changeInfoEvent = new ChangeInfoEvent();
                        changeInfoEvent.setUpdateUserIcon(true);
                        EventBusHelper.getDefault().post(changeInfoEvent);
                    }
                    // Each upload goes right after the placeholder, so a batch of A, B, C shows as
                    // C, B, A at the front of the grid.
                    images.add(1, image);
                    if (LogUtils.DEBUG) {
                        LogUtils.d("position ===" + imageSize + ", uploadIndex " + uploadIndex + " onSuccess: " + image.getThumbnailUrl() + ", isMain=" + image.getIsMain());
                    }
                    // With 3 files, successes at index 0 and 1 move on, and the one at index 2
                    // ends the batch.
                    if (uploadIndex < imageSize - 1) {
                        loadUploadImg();
                    } else {
                        dismissLoadingDialog();
                        Tools.showToast("上传成功");
                        setListImage();
                        // The finished task is removed from RequestApiData under the upload API
                        // name before the change is announced.
                        RequestApiData.getInstance().removeAsyncTask(this, apiName);
                        EventBusHelper.getDefault().post(new ChangeInfoEvent());
                    }
                }
            }
        }
    }

    private void setListImage() {
        // 当前用户的照片跟着相册（第一格是添加）
        mUser.setListImage(new ArrayList<Image>(images.subList(1, images.size())));
        if (myspaceImageListAdapter == null) {
            myspaceImageListAdapter = new MyspaceImageListAdapter(images, this);
            hotFixRecyclerView.setAdapter(myspaceImageListAdapter);
        } else {
            myspaceImageListAdapter.clearData();
            myspaceImageListAdapter.addListImage(images);
            myspaceImageListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * By the EventBus naming convention this runs on the main thread; it rebuilds images from the
     * cached user, then refreshes the grid.
     */
    public void onEventMainThread(DeleteImgEvent event) {
        if (event != null) {
            getImage();
            setListImage();
        }
    }

    @Override
    public void onFailure(String apiName, Throwable error, int errorNo, String strMsg) {
        // An upload failure moves the batch on with isFailure set; for other APIs it closes the
        // spinner and shows the server message.
        if ("/photo/uploadImg".equals(apiName)) {
            loadUploadImg(true);
        } else {
            dismissLoadingDialog();
            Tools.showToast(strMsg);
        }
    }
}
