/*
 * Wraps a source expected to give one value, so that value can be taken as a Future or by blocking
 * the calling thread. blockingGet passes the source a subscriber whose onNext or onError stores
 * what arrives and counts down a one-count latch, then hands latch and subscription to
 * LatchUtils.await.
 */
package cn.talrolor.city;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 会返回单个 数据的 Observable
 */
@ApiMarker
public final class ObservableWrapper<T> {
    private final rx.e<? extends T> source;

    private ObservableWrapper(rx.e<? extends T> source) {
        this.source = source;
    }

    /**
     * 构建 新的
     */
    @ApiMarker
    public static <T> ObservableWrapper<T> of(rx.e<? extends T> observable) {
        return new ObservableWrapper<>(observable);
    }

    /**
     * 转成 future 形式 拿 返回值
     */
    @ApiMarker
    public Future<T> toFuture() {
        return FutureUtils.toFuture(source.q0());
    }

    /**
     * 这个  之行任务 不能 在 主线程
     */
    @ApiMarker
    public T blockingGet() {
        // 记录结果
        AtomicReference<T> ret = new AtomicReference<T>();
        // 异常？
        AtomicReference<Throwable> err = new AtomicReference<Throwable>();
        // 用来阻塞 线程
        final CountDownLatch latch = new CountDownLatch(1);
        LatchUtils.await(latch, source.e0(new Subscriber<T>() {
            @Override
            public void onNext(T t) {
                ret.set(t);
                latch.countDown();
            }

            @Override
            public void onError(Throwable e) {
                err.set(e);
                latch.countDown();
            }
        }));
        // An error recorded by the subscriber wins over any value and is rethrown through
        // ExceptionUtils.propagate; a value never set leaves null to return.
        if (err.get() != null) {
            throw ExceptionUtils.propagate(err.get());
        }
        return ret.get();
    }
}
