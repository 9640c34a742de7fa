/*
 * Tests how WrapHttpProtocol's post turns server answers into callbacks, against a local
 * HttpServer whose address is published through the crane.server system property. Each test posts
 * an api_name whose text picks the handler's answer: a code-1 success, a negative-code refusal, a
 * body that is not JSON, or, with crane.server pointed at a closed port, no answer at all. The
 * handler stores the request line and body in mRequest, and the callback stores the bean or
 * exception in mResult and the code in mCode. post returns once a callback has run, and the
 * assertions then read these fields.
 */
package cn.ralvefen.cranemachine.base.http;

import android.os.Looper;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.cranemachine.base.BaseBean;

import com.lzy.okgo.model.HttpParams;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WrapHttpProtocolTest {

    private HttpServer mServer;
    private String mRequest;
    private Object mResult;
    private int mCode;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, which is read back when crane.server is set.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                // The "\\A" delimiter makes next() return the whole body as one token; each
                // request here carries form params, so the body is never empty.
                String body = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
                mRequest = ex.getRequestMethod() + " " + ex.getRequestURI() + " " + body;
                // The answer depends on the body text: an api_name of refuse gets code -1003 with
                // a message, broken gets markup that is not JSON, and anything else gets code 1
                // with a data object.
                String answer = body.contains("refuse") ? "{\"code\":-1003,\"msg\":\"游戏已结束\"}"
                        : body.contains("broken") ? "<html>" : "{\"code\":1,\"msg\":\"好\",\"data\":{\"x\":1}}";
                byte[] bytes = answer.getBytes("UTF-8");
                // The length is the UTF-8 byte count, not the character count, because the
                // messages hold multibyte characters.
                ex.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(bytes);
                }
            }
        });
        mServer.start();
        System.setProperty("crane.server", "http://127.0.0.1:" + mServer.getAddress().getPort());
    }

    @After
    public void tearDown() {
        mServer.stop(0);
        // crane.server is a JVM-wide property, so clearing it keeps later tests from reaching this
        // stopped server.
        System.clearProperty("crane.server");
    }

    private void post(String apiName) throws InterruptedException {
        HttpParams params = new HttpParams();
        params.put("api_name", apiName);
        // The expected body is api_name=room_info&page=2, so the null token must be left out of
        // the form and the int page sent as text.
        params.put("token", (String) null);
        params.put("page", 2);
        new WrapHttpProtocol() {
        }.post("https://cranegame.example/api/room/api?service=Login.userLogin", params, BaseBean.class, new HttpProtocol.Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                mResult = bean;
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                mCode = code;
                mResult = e;
            }
        });
        // Polls up to 500 times at 10 ms, about 5 s, idling the main looper each round so
        // callbacks posted to it can run; if none arrives, the test fails at its assertions.
        for (int i = 0; i < 500 && mResult == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void successGoesToTheSetServerKeepingPathQueryAndParams() throws Exception {
        post("room_info");
        assertEquals("好", ((BaseBean) mResult).msg);
        assertEquals("POST /api/room/api?service=Login.userLogin api_name=room_info&page=2", mRequest);
    }

    @Test
    public void otherCodeFailsWithTheServerCodeAndMessage() throws Exception {
        post("refuse");
        assertEquals(-1003, mCode);
        assertEquals("游戏已结束", ((ErrorMsgException) mResult).getMessage());
    }

    @Test
    public void brokenAnswerIsAParseError() throws Exception {
        post("broken");
        assertEquals(-234, mCode);
        assertTrue(((ErrorMsgException) mResult).getMessage().startsWith("接口异常,"));
    }

    @Test
    public void noServerIsAConnectionFailure() throws Exception {
        // Binding port 0 and closing the socket yields a port nothing listens on, so the
        // connection fails.
        ServerSocket socket = new ServerSocket(0);
        socket.close();
        System.setProperty("crane.server", "http://127.0.0.1:" + socket.getLocalPort());
        post("room_info");
        assertEquals(-237, mCode);
        assertEquals("网络连接失败", ((ErrorMsgException) mResult).getMessage());
    }
}
