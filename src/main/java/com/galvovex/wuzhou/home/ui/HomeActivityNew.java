package com.galvovex.wuzhou.home.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.home.ui.adapter.CustomUnderColumnAdapter2;
import com.galvovex.wuzhou.view.CustomGridView;
import com.galvovex.wuzhou.widget.tabSlideLayout.TabSlideLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.OnTabSelectListener;
import cn.talrolor.city.StringUtils;

/**
 * The home screen that the app opens (ReaderApplication.userNewHome). HomeActivity loads the
 * columns, shows each column's fragment, the drawer and the toolbar; this screen adds the column
 * bar on top: the current column's title, its tab strip, a button that edits the columns, a big
 * background image under a coloured layer that the news pager fades, and the followed column's
 * tags.
 */
public class HomeActivityNew extends HomeActivity {

    @BindView(R.id.fl_news_nice_tab_container)
    public FrameLayout flNewsNiceTabContaner;
    @BindView(R.id.column_title)
    public TextView column_title;
    @BindView(R.id.custom_follow_column_layout)
    public LinearLayout custom_follow_column_layout;
    @BindView(R.id.custom_follow_column_tv)
    public TextView custom_follow_column_tv;
    @BindView(R.id.custom_follow_gridview)
    public CustomGridView custom_follow_gridview;
    @BindView(R.id.custom_follow_column_edit)
    public TextView custom_follow_column_edit;
    @BindView(R.id.img_top_big_bg)
    ImageView topBigBgImage;
    @BindView(R.id.view_top_red_bg)
    View topRedView;
    @BindView(R.id.img_custom_column)
    ImageView customColumnIcon;
    @BindView(R.id.top_column_layout)
    View topColumnLayout;

    public CustomUnderColumnAdapter2 customFollowColumnAdapter;
    /**
     * The banner page whose colours the top follows, kept here while the bar has no tab strip.
     */
    public int customFollowColumnColorIndex;
    public boolean TopBgisLoadSuccess;
    public boolean inIndex0Page;
    /**
     * The coloured layer's last kept alpha, -1 before any.
     */
    public float lastRedImgAlpha = -1.0f;
    /**
     * The home page's own top image, shown again when the pager returns to the banner page.
     */
    public String topBigImgUrl;
    /**
     * Counts the top image's loads; only the latest one is shown.
     */
    private int topBigBgRequest;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_home_new;
    }

    /**
     * The column bar is this screen's top: the toolbar under it keeps no room for the status bar.
     */
    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        statusBarHeight = 0;
    }

    /**
     * The top layer takes the configured colour, and the column icon opens the column editor. The
     * tab strips that HomeActivity builds go into the column bar, which it binds as leftFrame.
     */
    @Override
    protected void initView() {
        String topColor = readApp.configBean.TopNewSetting.top_reg_img_bg_color;
        if (!StringUtils.isEmpty(topColor)) {
            topRedView.setBackgroundColor(Color.parseColor(topColor));
        }
        customColumnIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                columnCustom();
            }
        });
        super.initView();
    }

    /**
     * The tab strip of a column's pages, as HomeActivity keeps it per column id. The page count
     * needs nothing here: setShowColumns hides the strip of a single page.
     */
    public View getTabSlideLayout(String columnId, int tabPosition, int pageCount) {
        return getTabSlideLayout(columnId, tabPosition);
    }

    /**
     * The strip that the column bar shows, or null while it shows none.
     */
    public TabSlideLayout getCurrentTabSlideLayout() {
        return flNewsNiceTabContaner.findViewById(R.id.main_tab_layout);
    }

    /**
     * The column bar, with its editor icon, belongs to news columns, as HomeActivity's tab strip
     * does: another column shows its title in the toolbar and no bar.
     */
    @Override
    public void setToolBarShowContent(NewColumn column) {
        super.setToolBarShowContent(column);
        topColumnLayout.setVisibility(flNewsNiceTabContaner.getVisibility());
    }

    /**
     * Tapping the pinned column's tab shows that column in the toolbar, any other tab the
     * current column.
     */
    public void setFixedColumnListener(final TabSlideLayout tabLayout) {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                setToolBarShowContent(position == tabLayout.fixedIndex ? tabLayout.fixedColumn : currentColumn);
            }

            @Override
            public void onTabReselect(int position, ImageView icon) {
            }
        });
    }

    /**
     * Shows or hides the tab strip, when the column at tabPosition is the current one.
     */
    public void setShowColumns(boolean isShow, int tabPosition) {
        if (tabPosition == currentIndex) {
            setShowTabLayout(isShow);
        }
    }

    /**
     * The column editor hides the tab strip while it is open; once it has closed, the strip of
     * the column that it edited shows again and the editor has left its edit mode, as 完成 leaves
     * it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCustomColumnEvent(EventMessages.CustomColumnEvent event) {
        if (!event.show) {
            setShowColumns(true, event.index);
            customGridviewAbove.changeMode(0);
            customGridviewAbove.setIsLongClick(false);
        }
    }

    public void setCustomColumnIcon(boolean isShow) {
        customColumnIcon.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the coloured layer over the top image; with keep, the alpha is remembered in
     * lastRedImgAlpha.
     */
    public void setTopRedImgAlpha(float alpha, boolean keep) {
        alpha = Math.max(0f, Math.min(1f, alpha));
        topRedView.setAlpha(alpha);
        if (keep) {
            lastRedImgAlpha = alpha;
        }
    }

    /**
     * Sets the alpha of the tab strip's background; the strip keeps no value, so keep changes
     * nothing.
     */
    public void setTopColumnsBgAlpha(float alpha, boolean keep) {
        TabSlideLayout tabLayout = getCurrentTabSlideLayout();
        if (tabLayout != null && tabLayout.getBackground() != null) {
            tabLayout.getBackground().mutate().setAlpha((int) (Math.max(0f, Math.min(1f, alpha)) * 255));
        }
    }

    /**
     * Loads the top image of the pager's page; page 0 is the home page's own. An empty url
     * clears it. TopBgisLoadSuccess tells whether an image is shown.
     */
    public void setTopBigBgImg(String url, int position) {
        if (position == 0) {
            topBigImgUrl = url;
        }
        TopBgisLoadSuccess = false;
        final int request = ++topBigBgRequest;
        if (StringUtils.isEmpty(url)) {
            topBigBgImage.setImageDrawable(null);
            return;
        }
        Glide.with(mContext).load(url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                if (request != topBigBgRequest) {
                    return;
                }
                topBigBgImage.setImageDrawable(resource);
                TopBgisLoadSuccess = true;
            }
        });
    }
}
