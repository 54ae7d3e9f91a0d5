/*
 * Saves search suggestions in the searchSuggestions table and reads back the latest ones for a
 * given type. insert() writes one suggestion with insert-or-replace inside a transaction that is
 * marked successful only if the insert does not throw. get(type) returns a Single listing at most
 * five rows of that type, highest id first, built by mapping each cursor row into a
 * SearchSuggestions object.
 */
package app.data.repository;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import me.unique.map.unique.data.database.entity.SearchSuggestions;

import app.rx.CallableCompletable;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import app.rx.RxQueries;
import io.reactivex.Completable;
import io.reactivex.Single;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SearchSuggestionsDaoImpl implements SearchSuggestionsRepository {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<SearchSuggestions> insertionAdapter;

    public SearchSuggestionsDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<SearchSuggestions>(database) {
            @Override
            public String createQuery() {
                // Column order here is name, type, id, so id is bound last at position 3;
                // nullif(?, 0) gives a suggestion with id 0 a new id from the database.
                return "INSERT OR REPLACE INTO `searchSuggestions` (`name`,`type`,`id`) VALUES (?,?,nullif(?, 0))";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final SearchSuggestions value) {
                if (value.getName() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getName());
                }
                // Type is always bound as a number; name is the only field bound as NULL when
                // missing.
                statement.bindLong(2, value.getType());
                statement.bindLong(3, value.getId());
            }
        };
    }

    @Override
    public Completable insert(final SearchSuggestions suggestions) {
        return new CallableCompletable(new Callable<Void>() {
            @Override
            public Void call() {
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    insertionAdapter.insert(suggestions);
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    @Override
    public Single<List<SearchSuggestions>> get(final int type) {
        // ORDER BY id DESC with LIMIT 5 keeps the five largest ids, e.g. ids 1 to 8 of one type
        // give 8, 7, 6, 5, 4; the integer bound for LIKE has no wildcards, so it matches the type
        // exactly.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM searchSuggestions WHERE type LIKE ? ORDER BY id DESC LIMIT 5", 1);
        int _argIndex = 1;
        query.bindLong(_argIndex, type);
        return RxQueries.createSingle(new Callable<List<SearchSuggestions>>() {
            @Override
            public List<SearchSuggestions> call() {
                final Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    final int itemColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    final int itemColumnIndex2 = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    final int itemColumnIndex3 = CursorUtil.getColumnIndexOrThrow(cursor, "id");

                    final List<SearchSuggestions> result = new ArrayList<SearchSuggestions>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final SearchSuggestions _item;
                        final String _tmpName;
                        if (cursor.isNull(itemColumnIndex)) {
                            _tmpName = null;
                        } else {
                            _tmpName = cursor.getString(itemColumnIndex);
                        }
                        final int _tmpType;
                        _tmpType = cursor.getInt(itemColumnIndex2);
                        // The entity constructor takes only name and type, so id is set afterwards
                        // through setId(); without that step the returned suggestions would not
                        // carry their stored id.
                        _item = new SearchSuggestions(_tmpName, _tmpType);
                        final int _tmpId;
                        _tmpId = cursor.getInt(itemColumnIndex3);
                        _item.setId(_tmpId);
                        result.add(_item);
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }

            @Override
            public void finalize() {
                // The query holds the bound type and is released only when this Callable is
                // finalized, so it stays bound for each call().
                query.release();
            }
        });
    }
}
