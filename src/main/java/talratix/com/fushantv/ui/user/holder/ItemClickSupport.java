package talratix.com.fushantv.ui.user.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import talratix.com.fushantv.R;

/**
 * Long clicks on the rows of a RecyclerView, which has no item click listener of its own. Each
 * row gets the listener as it is attached; the list keeps its support object as a tag, so addTo
 * returns the same one when called again.
 */
public class ItemClickSupport {

    private final RecyclerView mRecyclerView;
    private OnItemLongClickListener mOnItemLongClickListener;

    private View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (mOnItemLongClickListener == null) {
                return false;
            }
            int position = mRecyclerView.getChildAdapterPosition(v);
            // A row that is being removed has no adapter position any more.
            if (position == RecyclerView.NO_POSITION) {
                return false;
            }
            return mOnItemLongClickListener.onItemLongClicked(mRecyclerView, position, v);
        }
    };

    private RecyclerView.OnChildAttachStateChangeListener mAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            view.setOnLongClickListener(mOnLongClickListener);
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mRecyclerView.setTag(R.id.item_click_support, this);
        mRecyclerView.addOnChildAttachStateChangeListener(mAttachListener);
    }

    public static ItemClickSupport addTo(RecyclerView view) {
        ItemClickSupport support = (ItemClickSupport) view.getTag(R.id.item_click_support);
        if (support == null) {
            support = new ItemClickSupport(view);
        }
        return support;
    }

    public ItemClickSupport setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
        return this;
    }

    public interface OnItemLongClickListener {
        /**
         * @param position the adapter position of the row
         * @return true to consume the long click
         */
        boolean onItemLongClicked(RecyclerView recyclerView, int position, View v);
    }
}
