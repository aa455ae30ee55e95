/*
 * Reuses the board adapter's rows for the user's own posts and adds deletion. Each bind gives the
 * row a long-click listener. When the post's uid matches the signed-in user's uid, the listener
 * opens a confirm dialog. Confirming sends a BidDelApi request, and only when it succeeds is the
 * row removed from the adapter's data. The two overridden post methods send the comment and tag
 * taps on to the My-Round events, so the board screen does not receive them.
 */
package talratix.com.fushantv.ui.user.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import talratix.com.fushantv.app.TopNewsApplication;
import talratix.com.fushantv.entities.AroundEntity;
import talratix.com.fushantv.events.MyRoundCommentEvent;
import talratix.com.fushantv.events.MyRoundTagClickEvent;
import talratix.com.fushantv.http.api.BidDelApi;
import talratix.com.fushantv.ui.around.adapter.AroundListAdapter;
import talratix.com.fushantv.ui.user.datamanager.UserManager;

import org.greenrobot.eventbus.EventBus;

/**
 * The user's own posts (我的身边). Rows look and act as on the board, but comment and tag taps post
 * MyRoundCommentEvent / MyRoundTagClickEvent, because AroundFragment stays registered for the board
 * events while this screen is open. A long press on one's own post offers to delete it.
 */
public class MyAroundListAdapter extends AroundListAdapter {

    public MyAroundListAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The long-click listener is set after the base binding, so it replaces any long-click
        // listener the base may have put on itemView.
        super.onBindViewHolder(holder, position);
        // The entity is taken for this bind, so a recycled holder gets a new listener for the row
        // it now shows.
        final AroundEntity entity = getItem(position);
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // When nobody is signed in, or the post belongs to someone else, this returns
                // false and the long press is not consumed.
                if (UserManager.getUser() == null
                        || !UserManager.getUser().getUid().equals(entity.getUid())) {
                    return false;
                }
                showDeleteDialog(entity);
                return true;
            }
        });
    }

    @Override
    protected void postCommentEvent(int aroundIndex, int commentIndex, int y, int height) {
        EventBus.getDefault().post(new MyRoundCommentEvent(true, aroundIndex, commentIndex, y, height));
    }

    @Override
    protected void postTagEvent(AroundEntity.TagsBean tag) {
        EventBus.getDefault().post(new MyRoundTagClickEvent(tag));
    }

    private void showDeleteDialog(final AroundEntity entity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("删除");
        builder.setMessage("是否删除这条动态");
        // Cancel only closes the dialog; no request is sent.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Deletion starts only from the confirm button. The dialog closes itself after
                // either button.
                deleteBid(entity);
            }
        });
        builder.show();
    }

    /**
     * The row goes only once the server has deleted the post; it is found again by the entity,
     * since the list may have changed meanwhile.
     */
    private void deleteBid(final AroundEntity entity) {
        BidDelApi bidDelApi = new BidDelApi(new HttpOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                // When the row is already gone, indexOf gives -1. Nothing is removed then, and the
                // success toast still shows.
                int index = MyAroundListAdapter.this.getData().indexOf(entity);
                if (index >= 0) {
                    MyAroundListAdapter.this.getData().remove(index);
                    MyAroundListAdapter.this.notifyDataSetChanged();
                }
                TopNewsApplication.showToast("删除成功");
            }

            @Override
            public void onError(Throwable e) {
                // A failed request leaves the row in place, and the error goes to the listener's
                // default handling.
                super.onError(e);
            }
        }, (RxAppCompatActivity) getContext());
        // The server finds the post by the signed-in user's uid and the post id, which is sent as
        // a string.
        bidDelApi.setUid(UserManager.getUser().getUid());
        bidDelApi.setBidid(String.valueOf(entity.getId()));
        // doHttpDeal only sends the request; onNext or onError runs later, once the server has
        // answered.
        HttpManager.getInstance().doHttpDeal(bidDelApi);
    }
}
