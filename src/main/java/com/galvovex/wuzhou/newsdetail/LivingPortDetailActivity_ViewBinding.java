/*
 * Binds the live-broadcast detail screen by looking up twenty-five views by id into the activity's
 * fields. These cover the player area, the description, the live and comment lists, the refresh
 * prompt and the loading bar. Five of the views (share, floating hide/show, comment, refresh start
 * and back) are wired to the activity's single onClick. The one-argument constructor searches from
 * the window's decor view, so the content view must already be set. unbind clears all twenty-five
 * fields and the five listeners and may run once; a second call throws IllegalStateException.
 */
package com.galvovex.wuzhou.newsdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.galvovex.wuzhou.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class LivingPortDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; null marks the bindings as cleared and makes a repeated unbind throw.
     */
    private LivingPortDetailActivity target;

    /**
     * This and the next four fields hold the clickable views uncast so unbind can remove their
     * listeners after the activity's typed fields are nulled.
     */
    private View viewShare;

    private View viewRefreshStart;

    private View viewComment;

    private View viewLeftBack;

    private View viewFloatingHideShow;

    @UiThread
    public LivingPortDetailActivity_ViewBinding(LivingPortDetailActivity target) {
        // With only the activity given, lookups span the whole window's view hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LivingPortDetailActivity_ViewBinding(final LivingPortDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException naming the field if the id is absent
        // or the view is of another class. Binding stops at the first failing id, so later fields
        // stay unset.
        target.player_layout = Utils.findRequiredViewAsType(source, R.id.player_layout, "field 'player_layout'", RelativeLayout.class);
        target.bottom_type_btn_layout = Utils.findRequiredViewAsType(source, R.id.bottom_type_btn_layout, "field 'bottom_type_btn_layout'", RadioGroup.class);
        target.floating_layout = Utils.findRequiredViewAsType(source, R.id.floating_layout, "field 'floating_layout'", RelativeLayout.class);
        target.page_layout = Utils.findRequiredViewAsType(source, R.id.page_layout, "field 'page_layout'", RelativeLayout.class);
        // Lookup, cast and listener use one View, so the field, the saved reference and the click
        // source are the same instance.
        view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onClick'");
        target.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
        viewShare = view;
        // Clicks repeated before the main thread re-enables the listener are dropped, so a double
        // tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All five clickable views land in the same onClick, which must branch on
                // v.getId().
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.floating_hide_show, "field 'floating_hide_show' and method 'onClick'");
        target.floating_hide_show = Utils.castView(view, R.id.floating_hide_show, "field 'floating_hide_show'", ImageView.class);
        viewFloatingHideShow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", RelativeLayout.class);
        target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
        target.top_live_join = Utils.findRequiredViewAsType(source, R.id.top_live_join, "field 'top_live_join'", TextView.class);
        target.des_scrollview = Utils.findRequiredViewAsType(source, R.id.des_scrollview, "field 'des_scrollview'", ScrollView.class);
        target.des_tv = Utils.findRequiredViewAsType(source, R.id.des_tv, "field 'des_tv'", TextView.class);
        // Here the view under this id must be a TextView; a view of another class throws at
        // castView.
        view = Utils.findRequiredView(source, R.id.see_list_item_detail_comment, "field 'see_list_item_detail_comment' and method 'onClick'");
        target.see_list_item_detail_comment = Utils.castView(view, R.id.see_list_item_detail_comment, "field 'see_list_item_detail_comment'", TextView.class);
        viewComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views bound without a listener, like the two lists, are only nulled again in unbind.
        target.living_recyclerview = Utils.findRequiredViewAsType(source, R.id.living_recyclerview, "field 'living_recyclerview'", RecyclerView.class);
        target.comment_recyclerview = Utils.findRequiredViewAsType(source, R.id.comment_recyclerview, "field 'comment_recyclerview'", RecyclerView.class);
        target.top_live_status = Utils.findRequiredViewAsType(source, R.id.top_live_status, "field 'top_live_status'", TextView.class);
        target.left_red = Utils.findRequiredViewAsType(source, R.id.left_red, "field 'left_red'", TextView.class);
        target.start_time_tv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'start_time_tv'", TextView.class);
        target.normal_bg_img = Utils.findRequiredViewAsType(source, R.id.normal_bg_img, "field 'normal_bg_img'", ImageView.class);
        target.player_bg_img = Utils.findRequiredViewAsType(source, R.id.player_bg_img, "field 'player_bg_img'", ImageView.class);
        target.tvRefreshAlert = Utils.findRequiredViewAsType(source, R.id.tv_refresh_alert, "field 'tvRefreshAlert'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_refresh_start, "field 'btnRefreshStart' and method 'onClick'");
        target.btnRefreshStart = Utils.castView(view, R.id.btn_refresh_start, "field 'btnRefreshStart'", TextView.class);
        viewRefreshStart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.layoutLiveRefresh = Utils.findRequiredViewAsType(source, R.id.layout_live_refresh, "field 'layoutLiveRefresh'", RelativeLayout.class);
        // The progress bar is checked against the library's MaterialProgressBar class, so a plain
        // ProgressBar under this id would fail the cast here.
        target.loading_bar = Utils.findRequiredViewAsType(source, R.id.loading_bar, "field 'loading_bar'", MaterialProgressBar.class);
        view = Utils.findRequiredView(source, R.id.left_back, "field 'left_back' and method 'onClick'");
        target.left_back = Utils.castView(view, R.id.left_back, "field 'left_back'", ImageView.class);
        viewLeftBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.bottom_parent_layout = Utils.findRequiredViewAsType(source, R.id.bottom_parent_layout, "field 'bottom_parent_layout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first means the check rejects any later unbind before fields are
        // touched.
        LivingPortDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled, so the activity holds no views once
        // unbound, and any use of them after unbind gives a NullPointerException.
        target.player_layout = null;
        target.bottom_type_btn_layout = null;
        target.floating_layout = null;
        target.page_layout = null;
        target.share = null;
        target.floating_hide_show = null;
        target.parent_layout = null;
        target.top_title = null;
        target.top_live_join = null;
        target.des_scrollview = null;
        target.des_tv = null;
        target.see_list_item_detail_comment = null;
        target.living_recyclerview = null;
        target.comment_recyclerview = null;
        target.top_live_status = null;
        target.left_red = null;
        target.start_time_tv = null;
        target.normal_bg_img = null;
        target.player_bg_img = null;
        target.tvRefreshAlert = null;
        target.btnRefreshStart = null;
        target.layoutLiveRefresh = null;
        target.loading_bar = null;
        target.left_back = null;
        target.bottom_parent_layout = null;

        // The listeners capture target; removing them breaks the views' references back to the
        // activity.
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewFloatingHideShow.setOnClickListener(null);
        viewFloatingHideShow = null;
        viewComment.setOnClickListener(null);
        viewComment = null;
        viewRefreshStart.setOnClickListener(null);
        viewRefreshStart = null;
        viewLeftBack.setOnClickListener(null);
        viewLeftBack = null;
    }
}
