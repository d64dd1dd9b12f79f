package com.galvovex.wuzhou.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.HomeTabItem;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.memberCenter.beans.AccountBaseInfo;

import java.util.ArrayList;

/**
 * Backs the user-center menu list, one row per HomeTabItem, and puts a red dot on the
 * interaction row when the account has unread replies.
 */
public class UserCenterAdapter extends BaseAdapter {
    private ArrayList<HomeTabItem> items;
    private Context context;
    private Activity activity;

    public UserCenterAdapter(Activity activity, Context context, ArrayList<HomeTabItem> items) {
        new ArrayList<>();
        this.activity=activity;
        this.context = context;
        this.items = items;
    }
    private AccountBaseInfo.InteractionEntity interactionEntity;
    /**
     * Redraws all rows, because the red-dot state on every visible row depends on this entity.
     */
    public void setInteractionEntity(AccountBaseInfo.InteractionEntity interactionEntity){
        this.interactionEntity=interactionEntity;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // A null list shows as empty instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A recycled view without a ViewHolder tag is inflated afresh, so the cast below only ever
        // sees views this adapter tagged.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.user_center_item, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        vh.userCenterLeftIv.setImageDrawable(convertView.getResources().getDrawable(items.get(position).getIconResId()));
        ViewGroup.LayoutParams layoutParams = vh.userCenterLeftIv.getLayoutParams();
        // The icon size comes from config in dp and is applied to width and height alike, so the
        // icon is always square.
        layoutParams.width=layoutParams.height= DensityUtils.dp2px(context, ReaderApplication.getInstace().configBean.UserCenterSetting.user_center_list_icon_size);
        vh.userCenterLeftIv.setLayoutParams(layoutParams);

        vh.userCenterMiddleTv.setText((items.get(position).getName()));
        // Any one reply flag is enough to light the dot. Unread messages count from 1 upward,
        // while the other flags must equal exactly 1.
        if (null != interactionEntity&&(interactionEntity.getTipoffReply()==1
                ||interactionEntity.getPoliticsReply()==1
                ||interactionEntity.getUnRedMsgReply()>=1
                ||interactionEntity.getCommentReply()==1)){
            // Rows are matched by display name against the configured navigation_left_active
            // label, so renaming either one breaks the match.
            if (items.get(position).getName().equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_active)){//我的互动
                vh.left_drawer_red_dot.setVisibility(View.VISIBLE);
            }
        }else{
            // With no entity, or no flags set, the dot is hidden on this row.
            vh.left_drawer_red_dot.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.user_center_item_left_iv)
        ImageView userCenterLeftIv;
        @BindView(R.id.user_center_item_middle_tv)
        TextView userCenterMiddleTv;
        @BindView(R.id.user_center_item_right_iv)
        ImageView userCenterRightIv;
        @BindView(R.id.left_drawer_red_dot)
        ImageView left_drawer_red_dot;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
