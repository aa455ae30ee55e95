/*
 * Shows child channels as icon tiles. Tapping a tile asks the server for that channel's own
 * children and, when they arrive, opens XiangZhenItemActivity with them. Control runs from the
 * click handler set in onBindViewHolder to getXiangZhenTwoList and then to
 * onXiangZhenNewsIDListener.onNext. One listener serves all tiles, so each reply simply opens a
 * screen with whatever list it carries.
 */
package talratix.com.fushantv.ui.news.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.TopNewsApplication;
import talratix.com.fushantv.entities.ChildrenChannel;
import talratix.com.fushantv.http.api.XiangZhenNewsIDApi;
import talratix.com.fushantv.ui.livelihood.adapter.BaseAdapter;
import talratix.com.fushantv.ui.news.activity.XiangZhenItemActivity;
import talratix.com.fushantv.ui.news.viewholder.XiangZhenViewHolder;

public class XiangZhenAdapter extends BaseAdapter<ChildrenChannel> {
    /**
     * Holds the most recently received sub-channel list and is overwritten by each reply.
     */
    List<ChildrenChannel> childrenChannelList;
    String guide;
    public XiangZhenAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.xiang_zhen_item_layout, parent, false);
        return new XiangZhenViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only one view type is ever created, so this cast always holds.
        XiangZhenViewHolder xiangZhenViewHolder = (XiangZhenViewHolder) holder;

        final ChildrenChannel childrenChannel = getItem(position);

        xiangZhenViewHolder.titleTextView.setText(childrenChannel.channelname);
        // The logo value is appended to a fixed API prefix with no separator added; a logo of
        // "a.png" loads the prefix followed directly by "a.png".
        String icon_url = "http://api.newsportal.example/mobiletv/"+childrenChannel.getLogo();
        Glide.with(TopNewsApplication.getInstance())
                .load(icon_url)
                .placeholder(R.mipmap.news_placeholder)
                .crossFade()
                .into(xiangZhenViewHolder.xiangZhenImage);
        xiangZhenViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped channel's id becomes the pid of the sub-channel request.
                getXiangZhenTwoList(childrenChannel.getChannelid());
            }
        });
    }

    HttpOnNextListener<List<ChildrenChannel>> onXiangZhenNewsIDListener = new HttpOnNextListener<List<ChildrenChannel>>() {
        @Override
        public void onNext(List<ChildrenChannel> childrenChannels) {
            childrenChannelList = new ArrayList<>();
            childrenChannelList = childrenChannels;
            Intent intent = new Intent(getContext(), XiangZhenItemActivity.class);
            Bundle bundle = new Bundle();
            // This cast needs the reply list's class to implement Serializable, or it throws
            // ClassCastException. The list is passed to the next screen under the key LiveChannel.
            bundle.putSerializable("LiveChannel", (Serializable) childrenChannelList);
            intent.putExtras(bundle);
            getContext().startActivity(intent);
        }

        @Override
        public void onError(Throwable e) {
            // Failures go to the default handler, and no screen opens.
            super.onError(e);
        }
    };


    private void getXiangZhenTwoList(String id){
        // The adapter's context must be an RxAppCompatActivity for this cast to succeed; the
        // progress display is turned off for this request.
        XiangZhenNewsIDApi xiangZhenNewsIDApi = new XiangZhenNewsIDApi(onXiangZhenNewsIDListener,(RxAppCompatActivity)getContext());
        xiangZhenNewsIDApi.setShowProgress(false);
        xiangZhenNewsIDApi.setPid(id);
        HttpManager.getInstance().doHttpDeal(xiangZhenNewsIDApi);
    }

}
