/*
 * Stores and queries favourite places in the favorite_place table through Room. insert() writes
 * one place with insert-or-replace, deleteById() removes rows with a given id through a reusable
 * shared statement, observeAll() maps every row into FavoritePlaceEntity objects once for a
 * Single, and observeIsFavorite() gives a LiveData count of rows with one id. Both writes assert
 * that no suspending transaction is active, open a transaction, and mark it successful only if the
 * statement returns without throwing. The LiveData is refreshed by Room whenever favorite_place
 * changes, so an insert or delete is reflected in it.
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

import me.unique.map.unique.data.database.entity.FavoritePlaceEntity;

import app.rx.CallableCompletable;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import app.rx.RxQueries;
import androidx.room.SharedSQLiteStatement;
import io.reactivex.Completable;
import io.reactivex.Single;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class FavoritePlaceDaoImpl implements FavoritePlaceRepository {
    public final RoomDatabase database;

    /**
     * Room's insertion adapter, reused by every insert() call; each call binds one entity through
     * bind() below.
     */
    public final EntityInsertionAdapter<FavoritePlaceEntity> insertionAdapter;

    /**
     * Shared DELETE statement; deleteById() acquires it, binds the id, and must release it
     * afterwards so later calls can acquire it again.
     */
    public final SharedSQLiteStatement deleteStatement;

    public FavoritePlaceDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<FavoritePlaceEntity>(database) {
            @Override
            public String createQuery() {
                // Unlike the other tables in this package, id is bound without nullif, so an id of
                // 0 is written as 0; when the id conflicts with an existing row, that whole row is
                // replaced, including any null image or coordinates.
                return "INSERT OR REPLACE INTO `favorite_place` (`id`,`category_id`,`name`,`address`,`vicinity`,`latitude`,`longitude`,`image`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FavoritePlaceEntity value) {
                // Positions 1 to 8 follow the column list in createQuery(); each nullable field
                // (name, address, vicinity, latitude, longitude, image) is bound as SQL NULL when
                // absent, since the typed bind methods need a value.
                statement.bindLong(1, value.getId());
                statement.bindLong(2, value.getCategory_id());
                if (value.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getName());
                }
                if (value.getAddress() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getAddress());
                }
                if (value.getVicinity() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getVicinity());
                }
                // Latitude and longitude are boxed Doubles, so the null check must come before
                // unboxing into bindDouble; without it a missing coordinate would throw a
                // NullPointerException.
                if (value.getLatitude() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindDouble(6, value.getLatitude());
                }
                if (value.getLongitude() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindDouble(7, value.getLongitude());
                }
                if (value.getImage() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getImage());
                }
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM favorite_place where id=?";
                return query;
            }
        };
    }

    @Override
    public Completable insert(final FavoritePlaceEntity place) {
        return new CallableCompletable(new Callable<Void>() {
            @Override
            public Void call() {
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    insertionAdapter.insert(place);
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable deleteById(final int id) {
        return new CallableCompletable(new Callable<Void>() {
            @Override
            public Void call() {
                // The id is bound before the beginTransaction()/endTransaction() bracket. The release sits in finally, so the
                // shared statement is returned even if the delete throws.
                final SupportSQLiteStatement stmt = deleteStatement.acquire();
                int _argIndex = 1;
                stmt.bindLong(_argIndex, id);
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    // The number of deleted rows returned here is not used, so deleting an id that
                    // has no row finishes the same way as a real delete.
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
    public Single<List<FavoritePlaceEntity>> observeAll() {
        // Acquired once and released in finalize() rather than after call(), so the query remains
        // valid for each run of this Callable.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from favorite_place", 0);
        return RxQueries.createSingle(new Callable<List<FavoritePlaceEntity>>() {
            @Override
            public List<FavoritePlaceEntity> call() {
                final Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // Indexes are resolved by column name, so they stay correct whatever column
                    // order SELECT * returns.
                    final int itemColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int itemColumnIndex2 = CursorUtil.getColumnIndexOrThrow(cursor, "category_id");
                    final int itemColumnIndex3 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    final int itemColumnIndex4 = CursorUtil.getColumnIndexOrThrow(cursor, "address");
                    final int itemColumnIndex5 = CursorUtil.getColumnIndexOrThrow(cursor, "vicinity");
                    final int itemColumnIndex6 = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
                    final int itemColumnIndex7 = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
                    final int itemColumnIndex8 = CursorUtil.getColumnIndexOrThrow(cursor, "image");

                    // An empty table gives an empty list rather than null.
                    final List<FavoritePlaceEntity> result = new ArrayList<FavoritePlaceEntity>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final FavoritePlaceEntity _item;
                        final int _tmpId;
                        _tmpId = cursor.getInt(itemColumnIndex);
                        final int _tmpId2;
                        _tmpId2 = cursor.getInt(itemColumnIndex2);
                        final String _tmpName;
                        if (cursor.isNull(itemColumnIndex3)) {
                            _tmpName = null;
                        } else {
                            _tmpName = cursor.getString(itemColumnIndex3);
                        }
                        final String _tmpLocation;
                        // The address column is read into _tmpLocation and vicinity into
                        // _tmpAddress; what matters is that they reach the constructor in column
                        // order, address before vicinity.
                        if (cursor.isNull(itemColumnIndex4)) {
                            _tmpLocation = null;
                        } else {
                            _tmpLocation = cursor.getString(itemColumnIndex4);
                        }
                        final String _tmpAddress;
                        if (cursor.isNull(itemColumnIndex5)) {
                            _tmpAddress = null;
                        } else {
                            _tmpAddress = cursor.getString(itemColumnIndex5);
                        }
                        final Double _tmpLatitude;
                        // A NULL coordinate stays null instead of being read through getDouble,
                        // keeping a missing value distinct from a real 0.0.
                        if (cursor.isNull(itemColumnIndex6)) {
                            _tmpLatitude = null;
                        } else {
                            _tmpLatitude = cursor.getDouble(itemColumnIndex6);
                        }
                        final Double _tmpLongitude;
                        if (cursor.isNull(itemColumnIndex7)) {
                            _tmpLongitude = null;
                        } else {
                            _tmpLongitude = cursor.getDouble(itemColumnIndex7);
                        }
                        final String _tmpImage;
                        if (cursor.isNull(itemColumnIndex8)) {
                            _tmpImage = null;
                        } else {
                            _tmpImage = cursor.getString(itemColumnIndex8);
                        }
                        // Argument order matches the table columns: id, category_id, name,
                        // address, vicinity, latitude, longitude, image.
                        _item = new FavoritePlaceEntity(_tmpId, _tmpId2, _tmpName, _tmpLocation, _tmpAddress, _tmpLatitude, _tmpLongitude, _tmpImage);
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
    public LiveData<Integer> observeIsFavorite(final int id) {
        // The id is bound once here, so each returned LiveData is tied to one place; checking
        // another place needs a new call.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM favorite_place where id=?",1);
        int _argIndex = 1;
        query.bindLong(_argIndex, id);
        // Room re-runs call() after every change to favorite_place, so the value changes when this
        // place is added or removed; false means the query is not run in a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"favorite_place"}, false, new Callable<Integer>() {
            @Override
            public Integer call() {
                final Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    Integer result = null;
                    // COUNT(*) always gives one row, so the value is 0 when no row has this id and
                    // otherwise the number of matching rows, e.g. 1 after one insert of that
                    // place.
                    if (cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = cursor.getInt(0);
                        }
                        result = _tmp;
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
}
