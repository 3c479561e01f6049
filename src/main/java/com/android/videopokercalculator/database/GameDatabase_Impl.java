/*
 * Concrete RoomDatabase for GameDatabase. createOpenHelper gives SQLite a RoomOpenHelper delegate
 * that builds, opens and validates the file. createInvalidationTracker watches the Game table so
 * that LiveData queries refresh after writes. clearAllTables empties that table inside a
 * transaction and then compacts the file. gameDao creates its DAO at most once, using
 * double-checked locking.
 */
package com.android.videopokercalculator.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room's generated database for GameDatabase, in the same form as GameDao_Impl: it creates the
 * Game table of version 5, checks the schema after a migration and hands out one GameDao_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GameDatabase_Impl extends GameDatabase {
  // volatile, so that the unlocked first read in gameDao sees a DAO that another thread has fully
  // built and published.
  private volatile GameDao _gameDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 5 passed here must equal the @Database version. RoomOpenHelper compares it with the
    // version stored in the file to decide whether to create the file, migrate it or open it as it
    // is.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names, SQL types, NOT NULL flags and the primary key must match onValidateSchema
        // exactly, or a freshly created file would fail its own check.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Game` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `date` INTEGER NOT NULL, `isSolved` INTEGER NOT NULL, `suspect` TEXT NOT NULL, `coin` INTEGER NOT NULL, `onePair` INTEGER NOT NULL, `twoPairs` INTEGER NOT NULL, `threeSome` INTEGER NOT NULL, `street` INTEGER NOT NULL, `flush` INTEGER NOT NULL, `fullHouse` INTEGER NOT NULL, `fourSome` INTEGER NOT NULL, `fiveSome` INTEGER NOT NULL, `commonPoker` INTEGER NOT NULL, `kingsPoker` INTEGER NOT NULL, `smallestWinningNumber` INTEGER NOT NULL, `smallestWinningHand` TEXT NOT NULL, `gameType` TEXT NOT NULL, `specialRoyalPoker` INTEGER NOT NULL, `fourDeuces` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema hash, which RoomOpenHelper reads back on later opens and compares with
        // the hash passed to its constructor below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fa403891126140a21195324a40f8197f')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Called by RoomOpenHelper when it rebuilds the file instead of migrating it. Game is the
        // only table, so it is the only one dropped.
        _db.execSQL("DROP TABLE IF EXISTS `Game`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the RoomDatabase.Callback objects registered on the builder. It is null
        // when none were registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Set before the invalidation tracker starts, so the tracker and the callbacks work on
        // this open connection.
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
        // Runs before any migration step so that Room's FTS sync triggers cannot fire on
        // half-migrated tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity of 21 matches the 21 columns put below. Each Column takes a name, an SQL
        // type, a NOT NULL flag, a primary-key position (1 for id, 0 for every other column), a
        // default value and an origin.
        final HashMap<String, TableInfo.Column> _columnsGame = new HashMap<String, TableInfo.Column>(21);
        _columnsGame.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGame.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGame.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGame.put("isSolved", new TableInfo.Column("isSolved", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGame.put("suspect", new TableInfo.Column("suspect", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGame.put("coin", new TableInfo.Column("coin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGame.put("onePair", new TableInfo.Column("onePair", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGame.put("twoPairs", new TableInfo.Column("twoPairs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGame.put("threeSome", new TableInfo.Column("threeSome", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGame.put("street", new TableInfo.Column("street", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGame.put("flush", new TableInfo.Column("flush", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGame.put("fullHouse", new TableInfo.Column("fullHouse", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGame.put("fourSome", new TableInfo.Column("fourSome", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGame.put("fiveSome", new TableInfo.Column("fiveSome", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGame.put("commonPoker", new TableInfo.Column("commonPoker", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGame.put("kingsPoker", new TableInfo.Column("kingsPoker", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGame.put("smallestWinningNumber", new TableInfo.Column("smallestWinningNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGame.put("smallestWinningHand", new TableInfo.Column("smallestWinningHand", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGame.put("gameType", new TableInfo.Column("gameType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGame.put("specialRoyalPoker", new TableInfo.Column("specialRoyalPoker", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGame.put("fourDeuces", new TableInfo.Column("fourDeuces", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGame = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGame = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGame = new TableInfo("Game", _columnsGame, _foreignKeysGame, _indicesGame);
        // Reads the columns, foreign keys and indices of the table as it actually exists in the
        // open file.
        final TableInfo _existingGame = TableInfo.read(_db, "Game");
        // A failed result makes RoomOpenHelper throw with this Expected/Found text. A migration
        // that leaves out a column, or adds one with a different type or nullability, therefore
        // stops the database from opening.
        if (! _infoGame.equals(_existingGame)) {
          return new RoomOpenHelper.ValidationResult(false, "Game(com.android.videopokercalculator.Game).\n"
                  + " Expected:\n" + _infoGame + "\n"
                  + " Found:\n" + _existingGame);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "fa403891126140a21195324a40f8197f", "fa403891126140a21195324a40f8197f");
    // Builds the SQLite helper from the builder's context and file name, with the callback above.
    // The factory taken from the configuration creates it.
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
    // Tracks only the Game table, with no shadow tables and no views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Game");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the delete, the checkpoint and VACUUM all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Game`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction has ended, so the freed pages are written back and the file can
      // shrink. VACUUM is skipped while an outer transaction is still open, because SQLite refuses
      // to run it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public GameDao gameDao() {
    // Returns without locking once the DAO exists. The second null check inside the lock stops two
    // threads that arrive together from each building a DAO.
    if (_gameDao != null) {
      return _gameDao;
    } else {
      synchronized(this) {
        if(_gameDao == null) {
          _gameDao = new GameDao_Impl(this);
        }
        return _gameDao;
      }
    }
  }
}
