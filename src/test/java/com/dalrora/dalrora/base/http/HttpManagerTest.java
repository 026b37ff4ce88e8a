/*
 * Checks how requests made through ServerApi hand their outcome to a ResultCallback: with no
 * network, with error codes from the server, with an expired token, and with empty, non-JSON or
 * unexpected replies. The shared callback records each outcome as a short string in results.
 * answer waits for one to arrive and takes the oldest off the list. The last test points ServerApi
 * at a second, raw JDK HttpServer whose reply body the test changes between calls.
 */
package com.dalrora.dalrora.base.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import com.dalrora.dalrora.AppTestCase;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.CurrentUser;
import com.dalrora.dalrora.base.api.ServerApi;
import com.dalrora.dalrora.base.prefs.AppPrefs;
import com.loopj.android.http.RequestHandle;
import com.dalrora.dalrora.ui.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class HttpManagerTest extends AppTestCase {
    /**
     * JUnit makes a new instance for each test method, so each test starts with an empty list.
     */
    private final List<String> results = new ArrayList<String>();
    private final ResultCallback callback = new ResultCallback() {
        // Only the class name of the parsed result is kept, for example "ok ResultBean", so tests
        // check which type the reply became and not its fields.
        public void onSuccess(RequestType type, Object result) { results.add("ok " + result.getClass().getSimpleName()); }
        public void onError(RequestType type, String result) { results.add("error " + result); }
        // The "offline " prefix keeps network failures apart from server errors, which get "error
        // ".
        public void onNetworkError(RequestType type, String result) { results.add("offline " + result); }
    };

    /** The one callback that the request led to. */
    private String answer(RequestHandle handle) {
        // The callbacks arrive off the test thread, so this waits until at least one has run.
        waitFor(() -> !results.isEmpty());
        // Taking the oldest entry means consecutive answer calls read outcomes in the order the
        // requests were made.
        return results.remove(0);
    }

    @Test
    public void offlineTheCodeIsNotAskedForAndTheUserIsTold() {
        AppPrefs.getInstance().setFirstLaunch(false);
        MainActivity main = launch(); // the listeners; back to the topics, then 我的 opens the login
        main.onBackPressed();
        idle();
        click(page(main).getView(), R.id.ll_mine);
        View login = page(main).getView();
        // The connection is taken away only after the login page is showing, so the page is built
        // while online and only the confirm request sees no network.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((EditText) login.findViewById(R.id.username)).setText("13800000001");
        click(login, R.id.ll_confirm);
        // showedToast matches any toast shown, while getTextOfLatestToast gives only the last one,
        // so together they check both toasts and their order.
        assertTrue(ShadowToast.showedToast("请检查网络"));
        assertEquals("网络连接错误", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // No code is pending for this mobile, so the request never reached the server.
        assertNull(server.smsCode("13800000001"));
    }

    @Test
    public void errorCodesReachTheCallerAndAnExpiredTokenOnlyTheDialog() {
        MainActivity main = launch();
        // With country code 86 a mobile of "1" plus ten digits passes the server's format check;
        // "123" fails it, and the server's message reaches onError as the text.
        assertEquals("ok ResultBean", answer(ServerApi.sendSmsCode(main, "86", "13800000001", callback)));
        assertEquals("error 手机号格式不正确", answer(ServerApi.sendSmsCode(main, "86", "123", callback)));
        assertEquals("error 当前查询没有结果", answer(ServerApi.getTopicDetail(main, "999", callback)));
        // An unknown token does not reach the callback; the test waits for the login-again dialog
        // instead, and results staying empty confirms this.
        CurrentUser.userDetail.token = "unknown";
        ServerApi.getTopicDetail(main, "1", callback);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("token过期，请重新登录", text(dialog.getWindow().getDecorView(), R.id.message));
        assertTrue(results.isEmpty());
        dialog.dismiss();
    }

    @Test
    public void emptyUnreadableAndFailedRepliesAreErrors() throws Exception {
        // ServerApi reads its base URL from this property, and every path under "gone/" is unknown
        // to the test server, which replies 404 with an envelope; the whole body becomes the error
        // text.
        System.setProperty("dalrora.api.base", server.url() + "gone/");
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("error {\"result\":{\"err\":404,\"msg\":\"没有这个接口\"}}",
                answer(ServerApi.getTopicDetail(context, "1", callback)));
        // A one-element array lets the handler lambda see the body the test thread sets before
        // each request.
        final String[] body = {""};
        // Port 0 takes a free port, and a backlog of 0 uses the system default.
        HttpServer raw = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        raw.createContext("/", exchange -> {
            byte[] bytes = body[0].getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpExchange that no body follows, giving an empty reply; 0
            // would mean a chunked body.
            exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        raw.start();
        System.setProperty("dalrora.api.base", "http://127.0.0.1:" + raw.getAddress().getPort() + "/");
        try {
            // An empty reply still reaches onError, with empty text after the prefix.
            assertEquals("error ", answer(ServerApi.getTopicDetail(context, "1", callback)));
            body[0] = "<html>busy</html>";
            assertEquals("error <html>busy</html>", answer(ServerApi.getTopicDetail(context, "1", callback)));
            body[0] = "{\"content\":\"busy\"}";
            assertEquals("error {\"content\":\"busy\"}", answer(ServerApi.getTopicDetail(context, "1", callback)));
            body[0] = "{\"result\":{\"err\":0},\"content\":\"busy\"}";
            // The envelope reports success, but its content is a plain string, so turning it into
            // the topic-list result fails and the parse error is reported.
            assertEquals("error parse data error", answer(ServerApi.getChoiceTopicList(context, 10, 0, callback)));
        } finally {
            // Stopping in finally frees the port even when an assertion fails; 0 means no wait for
            // open exchanges.
            raw.stop(0);
        }
    }
}
