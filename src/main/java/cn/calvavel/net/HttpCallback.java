/*
 * Adapts Retrofit's two callbacks into onSuccess, onFailure(code, message) and onComplete, and
 * catches exceptions thrown by the success and failure hooks. onComplete runs once for each answer
 * or transport failure, after the success or failure hook.
 */
package cn.calvavel.net;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A retrofit callback in three steps: onSuccess with the body of a 2xx answer, onFailure with the
 * HTTP code and error text otherwise (code -1 when the request failed without an answer), then
 * onComplete in every case. An exception thrown by a step ends up in onFailure with code -2.
 */
public abstract class HttpCallback<T> implements Callback<T> {

    public static final int CODE_NO_RESPONSE = -1;
    public static final int CODE_CALLBACK_ERROR = -2;

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        try {
            if (response.isSuccessful()) {
                onSuccess(response.body(), response);
            } else {
                // A non-2xx answer; errorText prefers the server's error body over the status
                // message.
                onFailure(response.code(), errorText(response));
            }
        } catch (Exception e) {
            // Reached when onSuccess or the failure hook throws. Example: a parse error in
            // onSuccess becomes onFailure(-2, its message), and if that call throws too, the
            // exception is swallowed.
            failSafely(CODE_CALLBACK_ERROR, e.getMessage());
        } finally {
            // Runs even when a hook threw, so onComplete follows every response, whichever hook
            // ran.
            onComplete();
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // A transport failure has no HTTP code, so -1 is reported; a null throwable gives a null
        // message.
        failSafely(CODE_NO_RESPONSE, t == null ? null : t.getMessage());
        onComplete();
    }

    private void failSafely(int code, Object message) {
        try {
            onFailure(code, message);
        } catch (Exception ignored) {
            // a failing failure handler has nobody left to tell
        }
    }

    private String errorText(Response<T> response) {
        try {
            // Reading the error body can throw; the status line's message is used instead.
            return response.errorBody() == null ? response.message() : response.errorBody().string();
        } catch (IOException e) {
            return response.message();
        }
    }

    /**
     * response is the whole answer (headers included), typed loosely for subclasses.
     */
    @SuppressWarnings("rawtypes")
    public abstract void onSuccess(T t, Response response) throws Exception;

    public abstract void onFailure(int code, Object errorMessage) throws Exception;

    public abstract void onComplete();
}
