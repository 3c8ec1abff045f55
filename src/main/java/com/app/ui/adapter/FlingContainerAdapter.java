/*
 * Supplies the rows of a fling container. Each row pairs two members taken from a PKModeMember:
 * the one under key pkMode1 goes on the left and the one under pkMode2 on the right. Rows use a
 * view holder, so recycled views are refilled rather than inflated again. Each side shows
 * nickname, age, constellation name and a head photo loaded through the application's image
 * loader. Both side buttons carry their UserBase as the view tag and pass clicks to the owning
 * activity, which must implement View.OnClickListener.
 */
package com.app.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.business.YYDataPool;
import com.app.model.Image;
import com.app.model.PKModeMember;
import com.app.model.UserBase;
import com.app.widget.viewflow.PKIconLayout;
import com.yy.util.image.VolleyUtil;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fling容器 Adapter
 */
public class FlingContainerAdapter extends BaseAdapter {

    private Activity activity;

    private ArrayList<PKModeMember> pkModeGroups;

    private YYDataPool yyDataPool;

    private int userImgWh;

    /**
     * Placeholder decoded once in the constructor and shared by every row while photos load or
     * when a member has no photo.
     */
    final Bitmap defaultBitmap;

    public FlingContainerAdapter(Activity activity, ArrayList<PKModeMember> pkModeGroups) {
        this.activity = activity;
        this.pkModeGroups = pkModeGroups;

        yyDataPool = YYDataPool.getInstance(activity);

        // Icon size in pixels, truncated to int. It is used as both the requested width and height
        // for head photos, so requests are square.
        userImgWh = (int) (YYApplication.getInstance().getResources().getDimension(R.dimen.pk_user_icon_wh));

        defaultBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.woman_user_round_icon_default);
    }

    public void setData(ArrayList<PKModeMember> pkModeGroups) {
        // Appends rather than replaces. Because the constructor kept the caller's list reference,
        // the caller's list grows too.
        this.pkModeGroups.addAll(pkModeGroups);
    }

    @Override
    public int getCount() {
        return pkModeGroups.size();
    }

    @Override
    public Object getItem(int position) {
        return pkModeGroups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(activity, R.layout.activity_pk_item_layout, null);

            holder.layout_pk_icon = (PKIconLayout) convertView.findViewById(R.id.layout_pk_icon);
            //左
            holder.left_imgaeview = (ImageView) convertView.findViewById(R.id.left_new_imgaeview);
            holder.left_name = (TextView) convertView.findViewById(R.id.left_name);
            holder.left_age = (TextView) convertView.findViewById(R.id.left_age);
            holder.left_cons = (TextView) convertView.findViewById(R.id.left_cons);
            holder.yueTa1 = (Button) convertView.findViewById(R.id.yue_ta_1);

            //右
            holder.right_imgaeview = (ImageView) convertView.findViewById(R.id.right_new_imgaeview);
            holder.right_name = (TextView) convertView.findViewById(R.id.right_name);
            holder.right_age = (TextView) convertView.findViewById(R.id.right_age);
            holder.right_cons = (TextView) convertView.findViewById(R.id.right_cons);
            holder.yueTa2 = (Button) convertView.findViewById(R.id.yue_ta_2);
            // The holder is stored on the row, so a recycled convertView skips the findViewById
            // lookups above.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PKModeMember pkModeMember = (PKModeMember) getItem(position);
        // The second argument depends on the item count, not on the position. With 3 items it is 5
        // - 3 - 1 = 1, with 4 items it is 0, and it turns negative once there are more than 4
        // items.
        holder.layout_pk_icon.bintItems(5, 5 - getCount() - 1);
        HashMap<String, UserBase> memberMap = pkModeMember.getPkItemMap();
        if (memberMap != null) {
            // The left side reads the member stored under pkMode1. The age gets a years suffix,
            // and the constellation code is resolved to its name through the data pool's
            // constellation list before a suffix is added.
            UserBase userBase1 = memberMap.get("pkMode1");
            holder.left_name.setText(userBase1.getNickName());
            holder.left_age.setText(userBase1.getAge() + "岁");
            String xingzuo1 = yyDataPool.getKvsName(yyDataPool.getConstellationsList(), userBase1.getConstellation());
            holder.left_cons.setText(xingzuo1 + "座");
            setUserHeadPhoto(holder.left_imgaeview, userBase1);
            // The member rides on the button tag, so the activity's shared onClick can tell which
            // member was tapped. The listener casts the activity on each click, which fails if the
            // activity does not implement View.OnClickListener.
            holder.yueTa1.setTag(userBase1);
            holder.yueTa1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((View.OnClickListener) activity).onClick(v);
                }
            });
            // Same filling as the left side, for the member stored under pkMode2.
            UserBase userBase2 = memberMap.get("pkMode2");
            holder.right_name.setText(userBase2.getNickName());
            holder.right_age.setText(userBase2.getAge() + "岁");
            String xingzuo2 = yyDataPool.getKvsName(yyDataPool.getConstellationsList(), userBase2.getConstellation());
            holder.right_cons.setText(xingzuo2 + "座");
            setUserHeadPhoto(holder.right_imgaeview, userBase2);
            holder.yueTa2.setTag(userBase2);
            holder.yueTa2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((View.OnClickListener) activity).onClick(v);
                }
            });

        }
        return convertView;
    }

    //设置用户图像
    private void setUserHeadPhoto(ImageView userImage, UserBase member) {
        // The placeholder goes in first, so a recycled view stops showing the previous member
        // while the new photo loads, or for good when the member has no image.
        userImage.setImageBitmap(defaultBitmap);
        // No loader request is made when the member has no image, so the placeholder set above
        // stays.
        if (member == null || member.getImage() == null) {
            return;
        }
        Image image = member.getImage();
        if (image != null) {
            String imageUrl = image.getImageUrl();
            // The URL, even an empty one, is kept as the image view's tag before any request is
            // made.
            userImage.setTag(imageUrl);
            if (!StringUtils.isEmpty(imageUrl)) {
                // Only a non-empty URL is requested, sized userImgWh by userImgWh.
                YYApplication.getInstance().getImageLoader().get(imageUrl,
                        VolleyUtil.getImageListener(userImage),
                        userImgWh, userImgWh, true);
            }
        }
    }

    class ViewHolder {
        PKIconLayout layout_pk_icon;

        ImageView left_imgaeview;
        ImageView right_imgaeview;

        TextView left_name;
        TextView left_age;
        TextView left_cons;
        Button yueTa1;

        TextView right_name;
        TextView right_age;
        TextView right_cons;
        Button yueTa2;
        UserBase userBase;

    }

}
