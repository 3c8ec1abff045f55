/*
 * Starts the system video-capture activity from the record button and posts EventVideoUser when it
 * returns OK. The recorded data itself is not read here, and a cancelled capture posts nothing.
 */
package com.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.R;
import com.app.util.EventBusHelper;
import com.app.video.EventVideoUser;
import com.yy.util.BaseTools;

/**
 * 补充资料：录一段视频介绍，录好后发 EventVideoUser
 */
public class VideoRecrdingFragment extends Fragment {
	private static final int RECORD_VIDEO = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.video_recording_fragment_layout, container, false);
		view.findViewById(R.id.video_recording_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
				// When BaseTools.isIntentSafe rejects the intent, a toast is shown instead of the
				// launch.
				if (BaseTools.isIntentSafe(getActivity(), intent)) {
					// Starting from the fragment sends the result back to this fragment's
					// onActivityResult under RECORD_VIDEO.
					startActivityForResult(intent, RECORD_VIDEO);
				} else {
					BaseTools.showToast(R.string.str_dont_have_camera_app);
				}
			}
		});
		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RECORD_VIDEO && resultCode == Activity.RESULT_OK) {
			EventBusHelper.getDefault().post(new EventVideoUser());
		}
	}
}
