/*
 * Binds a list of reporter beans to rows built in code, each a name over a description. In
 * pageType 0, the row whose report id equals the selected one is drawn in bold. On every page
 * type, a tap records the tapped reporter as selected and reports it, with its position, to the
 * listener set through setOnReporterSelectListener.
 */
package com.galvovex.wuzhou.home.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.wuzhou.home.model.BaoLiaoReporterBean;

import java.util.ArrayList;

import cn.talrolor.city.DensityUtils;

/**
 * The list of reporters: each row shows a reporter's name and description. On the page that
 * chooses a reporter (pageType 0) the chosen one is shown in bold, and a tap chooses another.
 */
public class ReporterListAdapter extends RecyclerView.Adapter<ReporterListAdapter.ViewHolder> {

    /** Told which reporter was tapped. */
    public interface OnReporterSelectListener {
        void onReporterSelected(int position, BaoLiaoReporterBean reporterBean);
    }

    /**
     * Held by reference, so changes the caller makes to this list show only after the caller
     * notifies the adapter.
     */
    private final ArrayList<BaoLiaoReporterBean> reporters;
    private final Context context;
    /**
     * Matched by getReportId rather than by identity, so a bean from a freshly loaded list still
     * shows as chosen.
     */
    private BaoLiaoReporterBean selected;
    private final int pageType;
    private OnReporterSelectListener listener;

    public ReporterListAdapter(ArrayList<BaoLiaoReporterBean> reporters, Context context, BaoLiaoReporterBean selected, int pageType) {
        this.reporters = reporters;
        this.context = context;
        this.selected = selected;
        this.pageType = pageType;
    }

    public void setOnReporterSelectListener(OnReporterSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return reporters == null ? 0 : reporters.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        int padding = DensityUtils.dp2px(context, 12f);
        row.setPadding(padding, padding, padding, padding);
        // RecyclerView.LayoutParams span the full width and wrap the height of the two texts.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final BaoLiaoReporterBean reporter = reporters.get(position);
        holder.name.setText(reporter.getReportName());
        holder.des.setText(reporter.getDes());
        // On any pageType other than 0, no row is ever bold, though taps still update selected.
        boolean chosen = pageType == 0 && selected != null
                && selected.getReportId() == reporter.getReportId();
        holder.name.setTypeface(null, chosen ? Typeface.BOLD : Typeface.NORMAL);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No rebind is asked for here, so the bold mark moves only when the rows are next
                // bound.
                selected = reporter;
                if (listener != null) {
                    // The position is the one captured at bind time.
                    listener.onReporterSelected(position, reporter);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView des;

        ViewHolder(LinearLayout row) {
            super(row);
            name = new TextView(row.getContext());
            des = new TextView(row.getContext());
            row.addView(name);
            row.addView(des);
        }
    }
}
