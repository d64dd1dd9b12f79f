/*
 * Shows past search words as rounded chips, each built in code as a horizontal row holding the
 * word and a cross. The adapter reads the page's list directly and keeps no copy of it. It only
 * reports taps through two optional listeners, so removing a word and notifying is left to the
 * page.
 */
package cn.talrolor.city;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The words searched before, as a row of chips: a tap on a word searches it again, a tap on its
 * cross deletes it. The page owns the list and notifies after changing it.
 */
public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.WordHolder> {

    /**
     * Receives the tapped position and the word as it was when the chip was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, String content);
    }

    public interface OnItemDeleteListener {
        void onItemDelete(View view, int position);
    }

    /**
     * The page's own list, read at bind time; a null list counts as empty in getItemCount.
     */
    private final List<String> words;
    private final Context context;
    private OnItemClickListener clickListener;
    private OnItemDeleteListener deleteListener;

    public SearchHistoryAdapter(List<String> words, Context context) {
        this.words = words;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        this.deleteListener = listener;
    }

    @Override
    public WordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Sizes are in dp scaled by density: on a density-2 screen pad is 16 px, so the chip has
        // 16 px side padding, 8 px top and bottom, an 8 px margin all round and a 24 px corner
        // radius.
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout chip = new LinearLayout(context);
        chip.setOrientation(LinearLayout.HORIZONTAL);
        chip.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (8 * density);
        chip.setPadding(pad, pad / 2, pad, pad / 2);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(pad / 2, pad / 2, pad / 2, pad / 2);
        chip.setLayoutParams(params);
        chip.setBackground(ShapeDrawableUtil.createRoundDrawable((int) (12 * density), 0xFFF2F2F2, true, 0));
        TextView word = new TextView(context);
        word.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        TextView delete = new TextView(context);
        // The leading space keeps the cross apart from the word; the cross is a view of its own so
        // it can take its own clicks.
        delete.setText(" ×");
        delete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        chip.addView(word);
        chip.addView(delete);
        return new WordHolder(chip, word, delete);
    }

    @Override
    public void onBindViewHolder(final WordHolder holder, int position) {
        final String content = words.get(position);
        holder.word.setText(content);
        holder.word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The position is read from the holder at tap time rather than captured at
                    // bind, so it follows moves of the items above; content is still the word
                    // captured when bound.
                    clickListener.onItemClick(v, holder.getAdapterPosition(), content);
                }
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    // The position passed on is RecyclerView.NO_POSITION (-1) while the item is
                    // being removed, so a page that removes by index gets -1 for a chip that is
                    // already leaving.
                    deleteListener.onItemDelete(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return words == null ? 0 : words.size();
    }

    /**
     * Holds the word and cross views so binding doesn't have to search the chip's children.
     */
    static class WordHolder extends RecyclerView.ViewHolder {
        final TextView word;
        final TextView delete;

        WordHolder(View itemView, TextView word, TextView delete) {
            super(itemView);
            this.word = word;
            this.delete = delete;
        }
    }
}
