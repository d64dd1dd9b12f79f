/*
 * Shows one discussion as plain text inside a fragment. parseArguments pulls the discussion id out
 * of the column, initData finds the text view and starts the load, and the view callback
 * setTopicDiscussContent writes the result. An error or exception message replaces the text, and
 * the interface's comment, paging, loading and network callbacks are left empty.
 */
package com.galvovex.wuzhou.topicPlus.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cn.talrolor.city.TopicDiscussDetailView;
import cn.talrolor.city.TopicPublisher;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseFragment;
import com.galvovex.wuzhou.bean.Column;
import com.galvovex.wuzhou.comment.bean.NewsComment;
import com.galvovex.wuzhou.topicPlus.bean.TopicDiscussContentResponse;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One discussion of a topic as a column: the ids come from the column's keyword
 * ("{topicDetailID:12,discussID:34}"); the discussion is loaded through TopicPublisher and shown
 * with its author and time.
 */
public class TopicDiscussDetailFragment extends BaseFragment implements TopicDiscussDetailView {

    TextView contentView;

    public Column column;
    /**
     * Stays empty when the column, its keyword or a discussID number is missing, and is passed to
     * the load as-is.
     */
    private String discussId = "";

    Toolbar toolbar;
    LinearLayout toolbarContainer;
    View statusBarView;
    LinearLayout homeContentLayout;
    View topLineView;
    int mode;
    View bottomView;

    public TopicDiscussDetailFragment() {
    }

    /**
     * The home screen's header views, for a column shown on the first tab.
     */
    public TopicDiscussDetailFragment(Toolbar toolbar, LinearLayout toolbarContainer, View statusBarView, LinearLayout homeContentLayout, View topLineView, int mode, View bottomView) {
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
        column = (Column) arguments.getSerializable("column");
        if (column != null && column.keyword != null) {
            // Only the digits after discussID: are taken; for example, the keyword
            // {topicDetailID:12,discussID:34} gives 34, and the topic id is not read here.
            Matcher matcher = Pattern.compile("discussID:(\\d+)").matcher(column.keyword);
            if (matcher.find()) {
                discussId = matcher.group(1);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_plain_text;
    }

    @Override
    protected void initData() {
        // The view must be found before the load starts, because setTopicDiscussContent drops any
        // result while contentView is null.
        contentView = (TextView) rootView.findViewById(R.id.plain_text_content);
        new TopicPublisher(this).loadDiscussContent(discussId);
    }

    @Override
    public void setTopicDiscussContent(TopicDiscussContentResponse discussDetail) {
        if (contentView == null || discussDetail == null) {
            return;
        }
        // Html.fromHtml reduces the markup to plain text, and null content gives an empty body.
        // For example, nickName x, createTime t and content <p>hi</p> show as "x  t", a blank
        // line, then "hi"; a null nickName or time prints as "null".
        String content = discussDetail.getContent() == null ? "" : Html.fromHtml(discussDetail.getContent()).toString();
        contentView.setText(discussDetail.getNickName() + "  " + discussDetail.getCreateTime() + "\n\n" + content);
    }

    @Override
    public void getHotCommentsData(List<NewsComment.ListEntity> hotComments) {
    }

    @Override
    public void getNomalCommentsData(List<NewsComment.ListEntity> comments, String lastFileId) {
    }

    @Override
    public void getNomalCommentsDataFromRealTime(List<NewsComment.ListEntity> comments) {
    }

    @Override
    public void setHasMoretData(boolean hasMoreData, String lastFileId, int offset) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String msg) {
        // showException also lands here, so any failure message replaces whatever discussion text
        // was shown.
        if (contentView != null) {
            contentView.setText(msg);
        }
    }

    @Override
    public void showException(String msg) {
        showError(msg);
    }

    @Override
    public void showNetError() {
    }
}
