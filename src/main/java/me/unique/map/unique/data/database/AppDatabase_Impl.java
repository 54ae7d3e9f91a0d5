package me.unique.map.unique.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.data.repository.CitiesCategoryDaoImpl;
import app.data.repository.CitiesCategoryRepository;
import app.data.repository.FavoritePlaceDaoImpl;
import app.data.repository.FavoritePlaceRepository;
import app.data.repository.RouteCategoriesDaoImpl;
import app.data.repository.RouteCategoriesRepository;
import app.data.repository.SavedPlaceDao;
import app.data.repository.SavedPlaceDaoImpl;
import app.data.repository.SearchSuggestionsDaoImpl;
import app.data.repository.SearchSuggestionsRepository;
import app.data.repository.UpdateAppDaoImpl;
import app.data.repository.UpdateAppRepository;

/**
 * AppDatabase as Room 2.4 generates it (kept by hand: room-compiler is not used). The tables and
 * columns are the ones the DAO implementations in app.data.repository bind and read.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  private volatile FavoritePlaceRepository _favoritePlaceRepository;

  private volatile SavedPlaceDao _savedPlaceDao;

  private volatile CitiesCategoryRepository _citiesCategoryRepository;

  private volatile RouteCategoriesRepository _routeCategoriesRepository;

  private volatile UpdateAppRepository _updateAppRepository;

  private volatile SearchSuggestionsRepository _searchSuggestionsRepository;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `favorite_place` (`id` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `address` TEXT NOT NULL, `vicinity` TEXT NOT NULL, `latitude` REAL, `longitude` REAL, `image` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `saved_place` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `latitude` REAL, `longitude` REAL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `citiesCategory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `idCategory` INTEGER NOT NULL, `title` TEXT NOT NULL, `status` INTEGER NOT NULL, `offlineMaps` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `routeCategories` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `idCategory` INTEGER NOT NULL, `title` TEXT NOT NULL, `status` INTEGER NOT NULL, `trails` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `updateApp` (`force_update_activate` INTEGER NOT NULL, `last_version_code` INTEGER NOT NULL, `latest_version_name` TEXT NOT NULL, `force_update_message` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `searchSuggestions` (`name` TEXT NOT NULL, `type` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1f2fab160f37d97af7c96187485f4946')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `favorite_place`");
        _db.execSQL("DROP TABLE IF EXISTS `saved_place`");
        _db.execSQL("DROP TABLE IF EXISTS `citiesCategory`");
        _db.execSQL("DROP TABLE IF EXISTS `routeCategories`");
        _db.execSQL("DROP TABLE IF EXISTS `updateApp`");
        _db.execSQL("DROP TABLE IF EXISTS `searchSuggestions`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsFavoritePlace = new HashMap<String, TableInfo.Column>(8);
        _columnsFavoritePlace.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoritePlace.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoritePlace.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoritePlace.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoritePlace.put("vicinity", new TableInfo.Column("vicinity", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoritePlace.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoritePlace.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavoritePlace.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavoritePlace = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavoritePlace = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavoritePlace = new TableInfo("favorite_place", _columnsFavoritePlace, _foreignKeysFavoritePlace, _indicesFavoritePlace);
        final TableInfo _existingFavoritePlace = TableInfo.read(_db, "favorite_place");
        if (! _infoFavoritePlace.equals(_existingFavoritePlace)) {
          return new RoomOpenHelper.ValidationResult(false, "favorite_place(me.unique.map.unique.data.database.entity.FavoritePlaceEntity).\n"
                  + " Expected:\n" + _infoFavoritePlace + "\n"
                  + " Found:\n" + _existingFavoritePlace);
        }

        final HashMap<String, TableInfo.Column> _columnsSavedPlace = new HashMap<String, TableInfo.Column>(4);
        _columnsSavedPlace.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedPlace.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedPlace.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedPlace.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSavedPlace = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSavedPlace = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSavedPlace = new TableInfo("saved_place", _columnsSavedPlace, _foreignKeysSavedPlace, _indicesSavedPlace);
        final TableInfo _existingSavedPlace = TableInfo.read(_db, "saved_place");
        if (! _infoSavedPlace.equals(_existingSavedPlace)) {
          return new RoomOpenHelper.ValidationResult(false, "saved_place(me.unique.map.unique.data.database.entity.SavedPlaceEntity).\n"
                  + " Expected:\n" + _infoSavedPlace + "\n"
                  + " Found:\n" + _existingSavedPlace);
        }

        final HashMap<String, TableInfo.Column> _columnsCitiesCategory = new HashMap<String, TableInfo.Column>(5);
        _columnsCitiesCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCitiesCategory.put("idCategory", new TableInfo.Column("idCategory", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCitiesCategory.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCitiesCategory.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCitiesCategory.put("offlineMaps", new TableInfo.Column("offlineMaps", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCitiesCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCitiesCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCitiesCategory = new TableInfo("citiesCategory", _columnsCitiesCategory, _foreignKeysCitiesCategory, _indicesCitiesCategory);
        final TableInfo _existingCitiesCategory = TableInfo.read(_db, "citiesCategory");
        if (! _infoCitiesCategory.equals(_existingCitiesCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "citiesCategory(me.unique.map.unique.data.database.entity.CitiesCategoryEntity).\n"
                  + " Expected:\n" + _infoCitiesCategory + "\n"
                  + " Found:\n" + _existingCitiesCategory);
        }

        final HashMap<String, TableInfo.Column> _columnsRouteCategories = new HashMap<String, TableInfo.Column>(5);
        _columnsRouteCategories.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteCategories.put("idCategory", new TableInfo.Column("idCategory", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteCategories.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteCategories.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouteCategories.put("trails", new TableInfo.Column("trails", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRouteCategories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRouteCategories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRouteCategories = new TableInfo("routeCategories", _columnsRouteCategories, _foreignKeysRouteCategories, _indicesRouteCategories);
        final TableInfo _existingRouteCategories = TableInfo.read(_db, "routeCategories");
        if (! _infoRouteCategories.equals(_existingRouteCategories)) {
          return new RoomOpenHelper.ValidationResult(false, "routeCategories(me.unique.map.unique.data.database.entity.RouteCategoriesEntity).\n"
                  + " Expected:\n" + _infoRouteCategories + "\n"
                  + " Found:\n" + _existingRouteCategories);
        }

        final HashMap<String, TableInfo.Column> _columnsUpdateApp = new HashMap<String, TableInfo.Column>(5);
        _columnsUpdateApp.put("force_update_activate", new TableInfo.Column("force_update_activate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUpdateApp.put("last_version_code", new TableInfo.Column("last_version_code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUpdateApp.put("latest_version_name", new TableInfo.Column("latest_version_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUpdateApp.put("force_update_message", new TableInfo.Column("force_update_message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUpdateApp.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUpdateApp = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUpdateApp = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUpdateApp = new TableInfo("updateApp", _columnsUpdateApp, _foreignKeysUpdateApp, _indicesUpdateApp);
        final TableInfo _existingUpdateApp = TableInfo.read(_db, "updateApp");
        if (! _infoUpdateApp.equals(_existingUpdateApp)) {
          return new RoomOpenHelper.ValidationResult(false, "updateApp(me.unique.map.unique.data.database.entity.UpdateApp).\n"
                  + " Expected:\n" + _infoUpdateApp + "\n"
                  + " Found:\n" + _existingUpdateApp);
        }

        final HashMap<String, TableInfo.Column> _columnsSearchSuggestions = new HashMap<String, TableInfo.Column>(3);
        _columnsSearchSuggestions.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchSuggestions.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchSuggestions.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchSuggestions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchSuggestions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchSuggestions = new TableInfo("searchSuggestions", _columnsSearchSuggestions, _foreignKeysSearchSuggestions, _indicesSearchSuggestions);
        final TableInfo _existingSearchSuggestions = TableInfo.read(_db, "searchSuggestions");
        if (! _infoSearchSuggestions.equals(_existingSearchSuggestions)) {
          return new RoomOpenHelper.ValidationResult(false, "searchSuggestions(me.unique.map.unique.data.database.entity.SearchSuggestions).\n"
                  + " Expected:\n" + _infoSearchSuggestions + "\n"
                  + " Found:\n" + _existingSearchSuggestions);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1f2fab160f37d97af7c96187485f4946", "1f2fab160f37d97af7c96187485f4946");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "favorite_place","saved_place","citiesCategory","routeCategories","updateApp","searchSuggestions");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `favorite_place`");
      _db.execSQL("DELETE FROM `saved_place`");
      _db.execSQL("DELETE FROM `citiesCategory`");
      _db.execSQL("DELETE FROM `routeCategories`");
      _db.execSQL("DELETE FROM `updateApp`");
      _db.execSQL("DELETE FROM `searchSuggestions`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // The JSON converters are created by the DAO implementations themselves; none is provided
    // from outside.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(FavoritePlaceRepository.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SavedPlaceDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CitiesCategoryRepository.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(RouteCategoriesRepository.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(UpdateAppRepository.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SearchSuggestionsRepository.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public FavoritePlaceRepository daoS() {
    if (_favoritePlaceRepository != null) {
      return _favoritePlaceRepository;
    } else {
      synchronized(this) {
        if(_favoritePlaceRepository == null) {
          _favoritePlaceRepository = new FavoritePlaceDaoImpl(this);
        }
        return _favoritePlaceRepository;
      }
    }
  }

  @Override
  public SavedPlaceDao daoT() {
    if (_savedPlaceDao != null) {
      return _savedPlaceDao;
    } else {
      synchronized(this) {
        if(_savedPlaceDao == null) {
          _savedPlaceDao = new SavedPlaceDaoImpl(this);
        }
        return _savedPlaceDao;
      }
    }
  }

  @Override
  public CitiesCategoryRepository daoU() {
    if (_citiesCategoryRepository != null) {
      return _citiesCategoryRepository;
    } else {
      synchronized(this) {
        if(_citiesCategoryRepository == null) {
          _citiesCategoryRepository = new CitiesCategoryDaoImpl(this);
        }
        return _citiesCategoryRepository;
      }
    }
  }

  @Override
  public RouteCategoriesRepository daoV() {
    if (_routeCategoriesRepository != null) {
      return _routeCategoriesRepository;
    } else {
      synchronized(this) {
        if(_routeCategoriesRepository == null) {
          _routeCategoriesRepository = new RouteCategoriesDaoImpl(this);
        }
        return _routeCategoriesRepository;
      }
    }
  }

  @Override
  public UpdateAppRepository daoW() {
    if (_updateAppRepository != null) {
      return _updateAppRepository;
    } else {
      synchronized(this) {
        if(_updateAppRepository == null) {
          _updateAppRepository = new UpdateAppDaoImpl(this);
        }
        return _updateAppRepository;
      }
    }
  }

  @Override
  public SearchSuggestionsRepository daoX() {
    if (_searchSuggestionsRepository != null) {
      return _searchSuggestionsRepository;
    } else {
      synchronized(this) {
        if(_searchSuggestionsRepository == null) {
          _searchSuggestionsRepository = new SearchSuggestionsDaoImpl(this);
        }
        return _searchSuggestionsRepository;
      }
    }
  }
}
