/*
 * Fills a RecyclerView with one column per forecast day, showing date, weekday, temperature range,
 * weather and wind. setData swaps the list and refreshes the views; onBindViewHolder merges day
 * and night weather into one string before it shows it. A null list becomes an empty one, so
 * getItemCount never dereferences null.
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
 * 未来几天天气，横向列表，每天一列：日期、星期、温度、天气、风向
 */
public class TianQiAdapter extends RecyclerView.Adapter<TianQiAdapter.TianQiViewHolder> {

    private Context context;
    private List<Results.Future> data = new ArrayList<>();

    /**
     * Only the context is kept; the recyclerView argument is ignored.
     */
    public TianQiAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
    }

    /**
     * A null list clears the rows.
     */
    public void setData(List<Results.Future> data) {
        // The list is kept by reference, so the caller must not change it without calling setData
        // or notify again.
        this.data = data == null ? new ArrayList<Results.Future>() : data;
        notifyDataSetChanged();
    }

    @Override
    public TianQiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.tianqi_item, parent, false);
        return new TianQiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TianQiViewHolder holder, int position) {
        Results.Future future = data.get(position);
        holder.date.setText(future.date);
        holder.week.setText(future.week);
        holder.temperature.setText(future.temperature);
        // 白天和夜间天气不同时显示“白天/夜间”，例如“晴/多云”
        String weather = future.dayTime;
        // Example: dayTime "晴" with night "多云" gives "晴/多云"; night "晴" equal to dayTime gives "晴";
        // dayTime null with night "雨" gives "雨"; night null leaves dayTime alone, which may itself
        // be null and then shows empty.
        if (future.night != null && !future.night.equals(future.dayTime)) {
            weather = weather == null ? future.night : weather + "/" + future.night;
        }
        holder.weather.setText(weather);
        holder.wind.setText(future.wind);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds the five TextViews of tianqi_item, found once per inflated column.
     */
    static class TianQiViewHolder extends RecyclerView.ViewHolder {
        TextView date;
        TextView week;
        TextView temperature;
        TextView weather;
        TextView wind;

        TianQiViewHolder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.tianqi_item_date);
            week = (TextView) itemView.findViewById(R.id.tianqi_item_week);
            temperature = (TextView) itemView.findViewById(R.id.tianqi_item_temperature);
            weather = (TextView) itemView.findViewById(R.id.tianqi_item_weather);
            wind = (TextView) itemView.findViewById(R.id.tianqi_item_wind);
        }
    }
}
