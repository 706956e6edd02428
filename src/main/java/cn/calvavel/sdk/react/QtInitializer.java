/*
 * Supplies two tables for start-up registration. getRouterTable puts two route names, each mapped
 * to an activity class, into the caller's map and returns that same map. getInjectTable returns a
 * new list of four injector instances.
 */
package cn.calvavel.sdk.react;

import android.app.Activity;

import com.prinerex.andjump.api.Injector;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QtInitializer {

    public static Map<String, Class<? extends Activity>> getRouterTable(Map<String, Class<? extends Activity>> routeMap) {
        // put replaces any existing value, so an entry already under either name is overwritten.
        routeMap.put("page_react_dialog",
                ReactDialogActivity.class);
        routeMap.put("page_react_native",
                ReactNativeActivity.class);
        return routeMap;
    }


    public static List<Injector> getInjectTable(){
        List<Injector> injectorList = new ArrayList<Injector>();
        injectorList.add(QtReactNativeFragment.getInstance());
        injectorList.add(QtReactNativeDialogFragment.getInstance());
        injectorList.add(QtReactNativeActivity.getInstance());
        injectorList.add(QtReactDialogActivity.getInstance());
        return injectorList;
    }
}
