/*
 * Shows the signed-in user's saved favorites of type "ms" as a list and lets the user delete one
 * by long-pressing it. onCreate sets up the list, registers the long-press handler and then starts
 * the load. The load listener parses each favorite's ext JSON into a Problem, tags it with the
 * favorite id and hands the accumulated problemList to MinShengAdapter. A long press stores the
 * row index in place. The confirm dialog uses that index first to send the delete request and then
 * to drop the row locally, so place must still match problemList when the dialog is confirmed.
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
import android.view.ViewGroup;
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
import talratix.com.fushantv.entities.Problem;
import talratix.com.fushantv.entities.ShouCangList;
import talratix.com.fushantv.http.api.DeleteShouCangApi;
import talratix.com.fushantv.http.api.ShouCangListAPI;
import talratix.com.fushantv.ui.user.adapter.MinShengAdapter;
import talratix.com.fushantv.ui.user.datamanager.UserManager;
import talratix.com.fushantv.ui.user.holder.ItemClickSupport;

/**
 * 我的民声
 */

public class MyliveliHoodActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    MinShengAdapter adapter;

    Problem problem;

    /**
     * Backs the adapter: onNext appends to it and the delete dialog removes from it by index.
     */
    List<Problem> problemList;

    @BindView(R.id.loading)
    View loading;

    /**
     * Row index of the last long-pressed item. Both the delete request and the local removal read
     * it, so it must be a valid index into problemList.
     */
    int place;

    @Override
    public int getLayoutId() {
        return R.layout.activity_myliveli_hood;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        navTitleView.setText("我的民声");
        navRightButton.setVisibility(View.GONE);

        // Created before getQuestions runs, so the response listener always has a list to append
        // to.
        problemList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        adapter = new MinShengAdapter(MyliveliHoodActivity.this,recyclerView);
        recyclerView.setAdapter(adapter);

        init();

        getQuestions();
    }

    public void init(){

        // A long press is the only way into deletion; the position saved here is what the confirm
        // button in showDialog later acts on.
        ItemClickSupport.addTo(recyclerView).setOnItemLongClickListener(new ItemClickSupport.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClicked(RecyclerView recyclerView, int position, View v) {
                place = position;
                showDialog();
                return true;
            }
        });
    }

    /**
     * 底部弹出提示，3秒后关闭
     */
    private void showPopupAlert() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popalert, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Not focusable, so the screen underneath keeps taking input while the alert is up.
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Shown only while the list is visible, which onNext ensures by making it visible just
        // before calling this; otherwise neither the popup nor the timer starts.
        if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE) {
            popupWindow.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
            // The Handler is created here on the main thread, so the dismiss runs there 3000 ms
            // later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
            }, 3000);
        }
    }

    /**
     * 获取全部的问题
     */
    private void getQuestions() {

        ShouCangListAPI shouCangListAPI = new ShouCangListAPI(onShouCangListListener,this);
        shouCangListAPI.setCache(false);
        // UserManager.getUser() is dereferenced directly, so this screen expects a stored user.
        shouCangListAPI.setUid(UserManager.getUser().getUid());
        shouCangListAPI.setType("ms");

        HttpManager.getInstance().doHttpDeal(shouCangListAPI);
    }

    HttpOnNextListener<List<ShouCangList>> onShouCangListListener = new HttpOnNextListener<List<ShouCangList>>() {
        @Override
        public void onNext(List<ShouCangList> shouCangLists) {
            // The loading view doubles as the empty-state view: an empty result or an error shows
            // it and hides the list.
            if (shouCangLists.size() == 0){
                loading.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }else{
                loading.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                showPopupAlert();
            }

            // The list is reversed in place before parsing, so the last item of the server's list
            // becomes the first row.
            Collections.reverse(shouCangLists);//反转list顺序

            for (int i = 0; i < shouCangLists.size(); i++) {

                // Each favorite's ext string holds a Problem encoded as JSON.
                problem = new Gson().fromJson(shouCangLists.get(i).getExt(),Problem.class);

                // The Problem's own id is replaced by the favorite id, the question a row opens;
                // the favourite record id is what getDeleteShouCang later sends to the delete API.
                problem.setId(shouCangLists.get(i).getFavorid());
                problem.setFavor(shouCangLists.get(i).getId());

                problemList.add(problem);
            }
            // The whole accumulated list is handed to the adapter again after each load.
            adapter.setData(problemList);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            loading.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    };

    /**
     * 确认对话框
     */
    private void showDialog() {
        AlertDialog.Builder builder=new AlertDialog.Builder(this); //先得到构造器
        builder.setTitle("删除");
        builder.setMessage("是否删除这条收藏");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Must run before the removal. It reads the id at place, and after remove(place)
                // that index would point at the next row or past the end.
                getDeleteShouCang();
                // The row is removed at once, without waiting for the delete response;
                // onDeleteListener only shows a toast on success.
                problemList.remove(place);
                adapter.notifyDataSetChanged();
            }
        });
        builder.show();
    }

    /**
     * 删除收藏
     */
    private void getDeleteShouCang() {

        DeleteShouCangApi deleteShouCangApi = new DeleteShouCangApi(onDeleteListener,this);
        deleteShouCangApi.setCache(false);

        deleteShouCangApi.setId(problemList.get(place).getFavor());

        HttpManager.getInstance().doHttpDeal(deleteShouCangApi);
    }

    HttpOnNextListener<Object> onDeleteListener = new HttpOnNextListener<Object>() {
        @Override
        public void onNext(Object o) {

            TopNewsApplication.showToast("删除成功");
        }

        @Override
        public void onCacheNext(String string) {
            super.onCacheNext(string);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };
}
