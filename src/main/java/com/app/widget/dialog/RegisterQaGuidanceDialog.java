/*
 * Shows a post-registration guidance dialog with a round head image and two messages chosen by the
 * gender argument, and closes it when its button is tapped. When the hosting activity's intent
 * carries a "location_url" photo path, that photo is decoded, cropped to a circle and shown in
 * place of the default icon. The resulting bitmap is kept in mBitmap and recycled in onDestroy.
 */
package com.app.widget.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.util.ButlerHelper;
import com.yy.util.image.ImageUtil;

public class RegisterQaGuidanceDialog extends DialogFragment {
    /**
     * Circle bitmap shown in the head view; this dialog owns it and recycles it on destroy.
     */
    private Bitmap mBitmap;

    public RegisterQaGuidanceDialog() {
    }

    /**
     * gender 1 selects the woman icon and the _g_ strings; any other value selects the man
     * versions.
     */
    public static RegisterQaGuidanceDialog newInstance(int gender) {
        RegisterQaGuidanceDialog f = new RegisterQaGuidanceDialog();
        Bundle args = new Bundle();
        args.putInt("gender", gender);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.AgePickerTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with the application context and no parent, so the returned view is not
        // attached to container.
        View view = View.inflate(YYApplication.getInstance(), R.layout.register_qa_guidance_layout, null);
        final ImageView headImageView = (ImageView) view.findViewById(R.id.head);
        final TextView message = (TextView) view.findViewById(R.id.message_next);
        final TextView message1 = (TextView) view.findViewById(R.id.message_next_1);
        ButlerHelper.ButlerDescViewWrapper.attachToViewGroup((ViewGroup) view);
        if (getArguments().getInt("gender") == 1) {
            headImageView.setImageResource(R.drawable.woman_user_round_icon_default);
            message.setText(getActivity().getString(R.string.str_register_ok_desc_g_2));
            message1.setText(getActivity().getString(R.string.str_register_ok_desc_g_3));
        } else {
            headImageView.setImageResource(R.drawable.man_user_round_icon_default);
            message.setText(getActivity().getString(R.string.str_register_ok_desc_2));
            message1.setText(getActivity().getString(R.string.str_register_ok_desc_3));
        }
        // The path comes from the host activity's intent, not from the fragment arguments. The
        // head view has not been laid out yet here, so its width and height are both passed as 0.
        String mCurrentPhotoPath = getActivity().getIntent().getStringExtra("location_url");
        mBitmap = ImageUtil.getBitmapFromFile(mCurrentPhotoPath, headImageView.getWidth(), headImageView.getHeight());
        // If decoding yields nothing, the default icon set above stays.
        if (mBitmap != null) {
            mBitmap = ImageUtil.getCircleBitmap(mBitmap);
            headImageView.setImageBitmap(mBitmap);
        }
        TextView btnOk = (TextView) view.findViewById(R.id.btn_i_know);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return view;
    }

    public void show(FragmentManager manager) {
        show(manager, "dialog");
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // The isAdded check stops the same fragment from being added twice; if show throws
            // IllegalStateException, the add is committed in a transaction that allows state loss.
            if (!this.isAdded()) {
                super.show(manager, tag);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycles the bitmap only if one was decoded and not yet recycled, then clears the field
        // so it is not used again.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }
}
