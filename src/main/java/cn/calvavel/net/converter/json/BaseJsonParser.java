/*
 * Wraps one Gson instance for reading and writing JSON, and strips JSONP-style wrappers from
 * response text before it is parsed. Subclasses can override deserialize and use hasTypeArgument
 * to pick out types they parse themselves.
 */
package cn.calvavel.net.converter.json;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Turns a response text into the type a call asks for: unwrapCallback takes off a JSONP wrapper,
 * deserialize reads the JSON with Gson. Subclasses parse some types by hand.
 */
public class BaseJsonParser {

    protected final Gson gson = new Gson();

    /**
     * The JSON inside a "name(...)" or "name(...);" wrapper; other text comes back trimmed.
     */
    public String unwrapCallback(Type type, String data) {
        // Null input comes back as null, not as an empty string.
        if (data == null) {
            return null;
        }
        String text = data.trim();
        int open = text.indexOf('(');
        // Only an identifier-like prefix counts as a callback name, so a plain JSON object that
        // contains a '(' further on is left alone.
        if (open > 0 && text.substring(0, open).matches("[A-Za-z_$][\\w$.]*")) {
            // Example: cb({"a":1}); gives {"a":1}. A name and '(' with no closing ')' at the end
            // falls through to the trimmed text.
            String body = text.endsWith(");") ? text.substring(open + 1, text.length() - 2)
                    : text.endsWith(")") ? text.substring(open + 1, text.length() - 1) : null;
            if (body != null) {
                return body.trim();
            }
        }
        return text;
    }

    public <T> T deserialize(Type type, String data) {
        // Gson returns null for null input.
        return gson.fromJson(data, type);
    }

    /**
     * True when one of the type's arguments is the given class (e.g. List&lt;Foo&gt; for Foo).
     */
    protected boolean hasTypeArgument(Class<?> argument, ParameterizedType type) {
        for (Type t : type.getActualTypeArguments()) {
            // Compares by identity, so only a plain class argument matches; Foo does not match
            // List<List<Foo>>.
            if (t == argument) {
                return true;
            }
        }
        return false;
    }

    public String serialize(Object value) {
        return gson.toJson(value);
    }
}
