/*
 * Lets the user write a notice with a title and an HTML body, then publish it through
 * SocialConfigPresenterIml, keeping an unsent draft in the activity's cache. The body is not typed
 * on this screen. Tapping the content area or the preview opens ArticalPublishContentActivity2,
 * and any ArticleContentEvent goes to getArticalContent, which cleans the HTML, enforces a
 * 1000-character visible limit and redraws the preview. noticeContent is shared state, read by
 * publishing, draft saving, the back-key check and the editor launch. initView registers with
 * EventBus and restores any draft before calling initEditor, which sets the preview's visibility
 * from the restored content.
 */
package com.galvovex.wuzhou.socialHub;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import cn.talrolor.city.CacheManager;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.HtmlUtils;
import cn.talrolor.city.ShapeDrawableUtil;
import cn.talrolor.city.ToastUtils;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.StringUtils;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.socialHub.bean.SocialNoticeBean;
import com.galvovex.wuzhou.socialHub.presenter.SocialConfigPresenterIml;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringEscapeUtils;
import org.greenrobot.eventbus.ThreadMode;

import richeditor.RichEditor3;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PublishSocialNoticeActivity extends BaseActivity implements RichEditor3.OnStateChangeListener {
    @BindView(R.id.editor)
    RichEditor3 editor;
    @BindView(R.id.article_content_hint)
    TextView article_content_hint;
    @BindView(R.id.baoliao_save)
    TextView baoliao_save;
    @BindView(R.id.title)
    EditText edit_title;
    @BindView(R.id.title_right_count)
    TextView title_right_count;
    @BindView(R.id.hint_des_count)
    TextView hint_des_count;
    @BindView(R.id.content_layout)
    LinearLayout content_layout;
    @BindView(R.id.img_left_navagation_back)
    ImageView img_left_navagation_back;
    /**
     * Set from the launch extras and returned by ActivityTitle as the screen title.
     */
    private String noticeTitle;
    /**
     * Passed as the first argument to operateNotice when publishing.
     */
    private String noticeId;

    /**
     * Longest time, in milliseconds, from ACTION_DOWN to ACTION_UP on the preview that still
     * counts as a tap and opens the editor page.
     */
    private static final int CLICK_MAX_DURATION = 200;
    /**
     * Written on every ACTION_DOWN and read on the following ACTION_UP to measure the press.
     */
    private long touchDownTime;
    /**
     * Current HTML body after getArticalContent has cleaned it. It stays null until a draft
     * restore or the first ArticleContentEvent sets it.
     */
    private String noticeContent;
    protected CacheManager cacheManager;
    protected String subtitle;
    private boolean hasDraft;
    AlertDialog cancelDialog = null;
    /**
     * Single cache key for the draft: initView reads it, saveDraft writes it and clearDraft
     * overwrites it.
     */
    private String draftKey = "save_notice_data";

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.publish_social_notice_activity_layout;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // With null extras both fields stay null. Otherwise the title defaults to "发布公告" and the
        // id to an empty string.
        if (extras != null) {
            noticeTitle = extras.getString("title", "发布公告");
            noticeId = extras.getString("aid", "");
        }
    }

    @Override
    protected String ActivityTitle() {
        return noticeTitle;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected void initView() {
        setStatusBar();
        EventBus.getDefault().register(this);

        // Restores a draft only when the cached bean exists and its saveFlag is true. clearDraft
        // stores a bean with the flag false, so a discarded or published draft is not brought
        // back.
        SocialNoticeBean oldDraftBean = (SocialNoticeBean) mCache.getObject(draftKey);
        if (null != oldDraftBean && oldDraftBean.saveFlag) {

            String draftTitle = oldDraftBean.title;
            edit_title.setText(draftTitle);

            String draftContent = oldDraftBean.content;
            // The draft body is passed straight to the subscriber, so restored content gets the
            // same cleaning, length check, counter and preview as content that comes back from the
            // editor.
            EventMessages.ArticleContentEvent contentEvent = new EventMessages.ArticleContentEvent("", draftContent);
            getArticalContent(contentEvent);
        }

        img_left_navagation_back.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                // The back arrow asks about saving only when checkUseSave finds a title or body;
                // otherwise it closes at once.
                if (checkUseSave()) {
                    cancelAction();
                } else {
                    finish();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        baoliao_save.setVisibility(View.VISIBLE);
        // Picks contrasting text for the publish button: a toolbar_bg of "#FFFFFF" gives black
        // text, and any other colour gives white.
        int textColor = Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) == Color.WHITE ?
                Color.BLACK : Color.WHITE;
        baoliao_save.setTextColor(textColor);
        baoliao_save.setText("发布");
        int horizontal_padding = DensityUtils.dp2px(mContext, 8.0F);
        int vertical_padding = DensityUtils.dp2px(mContext, 4.0F);
        baoliao_save.setPadding(horizontal_padding, vertical_padding, horizontal_padding, vertical_padding);
        if (!readApp.isOneKeyGray) {
            GradientDrawable gradientDrawable = ShapeDrawableUtil.createShape(DensityUtils.dp2px(mContext, 2.0F),
                    Color.parseColor(themeData.themeColor.replace("#", "#40")), true, 0);
            baoliao_save.setBackground(gradientDrawable);
        }
        // A 6dp right margin is applied only when the parent uses RelativeLayout or LinearLayout
        // params; other parents keep their margins.
        ViewGroup.LayoutParams layoutParamsRemove = baoliao_save.getLayoutParams();
        if (layoutParamsRemove instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) layoutParamsRemove).rightMargin = DensityUtils.dp2px(mContext, 6.0F);
            baoliao_save.setLayoutParams(layoutParamsRemove);
        } else if (layoutParamsRemove instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) layoutParamsRemove).rightMargin = DensityUtils.dp2px(mContext, 6.0F);
            baoliao_save.setLayoutParams(layoutParamsRemove);
        }
        baoliao_save.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Checks the title first, then the body. Each early return still reports the click
                // to the analytics tracker before leaving.
                if (StringUtils.isBlank(edit_title.getText().toString())) {
                    ToastUtils.showToast("请输入公告标题");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (StringUtils.isBlank(noticeContent)) {
                    ToastUtils.showToast("请输入公告内容");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                SocialConfigPresenterIml presenter = new SocialConfigPresenterIml(mContext);
                String noticeTitleContent = edit_title.getText().toString();
                // Sends an "add" operation. On success the draft is cleared so the next visit
                // starts empty, and the screen closes. Errors are ignored, so the screen stays
                // open with its content.
                presenter.operateNotice(noticeId, "add", "", noticeTitleContent, noticeContent, new ResultCallback<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        clearDraft();
                        ToastUtils.showToast("发布成功");
                        finish();
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        edit_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current title length against 50, for example "12/50" for twelve
                // characters. This listener does not cap the length itself.
                int textCount = s.toString().length();
                title_right_count.setText(textCount + "/50");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        content_layout.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Opens the full editor with the current body and hideMediaButton set to true. The
                // same launch is repeated in openEditorPage for taps on the preview.
                Intent article_editor = new Intent(PublishSocialNoticeActivity.this, ArticalPublishContentActivity2.class);
                Bundle bundle = new Bundle();
                bundle.putString("articalPublishContent", noticeContent);
                bundle.putBoolean("hideMediaButton", true);
                article_editor.putExtras(bundle);
                startActivity(article_editor);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        initEditor();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Takes over the back key only when checkUseSave reports something to save, returning true
        // to consume it. Otherwise the default back handling runs.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && checkUseSave()) {
            cancelAction();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void cancelAction() {
        // Builds the save-or-discard dialog from an inflated layout. The text colours come from
        // dialogColor, and in dark mode view1 and view2 get the dark item background.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.video_edit_dialog, null);
        TextView content = (TextView) mView.findViewById(R.id.edit_content);
        content.setTextColor(dialogColor);
        TextView edit_save = (TextView) mView.findViewById(R.id.edit_save);
        edit_save.setTextColor(dialogColor);
        TextView edit_cancle = (TextView) mView.findViewById(R.id.edit_cancle);
        View view1 = mView.findViewById(R.id.view1);
        View view2 = mView.findViewById(R.id.view2);
        if (readApp.isDarkMode) {
            view1.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
            view2.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
        }

        edit_save.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                // Saves first, then dismisses the dialog and finishes, so the cached draft is
                // written before the activity goes away.
                saveDraft();
                if (cancelDialog != null)
                    cancelDialog.dismiss();
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

            // Stores the trimmed title and the cleaned body with saveFlag set. That flag is the
            // only thing that makes initView restore the draft.
            private void saveDraft() {
                // 保存草稿并设置保存标志
                SocialNoticeBean saveBean = new SocialNoticeBean();
                saveBean.content = noticeContent;
                saveBean.title = edit_title.getText().toString().trim();
                saveBean.saveFlag = true;
                mCache.putObject(draftKey, saveBean);
            }

        });
        edit_cancle.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Discarding overwrites the cached draft with an unflagged bean before closing, so
                // nothing is restored next time.
                clearDraft();
                if (cancelDialog != null)
                    cancelDialog.dismiss();
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(mView);
        // Kept in a field so both button handlers can dismiss the dialog.
        cancelDialog = builder.create();

        cancelDialog.show();
        Window window = cancelDialog.getWindow();
        // The width is fixed at 300dp with wrapped height, set on the window after show().
        window.setLayout(DensityUtils.dp2px(mContext, 300.0F), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void clearDraft() {
        // Overwrites the key with an empty bean whose saveFlag is false instead of removing the
        // key, so initView's flag check skips the restore.
        SocialNoticeBean saveBean = new SocialNoticeBean();
        saveBean.saveFlag = false;
        mCache.putObject(draftKey, saveBean);
    }

    public boolean checkUseSave() {
        String content = noticeContent;
        String title = edit_title.getText().toString().trim();
        // True when either the body or the trimmed title is non-blank. For example, a title of
        // only spaces and no body gives false, and back closes directly.
        return !StringUtils.isBlank(content) || !StringUtils.isBlank(title);
    }

    @Override
    public void onStateChangeListener(String text, List<RichEditor3.Type> types) {

    }

    private void initEditor() {
        // At this point only a draft restore in initView can have set noticeContent, so a fresh
        // screen starts with the preview hidden.
        if (!StringUtils.isEmpty(noticeContent)) {
            editor.setHtml(noticeContent);
            editor.setVisibility(View.VISIBLE);
        } else {
            editor.setVisibility(View.GONE);
        }
        // Tells a short tap from a longer press by the time between down and up. Only a tap under
        // 200 ms opens the editor.
        editor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN://按下
                        touchDownTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP://松开
                        long duration = System.currentTimeMillis() - touchDownTime;
                        if (duration < CLICK_MAX_DURATION) {
                            openEditorPage();
                        }
                        break;
                    default:
                        break;
                }
                // Returning true consumes every touch, so RichEditor3 never handles them itself
                // and the preview acts only as a button.
                return true;
            }
        });

    }

    // 点击打开编辑页面
    private void openEditorPage() {
        // Shows a toast, then starts the same editor launch as the content area, with the current
        // body and media buttons hidden.
        ToastUtils.showToast("打开编辑器页面");
        Intent editorIntent = new Intent(mContext, ArticalPublishContentActivity2.class);
        Bundle bd = new Bundle();
        bd.putString("articalPublishContent", noticeContent);
        bd.putBoolean("hideMediaButton", true);
        editorIntent.putExtras(bd);
        startActivity(editorIntent);
    }

    /**
     * Limit on the visible text length, counted after HTML tags are stripped, not on the raw HTML
     * length.
     */
    private int maxContentLength = 1000;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getArticalContent(EventMessages.ArticleContentEvent contentEvent) {
        // Keeps the previous body so it can be put back when the new one exceeds the limit.
        lastContent = noticeContent;
        noticeContent = contentEvent.content;
        if (noticeContent == null) {
            noticeContent = "";
        }
        // Removes every width="..." attribute, matching across line breaks and ignoring case. For
        // example, <img width="300" src="a"> becomes <img  src="a">.
        Pattern widthPattern = Pattern.compile("(width=\"[\\s\\S]*?\")", Pattern.CASE_INSENSITIVE);
        Matcher widthMatcher = widthPattern.matcher(noticeContent);
        noticeContent = widthMatcher.replaceAll("");

        // replaceStr reads the field rather than taking a parameter, so it must run after
        // noticeContent has been assigned and null-checked.
        noticeContent = replaceStr();
        if (!StringUtils.isBlank(noticeContent)) {
            // The length counts only text, so "<p>abc</p>" counts as 3 toward the 1000 limit.
            int length = HtmlUtils.stripHtml(noticeContent).length();
            if (length > maxContentLength) {
                ToastUtils.showToast("最大输入长度为" + maxContentLength);
                // Rolls back to the previous body and returns early, so the counter, preview and
                // sticky event are left as they were.
                noticeContent = lastContent;
                return;

            } else {

                hint_des_count.setText(length + "/" + maxContentLength);
            }
        } else {
            hint_des_count.setText("0/" + maxContentLength);
        }
        // Loads the cleaned HTML into the preview with an empty base URL and UTF-8 encoding.
        JSHookAop.loadDataWithBaseURL(editor, "", noticeContent, "text/html", "UTF-8", null);
        editor.loadDataWithBaseURL("", noticeContent, "text/html", "UTF-8", null);
        // The hint and the preview are shown in turn: the hint while the body is empty, the
        // preview once it has content.
        article_content_hint.setVisibility(StringUtils.isEmpty(noticeContent) ? View.VISIBLE : View.GONE);
        editor.setVisibility(StringUtils.isEmpty(noticeContent) ? View.GONE : View.VISIBLE);
        // Removes the handled sticky event so a later EventBus registration does not replay it.
        EventBus.getDefault().removeStickyEvent(contentEvent);
    }

    public String replaceStr() {
        // Works on a trimmed copy of the body and returns an empty string when the body is empty.
        String article = noticeContent.trim();
        if (article.length() > 0) {
            // Turns Java-style escapes such as \" and \n back into the characters they stand for
            // before the tags are matched.
            article = StringEscapeUtils.unescapeJava(article);
            // Adds inline styles so images and videos with class mediaTarget scale to the preview
            // width while keeping their aspect ratio.
            String contentTmp = article.replace("<img", "<img style=\"max-width:100%;height:auto\"");
            article = contentTmp.replace("<video class=\"mediaTarget\"", "<video class=\"mediaTarget\" style=\"width:100%;height:auto\"");
            if (article.length() > 0) {
                // Strips at most one double quote from each end, so "\"<p>a</p>\"" becomes
                // <p>a</p>.
                if (article.startsWith("\"")) {
                    article = article.substring(1, article.length());
                }
                if (article.endsWith("\"")) {
                    article = article.substring(0, article.length() - 1);
                }
            }
        }
        return article;
    }

    /**
     * Starts empty so a rollback before any accepted content leaves an empty body.
     */
    private String lastContent = "";

}
