package talratix.com.fushantv.ui.livelihood.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's list adapters: holds the screen's context and the rows. setData keeps the
 * list it is given, so a screen that still holds that list sees later appends and may change it
 * itself before calling notifyDataSetChanged.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<T> mData;

    /**
     * @param context      the screen's Activity; subclasses inflate and start screens with it
     * @param recyclerView the list this adapter is set on
     * @param data         the first rows, or null for none
     */
    public BaseAdapter(Context context, RecyclerView recyclerView, List<T> data) {
        mContext = context;
        mData = data == null ? new ArrayList<T>() : data;
    }

    public Context getContext() {
        return mContext;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public List<T> getData() {
        return mData;
    }

    /**
     * Replaces the rows with the given list itself (not a copy); null clears them.
     */
    public void setData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    /**
     * Appends rows, e.g. the next page.
     */
    public void addAll(List<T> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return getData().size();
    }
}
