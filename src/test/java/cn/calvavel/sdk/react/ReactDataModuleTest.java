/*
 * Each test builds a bundle over a freshly started host and calls "PluReactDataManager" methods
 * with a promise appended as the last argument, then reads what the promise resolved. The tests
 * cover round trips through the memory cache, the ACache and the typed stored values, removal from
 * stored lists, and the account info for the logged-out and logged-in states.
 */
package cn.calvavel.sdk.react;

import android.app.Application;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.PromiseImpl;
import com.selterel.tga.data.AppData;
import com.selterel.tga.data.cache.AccountContract;
import com.selterel.tga.data.cache.CacheStore;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * The bundle's calls to the data module, "PluReactDataManager". Every method answers through a
 * promise.
 */
@RunWith(RobolectricTestRunner.class)
public class ReactDataModuleTest {

    private Application app;
    private ExampleBundle js;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        js = new ExampleBundle(app, ReactTestHost.start().getReactNativeHost());
    }

    /**
     * Copies args into an array one longer and puts the promise last, because the module's methods
     * take the Promise as their final parameter and ExampleBundle.call matches on argument count:
     * ask("getMemoryCache", "roomId") calls a two-parameter getMemoryCache. The reject callback is
     * not read, so a method that rejects, or that does not resolve before call returns, leaves
     * resolve.calls empty and get(0) throws IndexOutOfBoundsException.
     */
    private Object ask(String method, Object... args) throws Exception {
        ReactTestHost.JsCallback resolve = new ReactTestHost.JsCallback();
        Object[] withPromise = Arrays.copyOf(args, args.length + 1);
        withPromise[args.length] = new PromiseImpl(resolve, new ReactTestHost.JsCallback());
        js.call("PluReactDataManager", method, withPromise);
        return resolve.calls.get(0)[0];
    }

    @Test
    public void memoryCacheAndStoredValuesAreReadBack() throws Exception {
        // The setter resolves true on success.
        assertEquals(true, ask("setMemoryCacheString", "roomId", "1001"));
        assertEquals("1001", ask("getMemoryCache", "roomId"));
        // A key never set resolves "" rather than null.
        assertEquals("", ask("getMemoryCache", "neverSet"));

        ask("setACacheString", "draft", "hello");
        ask("setSpIntValue", "count", 3);
        ask("setSpFloatValue", "volume", 0.5f);
        ask("setSpStringValue", "nick", "Ann");
        ask("setSpBoolValue", "guideShown", true);
        assertEquals("hello", ask("getACacheString", "draft"));
        // assertEquals(Object, Object) boxes 3 to Integer, so the resolved value must be an
        // Integer; a Long or Double would fail.
        assertEquals(3, ask("getSpIntValue", "count"));
        // Likewise 0.5f boxes to Float, so a resolved Double 0.5 would not be equal.
        assertEquals(0.5f, ask("getSpFloatValue", "volume"));
        assertEquals("Ann", ask("getSpStringValue", "nick"));
        assertEquals(true, ask("getSpBoolValue", "guideShown"));
        // An unset int key resolves 0.
        assertEquals(0, ask("getSpIntValue", "neverSet"));
    }

    /**
     * deleteSpArrayAtItem removes every item equal to the value; deleteSpArrayAtLine the list.
     */
    @Test
    public void storedListsLoseItemsByValueAndWholeByKey() throws Exception {
        ask("setSpArrayValue", "history", JavaOnlyArray.of("a", "b", "a"));
        ask("deleteSpArrayAtItem", "history", "a");
        // ["a", "b", "a"] with every "a" removed leaves ["b"]. It is read straight from
        // CacheStore, so the check covers what is stored and not only what the module reports.
        assertEquals(Arrays.asList("b"), CacheStore.getInstance(app).getList("history"));
        ask("deleteSpArrayAtLine", "history");
        // After the whole list is deleted, the key reads null, not an empty list.
        assertEquals(null, CacheStore.getInstance(app).getList("history"));
    }

    @Test
    public void accountInfoIsFalseLoggedOutAndTheUserLoggedIn() throws Exception {
        AccountContract account = AppData.getInstance().getAccountManager();
        // AppData is a process-wide singleton, so the login state is set explicitly rather than
        // taken as it is.
        account.setLogin(false);
        // Logged out, the promise resolves Boolean false, not a JSON string.
        assertEquals(false, ask("getAccountInfo"));

        // The uid is set before logging in, and the resolved JSON text must carry it.
        account.getUserInfo().setUid("42");
        account.setLogin(true);
        JSONObject user = new JSONObject((String) ask("getAccountInfo"));
        assertEquals("42", user.getString("uid"));
    }
}
