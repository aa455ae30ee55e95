/*
 * Shows the current user's saved news favorites as a list and lets the user delete them. onCreate
 * sets up the list and adapter, init adds a long-press handler, and getShouCangList requests the
 * favorites; the reply listener turns each entry into a NewList and gives the accumulated list to
 * the adapter. A long press stores the row position in place and opens a confirm dialog.
 * Confirming sends a delete request for that row's favorite id and removes the row locally right
 * away, without waiting for the server's answer. recyclerView and loading are filled in by
 * ShouCangActivity_ViewBinding.
 */
package talratix.com.fushantv.ui.user.activity;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.google.gson.Gson;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import talratix.com.fushantv.R;
import talratix.com.fushantv.app.BaseActivity;
import talratix.com.fushantv.app.TopNewsApplication;
import talratix.com.fushantv.entities.NewList;
import talratix.com.fushantv.entities.ShouCangList;
import talratix.com.fushantv.http.api.DeleteShouCangApi;
import talratix.com.fushantv.http.api.ShouCangListAPI;
import talratix.com.fushantv.ui.user.adapter.ShouCangListAdapter;
import talratix.com.fushantv.ui.user.datamanager.UserManager;
import talratix.com.fushantv.ui.user.holder.ItemClickSupport;

public class ShouCangActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.loading)
    View loading;
    private ShouCangListAdapter adapter;
    /**
     * newList is scratch space for decoding. newLists backs the adapter and is what place indexes
     * into. place is the last long-pressed position, read later by the dialog and by
     * getDeleteShouCang.
     */
    NewList newList;
    List<NewList> newLists;
    int place;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navTitleView.setText("我的收藏");
        navTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the title shows the bottom popup again, but only while the list is
                // visible.
                showPopupAlert();
            }
        });
        // Created before getShouCangList runs, because the reply listener appends to it.
        newLists = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        adapter = new ShouCangListAdapter(this, recyclerView);
        recyclerView.setAdapter(adapter);
        init();
        getShouCangList();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_shou_cang;
    }

    public void init() {
        navRightButton.setVisibility(View.GONE);
        ItemClickSupport.addTo(recyclerView).setOnItemLongClickListener(new ItemClickSupport.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClicked(RecyclerView recyclerView, int position, View v) {
                // The position goes into a field because the dialog's confirm button runs later.
                // Returning true consumes the long press, so no ordinary click follows it.
                place = position;
                showDialog();
                return true;
            }
        });
    }


    /**
     * An empty reply shows the loading view in place of the list. A non-empty one shows the list
     * and the popup hint; the popup is shown at this point because the list was just made visible.
     */
    HttpOnNextListener<List<ShouCangList>> onShouCangListListener = new HttpOnNextListener<List<ShouCangList>>() {
        @Override
        public void onNext(List<ShouCangList> shouCangLists) {
            if (shouCangLists.size() == 0) {
                loading.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                loading.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                showPopupAlert();
            }


            // The list is shown in the reverse of the order the server sent, so the entries [a, b,
            // c] display as c, b, a.
            Collections.reverse(shouCangLists); //逆顺排序

            for (int i = 0; i < shouCangLists.size(); i++) {
                // Each entry's ext string holds a NewList as JSON. The entry's own id is stored as
                // favor so a later delete can send it.
                newList = new Gson().fromJson(shouCangLists.get(i).getExt(), NewList.class);
                newList.setFavor(shouCangLists.get(i).getId());
                newLists.add(newList);
            }
            // Entries are appended to newLists and never replace what it already holds; the
            // adapter then receives the whole list.
            adapter.setData(newLists);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Failure shows the same empty state as an empty reply.
            loading.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    };


    // 在底部显示提示，3 秒后自动关闭
    private void showPopupAlert() {
        View contentView = LayoutInflater.from(ShouCangActivity.this).inflate(
                R.layout.popalert, null);
        // A full-width popup is shown at the bottom. It is not focusable, so key input stays with
        // the activity.
        final PopupWindow alertWindow = new PopupWindow(contentView,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        alertWindow.setFocusable(false);
        alertWindow.setBackgroundDrawable(new BitmapDrawable());
        //这里得到主界面加载的view ,需要确定主界面加载出来之后才能判断
        if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE) {
            alertWindow.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
            final Handler mHandler = new Handler();
            // The Handler posts on the thread that created it, and the popup is dismissed after
            // 3000 ms.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (alertWindow != null)
                        alertWindow.dismiss();
                }
            }, 3000);
        }

    }

    private void getShouCangList() {
        ShouCangListAPI shouCangAPI = new ShouCangListAPI(onShouCangListListener, this);
        // Caching is off so the list reflects the server's current state. getUid is called
        // directly on UserManager.getUser(), so a signed-in user is needed here.
        shouCangAPI.setCache(false);
        shouCangAPI.setUid(UserManager.getUser().getUid());
        shouCangAPI.setType("news");
        HttpManager.getInstance().doHttpDeal(shouCangAPI);//进行http请求
    }


    private void showDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(ShouCangActivity.this);
        builder.setTitle("删除");
        builder.setMessage("是否删除这条收藏");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // getDeleteShouCang reads newLists.get(place), so it must run before the row is
                // removed; reversing the order would delete the wrong favorite, or fail on the
                // last row.
                getDeleteShouCang();
                newLists.remove(place);
                // The whole list is redrawn because rows after place have shifted up by one.
                adapter.notifyDataSetChanged();
            }
        });
        builder.show();

    }

    private void getDeleteShouCang() {
        DeleteShouCangApi deleteShouCangApi = new DeleteShouCangApi(onDeleteListener, this);
        deleteShouCangApi.setCache(false);
        // favor holds the favorite's id, set when the list was loaded.
        deleteShouCangApi.setId(newLists.get(place).getFavor());
        HttpManager.getInstance().doHttpDeal(deleteShouCangApi);//进行http请求
    }

    HttpOnNextListener<Object> onDeleteListener = new HttpOnNextListener<Object>() {
        @Override
        public void onNext(Object o) {
            // A toast appears only on success; errors go to the base listener's handling.
            TopNewsApplication.showToast("删除成功");
        }

        @Override
        public void onCacheNext(String load) {
            super.onCacheNext(load);

        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };
}
