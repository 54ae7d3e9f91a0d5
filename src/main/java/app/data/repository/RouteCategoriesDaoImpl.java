/*
 * Manages route categories in the routeCategories table through Room, each row holding a trails
 * list stored as JSON by the shared RouteJsonConverter. The four writes return Completables whose
 * call() opens a transaction and marks it successful only when the statement does not throw; the
 * three keyed writes reuse shared statements that are acquired and bound with the category id
 * before the transaction and released in finally. Reads come four ways: observeAll() as a one-shot
 * Single, observeCount() as LiveData refreshed on table changes, getSelectedCategory()
 * synchronously off the main thread, and hasRoute() as a Kotlin suspend call.
 */
package app.data.repository;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import me.unique.map.unique.data.database.entity.RouteCategoriesEntity;

import app.rx.CallableCompletable;
import converters.RouteJsonConverter;
import kotlin.coroutines.Continuation;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import app.rx.RxQueries;
import androidx.room.SharedSQLiteStatement;
import io.reactivex.Completable;
import io.reactivex.Single;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class RouteCategoriesDaoImpl implements RouteCategoriesRepository {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<RouteCategoriesEntity> insertionAdapter;
    /**
     * Shared by the insert binding, the two trail updates and observeAll(), so every trails value
     * written is parsed back by the same converter.
     */
    public final RouteJsonConverter converter = new RouteJsonConverter();
    /**
     * Sets both status and trails on every row matching a category id; acquired by updateRoutes().
     */
    public final SharedSQLiteStatement updateStatement;
    /**
     * Sets only trails on rows matching a category id, leaving status unchanged; acquired by
     * insertRoutes().
     */
    public final SharedSQLiteStatement updateTrailsStatement;
    /**
     * Removes every row matching a category id; acquired by delete().
     */
    public final SharedSQLiteStatement deleteStatement;

    public RouteCategoriesDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<RouteCategoriesEntity>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) binds an id of 0 as NULL so the database can assign one, while a
                // nonzero id that conflicts with an existing row replaces that row.
                return "INSERT OR REPLACE INTO `routeCategories` (`id`,`idCategory`,`title`,`status`,`trails`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final RouteCategoriesEntity value) {
                statement.bindLong(1, value.getId());
                statement.bindLong(2, value.getIdCategory());
                if (value.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getTitle());
                }
                statement.bindLong(4, value.getStatus());
                // The trails list is stored as a JSON string
                statement.bindString(5, converter.toJson(value.getTrails()));
            }
        };
        this.updateStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Each idCategory LIKE ? in this class is bound with an integer, which has no % or
                // _ wildcards, so it matches only rows whose idCategory equals it as text, e.g. 12
                // matches 12 but not 112.
                final String query =  "UPDATE routeCategories SET status = ?, trails =? WHERE idCategory LIKE ?";
                return query;
            }
        };
        this.updateTrailsStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String query =  "UPDATE routeCategories SET trails =?  WHERE idCategory LIKE ?";
                return query;
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String query =  "DELETE FROM routeCategories WHERE idCategory LIKE ?";
                return query;
            }
        };
    }

    @Override
    public Completable insert(final RouteCategoriesEntity categoriesEntity) {
        return new CallableCompletable(new Callable<Void>() {
            @Override
            public Void call() {
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    insertionAdapter.insert(categoriesEntity);
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    @Override
    public int getSelectedCategory() {
        // Runs synchronously on the caller's thread, and assertNotMainThread() throws if that is
        // the main thread; the query is released in finally right after this one use, unlike the
        // observable reads that release in finalize().
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) from routeCategories", 0);
        database.assertNotMainThread();
        final Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // COUNT(*) returns the number of rows in routeCategories, e.g. 3 for three categories;
            // 0 is returned if the cursor has no row.
            if (cursor.moveToFirst()) {
                final int _tmp;
                _tmp = cursor.getInt(0);
                return _tmp;
            } else {
                return 0;
            }
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public Single<List<RouteCategoriesEntity>> observeAll() {
        // Kept until finalize() so the query outlives each call() of this Callable.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from routeCategories", 0);
        return RxQueries.createSingle(new Callable<List<RouteCategoriesEntity>>() {
            @Override
            public List<RouteCategoriesEntity> call() {
                final Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    final int itemColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int itemColumnIndex2 = CursorUtil.getColumnIndexOrThrow(cursor, "idCategory");
                    final int itemColumnIndex3 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    final int itemColumnIndex4 = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    final int itemColumnIndex5 = CursorUtil.getColumnIndexOrThrow(cursor, "trails");

                    final List<RouteCategoriesEntity> result = new ArrayList<RouteCategoriesEntity>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final RouteCategoriesEntity _item;
                        final int _tmpId;
                        _tmpId = cursor.getInt(itemColumnIndex);
                        final int _tmpIdCategory;
                        _tmpIdCategory = cursor.getInt(itemColumnIndex2);
                        final String _tmpTitle;
                        if (cursor.isNull(itemColumnIndex3)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = cursor.getString(itemColumnIndex3);
                        }
                        final int _tmpStatus;
                        _tmpStatus = cursor.getInt(itemColumnIndex4);
                        // The trails column is read into offlineMapsJson; a NULL value reaches
                        // fromJson as null.
                        String offlineMapsJson = null;
                        if(cursor.isNull(itemColumnIndex5)) {
                            offlineMapsJson = null;
                        } else {
                            offlineMapsJson = cursor.getString(itemColumnIndex5);
                        }

                        List<RouteCategoriesEntity.RouteItem> trails = converter.fromJson(offlineMapsJson);
                        // Arguments go in column order: id, idCategory, title, status, then the
                        // parsed trails.
                        _item = new RouteCategoriesEntity(_tmpId, _tmpIdCategory, _tmpTitle, _tmpStatus, trails);
                        result.add(_item);
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }

            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    @Override
    public LiveData<Integer> observeCount() {
        // COUNT(trails) counts only rows whose trails column is not NULL, e.g. four rows with one
        // NULL trails give 3, so it can be lower than getSelectedCategory().
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(trails) from routeCategories", 0);
        // Room re-runs call() whenever routeCategories changes; false means the query is not
        // wrapped in a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"routeCategories"}, false, new Callable<Integer>() {
            @Override
            public Integer call() {
                final Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    final Integer _result;
                    if (cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    cursor.close();
                }
            }

            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    @Override
    public Completable updateRoutes(final int selected, final List<RouteCategoriesEntity.RouteItem> trail, final int idCategory) {
        return new CallableCompletable(new Callable<Void>() {
            @Override
            public Void call() {
                // The statement is acquired and bound before the transaction and released in
                // finally after endTransaction(), so the shared statement is handed back even if
                // the update throws.
                final SupportSQLiteStatement stmt = updateStatement.acquire();
                int _argIndex = 1;
                // Bind order follows the SQL: status, then trails as JSON, then the category id
                // for the WHERE clause; every row matching idCategory gets the same status and
                // trails.
                stmt.bindLong(_argIndex, selected);
                _argIndex = 2;
                stmt.bindString(_argIndex, converter.toJson(trail));
                _argIndex = 3;
                stmt.bindLong(_argIndex, idCategory);
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                    updateStatement.release(stmt);
                }
            }
        });
    }

    @Override
    public Completable insertRoutes(final List<RouteCategoriesEntity.RouteItem> trail, final int idCategory) {
        return new CallableCompletable(new Callable<Void>() {
            @Override
            public Void call() {
                // Same steps as updateRoutes() but writes only trails; it runs an UPDATE, so when
                // no row matches idCategory nothing is written and the statement raises no error.
                final SupportSQLiteStatement stmt = updateTrailsStatement.acquire();
                int _argIndex = 1;
                stmt.bindString(_argIndex, converter.toJson(trail));
                _argIndex = 2;
                stmt.bindLong(_argIndex, idCategory);
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                    updateTrailsStatement.release(stmt);
                }
            }
        });
    }

    @Override
    public Completable delete(final int idCategory) {
        return new CallableCompletable(new Callable<Void>() {
            @Override
            public Void call() {
                final SupportSQLiteStatement stmt = deleteStatement.acquire();
                int _argIndex = 1;
                // Binds the category id; every matching row is deleted, and a category with no
                // rows is not an error for the statement.
                stmt.bindLong(_argIndex, idCategory);
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                    deleteStatement.release(stmt);
                }
            }
        });
    }

    @Override
    public Object hasRoute(final int idCategory, final Continuation<? super Boolean> continuation) {
        // Follows Kotlin's suspend convention: the Continuation goes to CoroutinesRoom.execute,
        // which delivers the Boolean through it, and the returned Object is what that call
        // returns.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT EXISTS (SELECT 1 FROM routeCategories WHERE idCategory LIKE ?)", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, idCategory);
        // The cancellation signal lets Room abort the query if the calling coroutine is cancelled.
        final CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, cancellationSignal, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Boolean _result;
                    // EXISTS yields exactly one row holding 1 or 0, so the result is true when at
                    // least one row matches idCategory and false otherwise; null comes back only
                    // if there is no row or the value is NULL.
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        if (_tmp == null) {
                            _result = null;
                        } else {
                            _result = _tmp != 0;
                        }
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // Released right after the query, since this statement serves only this one
                    // call.
                    _statement.release();
                }
            }
        }, continuation);
    }
}
