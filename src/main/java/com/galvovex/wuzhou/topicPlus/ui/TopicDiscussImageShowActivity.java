/*
 * Pages through image paths or URLs in a ViewPager, one Glide-loaded ImageView per page, with a
 * position label such as 2/5. getBundleExtras reads the list, the start page and the delete flag,
 * and initView builds the pager and shows the delete control only when deletion is on. Deleting
 * removes the current entry from images and refreshes the pager. Removing the last entry closes
 * the screen, and finish hands back the shortened list.
 */
package com.galvovex.wuzhou.topicPlus.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.util.NetworkUtils;

import java.util.ArrayList;

/**
 * Pages through the images of a discussion ("topic_discuss_images_list", starting at
 * "current_image_positon"). With "isDelete" the shown image can be removed; going back then
 * returns the remaining paths as "dataList" with "mediaType" "picture".
 */
public class TopicDiscussImageShowActivity extends BaseActivity {

    ViewPager viewPager;
    TextView indexView;
    TextView deleteView;

    /**
     * Starts as an empty list so the adapter and label have something to read when the extra is
     * absent.
     */
    private ArrayList<String> images = new ArrayList<>();
    private int position;
    private boolean isDelete;
    private PagerAdapter adapter;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The extra is read twice, and the null check keeps the empty default when the key is
        // absent.
        if (extras.getStringArrayList("topic_discuss_images_list") != null) {
            images = extras.getStringArrayList("topic_discuss_images_list");
        }
        // The key is spelled current_image_positon, and callers must send it with that exact
        // spelling.
        position = extras.getInt("current_image_positon", 0);
        isDelete = extras.getBoolean("isDelete", false);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_topic_discuss_image_show;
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
        return null;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected void initView() {
        viewPager = (ViewPager) findViewById(R.id.vp_image_show);
        indexView = (TextView) findViewById(R.id.tv_image_show_index);
        deleteView = (TextView) findViewById(R.id.tv_image_show_delete);
        deleteView.setVisibility(isDelete ? View.VISIBLE : View.GONE);
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteCurrent();
            }
        });
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int index) {
                ImageView imageView = new ImageView(mContext);
                Glide.with(mContext).load(images.get(index)).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int index, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE makes notifyDataSetChanged rebuild every page, so after a delete
                // the pages move to the remaining images instead of showing the removed one.
                return POSITION_NONE;
            }
        };
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                position = index;
                showIndex();
            }
        });
        // An out-of-range start, for example 5 with three images, is ignored, and the pager stays
        // on the first page.
        if (position >= 0 && position < images.size()) {
            viewPager.setCurrentItem(position);
        }
        showIndex();
    }

    @Override
    protected void initData() {
    }

    private void showIndex() {
        // The label is one-based from the pager's current item: item 1 of 5 images shows 2/5, and
        // an empty list shows nothing.
        indexView.setText(images.isEmpty() ? "" : (viewPager.getCurrentItem() + 1) + "/" + images.size());
    }

    /**
     * Removes the shown image.
     */
    private void deleteCurrent() {
        int current = viewPager.getCurrentItem();
        // Guards against an index past the end of the list; for example, current item 2 of three
        // images removes the third and leaves two.
        if (current < images.size()) {
            images.remove(current);
            adapter.notifyDataSetChanged();
            showIndex();
        }
        // Closing after the last delete goes through the overridden finish, so the empty list is
        // still returned to the caller.
        if (images.isEmpty()) {
            finish();
        }
    }

    @Override
    public void finish() {
        // Only a screen opened with isDelete sets a result, on every path that calls finish,
        // including the close after the last delete.
        if (isDelete) {
            Intent data = new Intent();
            data.putExtra("mediaType", "picture");
            data.putExtra("dataList", images);
            setResult(RESULT_OK, data);
        }
        super.finish();
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
