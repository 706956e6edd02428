/*
 * Copies a String-to-String map into a React Native WritableNativeMap, one putString per key.
 */
package cn.calvavel.sdk.react.util;

import com.facebook.react.bridge.WritableNativeMap;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class JavaUtil {
    public static WritableNativeMap makeNativeMap(Map<String,String> datas){
        WritableNativeMap newWritableMap = new WritableNativeMap();

        // A null input yields an empty map rather than null, and a null value is passed to
        // putString as it is.
        if (null!=datas){
            Set<String> set = datas.keySet();
            Iterator<String> iterator = set.iterator();
            while (iterator.hasNext()) {
                String next = iterator.next();
                newWritableMap.putString(next,datas.get(next));
            }
        }
        return newWritableMap;
    }
}
