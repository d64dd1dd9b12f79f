package cn.talrolor.city;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseLazyFragment;
import com.galvovex.wuzhou.digital.epaper.ui.EpaperContentFragment;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The articles of one e-paper issue ("paperId:date" in selectData or layoutIdAndDate), page by page:
 * each page's name, then its articles; a tap opens the article.
 */
public class EpaperListFragment extends BaseLazyFragment {

    public String layoutIdAndDate;
    public String selectData;

    private boolean bannerVisible;
    private TextView bannerText;
    private ListView listView;
    private SimpleAdapter adapter;
    private final ArrayList<HashMap<String, String>> rows = new ArrayList<>();
    /** The list row where each page's articles start. */
    private final ArrayList<Integer> layoutRows = new ArrayList<>();
    /** Whether the list has loaded, and the issue that it last loaded. */
    private boolean loaded;
    private String loadedIssue;

    @Override
    protected void parseArguments(Bundle args) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void initViews() {
        rootView.findViewById(R.id.toolbar).setVisibility(View.GONE);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        bannerText = new TextView(getActivity());
        bannerText.setVisibility(bannerVisible ? View.VISIBLE : View.GONE);
        // The date line keeps the side margin of the list's rows.
        TypedValue side = new TypedValue();
        getActivity().getTheme().resolveAttribute(android.R.attr.listPreferredItemPaddingStart, side, true);
        int margin = (int) side.getDimension(getResources().getDisplayMetrics());
        bannerText.setPaddingRelative(margin, 0, margin, 0);
        listView = new ListView(getActivity());
        adapter = new SimpleAdapter(getActivity(), rows, android.R.layout.simple_list_item_1,
                new String[]{"title"}, new int[]{android.R.id.text1});
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (rows.get(position).containsKey("fileID")) {
                ActivityLauncher.openNewspaperArticle(getActivity(), rows.get(position));
            }
        });
        layout.addView(bannerText);
        layout.addView(listView);
        ((FrameLayout) rootView.findViewById(R.id.fl_fragment_container)).addView(layout);
        reloadIfChanged();
    }

    /**
     * Loads the list again when the host has given it another issue since it last loaded; the
     * lazy load runs only the first time.
     */
    private void reloadIfChanged() {
        if (loaded && !TextUtils.equals(loadedIssue, issue())) {
            loadData();
        }
    }

    private String issue() {
        return !StringUtils.isEmpty(selectData) ? selectData : layoutIdAndDate;
    }

    @Override
    protected void loadData() {
        final String issue = issue();
        // No issue yet: the host hands on the one shown once it has come.
        if (StringUtils.isEmpty(issue)) {
            return;
        }
        loaded = true;
        loadedIssue = issue;
        bannerText.setText(issue.substring(issue.indexOf(':') + 1));
        EpaperContentFragment.loadLayouts(issue, new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                if (listView == null || !TextUtils.equals(issue, loadedIssue)) {
                    return;
                }
                String paperId = issue.split(":")[0];
                rows.clear();
                layoutRows.clear();
                for (HashMap<String, String> page : EpaperContentFragment.parseLayouts(json)) {
                    layoutRows.add(rows.size());
                    HashMap<String, String> header = new HashMap<>();
                    header.put("title", page.get("pageName"));
                    rows.add(header);
                    try {
                        JSONArray articles = new JSONArray(page.get("articles"));
                        for (int i = 0; i < articles.length(); i++) {
                            JSONObject article = articles.getJSONObject(i);
                            HashMap<String, String> row = new HashMap<>();
                            row.put("fileID", article.optString("fileID"));
                            row.put("title", article.optString("title"));
                            row.put("paperID", paperId);
                            row.put("contentUrl", article.optString("contentUrl"));
                            rows.add(row);
                        }
                    } catch (Exception e) {
                        Logger.error("EpaperListFragment", "page without articles: " + e.getMessage());
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Shows the list from the start of the given page's articles.
     */
    public void setCurrentItemAndSmooth(int position, boolean smooth) {
        if (listView == null || position < 0 || position >= layoutRows.size()) {
            return;
        }
        if (smooth) {
            listView.smoothScrollToPosition(layoutRows.get(position));
        } else {
            listView.setSelection(layoutRows.get(position));
        }
    }

    /**
     * Another issue was chosen: its articles replace the list.
     */
    public void setSelectData(String selectData) {
        this.selectData = selectData;
        if (listView != null) {
            loadData();
        }
    }

    /**
     * Shows or hides the issue's date above the list.
     */
    public void setBannerVisible(boolean visible) {
        bannerVisible = visible;
        if (bannerText != null) {
            bannerText.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onVisible() {
        reloadIfChanged();
    }

    @Override
    protected void onInvisible() {
    }
}
