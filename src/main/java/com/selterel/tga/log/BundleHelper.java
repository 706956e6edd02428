/*
 * Checks a Bundle value against a type written as source text before handing it back. getValue
 * finds the key, typeOf turns the type name into a Class, and isInstance does the check. typeOf
 * resolves a name through the primitive table, through erasure of generic arguments, or by
 * building array classes recursively.
 */
package com.selterel.tga.log;

import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads one argument for the generated Qt* route classes. The type is given by its source name
 * ("int", "java.lang.String", "java.util.List<...>", "float[]"). A missing key or a value of
 * another type throws, so the caller leaves that field unset.
 */
public class BundleHelper {

    /**
     * Primitive names map to wrapper classes because a Bundle returns primitives boxed, so an int
     * extra comes back as an Integer. Primitive arrays stay arrays, since a Bundle holds them
     * unboxed.
     */
    private static final Map<String, Class<?>> PRIMITIVES = new HashMap<>();

    static {
        PRIMITIVES.put("int", Integer.class);
        PRIMITIVES.put("long", Long.class);
        PRIMITIVES.put("short", Short.class);
        PRIMITIVES.put("byte", Byte.class);
        PRIMITIVES.put("char", Character.class);
        PRIMITIVES.put("float", Float.class);
        PRIMITIVES.put("double", Double.class);
        PRIMITIVES.put("boolean", Boolean.class);
        PRIMITIVES.put("int[]", int[].class);
        PRIMITIVES.put("long[]", long[].class);
        PRIMITIVES.put("short[]", short[].class);
        PRIMITIVES.put("byte[]", byte[].class);
        PRIMITIVES.put("char[]", char[].class);
        PRIMITIVES.put("float[]", float[].class);
        PRIMITIVES.put("double[]", double[].class);
        PRIMITIVES.put("boolean[]", boolean[].class);
    }

    public static Object getValue(String typeName, Intent intent, String key) {
        // A null intent becomes a null bundle, which the next overload rejects like a missing key.
        return getValue(typeName, intent == null ? null : intent.getExtras(), key);
    }

    public static Object getValue(String typeName, Bundle bundle, String key) {
        // containsKey, not a null test, decides presence. A key stored with a null value is
        // present and comes back as null, because the type check below skips null.
        if (bundle == null || !bundle.containsKey(key)) {
            throw new IllegalArgumentException("no argument " + key);
        }
        Object value = bundle.get(key);
        // The check uses the erased type only, so for java.util.List<java.lang.String> any List
        // passes whatever its elements are.
        if (value != null && !typeOf(typeName).isInstance(value)) {
            throw new ClassCastException("argument " + key + " is a " + value.getClass().getName() + ", not " + typeName);
        }
        return value;
    }

    private static Class<?> typeOf(String typeName) {
        // Primitive names and their one-dimensional arrays are answered from the table; every
        // other name falls through.
        Class<?> type = PRIMITIVES.get(typeName);
        if (type != null) {
            return type;
        }
        int generic = typeName.indexOf('<');
        // Everything from the first '<' on is dropped, so java.util.ArrayList<java.lang.Integer>
        // becomes java.util.ArrayList.
        String erased = generic < 0 ? typeName : typeName.substring(0, generic);
        if (erased.endsWith("[]")) {
            // Arrays are built one dimension at a time. For java.lang.String[], it resolves
            // java.lang.String and then takes the class of an empty String array. For int[][], it
            // takes int[] from the table and wraps it once more.
            return java.lang.reflect.Array.newInstance(typeOf(erased.substring(0, erased.length() - 2)), 0).getClass();
        }
        try {
            // Class.forName needs the binary name, so a nested class must be written with '$'. An
            // unknown name becomes an IllegalArgumentException carrying the lookup failure.
            return Class.forName(erased);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("unknown argument type " + typeName, e);
        }
    }
}
