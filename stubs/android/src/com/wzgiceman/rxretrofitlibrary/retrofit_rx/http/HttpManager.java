/**
 * Stand-in for the rxretrofit request library (com.wzgiceman.rxretrofitlibrary, not served by any
 * registry): runs one request on Retrofit 2 + OkHttp 3 + RxJava 1, bound to the activity lifecycle.
 */
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.http;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseResultEntity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.RxRetrofitApp;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.subscribers.MyProgressDialog;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.CookieDbUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.HttpException;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * http交互处理类
 * doHttpDeal gives the listener exactly one of: onNext(data) for status 1; onCacheNext(stored raw
 * reply) when the network can't be reached, the api caches and a reply is stored under its mothed;
 * otherwise onError with the server's msg (or a readable network/parse text).
 */
public class HttpManager {

    private static HttpManager instance;

    /**
     * Shared by all requests (connection pool and threads). It sets no proxy: OkHttp's default
     * ProxySelector honours the http.proxyHost / http.proxyPort properties. Characters OkHttp
     * leaves bare in a query, such as the braces of a JSON value, go percent-encoded (the same
     * text to the server), since the stand-in server's HTTP parser rejects them.
     */
    private final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    okhttp3.Request request = chain.request();
                    return chain.proceed(request.newBuilder().url(HttpUrl.get(request.url().uri())).build());
                }
            })
            .build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    /**
     * 处理http请求
     */
    public void doHttpDeal(final BaseApi basePar) {
        // The dialog and the callbacks belong to the main thread; a call from elsewhere moves there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    doHttpDeal(basePar);
                }
            });
            return;
        }
        final RxAppCompatActivity activity = basePar.getRxAppCompatActivity();
        if (activity != null && RxRetrofitApp.getApplication() == null) {
            RxRetrofitApp.init(activity.getApplication());
        }
        final HttpOnNextListener listener = basePar.getListener();
        final String mothed = basePar.getMothed();
        final boolean cache = basePar.isCache() && mothed != null;

        // With the cache on, the raw reply is kept as it came so that it can be stored as is.
        final String[] rawReply = new String[1];
        OkHttpClient.Builder clientBuilder = okHttpClient.newBuilder();
        if (cache) {
            clientBuilder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Response response = chain.proceed(chain.request());
                    rawReply[0] = response.peekBody(Long.MAX_VALUE).string();
                    return response;
                }
            });
        }
        Retrofit retrofit = new Retrofit.Builder()
                .client(clientBuilder.build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(basePar.getBaseUrl())
                .build();

        Observable<Object> observable = ((Observable<BaseResultEntity>) basePar.getObservable(retrofit))
                .map(new Func1<BaseResultEntity, Object>() {
                    @Override
                    public Object call(BaseResultEntity result) {
                        if (result.getStatus() != 1) {
                            throw new ApiException(result.getMsg(), null);
                        }
                        if (cache && rawReply[0] != null) {
                            CookieDbUtil.getInstance().save(mothed, rawReply[0]);
                        }
                        return result.getData();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        if (activity != null) {
            // Completes the stream at onDestroy, so later replies reach nobody.
            observable = observable.compose(activity.<Object>bindUntilEvent(ActivityEvent.DESTROY));
        }

        final MyProgressDialog progressDialog =
                basePar.isShowProgress() && activity != null && !activity.isFinishing()
                        ? new MyProgressDialog(activity) : null;
        final Subscriber<Object> subscriber = new Subscriber<Object>() {
            @Override
            public void onNext(Object data) {
                if (listener != null) {
                    listener.onNext(data);
                }
            }

            @Override
            public void onCompleted() {
                dismiss(progressDialog);
            }

            @Override
            public void onError(Throwable e) {
                dismiss(progressDialog);
                String stored = cache && e instanceof IOException ? CookieDbUtil.getInstance().query(mothed) : null;
                if (stored != null) {
                    if (listener != null) {
                        listener.onCacheNext(stored);
                    }
                    return;
                }
                Throwable error = readable(e);
                if (basePar.isShowErrorToast() && !TextUtils.isEmpty(error.getMessage())) {
                    Context context = activity != null ? activity : RxRetrofitApp.getApplication();
                    if (context != null) {
                        Toast.makeText(context.getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                if (listener != null) {
                    listener.onError(error);
                }
            }
        };
        if (progressDialog != null) {
            // A cancellable dialog drops the request when the user backs out of it.
            progressDialog.setCancelable(basePar.isCancel());
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    subscriber.unsubscribe();
                }
            });
            progressDialog.show();
        }
        observable.subscribe(subscriber);
    }

    private static void dismiss(MyProgressDialog progressDialog) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Server failures keep the server's msg; network and parse failures get a text for the user.
     */
    private static Throwable readable(Throwable e) {
        if (e instanceof ApiException) {
            return e;
        } else if (e instanceof SocketTimeoutException) {
            return new ApiException("网络连接超时，请检查您的网络状态", e);
        } else if (e instanceof IOException) {
            return new ApiException("网络中断，请检查您的网络状态", e);
        } else if (e instanceof HttpException) {
            return new ApiException("服务器错误(" + ((HttpException) e).code() + ")", e);
        } else if (e instanceof JsonParseException) {
            return new ApiException("数据解析错误", e);
        }
        // Anything else is a fault in the caller's code (e.g. thrown from onNext): keep it visible.
        Log.e("HttpManager", "request failed", e);
        return e;
    }

    /**
     * A failed request; getMessage() is the text the user sees.
     */
    private static class ApiException extends RuntimeException {
        ApiException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
