/*
 * Fills a RecyclerView with one row per day of the air-quality forecast. setData replaces the list
 * and refreshes everything; onCreateViewHolder inflates quality_item, and onBindViewHolder copies
 * the date, aqi and quality text of that day into the holder's three views. getItemCount reads the
 * same list, so the positions asked for always stay inside it.
 */
package com.example.jiaodong.tianqi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.jiaodong.tianqi.R;
import com.example.jiaodong.tianqi.classs.Results;

import java.util.ArrayList;
import java.util.List;

/**
 * 未来几天空气质量，每天一行：日期、指数、等级
 */
public class QualityAdapter extends RecyclerView.Adapter<QualityAdapter.QualityViewHolder> {

    private Context context;
    private List<Results.FetureData> data = new ArrayList<>();

    /**
     * The recyclerView argument is not kept; only the context is used, to inflate rows.
     */
    public QualityAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
    }

    /**
     * A null list clears the rows.
     */
    public void setData(List<Results.FetureData> data) {
        // The caller's list is stored as it is, not copied, so later edits to it show only after
        // another notify call.
        this.data = data == null ? new ArrayList<Results.FetureData>() : data;
        notifyDataSetChanged();
    }

    @Override
    public QualityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.quality_item, parent, false);
        return new QualityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QualityViewHolder holder, int position) {
        Results.FetureData fetureData = data.get(position);
        holder.date.setText(fetureData.date);
        // aqi is already text in Results; a null value leaves the view empty, because TextView
        // shows null as "".
        holder.aqi.setText(fetureData.aqi);
        holder.quality.setText(fetureData.quality);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the three TextViews once per inflated row, so binding a recycled row does no
     * further lookups.
     */
    static class QualityViewHolder extends RecyclerView.ViewHolder {
        TextView date;
        TextView aqi;
        TextView quality;

        QualityViewHolder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.quality_item_date);
            aqi = (TextView) itemView.findViewById(R.id.quality_item_aqi);
            quality = (TextView) itemView.findViewById(R.id.quality_item_quality);
        }
    }
}
