/*
 * Builds three Room statement helpers for the saved_place table from the given database: an
 * insert-or-replace adapter, an update-or-replace adapter, and a DELETE by id. The insert binds id
 * through nullif(?, 0), so an id of 0 lets the database assign the key, and both adapters bind
 * name, latitude and longitude as NULL when absent.
 */
package app.data.repository;

import androidx.room.RoomDatabase;

import me.unique.map.unique.data.database.entity.SavedPlaceEntity;

import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SavedPlaceDaoImpl implements SavedPlaceDao {
    public SavedPlaceDaoImpl(final RoomDatabase database) {
        new EntityInsertionAdapter<SavedPlaceEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `saved_place` (`id`,`name`,`latitude`,`longitude`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SavedPlaceEntity value) {
                statement.bindLong(1, value.getId());
                if (value.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getName());
                }
                // Coordinates are boxed Doubles, so they are checked for null before being unboxed
                // into bindDouble.
                if (value.getLatitude() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindDouble(3, value.getLatitude());
                }
                if (value.getLongitude() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindDouble(4, value.getLongitude());
                }
            }
        };
        new EntityDeletionOrUpdateAdapter<SavedPlaceEntity>(database) {
            @Override
            public String createQuery() {
                // id is bound twice, at position 1 for SET and at position 5 for WHERE, both from
                // the same entity, so the row found by id keeps that id; OR REPLACE settles any
                // constraint conflict the update causes by replacing the conflicting row.
                return "UPDATE OR REPLACE `saved_place` SET `id` = ?,`name` = ?,`latitude` = ?,`longitude` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SavedPlaceEntity value) {
                statement.bindLong(1, value.getId());
                if (value.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getName());
                }
                if (value.getLatitude() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindDouble(3, value.getLatitude());
                }
                if (value.getLongitude() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindDouble(4, value.getLongitude());
                }
                statement.bindLong(5, value.getId());
            }
        };
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM saved_place where id=?";
                return query;
            }
        };
    }
}
