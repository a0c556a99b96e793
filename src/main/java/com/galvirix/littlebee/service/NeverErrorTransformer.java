package com.galvirix.littlebee.service;

import io.reactivex.subjects.PublishSubject;

import kotlin.Unit;

/**
 * core 中 NeverErrorTransformer 的 Java 版入口：错误交给 error subject（由 BaseActivity
 * 统一处理），流本身不再出错。
 */
public class NeverErrorTransformer<T> extends com.galvirix.littlebee.core.libs.rx.transformers.NeverErrorTransformer<T> {

    public NeverErrorTransformer(PublishSubject<Throwable> error) {
        super(throwable -> {
            error.onNext(throwable);
            return Unit.INSTANCE;
        });
    }
}
