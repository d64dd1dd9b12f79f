package com.galvovex.wuzhou.askbarPlus.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.talrolor.city.DensityUtils;

import com.galvovex.wuzhou.askbarPlus.bean.AskBarPlusQuestListResponse;

import java.util.ArrayList;

/**
 * The questions of an ask-bar: each question, and under it its answer once there is one. A tap
 * tells the listener the row's position.
 */
public class DetailAskBarPlusQuestionRVListAdapter extends RecyclerView.Adapter<DetailAskBarPlusQuestionRVListAdapter.QuestionHolder> {

    /**
     * Told which question was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private Context context;
    private Activity activity;
    private ArrayList<AskBarPlusQuestListResponse.ListEntity> questionList;
    private OnItemClickListener onItemClickListener;

    public DetailAskBarPlusQuestionRVListAdapter(Context context, Activity activity,
                                                 ArrayList<AskBarPlusQuestListResponse.ListEntity> questionList) {
        this.context = context;
        this.activity = activity;
        this.questionList = questionList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public QuestionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        int padding = DensityUtils.dp2px(context, 12.0F);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new QuestionHolder(row);
    }

    @Override
    public void onBindViewHolder(QuestionHolder holder, int position) {
        AskBarPlusQuestListResponse.ListEntity question = questionList.get(position);
        holder.questionView.setText(question.getContent());
        String answer = question.getAnswerContent();
        holder.answerView.setText(answer);
        holder.answerView.setVisibility(TextUtils.isEmpty(answer) ? View.GONE : View.VISIBLE);
        holder.position = position;
    }

    @Override
    public int getItemCount() {
        return questionList == null ? 0 : questionList.size();
    }

    class QuestionHolder extends RecyclerView.ViewHolder {
        TextView questionView;
        TextView answerView;
        /**
         * The question's place in the list, as last bound (the list's header rows not counted).
         */
        int position;

        QuestionHolder(LinearLayout row) {
            super(row);
            questionView = new TextView(context);
            questionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            answerView = new TextView(context);
            answerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            row.addView(questionView);
            row.addView(answerView);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }
}
