/*
 * Reads the event's ids, title and share picture from the launch extras, then builds a two-page
 * pager: page 0 is a reports fragment given the link id, and page 1 is a comment list given the
 * numeric id, title and link id. The bottom buttons move the pager, and the comment and share
 * buttons open the comment screen or a share dialog keyed by the same id and title. The pager
 * pages and the click handlers read the fields set in getBundleExtras, so those fields must be
 * filled before the view is built or a button is tapped.
 */
package com.galvovex.wuzhou.newsdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.talrolor.city.ApiConstants;
import cn.talrolor.city.ServerConfig;
import cn.talrolor.city.StringUtils;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.comment.ui.CommentActivity;
import com.galvovex.wuzhou.comment.ui.CommentListFragment;
import com.galvovex.wuzhou.newsdetail.bean.SeeLiving;
import com.galvovex.wuzhou.newsdetail.fragments.DetailLivingFragment;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.galvovex.wuzhou.widget.NewShareAlertDialogRecyclerview;

/**
 * A picture live event: its reports and its discussion as two pages, switched by the "living" and
 * "discussing" buttons, with buttons to comment and to share. The event comes as "seeLiving", or as
 * "news_id", "news_title", "linkID" and "share_pic".
 */
public class LivingPicListItemDetailActivity extends BaseActivity {

    FrameLayout seeListItemDetailFragmentContent;
    RelativeLayout seeListItemRlay;
    /**
     * Holds the two pages; onClick moves it to item 0 or 1, the same positions getItem builds.
     */
    ViewPager viewpagerDetailFragmentContent;
    TextView seeListItemDetailBtnLiving;
    TextView seeListItemDetailBtnDiscussing;
    ImageView seeListItemDetailBack;
    ImageView seeListItemDetailComment;
    ImageView seeListItemDetailShare;

    /**
     * Numeric article id, used as the comment key and in the share address; it is 0 when a
     * SeeLiving's fileId is not a number, or when "news_id" is absent.
     */
    private int newsId;
    /**
     * Live event key passed to the reports page, the comment list and the share dialog; from a
     * SeeLiving, String.valueOf turns a null linkID into the text "null".
     */
    private String linkId;
    private String title;
    private String sharePic;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // A SeeLiving takes precedence over the separate extras; getSerializable returns null when
        // the key is absent, which falls through to the else branch.
        SeeLiving seeLiving = (SeeLiving) extras.getSerializable("seeLiving");
        if (seeLiving != null) {
            // Only a numeric fileId is parsed, so "123" gives 123 and "abc" gives 0.
            newsId = StringUtils.isNumber(seeLiving.fileId) ? Integer.parseInt(seeLiving.fileId) : 0;
            linkId = String.valueOf(seeLiving.linkID);
            title = seeLiving.title;
        } else {
            // Bundle.getInt returns 0 when "news_id" is absent.
            newsId = extras.getInt("news_id");
            linkId = extras.getString("linkID");
            title = extras.getString("news_title");
        }
        // The share picture is read outside the branch, so both ways of launching use it.
        sharePic = extras.getString("share_pic");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_living_pic_list_item_detail;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected String ActivityTitle() {
        return title;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected void initView() {
        setStatusBar();
        // FragmentStatePagerAdapter calls getItem whenever it needs a page, so each fragment gets
        // a new argument Bundle built from the current fields.
        viewpagerDetailFragmentContent.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                // A fixed count of two; positions above 1 are never asked for, so the else branch
                // always means the comment page.
                return 2;
            }

            @Override
            public Fragment getItem(int position) {
                Bundle bundle = new Bundle();
                Fragment fragment;
                if (position == 0) {
                    fragment = new DetailLivingFragment();
                    bundle.putString("linkID", linkId);
                } else {
                    fragment = new CommentListFragment();
                    // The comment list gets the id as "newsid" and the link id as "livingaid",
                    // with "isLivingPage" set to true.
                    bundle.putInt("newsid", newsId);
                    bundle.putString("topic", title);
                    bundle.putBoolean("isLivingPage", true);
                    bundle.putString("livingaid", linkId);
                }
                fragment.setArguments(bundle);
                return fragment;
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * Dispatches on the tapped view's id; any id not listed falls to default and does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.see_list_item_detail_back:
                finish();
                break;
            case R.id.see_list_item_detail_btn_living:
                viewpagerDetailFragmentContent.setCurrentItem(0);
                break;
            case R.id.see_list_item_detail_btn_discussing:
                viewpagerDetailFragmentContent.setCurrentItem(1);
                break;
            case R.id.see_list_item_detail_comment:
                Intent intent = new Intent(mContext, CommentActivity.class);
                // The same three extras that the portrait live page sends for its comment button.
                intent.putExtra("newsid", newsId);
                intent.putExtra("topic", title);
                intent.putExtra("isInput", true);
                startActivity(intent);
                break;
            case R.id.see_list_item_detail_share:
                // The address is the web base, a slash, the live detail prefix, the id and a fixed
                // suffix; for example, id 42 gives base + "/" + prefix + "42_demosite".
                String shareUrl = ServerConfig.getInstance().getWebBaseUrl() + "/" + ApiConstants.LIVE_DETAIL_PREFIX + newsId + "_demosite";
                // Only the title, share picture, address, id and link id come from this page;
                // every other argument is a fixed value.
                NewShareAlertDialogRecyclerview shareDialog = new NewShareAlertDialogRecyclerview(mContext, title, -1, "", "", "0", "-1",
                        sharePic, shareUrl, "" + newsId, linkId, null, null);
                shareDialog.createShareDialog(this, false, 4);
                shareDialog.showShareDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
