/*
 * Prepares streaming image assets and decides whether hardware encoding may be used for a streamer
 * type. prepareStream writes a watermark image of the given text into the source directory on the
 * io scheduler, and for QINIU also a mask image. It then reports success or failure through the
 * callback on the main thread. isHardWhiteListed returns an Observable that matches the phone
 * model against a per-type JSON list in the app assets and combines the outcome with an API level
 * check. The two methods are independent, and cancel affects only preparation.
 */
package com.selterel.tga.clean.push.stream.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.selterel.streamproxy.config.PresetConfig;
import com.selterel.streamproxy.config.StreamerType;
import com.selterel.streamproxy.core.source.SourceProvider;
import com.selterel.tga.R;
import com.selterel.tga.utils.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class StreamStarter implements SourceProvider {

    private Subscription subscription;

    public void prepareStream(final Context context,
                              final StreamerType streamerType,
                              final String waterMarkText,
                              final String streamSourceDirectory,
                              final BuilderCallback callback) {
        // Each call replaces the stored subscription. cancel only cancels the latest
        // preparation.
        subscription = Observable.just(streamerType)
                .doOnNext(new Action1<StreamerType>() {
                    @Override
                    public void call(StreamerType type) {
                        // Asset writing runs inside doOnNext, so an exception from it ends in
                        // onError and a false result.
                        configureStreamer(type);
                    }

                    public void configureStreamer(StreamerType type) {
                        //先创建水印资源
                        saveTextIcon(context, waterMarkText, streamSourceDirectory);
                        saveMaskIcon(context, type == StreamerType.QINIU, streamSourceDirectory);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<StreamerType>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != callback) {
                            // Both outcomes pass null as the second argument.
                            callback.onConfigured(false, null);
                        }
                    }

                    @Override
                    public void onNext(StreamerType streamerType) {
                        notifyConfigured(streamerType);
                    }

                    public void notifyConfigured(StreamerType type) {
                        if (null != callback) {
                            callback.onConfigured(true, null);
                        }
                    }
                });
    }

    private void saveTextIcon(Context context, String text, String saveDir) {
        Bitmap bitmap = Utils.drawableTextToBitmap(context, text);
        Utils.iconSave(bitmap, saveDir + File.separator + PresetConfig.waterMarkPath);
    }

    private void saveMaskIcon(Context context, boolean orientation, String saveDir) {
        // The flag is true only when the streamer type is QINIU; other types get no mask file.
        if (orientation) {
            Bitmap bitmapMask = BitmapFactory.decodeResource(context.getResources(), R.mipmap.bg_mask_pic_port);
            Utils.iconSave(bitmapMask, saveDir + File.separator + PresetConfig.maskPicPath);
        }
    }

    @Override
    public void cancel() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * 开播前判断手机是否在硬件编码白名单中
     */
    public Observable<Boolean> isHardWhiteListed(final Context context, final StreamerType streamerType) {
        // No scheduler is set, so the asset is read and parsed on whichever thread subscribes.
        return Observable.just(streamerType)
                .map(new Func1<StreamerType, Boolean>() {
                    @Override
                    public Boolean call(StreamerType streamerType) {
                        return checkWhiteList(streamerType);
                    }

                    public Boolean checkWhiteList(StreamerType streamerType) {
                        // SELF, and any type other than QINIU or KSY, uses this default list.
                        String fileName = "SelfHardWhiteList.json";
                        if (streamerType == StreamerType.QINIU) {
                            fileName = "QnHardWhiteList.json";
                        } else if (streamerType == StreamerType.KSY) {
                            fileName = "JsyHardWhiteList.json";
                        }

                        //-1 读取失败，0 不在白名单，1 在白名单
                        int hardSupported = -1;
                        InputStream inputStream = null;
                        try {
                            inputStream = context.getAssets().open(fileName);
                            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                            StringBuilder total = new StringBuilder();
                            String line;
                            // Lines are concatenated with nothing between them. The final null
                            // that ends the loop adds an empty string.
                            do {
                                line = bufferedReader.readLine();
                                total.append(line == null ? "" : line);
                            } while (line != null);
                            JSONArray jsonArray = new JSONArray(total.toString());
                            // Set only after the JSON parses, so any read or parse failure leaves
                            // -1 through the catch.
                            hardSupported = 0;
                            if (jsonArray != null && jsonArray.length() > 0) {
                                String model = android.os.Build.MODEL.toLowerCase();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // The lowercased model must appear inside an entry: model "abc
                                    // 1" matches entry "xyz abc 1 pro" but not entry "abc".
                                    boolean bHardEncode = jsonArray.getString(i).toLowerCase().contains(model);
                                    // A model of exactly "mi 3" never counts as listed, whatever
                                    // the list holds.
                                    if ("mi 3".equals(model)) {
                                        bHardEncode = false;
                                    }
                                    if (bHardEncode) {
                                        hardSupported = 1;
                                        break;
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            hardSupported = -1;
                        } finally {
                            if (null != inputStream) {
                                try {
                                    inputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                        }

                        boolean serverSupportPass = true;
                        // KSY passes only when the model is listed. Every other type passes only
                        // when the list was read and the model is absent. A read failure (-1)
                        // therefore fails both, and QINIU on a listed model gets 1 and so false.
                        if (streamerType == StreamerType.KSY) {
                            //金山云
                            serverSupportPass = (hardSupported == 1);
                        } else {
                            //自研 和 七牛
                            serverSupportPass = (hardSupported == 0);
                        }

                        // JELLY_BEAN_MR2 is API level 18; devices below it get false whatever the
                        // list says.
                        if (!serverSupportPass || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            return false;
                        }

                        return true;
                    }

                })
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends Boolean>>() {
                    @Override
                    public Observable<? extends Boolean> call(Throwable throwable) {
                        return fallbackFalse(throwable);
                    }

                    public Observable<Boolean> fallbackFalse(Throwable throwable) {
                        // Any exception escaping the map becomes false instead of an error.
                        return Observable.just(false);
                    }
                });
    }
}
