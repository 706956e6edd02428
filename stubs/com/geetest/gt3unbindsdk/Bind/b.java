/*
 * Stand-in for the Geetest captcha SDK's listener (shortened name Bind.b): the callbacks the
 * dialog class reports through.
 */
package com.geetest.gt3unbindsdk.Bind;

import java.util.Map;

import org.json.JSONObject;

public interface b {
    void a(JSONObject result);

    void a(boolean success, String result);

    void a(String error);

    void a(int code);

    void b(String result);

    void b(JSONObject result);

    Map<String, String> b();

    boolean c();

    void c(String error);

    void a();

    Map<String, String> d();
}
