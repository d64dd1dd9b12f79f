/*
 * Adds the ask-bar question flow to the commenting screens. showAskBarQuestionCommit inflates a
 * bottom sheet and wires its send and cancel buttons, then builds the sheet's dialog builder,
 * which the caller must show. Its title and aid are kept in the shared fields. A send first checks
 * the ask bar's state and the input, then hides the keyboard and the sheet, and hands the text to
 * commitQuestion. commitQuestion posts the question using the stored aid and reports the outcome
 * with a toast. Only a reply whose "success" is true makes the view reload.
 */
package com.galvovex.wuzhou.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talrolor.city.ApiConstants;
import cn.talrolor.city.ApiUrls;
import cn.talrolor.city.AskBarPlusDetailPresenter;
import cn.talrolor.city.AskBarPlusView;
import cn.talrolor.city.RequestManager2;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.ServerConfig;
import cn.talrolor.city.SoftInputManager;
import cn.talrolor.city.ToastUtils;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.comment.ui.SlideInputDialog;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Base of the ask-bar screens: comments as on any commenting screen, plus the ask bar's own
 * presenter, its title and id, and the input for questions.
 */
public abstract class AskBarBaseActivity extends CommentBaseActivity {
    public AskBarPlusDetailPresenter detailAskBarPlusPresenterIml;
    public SoftInputManager softInputManagerAskBar;
    public SlideInputDialog.Builder mAskBarMyBottomSheetDialog;
    public String askbarTitle;
    public String aid;

    /**
     * Makes the sheet for a question to the ask bar aid, which the caller shows (publishStatus 3:
     * the ask bar has ended and sends none). A sent question is posted as userId, and view hears of it.
     */
    public void showAskBarQuestionCommit(String title, final String publishStatus, String aid, final String userId,
                                         final AskBarPlusView view) {
        // aid is kept in the field because commitQuestion reads it from there rather than from a
        // parameter. A second call therefore retargets any question sent afterwards.
        this.askbarTitle = title;
        this.aid = aid;
        LinearLayout rootView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_bottom_sheet_dialog, null);
        ((TextView) rootView.findViewById(R.id.comment_title_text)).setText(title);
        final EditText input = (EditText) rootView.findViewById(R.id.comment_init_edit);
        // The manager is kept in a field so that the send and cancel listeners can hide the same
        // keyboard.
        softInputManagerAskBar = SoftInputManager.attach(input);
        // One listener serves both send buttons, so either button runs the same checks.
        View.OnClickListener send = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so input made only of spaces counts as empty.
                String content = input.getText().toString().trim();
                // The ended state is checked before the content. An ended ask bar therefore shows
                // the end message even when the input is empty, and nothing is posted.
                if ("3".equals(publishStatus)) {
                    ToastUtils.show(getString(R.string.askbar_question_end));
                    return;
                }
                if (content.isEmpty()) {
                    ToastUtils.show(getString(R.string.comment_not_null));
                    return;
                }
                // The keyboard is hidden before the sheet is dismissed, so it does not stay up
                // over the screen.
                softInputManagerAskBar.hide();
                // The field is assigned at the end of this method. Clicks can only come once the
                // caller shows the sheet, so the builder already exists by then.
                mAskBarMyBottomSheetDialog.dismissAndGet();
                commitQuestion(content, userId, view);
            }
        };
        rootView.findViewById(R.id.comment_btn_right).setOnClickListener(send);
        rootView.findViewById(R.id.right_bottom_submit).setOnClickListener(send);
        rootView.findViewById(R.id.comment_btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                softInputManagerAskBar.hide();
                mAskBarMyBottomSheetDialog.dismissAndGet();
            }
        });
        // Built last, after every button is wired. The caller shows it.
        mAskBarMyBottomSheetDialog = new SlideInputDialog.Builder(mContext, rootView,
                (LinearLayout) rootView.findViewById(R.id.bottom_sheet_dialog_layout));
    }

    /**
     * Posts the question to the ask bar; on success the reader is told and view reloads.
     */
    private void commitQuestion(String content, String userId, final AskBarPlusView view) {
        // The common parameters already carry a "uid". The put below replaces it with the userId
        // given to showAskBarQuestionCommit.
        HashMap<String, String> params = ApiUrls.buildCommonParams();
        params.put("aid", aid);
        params.put("uid", userId);
        params.put("content", content);
        RequestManager2.getInstance().postForm(ServerConfig.getInstance().getBaseUrl() + "/"
                + ApiConstants.ADD_ASK_BAR_PLUS_QUESTION_PATH, params, new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                boolean success;
                try {
                    // A body that is not JSON, or that has no boolean "success", counts as
                    // failure. For example, {"success":true} succeeds, while {} fails.
                    success = new JSONObject(json).optBoolean("success");
                } catch (Exception e) {
                    success = false;
                }
                ToastUtils.show(getString(success ? R.string.commit_success : R.string.commit_fail));
                // The null check lets a caller pass no view and still get the toast.
                if (success && view != null) {
                    view.commitAnswerSucess();
                }
            }

            @Override
            public void onFailure(String error) {
                // A transport failure gets the same message as a reply that reported no success.
                ToastUtils.show(getString(R.string.commit_fail));
            }
        });
    }
}
