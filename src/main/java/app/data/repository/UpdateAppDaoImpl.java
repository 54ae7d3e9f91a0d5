package app.data.repository;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import me.unique.map.unique.data.database.entity.UpdateApp;

import app.rx.CallableCompletable;
import app.rx.RxQueries;
import io.reactivex.Completable;
import io.reactivex.Single;
import kotlin.coroutines.Continuation;

/**
 * DAO for updateApp, the update notices the server reported, one row per version code. A notice
 * whose version code is not stored yet is inserted; one already stored is saved over its row.
 */
public final class UpdateAppDaoImpl implements UpdateAppRepository {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<UpdateApp> insertionAdapter;
    public final SharedSQLiteStatement saveStatement;

    public UpdateAppDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<UpdateApp>(database) {
            @Override
            public String createQuery() {
                // An id of 0 becomes NULL through nullif, so the database assigns the id.
                return "INSERT OR REPLACE INTO `updateApp` (`force_update_activate`,`last_version_code`,`latest_version_name`,`force_update_message`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final UpdateApp value) {
                statement.bindLong(1, value.getForce_update_activate() ? 1 : 0);
                statement.bindLong(2, value.getLast_version_code());
                if (value.getLatest_version_name() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getLatest_version_name());
                }
                if (value.getForce_update_message() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getForce_update_message());
                }
                statement.bindLong(5, value.getId());
            }
        };
        this.saveStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Rewrites the stored notice of the given version code; other rows stay as they are.
                final String query = "UPDATE updateApp SET force_update_activate = ?, latest_version_name = ?, force_update_message = ? WHERE last_version_code = ?";
                return query;
            }
        };
    }

    @Override
    public LiveData<Integer> observeStatus() {
        // The number of stored notices; 0 means the server never reported an update.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) from updateApp", 0);
        return database.getInvalidationTracker().createLiveData(new String[]{"updateApp"}, false, new Callable<Integer>() {
            @Override
            public Integer call() {
                final Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    Integer _result = null;
                    if (cursor.moveToFirst()) {
                        _result = cursor.isNull(0) ? null : cursor.getInt(0);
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
    public Single<UpdateApp> observe() {
        // The notice of the highest version code. An empty table fails the Single with
        // EmptyResultSetException.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM updateApp ORDER BY last_version_code DESC LIMIT 1", 0);
        return RxQueries.createSingle(new Callable<UpdateApp>() {
            @Override
            public UpdateApp call() {
                final Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    final int itemColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "force_update_activate");
                    final int itemColumnIndex2 = CursorUtil.getColumnIndexOrThrow(cursor, "last_version_code");
                    final int itemColumnIndex3 = CursorUtil.getColumnIndexOrThrow(cursor, "latest_version_name");
                    final int itemColumnIndex4 = CursorUtil.getColumnIndexOrThrow(cursor, "force_update_message");
                    final int itemColumnIndex5 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    UpdateApp _result = null;
                    if (cursor.moveToFirst()) {
                        final boolean _tmpForce = cursor.getInt(itemColumnIndex) != 0;
                        final int _tmpCode = cursor.getInt(itemColumnIndex2);
                        final String _tmpName = cursor.isNull(itemColumnIndex3) ? null : cursor.getString(itemColumnIndex3);
                        final String _tmpMessage = cursor.isNull(itemColumnIndex4) ? null : cursor.getString(itemColumnIndex4);
                        _result = new UpdateApp(_tmpForce, _tmpCode, _tmpName, _tmpMessage);
                        _result.setId(cursor.getInt(itemColumnIndex5));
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
    public Completable insert(final UpdateApp data) {
        return new CallableCompletable(new Callable<Void>() {
            @Override
            public Void call() {
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    insertionAdapter.insert(data);
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable save(final boolean _isHardUpgrade, final int _versionCodeFromServer, final String _linkToGooglePlay, final String _miniHistoryUpdate) {
        return new CallableCompletable(new Callable<Void>() {
            @Override
            public Void call() {
                final SupportSQLiteStatement stmt = saveStatement.acquire();
                stmt.bindLong(1, _isHardUpgrade ? 1 : 0);
                if (_linkToGooglePlay == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _linkToGooglePlay);
                }
                if (_miniHistoryUpdate == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _miniHistoryUpdate);
                }
                stmt.bindLong(4, _versionCodeFromServer);
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                    saveStatement.release(stmt);
                }
            }
        });
    }

    @Override
    public Object isUpdateAvailable(final int currentVersionCode, final Continuation<? super Boolean> continuation) {
        // True when a notice of this version code is already stored.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT EXISTS (SELECT 1 FROM updateApp WHERE last_version_code = ?)", 1);
        _statement.bindLong(1, currentVersionCode);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, cancellationSignal, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    return _cursor.moveToFirst() && _cursor.getInt(0) != 0;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }
}
