/*
 * Supplies one transformer that runs upstream work on the IO scheduler and delivers items, errors
 * and completion on the Android main thread.
 */
package com.galvirix.littlebee.service;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * RxJava 线程切换
 */
public class RxjavaHelper {

    /**
     * 在 IO 线程订阅（网络请求），在主线程接收结果。
     */
    public static <T> ObservableTransformer<T, T> observeOnMainThread() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
