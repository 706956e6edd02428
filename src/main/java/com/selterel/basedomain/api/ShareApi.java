/*
 * Gets a share URL from either a String body or an OkHttp multipart part.
 */
package com.selterel.basedomain.api;

import rx.Observable;

public interface ShareApi extends BaseApi {

    Observable<String> getShareUrl(String body);

    Observable<String> getShareUrlFromBody(okhttp3.MultipartBody.Part response);
}
