/*
 * Sends POST requests with one shared OkHttp client and turns every failure into an
 * ErrorMsgException. execute redirects the URL when crane.server is set, checks the HTTP status,
 * parses the JSON and succeeds only when code is 1. rxPost wraps execute in an Observable and
 * attaches a translator to its errors; post adds io/main threading and reports to a Callback.
 */
package cn.ralvefen.cranemachine.base.http;

import android.text.TextUtils;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.utils.rx.RxUtil;
import cn.ralvefen.commonlibrary.utils.rx.SuccessFailureAction;
import cn.ralvefen.cranemachine.home.App;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.model.HttpParams;

import io.reactivex.Observable;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 所有请求都是 POST，返回 {"code":..,"msg":..,"data":..}，code == 1 为成功。
 * 设置了系统属性 crane.server（如 http://127.0.0.1:8080）时，请求发往该地址，保留路径和参数。
 */
public abstract class WrapHttpProtocol extends HttpProtocol {

    /**
     * Shared by every request of every subclass, so the connection pool and these timeouts apply
     * to all of them.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();
    private static final Gson GSON = new Gson();

    /**
     * 在 io 线程请求，回调在主线程
     */
    protected <T> void post(String url, HttpParams params, Class<T> clazz, final HttpProtocol.Callback<T> callback) {
        rxPost(url, params, clazz)
                .compose(RxUtil.<T>rxIoMain())
                .subscribe(new SuccessFailureAction<T>() {
                    @Override
                    public void onSuccess(T t) {
                        callback.onSuccess(t);
                    }

                    @Override
                    public void onFailure(ErrorMsgException e) {
                        callback.onFailed(e.getCode(), e);
                    }
                });
    }

    /**
     * 在订阅的线程上请求；失败时发出 ErrorMsgException
     */
    protected <T> Observable<T> rxPost(final String url, final HttpParams params, final Class<T> clazz) {
        // fromCallable runs nothing until subscription, then runs execute on the subscribing
        // thread.
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                try {
                    return execute(url, params, clazz);
                } catch (ErrorMsgException e) {
                    // Only an ErrorMsgException gets the translator; any other exception passes
                    // through unchanged and SuccessFailureAction wraps it with -233.
                    e.setTranslator(new DefaultErrorTranslator(App.getInstance()));
                    throw e;
                }
            }
        });
    }

    private <T> T execute(String url, HttpParams params, Class<T> clazz) throws ErrorMsgException {
        // A null params still sends an empty body, since an OkHttp POST needs one.
        Request request = new Request.Builder()
                .url(redirect(url))
                .post(params == null ? new HttpParams().toRequestBody() : params.toRequestBody())
                .build();
        String body;
        // try-with-resources closes the response on every path, including the status error thrown
        // inside.
        try (Response response = CLIENT.newCall(request).execute()) {
            // A non-2xx status gives code -234 with the status in the message, e.g. HTTP 500.
            if (!response.isSuccessful()) {
                throw new ErrorMsgException(-234, "HTTP " + response.code(), null);
            }
            body = response.body().string();
        } catch (SocketTimeoutException e) {
            // Both IOException subclasses are caught before IOException so each keeps its own
            // code.
            throw new ErrorMsgException(-235, "", e);
        } catch (UnknownHostException e) {
            throw new ErrorMsgException(-236, "", e);
        } catch (IOException e) {
            throw new ErrorMsgException(-237, "", e);
        }

        int code;
        String msg;
        try {
            // A body that isn't a JSON object, a missing code, or a failing Gson mapping all end
            // in the RuntimeException branch with -234.
            JsonObject json = new JsonParser().parse(body).getAsJsonObject();
            code = json.get("code").getAsInt();
            if (code == 1) {
                // The whole envelope, not only data, is mapped into clazz, so clazz has to declare
                // fields such as code, msg and data.
                return GSON.fromJson(json, clazz);
            }
            JsonElement msgElement = json.get("msg");
            // A missing or JSON null msg becomes empty text.
            msg = msgElement == null || msgElement.isJsonNull() ? "" : msgElement.getAsString();
        } catch (RuntimeException e) {
            throw new ErrorMsgException(-234, "url=" + url + "," + e.getMessage(), e);
        }
        // The server's own code is kept, e.g. code 0 with its msg.
        throw new ErrorMsgException(msg, code);
    }

    /**
     * 设置了 crane.server 时换成该地址的 scheme、host 和端口
     */
    private static String redirect(String url) {
        String server = System.getProperty("crane.server");
        if (TextUtils.isEmpty(server)) {
            return url;
        }
        HttpUrl base = HttpUrl.parse(server);
        // Only the scheme, host and port are replaced; path and query stay. port() gives the
        // scheme's default when the server string names none, e.g. 80 for http.
        return HttpUrl.parse(url).newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build().toString();
    }
}
