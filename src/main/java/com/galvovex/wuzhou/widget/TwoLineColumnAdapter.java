/*
 * Adapts a list of NewColumn to single-line text tabs whose size and colour depend on whether each
 * one is the selected position. The start selection is found by matching the given column in the
 * list; the owning TwoLineColumnRecyclerView supplies the text sizes. Clicks report the tab's
 * current adapter position and column to the listener. Changing the selection or the list restyles
 * tabs only as they are bound again.
 */
package com.galvovex.wuzhou.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.bean.NewColumn;

import java.util.ArrayList;

/**
 * The column tabs of a TwoLineColumnRecyclerView: one text per column, the selected one larger and
 * in the theme colour; a click on a tab is reported with its position and column.
 */
public class TwoLineColumnAdapter extends RecyclerView.Adapter<TwoLineColumnAdapter.ColumnHolder> {
    private ArrayList<NewColumn> columns;
    private final Context context;
    /**
     * Supplies selectedTextSize and textSize for binding.
     */
    private final TwoLineColumnRecyclerView recyclerView;
    /**
     * An index into columns, not a column itself.
     */
    private int selectedPosition;
    private OnColumnClickListener onColumnClickListener;

    /**
     * Told which column tab was clicked.
     */
    public interface OnColumnClickListener {
        void onColumnClick(View v, int position, NewColumn column);
    }

    public TwoLineColumnAdapter(ArrayList<NewColumn> columns, Context context, TwoLineColumnRecyclerView recyclerView,
                                NewColumn selectedColumn) {
        this.columns = columns;
        this.context = context;
        this.recyclerView = recyclerView;
        // A null or unfound column gives -1, which becomes 0, so the first tab is selected.
        this.selectedPosition = Math.max(0, indexOf(selectedColumn));
    }

    private int indexOf(NewColumn column) {
        if (column == null || columns == null) {
            return -1;
        }
        for (int i = 0; i < columns.size(); i++) {
            // A match is either the same object or the same columnID.
            if (columns.get(i) == column || columns.get(i).columnID == column.columnID) {
                return i;
            }
        }
        return -1;
    }

    public void setOnColumnClickListener(OnColumnClickListener listener) {
        this.onColumnClickListener = listener;
    }

    public void setSelectedColumn(int position, NewColumn column) {
        // Only the position is kept, and nothing is redrawn here; tabs show the new selection when
        // next bound.
        this.selectedPosition = position;
    }

    /**
     * Shows a new list of columns.
     */
    public void setColumns(ArrayList<NewColumn> columns) {
        this.columns = columns;
        // selectedPosition is left as it was, so it now points into the new list by index.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ColumnHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        // 10 dp at the sides and 5 dp above and below.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ColumnHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ColumnHolder holder, int position) {
        final NewColumn column = columns.get(position);
        // A null name shows as an empty tab.
        String name = column.columnName == null ? "" : column.columnName;
        // The column-editing entry carries a marked name; the tab shows the part before the mark.
        if (name.equals(TwoLineColumnRecyclerView.customColumnName)) {
            // For example, a marked name such as "More_edit" shows as "More".
            name = name.substring(0, name.lastIndexOf('_'));
        }
        holder.textView.setText(name);
        boolean selected = position == selectedPosition;
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? recyclerView.selectedTextSize : recyclerView.textSize);
        // The selected tab takes the app's dialogColor. Other tabs are light grey in dark mode and
        // dark grey otherwise.
        holder.textView.setTextColor(selected ? ReaderApplication.getInstace().dialogColor
                : (ReaderApplication.getInstace().isDarkMode ? Color.LTGRAY : Color.DKGRAY));
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onColumnClickListener != null) {
                    // getAdapterPosition gives the tab's position at click time, which may differ
                    // from the position it was bound at.
                    onColumnClickListener.onColumnClick(v, holder.getAdapterPosition(), column);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return columns == null ? 0 : columns.size();
    }

    static class ColumnHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        ColumnHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }
}
