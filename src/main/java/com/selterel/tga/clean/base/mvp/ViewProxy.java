/*
 * Holds a view through a weak reference. When the view's class, or a superclass whose name lacks
 * "android.", directly implements an interface extending MvpView, it hands out a
 * java.lang.reflect.Proxy for that interface. The proxy forwards calls only while the view is
 * still referenced and returns null otherwise. With no such interface, getViewOrProxy returns the
 * raw referent.
 */
package com.selterel.tga.clean.base.mvp;

import com.selterel.sputils.util.Logger2;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ViewProxy<V extends MvpView> {
    private WeakReference<V> viewRef;
    private Class viewClass;
    /**
     * The proxy is built once and cached; later calls return the same instance.
     */
    private V viewInstance;

    public ViewProxy(V view) {
        viewRef = new WeakReference<>(view);
        resolveViewInterface(view);
    }

    private void resolveViewInterface(V view) {
        Class viewClazz = view.getClass();
        findViewInterface(viewClazz);
    }

    /**
     * Only interfaces declared directly on each class are checked, and the first match in
     * declaration order wins; the search then climbs superclasses until it reaches a name
     * containing "android.". Example: a subclass of MvpActivity that declares no view interface
     * itself leads the search up to MvpActivity, which declares MvpView, so the proxy has no view
     * methods.
     */
    private void findViewInterface(Class viewClazz) {
        Class[] interfaces = viewClazz.getInterfaces();
        for (int i = 0, j = interfaces.length; i < j; i++) {
            if (MvpView.class.isAssignableFrom(interfaces[i])) {
                viewClass = interfaces[i];
                return;
            }
        }

        Class superClass = viewClazz.getSuperclass();
        if (superClass != null && !superClass.getName().contains("android.")) {
            findViewInterface(superClass);
        }
    }

    public boolean isAttached() {
        return getViewRef() != null;
    }

    private V getViewRef() {
        return viewRef != null ? viewRef.get() : null;
    }

    /**
     * Logs the interface on every call. With no interface found, returns the weak referent
     * directly, which can be null.
     */
    public V getViewOrProxy() {
        if (viewClass != null) {
            Logger2.error("viewHolder" + viewClass);
        }
        return viewClass == null ? getViewRef() : createProxy();
    }

    /**
     * Every call on the proxy, including toString, equals and hashCode, goes through the handler.
     * After the view is cleared or collected, the handler returns null. An exception thrown by the
     * view method is printed and null is returned instead of rethrowing.
     */
    private V createProxy() {
        if (viewInstance == null) {
            viewInstance = (V) Proxy.newProxyInstance(viewClass.getClassLoader(),
                    new Class[]{viewClass},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            if (isAttached()) {
                                try {
                                    return method.invoke(viewRef.get(), args);
                                } catch (InvocationTargetException e) {
                                    e.printStackTrace();
                                }
                            }
                            return null;
                        }
                    });
        }

        return viewInstance;
    }

    /**
     * Once cleared, isAttached stays false for good; the cached proxy still exists but forwards
     * nothing.
     */
    public void clear() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }
}
