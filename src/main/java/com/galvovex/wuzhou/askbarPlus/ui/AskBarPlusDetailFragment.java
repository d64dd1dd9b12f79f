/*
 * Lists one ask bar's questions, each shown by its content and answerContent, and opens
 * AskBarPlusQuestionDetailActivity for the tapped question. The ask bar id and title from the
 * arguments serve both the list request and the extras of the opened screen. The tapped row, a map
 * of strings, is turned back into a question entry by writing it as JSON and reading that JSON
 * into the entry class.
 */
package com.galvovex.wuzhou.askbarPlus.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import androidx.appcompat.widget.Toolbar;

import cn.talrolor.city.ApiConstants;

import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.base.PlainListFragment;

import com.galvovex.wuzhou.askbarPlus.bean.AskBarPlusQuestListResponse;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One ask bar as a column ("news_id", "news_title"): its questions; a tapped question opens with
 * its answers.
 */
public class AskBarPlusDetailFragment extends PlainListFragment {

    private int askbarId;
    private String askbarTitle;

    private final ArrayList<HashMap<String, String>> items = new ArrayList<>();
    private SimpleAdapter adapter;

    Toolbar toolbar;
    LinearLayout toolbarContainer;
    View statusBarView;
    LinearLayout homeContentLayout;
    View topLineView;
    int mode;
    View bottomView;

    public AskBarPlusDetailFragment() {
    }

    /**
     * The home screen's header views, for a column shown on the first tab.
     */
    public AskBarPlusDetailFragment(Toolbar toolbar, LinearLayout toolbarContainer, View statusBarView, LinearLayout homeContentLayout, View topLineView, int mode, View bottomView) {
        this.toolbar = toolbar;
        this.toolbarContainer = toolbarContainer;
        this.statusBarView = statusBarView;
        this.homeContentLayout = homeContentLayout;
        this.topLineView = topLineView;
        this.mode = mode;
        this.bottomView = bottomView;
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        // 0 when the argument is missing, and then the request asks for "&aid=0".
        askbarId = arguments.getInt("news_id", 0);
        askbarTitle = arguments.getString("news_title");
    }

    @Override
    protected void initViews() {
        super.initViews();
        adapter = BaseActivity.showPlainList(listView, items, "content", "answerContent", new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, String> item = items.get(position);
                Intent intent = new Intent(getActivity(), AskBarPlusQuestionDetailActivity.class);
                // The row map becomes a JSON object that Gson reads into a ListEntity: keys that
                // match its field names, such as qid or content, fill those fields and other keys
                // are dropped; numbers held as text, like "7" for qid, still parse into the int
                // fields.
                intent.putExtra("askbar_question", new Gson().fromJson(new JSONObject(item).toString(), AskBarPlusQuestListResponse.ListEntity.class));
                // Sent as text, unlike the int "news_id" this fragment receives.
                intent.putExtra("askbar_aid", askbarId + "");
                intent.putExtra("askbar_title", askbarTitle);
                intent.putExtra("askbar_question_qid", item.get("qid"));
                startActivity(intent);
            }
        });
    }

    /**
     * Asks the server for the ask bar's questions.
     */
    @Override
    protected void initData() {
        BaseActivity.loadPlainList(ApiConstants.ASK_PLUS_QUESTION_LIST_PATH, "&aid=" + askbarId,
                askbarId + "", items, adapter, emptyView);
    }
}
