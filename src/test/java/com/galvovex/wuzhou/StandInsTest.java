package com.galvovex.wuzhou;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-ins for AndroidX and ButterKnife's runtime under Robolectric: fragments added, hidden
 * and replaced in a container, a list laid out and scrolled, a pager of fragments, a drawer, and a
 * generated binding found and run by ButterKnife.bind.
 */
@RunWith(RobolectricTestRunner.class)
public class StandInsTest {
    public static class TextFragment extends Fragment {
        public final List<String> calls = new ArrayList<>();
        @Override public void onCreate(Bundle b) { super.onCreate(b); calls.add("create"); }
        @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
            calls.add("view");
            TextView tv = new TextView(getContext());
            tv.setText(getArguments() != null ? getArguments().getString("t") : "frag");
            return tv;
        }
        @Override public void onResume() { super.onResume(); calls.add("resume"); }
        @Override public void onHiddenChanged(boolean h) { calls.add("hidden " + h); }
        @Override public void onDestroyView() { super.onDestroyView(); calls.add("destroyView"); }
        @Override public void onDestroy() { super.onDestroy(); calls.add("destroy"); }
    }

    static TextFragment frag(String t) {
        TextFragment f = new TextFragment();
        Bundle b = new Bundle();
        b.putString("t", t);
        f.setArguments(b);
        return f;
    }

    public static class HostActivity extends AppCompatActivity {
        TextFragment first;
        @Override protected void onCreate(Bundle b) {
            super.onCreate(b);
            FrameLayout root = new FrameLayout(this);
            root.setId(1001);
            setContentView(root);
            first = frag("one");
            getSupportFragmentManager().beginTransaction().add(1001, first).commit();
        }
    }

    @Test
    public void fragments() {
        HostActivity a = Robolectric.buildActivity(HostActivity.class).setup().get();
        FrameLayout root = a.findViewById(1001);
        assertEquals(1, root.getChildCount());
        assertEquals("one", ((TextView) root.getChildAt(0)).getText().toString());
        assertTrue(a.first.isResumed());
        assertEquals("[create, view, resume]", a.first.calls.toString());
        FragmentManager fm = a.getSupportFragmentManager();
        fm.beginTransaction().hide(a.first).commit();
        assertEquals(View.VISIBLE, a.first.getView().getVisibility());
        fm.executePendingTransactions();
        assertEquals(View.GONE, a.first.getView().getVisibility());
        fm.beginTransaction().show(a.first).commit();
        TextFragment second = frag("two");
        fm.beginTransaction().replace(1001, second, "two").commit();
        ShadowLooper.idleMainLooper();
        assertEquals(1, root.getChildCount());
        assertEquals("two", ((TextView) root.getChildAt(0)).getText().toString());
        assertFalse(a.first.isAdded());
        assertTrue(a.first.calls.contains("destroy"));
        assertSame(second, fm.findFragmentByTag("two"));
        fm.beginTransaction().remove(second).commitNow();
        assertEquals(0, root.getChildCount());
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View v) { super(v); }
    }

    static class TextAdapter extends RecyclerView.Adapter<Holder> {
        List<String> items = new ArrayList<>();
        int created;
        @Override public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            created++;
            TextView tv = new TextView(parent.getContext());
            tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new Holder(tv);
        }
        @Override public void onBindViewHolder(Holder h, int position) { ((TextView) h.itemView).setText(items.get(position)); }
        @Override public int getItemCount() { return items.size(); }
    }

    @Test
    public void recycler() {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView rv = new RecyclerView(a);
        TextAdapter ad = new TextAdapter();
        for (int i = 0; i < 50; i++) ad.items.add("item " + i);
        rv.setLayoutManager(new LinearLayoutManager(a));
        rv.setAdapter(ad);
        FrameLayout root = new FrameLayout(a);
        root.addView(rv, new FrameLayout.LayoutParams(480, 450));
        a.setContentView(root);
        ShadowLooper.idleMainLooper();
        assertEquals(5, rv.getChildCount());
        assertEquals("item 0", ((TextView) rv.getChildAt(0)).getText().toString());
        LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
        assertEquals(0, lm.findFirstVisibleItemPosition());
        assertEquals(4, lm.findLastVisibleItemPosition());
        final int[] scrolled = {0};
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrolled(RecyclerView r, int dx, int dy) { scrolled[0] += dy; }
        });
        rv.scrollBy(0, 250);
        assertEquals(2, lm.findFirstVisibleItemPosition());
        assertEquals(250, scrolled[0]);
        assertEquals("item 2", ((TextView) rv.getChildAt(0)).getText().toString());
        rv.scrollBy(0, -1000);
        assertEquals(0, lm.findFirstVisibleItemPosition());
        rv.scrollBy(0, 100000);
        assertEquals(49, lm.findLastVisibleItemPosition());
        assertEquals(49, lm.findLastCompletelyVisibleItemPosition());
        ad.items.clear();
        ad.items.add("only");
        ad.notifyDataSetChanged();
        ShadowLooper.idleMainLooper();
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(450, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 450);
        assertEquals(1, rv.getChildCount());
        assertEquals("only", ((TextView) rv.getChildAt(0)).getText().toString());
        assertTrue(ad.created < 15);
        // a grid that wraps its content
        RecyclerView grid = new RecyclerView(a);
        TextAdapter g = new TextAdapter();
        for (int i = 0; i < 7; i++) g.items.add("g" + i);
        grid.setLayoutManager(new GridLayoutManager(a, 3));
        grid.setAdapter(g);
        grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(300, grid.getMeasuredHeight());
        grid.layout(0, 0, 300, 300);
        assertEquals(7, grid.getChildCount());
        assertEquals(100, grid.getChildAt(1).getLeft());
        assertEquals(200, grid.getChildAt(6).getTop());
    }

    public static class PagerActivity extends AppCompatActivity {
        ViewPager pager;
        final List<Integer> selected = new ArrayList<>();
        @Override protected void onCreate(Bundle b) {
            super.onCreate(b);
            pager = new ViewPager(this);
            pager.setId(2002);
            setContentView(pager);
            pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override public Fragment getItem(int position) { return frag("page " + position); }
                @Override public int getCount() { return 4; }
            });
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override public void onPageSelected(int p) { selected.add(p); }
            });
        }
    }

    @Test
    public void pager() {
        PagerActivity a = Robolectric.buildActivity(PagerActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(2, a.pager.getChildCount());
        a.pager.setCurrentItem(2);
        assertEquals("[2]", a.selected.toString());
        assertEquals(3, a.getSupportFragmentManager().getFragments().size());
        a.pager.setCurrentItem(3);
        assertEquals(2, a.getSupportFragmentManager().getFragments().size());
        boolean seen = false;
        for (int i = 0; i < a.pager.getChildCount(); i++) {
            if ("page 3".equals(((TextView) a.pager.getChildAt(i)).getText().toString())) seen = true;
        }
        assertTrue(seen);
    }

    /** Bound through StandInsTest$Target_ViewBinding, as a generated binding would be. */
    public static class Target {
        public TextView title;
    }

    @Test
    public void butterknife() {
        Context c = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LinearLayout root = new LinearLayout(c);
        TextView tv = new TextView(c);
        tv.setId(77);
        root.addView(tv);
        Target t = new Target();
        Unbinder u = ButterKnife.bind(t, root);
        assertSame(tv, t.title);
        u.unbind();
        assertNull(t.title);
    }

    @Test
    public void drawer() {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DrawerLayout d = new DrawerLayout(a);
        d.addView(new FrameLayout(a));
        TextView menu = new TextView(a);
        d.addView(menu, new DrawerLayout.LayoutParams(200, -1, android.view.Gravity.START));
        a.setContentView(d);
        ShadowLooper.idleMainLooper();
        assertEquals(View.INVISIBLE, menu.getVisibility());
        final List<String> ev = new ArrayList<>();
        d.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override public void onDrawerOpened(View v) { ev.add("open"); }
            @Override public void onDrawerClosed(View v) { ev.add("close"); }
        });
        d.openDrawer(android.view.Gravity.START);
        assertTrue(d.isDrawerOpen(menu));
        assertEquals(View.VISIBLE, menu.getVisibility());
        d.closeDrawers();
        assertEquals("[open, close]", ev.toString());
    }
}
