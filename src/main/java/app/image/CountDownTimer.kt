/*
 * Counts down on RxJava. start() pairs a range of indexes with a one-per-unit interval and maps
 * each pair to a remaining count. It delivers each count to onTick on the main thread, then calls
 * onFinish when the range runs out. cancel() stops the run by disposing subscription.
 */
package app.image

import android.util.Log
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

abstract class CountDownTimer(val millisInFuture: Long, val unit: TimeUnit) {
    var subscription: Disposable? = null

    open fun start() {
        // With millisInFuture 3 and unit SECONDS, onTick gets 3, 2 and 1 at 1, 2 and 3 seconds,
        // then onFinish runs. 0 is never emitted, and each step lasts one unit.
        Observable.range(0, millisInFuture.toInt())
            .zipWith(
                Observable.interval(1, 1, unit, Schedulers.computation()),
                BiFunction<Int, Long, Long> { integer: Int, aLong: Long ->
                    Log.i("CountDownTimer", "integer: $integer - $aLong")
                    millisInFuture - integer
                }
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    subscription = d
                }

                override fun onNext(millisUntilFinished: Long) {
                    Log.i("CountDownTimer", "onNext: $millisUntilFinished")
                    onTick(millisUntilFinished)
                }

                override fun onError(e: Throwable) {
                    // Errors are only logged, and onFinish is not called after one.
                    Log.i("CountDownTimer", "onError: " + e.localizedMessage)
                    e.printStackTrace()
                }

                override fun onComplete() {
                    Log.i("CountDownTimer", "onComplete")
                    onFinish()
                }
            })
    }

    fun cancel() {
        // Before start() this does nothing. After disposal neither onTick nor onFinish fires.
        if (subscription != null) subscription!!.dispose()
    }

    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    abstract fun onTick(millisUntilFinished: Long)

    /**
     * Callback fired when the time is up.
     */
    abstract fun onFinish()
}
