/*
 * Reads and writes the citiesCategory table through Room. insert() writes one entity with
 * insert-or-replace, observeAll() maps every row into CitiesCategoryEntity objects for a Single,
 * and observeCount() gives a LiveData row count. Each row's offline maps list goes through the
 * shared CitiesJsonConverter, serialised to a JSON string on write and parsed back on read, so
 * both directions depend on that one format. The database work sits inside Callable.call() bodies,
 * so nothing touches the database until those are invoked.
 */
package app.data.repository;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import me.unique.map.unique.data.database.entity.CitiesCategoryEntity;

import app.rx.CallableCompletable;
import converters.CitiesJsonConverter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import app.rx.RxQueries;
import androidx.room.SharedSQLiteStatement;
import io.reactivex.Completable;
import io.reactivex.Single;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * DAO for the citiesCategory table. Writes run between database.beginTransaction() and database.endTransaction(). Reads come
 * back either as a one-shot Single of rows or as LiveData of the row count.
 */
public final class CitiesCategoryDaoImpl implements CitiesCategoryRepository {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<CitiesCategoryEntity> insertionAdapter;
    /**
     * One converter instance serves both the insert binding and the row mapping in observeAll(),
     * so the JSON written for offlineMaps is parsed by the same code that produced it.
     */
    public final CitiesJsonConverter converter = new CitiesJsonConverter();

    public CitiesCategoryDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<CitiesCategoryEntity>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so an entity with id 0 lets SQLite
                // choose the key if id is an integer primary key; a nonzero id that conflicts with
                // an existing row makes INSERT OR REPLACE overwrite that row.
                return "INSERT OR REPLACE INTO `citiesCategory` (`id`,`idCategory`,`title`,`status`,`offlineMaps`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final CitiesCategoryEntity value) {
                // Bind positions 1 to 5 follow the column list in createQuery(); title is the only
                // field here that is bound as SQL NULL when missing.
                statement.bindLong(1, value.getId());
                statement.bindLong(2, value.getIdCategory());
                if (value.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getTitle());
                }
                statement.bindLong(4, value.getStatus());
                // The offline maps list is stored as a JSON string
                statement.bindString(5, converter.toJson(value.getOfflineMaps()));
            }
        };
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String query = "UPDATE citiesCategory SET status = ? WHERE idCategory LIKE ?";
                return query;
            }
        };
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM citiesCategory";
                return query;
            }
        };
    }

    @Override
    public Completable insert(final CitiesCategoryEntity citiesEntity) {
        return new CallableCompletable(new Callable<Void>() {
            @Override
            public Void call() {
                // database.setTransactionSuccessful() sits after the insert inside try, so it is reached only when the
                // insert does not throw; database.endTransaction() runs in either case.
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    insertionAdapter.insert(citiesEntity);
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    @Override
    public Single<List<CitiesCategoryEntity>> observeAll() {
        // The query is acquired once here and released only in finalize(), not after call(), so it
        // stays usable for every call() made on this Callable.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from citiesCategory", 0);
        return RxQueries.createSingle(new Callable<List<CitiesCategoryEntity>>() {
            @Override
            public List<CitiesCategoryEntity> call() {
                final Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // Column indexes are looked up by name once per call, before the loop, and
                    // getColumnIndexOrThrow fails at once if the table lacks one of these columns.
                    final int itemColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int itemColumnIndex2 = CursorUtil.getColumnIndexOrThrow(cursor, "idCategory");
                    final int itemColumnIndex3 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    final int itemColumnIndex4 = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    final int itemColumnIndex5 = CursorUtil.getColumnIndexOrThrow(cursor, "offlineMaps");

                    // Sized from getCount() so the list does not grow while filling; an empty
                    // table yields an empty list, not null.
                    final List<CitiesCategoryEntity> result = new ArrayList<CitiesCategoryEntity>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final CitiesCategoryEntity _item;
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
                        String offlineMapsJson = null;
                        // A NULL offlineMaps column is passed on to the converter as null; the
                        // list that comes back is whatever fromJson makes of it.
                        if(cursor.isNull(itemColumnIndex5)) {
                            offlineMapsJson = null;
                        } else {
                            offlineMapsJson = cursor.getString(itemColumnIndex5);
                        }

                        List<CitiesCategoryEntity.CitiesEntity> _tmpOfflineMaps = converter.fromJson(offlineMapsJson);
                        // Constructor arguments follow the table's column order: id, idCategory,
                        // title, status, then the parsed offline maps.
                        _item = new CitiesCategoryEntity(_tmpId, _tmpIdCategory, _tmpTitle, _tmpStatus, _tmpOfflineMaps);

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
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) from citiesCategory", 0);
        // Room's invalidation tracker re-runs call() whenever citiesCategory changes, so the
        // LiveData follows inserts; false means the query is not wrapped in a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"citiesCategory"}, false, new Callable<Integer>() {
            @Override
            public Integer call() {
                final Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    Integer _result = null;
                    // COUNT(*) always returns one non-null row, so this yields the row count, e.g.
                    // 0 for an empty table or 4 after four distinct inserts; null is returned only
                    // if the cursor has no row at all.
                    if (cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = cursor.getInt(0);
                        }
                        _result = _tmp;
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
}
