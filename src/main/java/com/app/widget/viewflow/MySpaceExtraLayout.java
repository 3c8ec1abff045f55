/*
 * Wraps one inflated advert panel that a caller places in its own layout through getView; the
 * panel stays hidden until bindItem gets a non-null Advert. Binding shows the image, sends the
 * on-load URL if any, and splits the content into main and sub text. It also makes the container
 * open the advert's URL in the hosting activity's web view.
 */
package com.app.widget.viewflow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.model.Advert;
import com.app.ui.YYBaseActivity;
import com.yy.util.image.VolleyUtil;

public class MySpaceExtraLayout {

	private Context context;
	private View rootView;
	private ImageView icon;
	private TextView tvContent;
	private TextView tvSub;
	private View container;

	public MySpaceExtraLayout(Context context) {
		this.context = context;
		rootView = View.inflate(context, R.layout.my_space_extra, null);
		rootView.setVisibility(View.GONE);

		container = rootView.findViewById(R.id.container);
		icon = (ImageView) rootView.findViewById(R.id.iv);
		tvContent = (TextView) rootView.findViewById(R.id.tv_content);
		tvSub = (TextView) rootView.findViewById(R.id.tv_sub);

		// The cast assumes the container sits in a LinearLayout. Its width becomes a third of the
		// screen width in pixels by integer division, so 1080 gives 360.
		LinearLayout.LayoutParams paramsLeft = (LinearLayout.LayoutParams) container
				.getLayoutParams();
		paramsLeft.width = context.getResources().getDisplayMetrics().widthPixels / 3;
		container.setLayoutParams(paramsLeft);
	}

	public View getView() {
		return rootView;
	}

	public void bindItem(final Advert advert) {
		// A null advert hides the panel again but leaves the old texts and click listener in
		// place.
		if (advert == null) {
			rootView.setVisibility(View.GONE);
		} else {
			rootView.setVisibility(View.VISIBLE);
			String imgUrl = advert.getImgUrl();
			final String onLoadUrl = advert.getOnLoadUrl();
			if(!TextUtils.isEmpty(onLoadUrl)){
				RequestApiData.getInstance().getUrl(onLoadUrl);
			}
			if (!TextUtils.isEmpty(imgUrl)) {
				YYApplication.getInstance().getImageLoader()
						.get(imgUrl,
								VolleyUtil.getImageListener(icon, null, null),
								icon.getMeasuredWidth(),
								icon.getMeasuredHeight(), false, 1f);
			}

			try {
				String content = advert.getContent();
				// Uses the same format as Layout58 rows: "[Main,Sub]" gives "Main" and "Sub".
				// Malformed content is caught and printed.
				String[] split = content.substring(1, content.length() - 1).split(",");
				tvContent.setText(split[0]);
				tvSub.setText(split[1]);
			} catch (Exception e) {
				e.printStackTrace();
			}

			container.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A tap does nothing while the URL is empty. The cast requires the
					// constructor's context to be a YYBaseActivity.
					if (!TextUtils.isEmpty(advert.getUrl())) {
						YYBaseActivity ya = (YYBaseActivity) context;
						ya.showWebViewActivity(advert.getUrl(), "", "");
					}
				}
			});
		}
	}
}
