/*
 * Passes non-empty text frames unless they contain all of "ver", "op", "seq" and "body".
 */
package com.selterel.basedata.repository.socket;

import android.text.TextUtils;

import rx.functions.Func1;

public class ValidMessageFilter implements Func1<String, Boolean> {
    @Override
    public Boolean call(String s) {
        return !TextUtils.isEmpty(s) && !(s.contains("ver") && s.contains("op") && s.contains("seq") && s.contains("body"));
    }
}
