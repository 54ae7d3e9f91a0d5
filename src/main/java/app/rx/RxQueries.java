package app.rx;

import androidx.room.EmptyResultSetException;

import java.util.concurrent.Callable;

import io.reactivex.Single;

/**
 * The Single factory the DAO implementations use for one-shot reads (room-rxjava2 2.0.0 has no
 * RxRoom.createSingle). The query runs on subscription; a null result fails the Single with
 * EmptyResultSetException, as Room does.
 */
public final class RxQueries {

    private RxQueries() {
    }

    public static <T> Single<T> createSingle(final Callable<T> callable) {
        return Single.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                final T result = callable.call();
                if (result == null) {
                    throw new EmptyResultSetException("Query returned empty result set");
                }
                return result;
            }
        });
    }
}
