/*
 * Tests the page that lists a user's own topics. It covers choosing which topic is showcased on
 * the home page, loading topics page by page with a footer hint, and a list reply that has no
 * content. Each test first creates topics as the logged-in user with form POSTs sent by call() to
 * the test server, and only then launches the app. One test instead points the API base property
 * at a local HttpServer whose every reply carries no content field.
 */
package com.dalrora.dalrora.ui.recommend.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.dalrora.dalrora.AppTestCase;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.model.topic.TopicFallItem;
import com.dalrora.dalrora.base.model.user.UserDetail;
import com.dalrora.dalrora.ui.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class UserTopicPageTest extends AppTestCase {

    @Test
    public void theShowcaseTopicIsPickedFromOnesOwnTopics() throws Exception {
        UserDetail me = logIn("13800000001", "阿明");
        // The text is URL-encoded because call() writes the form body exactly as it receives it.
        call("topic/set_topic", "token=" + me.token + "&category_id=2&txt=" + URLEncoder.encode("第一个话题", "UTF-8"));
        call("topic/set_topic", "token=" + me.token + "&category_id=2&txt=" + URLEncoder.encode("第二个话题", "UTF-8"));
        MainActivity main = launch();
        click(page(main).getView(), R.id.ll_mine);
        click(page(main).getView(), R.id.ll_mine_timeline);
        waitFor(() -> text(page(main).getView(), R.id.tv_topic_content).length() > 0);
        // Before any choice is made, the showcase is expected to be the most recently created
        // topic.
        assertEquals("第二个话题", text(page(main).getView(), R.id.tv_topic_content));
        // On the home page, rl_her_topic opens the topic list that is asserted below to be a
        // UserTopicPage.
        click(page(main).getView(), R.id.rl_her_topic);
        UserTopicPage topics = (UserTopicPage) page(main);
        waitFor(() -> row(topics.topicListView, "第一个话题") != null);
        assertTrue(row(topics.topicListView, "第二个话题") != null);
        assertTrue(topics.getView().findViewById(R.id.btn_right).isShown());
        click(topics.getView(), R.id.btn_right);
        // Confirming without picking another topic saves nothing; a toast reports that the
        // showcase did not change.
        assertEquals("您要展示的话题没有变化", ShadowToast.getTextOfLatestToast());
        row(topics.topicListView, "第一个话题").performClick();
        // idle() lets the row selection settle before the confirm button reads it.
        idle();
        click(topics.getView(), R.id.btn_right);
        waitFor(() -> page(main) instanceof NJHomePage);
        assertEquals("第一个话题", text(page(main).getView(), R.id.tv_topic_content));
        // The server's homepage reply is searched as raw JSON for the chosen topic's text, which
        // shows the choice was saved remotely and not only on screen.
        assertTrue(call("user/get_homepage", "user_id=" + me.user_id).contains("\"txt\":\"第一个话题\""));
    }

    @Test
    public void moreTopicsLoadPageByPageUntilNoneAreLeft() throws Exception {
        UserDetail me = logIn("13800000001", "阿明");
        // Twelve topics make two pages when a page holds ten: the first load shows 10 and a
        // load-more tap brings the last 2.
        for (int i = 1; i <= 12; i++) {
            call("topic/set_topic", "token=" + me.token + "&category_id=2&txt=" + i);
        }
        MainActivity main = launch();
        click(page(main).getView(), R.id.ll_mine);
        // The score entry under the mine tab opens the same topic list; here it is used only for
        // paging.
        click(page(main).getView(), R.id.ll_score);
        UserTopicPage topics = (UserTopicPage) page(main);
        waitFor(() -> topics.topicListAdapter.getCount() == 10);
        assertEquals("加载更多", text(topics.topicListView, R.id.ios_listview_footer_hint));
        click(topics.topicListView, R.id.ios_listview_footer_hint);
        waitFor(() -> topics.topicListAdapter.getCount() > 10);
        assertEquals(12, topics.topicListAdapter.getCount());
        // Item 11, the last one, is topic "1", the first created, so the list runs from newest to
        // oldest.
        assertEquals("1", ((TopicFallItem) topics.topicListAdapter.getItem(11)).txt);
        assertEquals("没有更多了", text(topics.topicListView, R.id.ios_listview_footer_hint));
    }

    @Test
    public void aListReplyWithoutContentIsAnEmptyPage() throws Exception {
        logIn("13800000001", "阿明");
        MainActivity main = launch();
        click(page(main).getView(), R.id.ll_mine);
        // Port 0 lets the system pick a free port, and the chosen port is read back through
        // getAddress() to build the base URL.
        HttpServer raw = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        raw.createContext("/", exchange -> {
            // err is 0, so the call succeeds, but the reply has no content field; this is the case
            // under test.
            byte[] bytes = "{\"result\":{\"err\":0,\"msg\":\"\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        raw.start();
        // The base is switched only after the mine tab has opened, so requests made before this
        // point still went to the usual test server.
        System.setProperty("dalrora.api.base", "http://127.0.0.1:" + raw.getAddress().getPort() + "/");
        try {
            click(page(main).getView(), R.id.ll_score);
            UserTopicPage topics = (UserTopicPage) page(main);
            waitFor(() -> "没有更多了".equals(text(topics.topicListView, R.id.ios_listview_footer_hint)));
            assertEquals("没有更多了", text(topics.topicListView, R.id.ios_listview_footer_hint));
            assertEquals(0, topics.topicListAdapter.getCount());
            assertTrue(topics.getView().findViewById(R.id.image_no_topics).isShown());
        } finally {
            // The server is stopped in finally so its port is freed even when an assertion fails.
            raw.stop(0);
        }
    }

    /**
     * Returns the first attached row whose tv_content text equals content, or null if none
     * matches. Only current child views are searched, so rows scrolled off screen are never found.
     */
    private static View row(ListView list, String content) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(R.id.tv_content);
            if (v != null && content.equals(text(v, R.id.tv_content))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** A form POST to the API stand-in; its JSON reply. */
    private String call(String path, String form) throws Exception {
        // setDoOutput turns the request into a POST; the body stream is closed before the reply is
        // read, and a non-2xx reply makes getInputStream throw.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
