/*
 * ApiModule built on RetrofitModule, whose getBaseUrl returns an empty string.
 */
package com.selterel.livearch.module;

public class DefaultModule extends RetrofitModule implements ApiModule {

    @Override
    protected String getBaseUrl() {
        return "";
    }
}
