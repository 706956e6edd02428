/*
 * Drives the bundle's "get" and "post" calls on ReactNetModule and checks what each JS callback
 * receives. Each test builds an ExampleBundle on a freshly started ReactTestHost and waits on a
 * JsCallback for the answer. Most tests read the event list and check its totalItems and items.
 * The last test uses a local MockWebServer to inspect the raw request the module sends.
 */
package cn.calvavel.sdk.react;

import com.facebook.react.bridge.JavaOnlyMap;
import com.selterel.stub.backend.WithBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;

/**
 * The bundle's requests through "ReactNetModule", answered by the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ReactNetModuleTest extends WithBackend {

    /**
     * The callback's arguments are a success flag, the HTTP status and the body as text; the wait
     * is capped at 10000 ms, and the body is parsed so callers can read fields from it.
     */
    private static JSONObject answer(ReactTestHost.JsCallback callback) throws Exception {
        Object[] args = callback.await(10000);
        assertEquals(true, args[0]);
        assertEquals(200, args[1]);
        return new JSONObject((String) args[2]);
    }

    @Test
    public void getAndPostReachTheBackend() throws Exception {
        ExampleBundle js = new ExampleBundle(RuntimeEnvironment.getApplication(), ReactTestHost.start().getReactNativeHost());

        ReactTestHost.JsCallback list = new ReactTestHost.JsCallback();
        // This plain get returns the first page, so item 0 is the welcome event.
        js.call("ReactNetModule", "get", "http://a4.livesite.example/api/event/list", false, list);
        assertEquals("Welcome to the streamer app", answer(list).getJSONObject("data").getJSONArray("items")
                .getJSONObject(0).getString("title"));

        // A whole number goes as int text: start-index "2", past the one public event.
        ReactTestHost.JsCallback events = new ReactTestHost.JsCallback();
        // The JS numbers arrive as doubles (2.0, 10.0), and the module must post them as
        // whole-number text for the paging to work.
        js.call("ReactNetModule", "post", "http://a4.livesite.example/api/event/list",
                JavaOnlyMap.of("start-index", 2.0, "max-results", 10.0), events);
        JSONObject page = answer(events).getJSONObject("data");
        assertEquals(1, page.getInt("totalItems"));
        assertEquals(0, page.getJSONArray("items").length());
    }

    @Test
    public void anUnreachableHostAnswersFalse() throws Exception {
        ExampleBundle js = new ExampleBundle(RuntimeEnvironment.getApplication(), ReactTestHost.start().getReactNativeHost());
        ReactTestHost.JsCallback failed = new ReactTestHost.JsCallback();
        // Nothing listens on port 1 of the loopback address, so the request fails, and only the
        // false success flag is checked because no status or body is expected.
        js.call("ReactNetModule", "get", "http://127.0.0.1:1/nothing", false, failed);
        assertEquals(false, failed.await(10000)[0]);
    }

    /**
     * A form field the bundle leaves null is left out, and the rest is posted.
     */
    @Test
    public void aNullFormFieldIsLeftOut() throws Exception {
        ExampleBundle js = new ExampleBundle(RuntimeEnvironment.getApplication(), ReactTestHost.start().getReactNativeHost());
        ReactTestHost.JsCallback events = new ReactTestHost.JsCallback();
        js.call("ReactNetModule", "post", "http://a4.livesite.example/api/event/list",
                JavaOnlyMap.of("start-index", 2.0, "max-results", 10.0, "keyword", null), events);
        assertEquals(1, answer(events).getJSONObject("data").getInt("totalItems"));
    }

    /**
     * A JSON body the bundle gives is posted as it is, with its content type.
     */
    @Test
    public void aJsonBodyIsPostedAsIs() throws Exception {
        // Exactly one response is queued before start, which is enough for the single post the
        // test makes.
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{}"));
        server.start();
        try {
            ExampleBundle js = new ExampleBundle(RuntimeEnvironment.getApplication(), ReactTestHost.start().getReactNativeHost());
            ReactTestHost.JsCallback posted = new ReactTestHost.JsCallback();
            // A map holding only RNJsonBody makes the module send that string as the request body
            // instead of form fields.
            js.call("ReactNetModule", "post", server.url("/api/event/list").toString(),
                    JavaOnlyMap.of("RNJsonBody", "{\"start-index\":2}"), posted);
            answer(posted);
            // takeRequest returns the request the server recorded, so the header and body the
            // module sent can be compared exactly.
            RecordedRequest request = server.takeRequest();
            assertEquals("application/json;charset=UTF-8", request.getHeader("Content-Type"));
            assertEquals("{\"start-index\":2}", request.getBody().readUtf8());
        } finally {
            // Shutting down in finally frees the server's port even when an assertion fails.
            server.shutdown();
        }
    }
}
