/*
 * Runs a repeating tick on RxJava. start() emits 0, 1, 2 and so on, first after initialDelay and
 * then every period, and passes each count to onTick on the main thread. The interval never
 * completes, so the ticks stop only when cancel() disposes subscription. For example, 0, 5 and
 * SECONDS give ticks 0, 1 and 2 at 0, 5 and 10 seconds.
 */
package app.image

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

abstract class IntervalTimer(val initialDelay: Long, val period: Long, val unit: TimeUnit) {
    var subscription: Disposable? = null

    open fun start() {
        Observable.interval(initialDelay, period, unit, Schedulers.computation())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    subscription = d
                }

                override fun onNext(elapsed: Long) {
                    onTick(elapsed)
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

                override fun onComplete() {}
            })
    }

    fun cancel() {
        if (subscription != null) subscription!!.dispose()
    }

    abstract fun onTick(elapsed: Long)
}
