package talratix.com.fushantv.ui.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import talratix.com.fushantv.R;
import talratix.com.fushantv.entities.Problem;
import talratix.com.fushantv.ui.livelihood.activities.DetailsActivity;
import talratix.com.fushantv.utils.FormatUtil;

/**
 * Rows of the user's livelihood questions: title, department and time; a tap opens the question
 * details. Long presses are handled by the screen through ItemClickSupport.
 */
public class MinShengAdapter extends RecyclerView.Adapter<MinShengAdapter.MinShengViewHolder> {

    private Context context;
    private List<Problem> data = new ArrayList<>();

    public MinShengAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
    }

    /**
     * Keeps the given list itself, so the screen can remove rows from its own list and only call
     * notifyDataSetChanged.
     */
    public void setData(List<Problem> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public MinShengViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.minsheng_item, parent, false);
        return new MinShengViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MinShengViewHolder holder, int position) {
        final Problem problem = data.get(position);
        holder.titleView.setText(problem.getTitle());
        holder.departmentView.setText(problem.getDepartment());
        holder.timeView.setText(FormatUtil.timeFormat(problem.getPubtime(), 3));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is the favoured question's id; DetailsActivity needs it as an int, so a
                // row whose id is not a number opens nothing.
                int id;
                try {
                    id = Integer.parseInt(problem.getId());
                } catch (NumberFormatException e) {
                    return;
                }
                Intent intent = new Intent(context, DetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", id);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class MinShengViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView departmentView;
        TextView timeView;

        MinShengViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.minsheng_item_title);
            departmentView = (TextView) itemView.findViewById(R.id.minsheng_item_department);
            timeView = (TextView) itemView.findViewById(R.id.minsheng_item_time);
        }
    }
}
