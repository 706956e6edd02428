package cn.calvavel.sdk.react;

import android.app.Application;

import com.facebook.react.LazyReactPackage;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.MemoryPressure;
import com.facebook.react.bridge.NativeArray;
import com.facebook.react.bridge.NativeModuleRegistry;
import com.facebook.react.bridge.NotThreadSafeBridgeIdleDebugListener;
import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.queue.MessageQueueThread;
import com.facebook.react.bridge.queue.ReactQueueConfiguration;
import com.facebook.react.modules.core.ReactChoreographer;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIImplementationProvider;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands for the JS bundle, which is not in the tree and can't run on the JVM. Like the bundle, it
 * reaches the native modules and view managers of the app's package, as the app's ReactNativeHost
 * registers them, by their JS names; a JS call passes its arguments as the bridge does (JS
 * objects as ReadableMap, functions as Callback). What native code sends to JS modules is kept in
 * jsCalls.
 */
public class ExampleBundle {

    public final ReactApplicationContext context;
    public final List<String> jsCalls = new ArrayList<>();
    private final Map<String, NativeModule> modules = new HashMap<>();
    private final Map<String, ViewManager> viewManagers = new HashMap<>();

    public ExampleBundle(Application app, ReactNativeHost host) throws Exception {
        context = new ReactApplicationContext(app);
        context.initializeWithInstance(catalystInstance());
        Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
        getPackages.setAccessible(true);
        for (Object p : (List<?>) getPackages.invoke(host)) {
            if (p instanceof AppReactPackage) {
                for (ModuleSpec spec : ((LazyReactPackage) p).getNativeModules(context)) {
                    NativeModule module = spec.getProvider().get();
                    modules.put(module.getName(), module);
                }
                for (ViewManager manager : ((ReactPackage) p).createViewManagers(context)) {
                    viewManagers.put(manager.getName(), manager);
                }
            }
        }
    }

    /**
     * Makes this the running bundle of the app's React host (on a device without React Native's
     * libraries, as ReactTestHost starts it): what native code sends the page through the host
     * (ReactProvider's event_action) is kept in jsCalls.
     */
    public ExampleBundle running() throws Exception {
        Field current = ReactInstanceManager.class.getDeclaredField("mCurrentReactContext");
        current.setAccessible(true);
        current.set(ReactTestHost.start().getReactNativeHost().getReactInstanceManager(), context);
        return this;
    }

    /**
     * The host's core module that takes the rendered views' events for JS. It is made on first
     * use, for a host that isn't resumed: once resumed, its callbacks on every frame keep
     * Robolectric's paused main looper busy without end.
     */
    public UIManagerModule uiManager() {
        if (!modules.containsKey("UIManager")) {
            ReactChoreographer.initialize();
            modules.put("UIManager", new UIManagerModule(context, new ArrayList<>(viewManagers.values()),
                    new UIImplementationProvider(), false));
        }
        return (UIManagerModule) modules.get("UIManager");
    }

    /**
     * NativeModules[module][method](args...) of the bundle.
     */
    public void call(String module, String method, Object... args) throws Exception {
        NativeModule target = modules.get(module);
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(method) && m.isAnnotationPresent(ReactMethod.class)
                    && m.getParameterTypes().length == args.length) {
                m.invoke(target, args);
                return;
            }
        }
        throw new NoSuchMethodException(module + "." + method);
    }

    /**
     * A native view of the bundle's render, with its props set as the UI manager sets them.
     */
    public <V> V render(String viewName, Object... props) {
        ViewManager manager = viewManagers.get(viewName);
        Object view = manager.createView(new ThemedReactContext(context, context), null);
        update(viewName, view, props);
        return (V) view;
    }

    public void update(String viewName, Object view, Object... props) {
        viewManagers.get(viewName).updateProperties((android.view.View) view,
                new ReactStylesDiffMap(JavaOnlyMap.of(props)));
    }

    public ViewManager viewManager(String viewName) {
        return viewManagers.get(viewName);
    }

    /**
     * The bridge's side of the context: JS module calls are recorded as "Module.method[args]",
     * its queues run what they get at once.
     */
    private CatalystInstance catalystInstance() {
        final MessageQueueThread queue = proxy(MessageQueueThread.class, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (method.getName().equals("runOnQueue")) {
                    ((Runnable) args[0]).run();
                }
                return method.getReturnType() == boolean.class ? true : null;
            }
        });
        final ReactQueueConfiguration queues = proxy(ReactQueueConfiguration.class, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                return method.getReturnType() == MessageQueueThread.class ? queue : null;
            }
        });
        return new Bridge(queues);
    }

    /**
     * A class rather than a proxy: a proxy would initialise NativeArray, whose class needs
     * React Native's native library.
     */
    private class Bridge implements CatalystInstance {
        private final ReactQueueConfiguration queues;

        Bridge(ReactQueueConfiguration queues) {
            this.queues = queues;
        }

        @Override
        public ReactQueueConfiguration getReactQueueConfiguration() {
            return queues;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
            return (T) jsModule(jsInterface);
        }

        @Override
        public <T extends NativeModule> boolean hasNativeModule(Class<T> nativeModuleInterface) {
            return getNativeModule(nativeModuleInterface) != null;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
            for (NativeModule module : modules.values()) {
                if (nativeModuleInterface.isInstance(module)) {
                    return (T) module;
                }
            }
            return null;
        }

        @Override
        public Collection<NativeModule> getNativeModules() {
            return modules.values();
        }

        @Override
        public boolean isDestroyed() {
            return false;
        }

        @Override
        public void runJSBundle() {
        }

        @Override
        public boolean hasRunJSBundle() {
            return true;
        }

        @Override
        public String getSourceURL() {
            return null;
        }

        @Override
        public void invokeCallback(int callbackID, NativeArray arguments) {
        }

        @Override
        public void callFunction(String module, String method, NativeArray arguments) {
        }

        @Override
        public void destroy() {
        }

        @Override
        public void initialize() {
        }

        @Override
        public void extendNativeModules(NativeModuleRegistry modules) {
        }

        @Override
        public void addBridgeIdleDebugListener(NotThreadSafeBridgeIdleDebugListener listener) {
        }

        @Override
        public void removeBridgeIdleDebugListener(NotThreadSafeBridgeIdleDebugListener listener) {
        }

        @Override
        public void setGlobalVariable(String propName, String jsonValue) {
        }

        @Override
        public long getJavaScriptContext() {
            return 0;
        }

        @Override
        public void handleMemoryPressure(MemoryPressure level) {
        }
    }

    private Object jsModule(final Class<?> type) {
        return proxy(type, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                jsCalls.add(type.getSimpleName() + "." + method.getName()
                        + Arrays.toString(args == null ? new Object[0] : args));
                return null;
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }
}
