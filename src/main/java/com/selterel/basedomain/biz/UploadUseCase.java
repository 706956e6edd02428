/*
 * Uploads one image file and returns the URL from the server's JSON reply. upload wraps the
 * request in a single-item stream, turns its file path into a multipart part, sends it through the
 * share API, and extracts the top-level "data" string from the response. The subscriber passes
 * that URL to onUploaded, or null on failure, so callers check for null to detect a failed upload.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.ShareApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.utils.span.LogUtil;

import java.io.File;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class UploadUseCase extends RxUseCase<ShareApi, UploadUseCase.UploadRequest, UploadUseCase.UploadCallback, String> {

    @Inject
    public UploadUseCase(ShareApi shareApi) {
        super(shareApi);
    }

    @Override
    public Observable<String> createObservable(UploadRequest request, UploadCallback uploadCallback) {
        return upload(request, uploadCallback);
    }

    @Override
    public Subscriber<String> createSubscriber(UploadRequest request, UploadCallback uploadCallback) {
        return buildSubscriber(request, uploadCallback);
    }

    public Observable<String> upload(UploadRequest request, UploadCallback callback) {

        // The part is built inside map, so an exception while building it goes to the subscriber's
        // error path instead of being thrown to the caller of upload.
        return Observable.just(request)
                .map(new Func1<UploadRequest, MultipartBody.Part>() {
                    @Override
                    public MultipartBody.Part call(UploadRequest uploadRequest) {
                        return toUploadPart(uploadRequest);
                    }

                    public MultipartBody.Part toUploadPart(UploadRequest request) {
                        return buildUploadPart(request.filePath);
                    }
                })
                .flatMap(new Func1<MultipartBody.Part, Observable<String>>() {
                    @Override
                    public Observable<String> call(MultipartBody.Part part) {
                        return uploadFile(part);
                    }

                    public Observable<String> uploadFile(MultipartBody.Part part) {
                        return repository.getShareUrlFromBody(part);
                    }
                })
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String json) {
                        return parseUploadUrl(json);
                    }

                    public String parseUploadUrl(String json) {
                        // url stays null when the reply has no "data" key or is not valid JSON.
                        // For example, a reply of {"code":1} yields null without raising an error.
                        String url = null;
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            if (jsonObject.has("data")) {
                                url = jsonObject.getString("data");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.debug(">>>PutObject---result:" + json + "   url:" + url);
                        return url;
                    }
                });
    }

    private MultipartBody.Part buildUploadPart(String imgPath) {
        File file = new File(imgPath);
        // The body is always labelled image/jpeg. OkHttp reads the file when the request body is
        // written, not at this point.
        RequestBody imageBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        // The file is sent under the form field name "Filedata", using the file's own name.
        return MultipartBody.Part.createFormData("Filedata", file.getName(), imageBody);
    }

    public Subscriber<String> buildSubscriber(UploadRequest request, final UploadCallback callback) {
        return new WeakSubscriber<String>() {
            @Override
            public void handleNext(String json) {
                super.handleNext(json);
                if (callback != null) {
                    // Despite its name, json holds the parsed URL here, which is null if the reply
                    // had no "data" field.
                    callback.onUploaded(json);
                }
            }

            @Override
            public void handleError(Throwable throwable) {
                super.handleError(throwable);
                if (callback != null)
                    callback.onUploaded(null);
            }
        };
    }

    public static class UploadRequest extends RequestParams {
        private String filePath;

        public UploadRequest(String filePath) {
            this.filePath = filePath;
        }
    }

    public interface UploadCallback extends Callback2 {
        void onUploaded(String url);
    }
}
