/*
 * Keeps the app's local SQLite store behind static methods that share one handle in the static
 * field database. The constructor opens the file at FileExplorer.getWayDbPath and creates the
 * direction history, favourite, recent search and option tables; later calls read or write those
 * tables with bound arguments and copy cursor columns by name into plain model objects. Most
 * methods first call ensureDatabaseOpen, which reopens a closed handle and gives up quietly on
 * failure. getNasher, updateOptionHistory, removeRecentPlace and addRecentDirection use the handle
 * directly, so the constructor must have run before them.
 */
package me.unique.map.unique.app.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import me.unique.map.unique.app.model.DirectionModel;
import me.unique.map.unique.app.model.FavLoc;
import me.unique.map.unique.app.model.LatlngNameDar;
import me.unique.map.unique.app.model.Nasher;

public class DatabaseHelper {
    /**
     * Static, so every instance and every static method share one connection, and each constructor
     * call replaces it with a freshly opened handle.
     */
    private static SQLiteDatabase database;
    private static SQLiteDatabase publisherDatabase;
    public static final String DB_NAME = "way_db.sqlite";

    /**
     * Any exception while opening or creating tables is swallowed, so a failed open leaves
     * database as it was (null on first use) and nothing reaches the caller.
     */
    public DatabaseHelper(Context context) {
        try {
            database = SQLiteDatabase.openOrCreateDatabase(
                    FileExplorer.getWayDbPath(context)
                    , null);
            createTables(context);
        } catch (Exception e) {

        }
    }

    /**
     * Returns true only when a query on recent_search_place succeeds, so a handle that is open but
     * lacks that table counts as unusable. A closed or null handle is reopened from the same path,
     * but that path does not run createTables. Any exception gives false after its trace is
     * printed.
     */
    private static boolean ensureDatabaseOpen(Context context) {
        try {
            if (database != null && database.isOpen()) {
                // The cursor is closed at once; the query exists only to throw if the connection
                // or table is unusable.
                database.rawQuery("select * from recent_search_place", null).close();//make sure db is open
                return true;
            } else {
                database = SQLiteDatabase.openOrCreateDatabase(
                        FileExplorer.getWayDbPath(context)
                        , null);
                if (database != null && database.isOpen()) {
                    database.rawQuery("select * from recent_search_place", null).close();//make sure db is open
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Searches the publishers table of the shared handle (way_db.sqlite, copied from the assets).
     * The text is bound as an argument, but % or _ inside it still act as LIKE wildcards. At most
     * 25 rows are returned.
     */
    public static ArrayList<Nasher> getNasher(Context context, String txt_search) {
        String query = "select * from publishers where pubName like ? limit 25";
        // The handle is used without ensureDatabaseOpen, and each row's six text columns are
        // copied into a Nasher as stored.
        Cursor c = database.rawQuery(query, new String[]{"%" + txt_search + "%"});
        ArrayList<Nasher> nasherArrayList = new ArrayList<>();
        while (c.moveToNext()) {
            Nasher n = new Nasher();
            n.name = c.getString(c.getColumnIndex("pubName"));
            n.stand = c.getString(c.getColumnIndex("pubStand"));
            n.corridor = c.getString(c.getColumnIndex("pubCorridor"));
            n.part = c.getString(c.getColumnIndex("pubPartId"));
            n.salon = c.getString(c.getColumnIndex("pubSalon"));
            n.latlng = c.getString(c.getColumnIndex("latlng"));
            nasherArrayList.add(n);
        }
        c.close();
        return nasherArrayList;
    }

    /**
     * Every statement uses IF NOT EXISTS, so running it on each construction leaves existing
     * tables and rows untouched. Coordinates, duration and distance are kept as text.
     */
    private void createTables(Context context) {
        database.execSQL("CREATE TABLE IF NOT EXISTS [history_dir] (" +
                "  [id] INTEGER PRIMARY KEY AUTOINCREMENT," +
                "  [org_name] VARCHAR," +
                "  [dest_name] VARCHAR," +
                "   [org_latlng] VARCHAR(50)," +
                "   [dest_latlng] VARCHAR(50)," +
                "   [duration] VARCHAR(20)," +
                "   [distance] VARCHAR(20)," +
                "  [result] TEXT" +
                ");");

        database.execSQL("CREATE TABLE IF NOT EXISTS [fav_locs] (" +
                "  [id] INTEGER PRIMARY KEY AUTOINCREMENT," +
                "  [name] VARCHAR(50)," +
                "  [lat] VARCHAR(20)," +
                "  [lng] VARCHAR(20)," +
                "  [icon] VARCHAR(50)" +
                ");");

        database.execSQL("CREATE TABLE IF NOT EXISTS [recent_search_place] (" +
                " [id] INTEGER PRIMARY KEY AUTOINCREMENT," +
                " [name] VARCHAR" +
                ");");

        database.execSQL("CREATE TABLE IF NOT EXISTS [option_history] (" +
                "  [id] INTEGER PRIMARY KEY AUTOINCREMENT," +
                "  [option_name] VARCHAR(50)," +
                "  [count] INTEGER," +
                "  [time] VARCHAR(30)" +
                ");");

    }

    /**
     * Counts uses per option. The first call for a name inserts count 1 with the current time;
     * each later call rewrites count to the stored value plus one, e.g. 4 becomes 5, and leaves
     * time as first written. Any exception is caught and only logged.
     */
    public static void updateOptionHistory(Context context, String optionName) {
        try {
            // An aggregate without GROUP BY always yields exactly one row, so moveToNext succeeds
            // even with no match. The bare count column comes from a matching row and is read only
            // when count(id) is above zero.
            String query = "select count(id),count from option_history where option_name=?";
            Cursor c = database.rawQuery(query, new String[]{String.valueOf(optionName)});
            int num = 0, count = 0;
            if (c.moveToNext()) {
                num = c.getInt(c.getColumnIndex("count(id)"));
                if (num > 0) {
                    count = c.getInt(c.getColumnIndex("count"));
                }
                c.close();
            }
            String q;
            if (num == 0) {
                // The literal '1' goes into an INTEGER column, where SQLite's type affinity stores
                // it as the number 1.
                q = "insert into option_history (option_name , count , time ) values (?  , '1' ,?)";
                database.execSQL(q, new Object[]{String.valueOf(optionName), String.valueOf(ChangeDate.getCurrentTime())});
            } else {
                count++;
                // count is an int, so concatenating it puts no caller text into the SQL; the name
                // stays bound.
                q = "update option_history set count=" + count + " where option_name=?";
                database.execSQL(q, new Object[]{String.valueOf(optionName)});
            }
        } catch (Exception e) {
            G.log("permission to storage denied !" + e.getMessage());
        }
    }

    /**
     * Inserts a name only when no row already holds it, so a repeated search keeps the earlier row
     * and its id. Because readRecentSearch orders by id descending, a repeated name does not move
     * to the front.
     */
    public static void addRecentPlace(Context context, String name) {
        if (!ensureDatabaseOpen(context)) return;
        String query = "select count(id) from recent_search_place where name=?";
        Cursor c = database.rawQuery(query, new String[]{String.valueOf(name)});
        int num = 0;
        if (c.moveToNext()) {
            num = c.getInt(c.getColumnIndex("count(id)"));
            c.close();
        }
        if (num == 0) {
            query = "insert into recent_search_place (name) values (?)";
            database.execSQL(query, new Object[]{String.valueOf(name)});
        }
    }

    /**
     * Runs the same delete as deleteHistory, but without ensureDatabaseOpen and with no catch, so
     * SQL errors reach the caller.
     */
    public static void removeRecentPlace(Context context, String txt_val) {
        String query = "delete from recent_search_place where name = ?";
        database.execSQL(query, new Object[]{String.valueOf(txt_val)});
    }

    /**
     * Stores a route unless a row with the same origin and destination names exists. Coordinates
     * are not part of that check, so the same names with new coordinates are ignored. A null model
     * or any SQL error is caught and printed.
     */
    public static void addRecentDirection(LatlngNameDar publicPlaceModel1, LatlngNameDar publicPlaceModel2, String duration, String distance, String result) {
        G.log("direction result : " + result);
        try {
            String query = "select count(id) from history_dir where org_name=? and dest_name=?";
            Cursor c = database.rawQuery(query, new String[]{
                    String.valueOf(publicPlaceModel1.name), String.valueOf(publicPlaceModel2.name)});
            int num = 0;
            if (c.moveToNext()) {
                num = c.getInt(c.getColumnIndex("count(id)"));
                c.close();
            }
            if (num != 0) return;
            query = "insert into history_dir (org_name , org_latlng " +
                    ", dest_name , dest_latlng, duration,distance, result) " +
                    "values (? , ? , ? ,?, ?, ?, ?)";
            G.log(query);
            // String.valueOf turns a null argument into the text "null", so such values are stored
            // as that word, not as SQL NULL.
            database.execSQL(query, new Object[]{
                    String.valueOf(publicPlaceModel1.name), String.valueOf(publicPlaceModel1.getLatlngDb()),
                    String.valueOf(publicPlaceModel2.name), String.valueOf(publicPlaceModel2.getLatlngDb()),
                    String.valueOf(duration), String.valueOf(distance), String.valueOf(result)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the database cannot be opened and an empty list when fav_locs has no rows,
     * so callers must handle both.
     */
    public static ArrayList<FavLoc> readFavLocs(Context context) {
        if (!ensureDatabaseOpen(context)) return null;
        String query = "select * from fav_locs";
        Cursor c = database.rawQuery(query, null);

        ArrayList<FavLoc> favLocArrayList = new ArrayList<>();
        while (c.moveToNext()) {
            FavLoc favLoc = new FavLoc();
            favLoc.lat = c.getString(c.getColumnIndex("lat"));
            favLoc.lng = c.getString(c.getColumnIndex("lng"));
            favLoc.id = c.getString(c.getColumnIndex("id"));
            favLoc.name = c.getString(c.getColumnIndex("name"));
            favLocArrayList.add(favLoc);
        }
        c.close();
        return favLocArrayList;
    }

    public static void deleteFavLoc(Context context, String id) {
        if (!ensureDatabaseOpen(context)) return;
        String query = "delete from fav_locs  where id=?";
        // id is bound as text; the integer affinity of the id column makes "3" match row 3.
        database.execSQL(query, new Object[]{String.valueOf(id)});
    }

    public static void renameFavLoc(Context context, String id, String name) {
        if (!ensureDatabaseOpen(context)) return;
        String query = "update fav_locs set name=? where id=?";
        database.execSQL(query, new Object[]{String.valueOf(name), String.valueOf(id)});
    }

    public static void addFavLoc(Context context, String name, double lat, double lng) {
        if (!ensureDatabaseOpen(context)) return;
        String q = "insert into fav_locs  (name , lat , lng) values (? , ? , ?)";
        G.log(q);
        // String.valueOf stores 35.7 as "35.7"; readFavLocs hands it back as that string.
        database.execSQL(q, new Object[]{String.valueOf(name), String.valueOf(lat), String.valueOf(lng)});
    }

    public static ArrayList<String> readRecentSearch(Context context) {
        if (!ensureDatabaseOpen(context)) return null;
        // Newest first by id, at most 15 names.
        String query = "select * from recent_search_place order by id desc limit 15";
        Cursor c = database.rawQuery(query, null);

        ArrayList<String> recentSearchModelArrayList = new ArrayList<>();
        while (c.moveToNext()) {
            String recentModel = new String();
            recentModel = c.getString(c.getColumnIndex("name"));
            recentSearchModelArrayList.add(recentModel);
        }
        c.close();
        return recentSearchModelArrayList;
    }

    public static void deleteHistory(Context context, String name) {
        if (!ensureDatabaseOpen(context)) return;
        String query = "delete from recent_search_place where name=?";
        database.execSQL(query, new Object[]{String.valueOf(name)});
    }

    public static ArrayList<DirectionModel> readAllDirections(Context context) {
        if (!ensureDatabaseOpen(context)) return null;
        String query = "select * from history_dir order by id desc";
        ArrayList<DirectionModel> directionHistoryModels = new ArrayList<>();
        Cursor c = database.rawQuery(query, null);
        while (c.moveToNext()) {
            DirectionModel directionModel = new DirectionModel();
            directionModel.org_name = c.getString(c.getColumnIndex("org_name"));
            directionModel.dest_name = c.getString(c.getColumnIndex("dest_name"));
            directionModel.org_latlng = c.getString(c.getColumnIndex("org_latlng"));
            directionModel.dest_latlng = c.getString(c.getColumnIndex("dest_latlng"));
            // Only SQL NULL is skipped, leaving the model's default; a "null" text written by
            // addRecentDirection is copied as is.
            if (!c.isNull(c.getColumnIndex("duration")))
                directionModel.duration = c.getString(c.getColumnIndex("duration"));
            if (!c.isNull(c.getColumnIndex("distance")))
                directionModel.distance = c.getString(c.getColumnIndex("distance"));
            directionModel.result = c.getString(c.getColumnIndex("result"));
            directionHistoryModels.add(directionModel);
        }
        c.close();
        return directionHistoryModels;
    }

}
