package com.galvovex.wuzhou;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.example.addresspicker.SexPicker;
import com.example.addresspicker.contract.OnOptionPickedListener;
import com.imuxuan.floatingview.FloatingView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.listener.OnPageChangeListener;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.Callback;
import com.zzhoujay.richtext.callback.OnUrlClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The stand-ins for the UI widget libraries under Robolectric: Glide decoding a file and refusing
 * a non-loopback host, the refresh layouts and the banner calling their listeners, the picker
 * handing back a camera photo, the sex picker, RichText and the floating view.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetStandInsTest {

    static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    static RecyclerView.ViewHolder textHolder(ViewGroup parent) {
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }

    @Test
    public void glideLoadsFileAndFailsNonLoopbackHost() throws Exception {
        Activity a = activity();
        File file = new File(a.getCacheDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView view = new ImageView(a);
        ColorDrawable placeholder = new ColorDrawable(1);
        final boolean[] ready = {false};
        Glide.with(a).load(file.getAbsolutePath()).placeholder(placeholder).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean first) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable r, Object model, Target<Drawable> target, DataSource source, boolean first) {
                ready[0] = true;
                return false;
            }
        }).into(view);
        assertTrue(ready[0]);
        assertTrue(view.getDrawable() instanceof BitmapDrawable);

        final Drawable[] failed = {null};
        Glide.with(a).load("http://example.org/x.png").placeholder(placeholder).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                failed[0] = errorDrawable;
            }
        });
        for (int i = 0; i < 100 && failed[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertSame(placeholder, failed[0]);
    }

    @Test
    public void smartRefreshLayoutRefreshesAndLoadsMore() {
        Activity a = activity();
        SmartRefreshLayout layout = new SmartRefreshLayout(a);
        ClassicsHeader header = new ClassicsHeader(a);
        layout.addView(header);
        a.setContentView(layout);
        final List<String> calls = new ArrayList<>();
        layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                calls.add("more");
            }
        });
        assertTrue(layout.autoRefresh());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, header.getVisibility());
        layout.finishRefresh();
        assertEquals(View.GONE, header.getVisibility());
        assertTrue(layout.autoLoadMore());
        layout.finishLoadMoreWithNoMoreData();
        assertFalse(layout.autoLoadMore());
        assertEquals(Arrays.asList("refresh", "more"), calls);
    }

    @Test
    public void xRecyclerViewShowsHeadersAndBannerTurnsPages() {
        Activity a = activity();
        final List<String> items = Arrays.asList("a", "b", "c");
        XRecyclerView list = new XRecyclerView(a);
        list.setLayoutManager(new LinearLayoutManager(a));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return textHolder(parent);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(items.get(position));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        TextView header = new TextView(a);
        header.setText("H");
        list.addHeaderView(header);
        a.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof TextView) {
                shown.append(((TextView) list.getChildAt(i)).getText());
            }
        }
        assertEquals("Habc", shown.toString());
        final List<String> calls = new ArrayList<>();
        list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore() {
                calls.add("more");
            }
        });
        list.refresh();
        list.refreshComplete();
        assertEquals(Arrays.asList("refresh"), calls);

        Banner<String, BannerAdapter<String, RecyclerView.ViewHolder>> banner = new Banner<>(a);
        banner.setAdapter(new BannerAdapter<String, RecyclerView.ViewHolder>(items) {
            @Override
            public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
                return textHolder(parent);
            }

            @Override
            public void onBindView(RecyclerView.ViewHolder holder, String data, int position, int size) {
                ((TextView) holder.itemView).setText(data);
            }
        }).setOrientation(Banner.HORIZONTAL);
        final List<Integer> pages = new ArrayList<>();
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                pages.add(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        a.setContentView(banner);
        assertEquals("a", ((TextView) banner.getChildAt(0)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals("b", ((TextView) banner.getChildAt(0)).getText().toString());
        assertEquals(Arrays.asList(1), pages);
    }

    @Test
    public void pickerHandsBackCameraPhoto() {
        Activity a = activity();
        PictureSelector.create(a).openCamera(PictureMimeType.ofImage()).setOutputCameraPath(a.getCacheDir().getPath()).forResult(188);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(PictureSelectorActivity.class.getName(), started.getComponent().getClassName());
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, started).setup().get();
        Intent camera = shadowOf(picker).getNextStartedActivityForResult().intent;
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, photo);
        assertTrue(picker.isFinishing());
        ArrayList<LocalMedia> picked = PictureSelector.obtainMultipleResult(shadowOf(picker).getResultIntent());
        assertEquals(1, picked.size());
        assertTrue(new File(picked.get(0).getPath()).length() > 0);
    }

    @Test
    public void sexPickerRichTextAndFloatingView() {
        Activity a = activity();
        SexPicker picker = new SexPicker(a);
        picker.setDefaultValue("女");
        final Object[] picked = {null};
        picker.setOnOptionPickedListener(new OnOptionPickedListener() {
            @Override
            public void onOptionPicked(int position, Object item) {
                picked[0] = item;
            }
        });
        picker.show();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) content.getChildAt(0)).getChildAt(2).performClick();
        assertEquals("女", picked[0]);

        TextView text = new TextView(a);
        final boolean[] done = {false};
        RichText.fromHtml("<p>hi <a href=\"http://x/y\">link</a></p>").urlClick(new OnUrlClickListener() {
            @Override
            public boolean urlClicked(String url) {
                return true;
            }
        }).done(new Callback() {
            @Override
            public void done(boolean imageLoadDone) {
                done[0] = true;
            }
        }).into(text);
        assertTrue(text.getText().toString().contains("hi link"));
        assertTrue(done[0]);

        FloatingView.get().customView(0).add();
        Activity next = activity();
        assertTrue(FloatingView.get().isShowing());
        assertSame(next.findViewById(android.R.id.content), FloatingView.get().getView().getParent());
        FloatingView.get().remove();
        assertFalse(FloatingView.get().isShowing());
    }
}
