package com.galvovex.wuzhou.askbarPlus.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.askbarPlus.bean.AskBarPlusQuestListResponse;
import com.galvovex.wuzhou.home.ui.adapter.NewsAdapter;

import java.util.ArrayList;

/**
 * The questions of an ask-bar: each question with its asker and time, and under it its answer with
 * its author and time once there is one. A tap tells the listener the row's position.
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
        return new QuestionHolder(LayoutInflater.from(context).inflate(R.layout.item_sub_home_nomal, parent, false));
    }

    @Override
    public void onBindViewHolder(QuestionHolder holder, int position) {
        AskBarPlusQuestListResponse.ListEntity question = questionList.get(position);
        NewsAdapter.bindPlainRow(holder.itemView, question.getContent(), question.getAskUserName(), question.getCreateTime());
        String answer = question.getAnswerContent();
        holder.answerView.setText(answer);
        holder.answerName.setText(question.getAnswerName());
        holder.answerTime.setText(NewsAdapter.relativeTime(question.getAnswerTime()));
        holder.answerLayout.setVisibility(TextUtils.isEmpty(answer) ? View.GONE : View.VISIBLE);
        holder.position = position;
    }

    @Override
    public int getItemCount() {
        return questionList == null ? 0 : questionList.size();
    }

    class QuestionHolder extends RecyclerView.ViewHolder {
        /** The answer under the question, with its author and time, as the row's second title. */
        View answerLayout;
        TextView answerView;
        TextView answerName;
        TextView answerTime;
        /**
         * The question's place in the list, as last bound (the list's header rows not counted).
         */
        int position;

        QuestionHolder(View row) {
            super(row);
            answerLayout = row.findViewById(R.id.newstyle_bottom_layout);
            answerView = row.findViewById(R.id.tv_news_item_title_1);
            answerName = row.findViewById(R.id.tv_news_item_copyright_1);
            answerTime = row.findViewById(R.id.tv_news_item_publish_time_1);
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
