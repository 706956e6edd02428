/*
 * A callback that receives each Result2 through onResult.
 */
package com.selterel.chat.parse;

public interface ResultListener {

    void onResult(Result2 result);
}
