/*
 * Wraps a blocking file download in a cold Observable. Each subscription sends the request through
 * StarkPluDataRepository, streams the body to disk with ContextUtils.saveStream, and then emits
 * the saved File once or fails with an error.
 */
package cn.calvavel.sdk.react.domain.usecase;

import cn.calvavel.sdk.react.domain.dataresp.StarkPluDataRepository;

import com.selterel.utils.span.ContextUtils;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

import okhttp3.ResponseBody;
import retrofit2.Response;
import rx.Observable;
import rx.Subscriber;

/**
 * Downloads a file into a folder of the app's storage.
 */
public class DownloadFileUseCase {

    private StarkPluDataRepository repository;

    @Inject
    public DownloadFileUseCase(StarkPluDataRepository repository) {
        this.repository = repository;
    }

    /**
     * The request runs on the subscribing thread and the body is streamed to dir/fileName, which
     * is emitted. An unsuccessful answer or a failed write is reported through onError.
     */
    public Observable<File> download(final String url, final String dir, final String fileName) {
        return Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                try {
                    // execute() blocks, so the subscribing thread does both the network and the
                    // disk work and must not be the main thread.
                    Response<ResponseBody> response = repository.downloadFile(url).execute();
                    if (!response.isSuccessful() || response.body() == null) {
                        // An HTTP 404, for example, fails with "download failed: 404".
                        throw new IOException("download failed: " + response.code());
                    }
                    File folder = new File(dir);
                    if (!folder.exists()) {
                        // mkdirs also creates missing parent folders, so a nested dir works on
                        // first use.
                        folder.mkdirs();
                    }
                    File file = ContextUtils.saveStream(response.body().byteStream(), dir, fileName);
                    if (file == null) {
                        throw new IOException("can not save " + fileName);
                    }
                    subscriber.onNext(file);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
