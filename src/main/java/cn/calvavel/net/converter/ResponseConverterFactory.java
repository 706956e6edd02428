/*
 * Plugs a BaseJsonParser into Retrofit in both directions. For a response, the body text is read
 * once and passed through unwrapCallback to strip a JSONP-style wrapper. It is then returned as
 * text for String calls or handed to deserialize otherwise. For a request, the value is serialized
 * to JSON and sent with a JSON media type.
 */
package cn.calvavel.net.converter;

import cn.calvavel.net.converter.json.BaseJsonParser;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converters on a {@link BaseJsonParser}: a response is unwrapped and read into the asked
 * type (String answers stay text); a request body is written as JSON.
 */
public class ResponseConverterFactory extends Converter.Factory {

    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");

    private final BaseJsonParser parser;

    private ResponseConverterFactory(BaseJsonParser parser) {
        this.parser = parser;
    }

    public static ResponseConverterFactory create(BaseJsonParser parser) {
        // A null parser falls back to the plain Gson-backed BaseJsonParser.
        return new ResponseConverterFactory(parser == null ? new BaseJsonParser() : parser);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) throws IOException {
                try {
                    // The whole body is read into memory as one string; the type is passed along
                    // so a parser subclass can unwrap differently per type.
                    String text = parser.unwrapCallback(type, body.string());
                    // String calls get the unwrapped text as it is, not a JSON-parsed string.
                    if (type == String.class) {
                        return text;
                    }
                    return parser.deserialize(type, text);
                } finally {
                    // Closes the body even when parsing throws.
                    body.close();
                }
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) {
                // Every request body goes out as UTF-8 JSON, whatever the declared parameter type.
                return RequestBody.create(JSON, parser.serialize(value));
            }
        };
    }
}
