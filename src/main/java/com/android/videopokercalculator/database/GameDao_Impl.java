/*
 * Stores Game records in the `Game` SQLite table through Room and reads them back as LiveData,
 * either every row or the one row with a given id. The constructor builds three statement adapters
 * (insert, delete, update), and addGame, deleteGame and updateGame each run one of them inside its
 * own transaction. Every adapter and query shares one GameTypeConverter, which turns the UUID id
 * into a string and the Date into a long on the way in and back again on the way out. The read
 * methods bind their arguments once, then hand a Callable to Room's invalidation tracker, which
 * re-runs it when the table changes.
 */
package com.android.videopokercalculator.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.android.videopokercalculator.Game;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GameDao_Impl implements GameDao {
  // Database that all adapters and queries run against; each write method opens and closes a
  // transaction on it.
  private final RoomDatabase __db;

  // Single converter shared by every bind and read path, so ids and dates are encoded the same way
  // when written, matched and read back.
  private final GameTypeConverter __gameTypeConverter = new GameTypeConverter();

  // Uses INSERT OR ABORT, so inserting a Game whose id already exists fails the statement instead
  // of replacing the stored row.
  private final EntityInsertionAdapter<Game> __insertionAdapterOfGame;

  // Builds a DELETE keyed only on `id`; every other field of the passed Game is ignored.
  private final EntityDeletionOrUpdateAdapter<Game> __deletionAdapterOfGame;

  // Builds an UPDATE OR ABORT that rewrites all 21 columns of the row whose `id` matches.
  private final EntityDeletionOrUpdateAdapter<Game> __updateAdapterOfGame;

  public GameDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGame = new EntityInsertionAdapter<Game>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes below: the first column gets index 1 and so
        // on up to 21. For example, `coin` is the sixth column and is bound at index 6, so adding
        // or reordering a column means shifting every later index.
        return "INSERT OR ABORT INTO `Game` (`id`,`title`,`date`,`isSolved`,`suspect`,`coin`,`onePair`,`twoPairs`,`threeSome`,`street`,`flush`,`fullHouse`,`fourSome`,`fiveSome`,`commonPoker`,`kingsPoker`,`smallestWinningNumber`,`smallestWinningHand`,`gameType`,`specialRoyalPoker`,`fourDeuces`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Game value) {
        // The UUID is stored as the converter's string form; a null result binds SQL NULL instead.
        final String _tmp = __gameTypeConverter.fromUUID(value.getId());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        // The date is stored as a Long from the converter, and a null Long becomes a NULL column.
        // The readers below check for that NULL before calling getLong.
        final Long _tmp_1 = __gameTypeConverter.fromDate(value.getDate());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        final int _tmp_2;
        // The boolean has no SQLite type of its own, so it is stored as 1 or 0; the readers treat
        // any nonzero value as true.
        _tmp_2 = value.isSolved() ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
        if (value.getSuspect() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSuspect());
        }
        // These getters return primitive ints, so they are bound directly with no null branch; a
        // value can never be NULL in these columns from this path.
        stmt.bindLong(6, value.getCoin());
        stmt.bindLong(7, value.getOnePair());
        stmt.bindLong(8, value.getTwoPairs());
        stmt.bindLong(9, value.getThreeSome());
        stmt.bindLong(10, value.getStreet());
        stmt.bindLong(11, value.getFlush());
        stmt.bindLong(12, value.getFullHouse());
        stmt.bindLong(13, value.getFourSome());
        stmt.bindLong(14, value.getFiveSome());
        stmt.bindLong(15, value.getCommonPoker());
        stmt.bindLong(16, value.getKingsPoker());
        stmt.bindLong(17, value.getSmallestWinningNumber());
        // Nullable string columns get an explicit bindNull, because a null String cannot be passed
        // to bindString.
        if (value.getSmallestWinningHand() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getSmallestWinningHand());
        }
        if (value.getGameType() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getGameType());
        }
        stmt.bindLong(20, value.getSpecialRoyalPoker());
        stmt.bindLong(21, value.getFourDeuces());
      }
    };
    this.__deletionAdapterOfGame = new EntityDeletionOrUpdateAdapter<Game>(__db) {
      @Override
      public String createQuery() {
        // If no row has this id, the statement affects nothing and raises no error.
        return "DELETE FROM `Game` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Game value) {
        final String _tmp = __gameTypeConverter.fromUUID(value.getId());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
      }
    };
    this.__updateAdapterOfGame = new EntityDeletionOrUpdateAdapter<Game>(__db) {
      @Override
      public String createQuery() {
        // There are 22 placeholders: 21 SET values plus the WHERE key. Because `id` is both set
        // and matched, the row keeps its own id. An update for an id that is not stored changes no
        // rows.
        return "UPDATE OR ABORT `Game` SET `id` = ?,`title` = ?,`date` = ?,`isSolved` = ?,`suspect` = ?,`coin` = ?,`onePair` = ?,`twoPairs` = ?,`threeSome` = ?,`street` = ?,`flush` = ?,`fullHouse` = ?,`fourSome` = ?,`fiveSome` = ?,`commonPoker` = ?,`kingsPoker` = ?,`smallestWinningNumber` = ?,`smallestWinningHand` = ?,`gameType` = ?,`specialRoyalPoker` = ?,`fourDeuces` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Game value) {
        final String _tmp = __gameTypeConverter.fromUUID(value.getId());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        final Long _tmp_1 = __gameTypeConverter.fromDate(value.getDate());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        final int _tmp_2;
        _tmp_2 = value.isSolved() ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
        if (value.getSuspect() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSuspect());
        }
        stmt.bindLong(6, value.getCoin());
        stmt.bindLong(7, value.getOnePair());
        stmt.bindLong(8, value.getTwoPairs());
        stmt.bindLong(9, value.getThreeSome());
        stmt.bindLong(10, value.getStreet());
        stmt.bindLong(11, value.getFlush());
        stmt.bindLong(12, value.getFullHouse());
        stmt.bindLong(13, value.getFourSome());
        stmt.bindLong(14, value.getFiveSome());
        stmt.bindLong(15, value.getCommonPoker());
        stmt.bindLong(16, value.getKingsPoker());
        stmt.bindLong(17, value.getSmallestWinningNumber());
        if (value.getSmallestWinningHand() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getSmallestWinningHand());
        }
        if (value.getGameType() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getGameType());
        }
        stmt.bindLong(20, value.getSpecialRoyalPoker());
        stmt.bindLong(21, value.getFourDeuces());
        // Parameter 22 is the WHERE key. It is converted from the same id as parameter 1, so it
        // matches the string form used when the row was inserted.
        final String _tmp_3 = __gameTypeConverter.fromUUID(value.getId());
        if (_tmp_3 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_3);
        }
      }
    };
  }

  // Inserts one Game atomically. If insert throws, setTransactionSuccessful is skipped and
  // endTransaction in the finally block rolls the transaction back, so the exception reaches the
  // caller with nothing written.
  @Override
  public void addGame(final Game point) {
    // Room check that rejects calls made while a suspending (coroutine) transaction is active.
    // Such a call would otherwise open a separate blocking transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGame.insert(point);
      // Marks the transaction for commit only after the statement succeeded; endTransaction then
      // commits.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row whose id equals point's id. The affected-row count returned by handle is
  // discarded, so the caller cannot tell whether a row existed.
  @Override
  public void deleteGame(final Game point) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfGame.handle(point);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites the stored row with every field of point, in a transaction with the same commit and
  // rollback rules as addGame.
  @Override
  public void updateGame(final Game point) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfGame.handle(point);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Game>> getGames() {
    // SELECT * is safe against column order because each column index is looked up by name below.
    final String _sql = "SELECT * FROM game";
    // Acquires a pooled query with zero bind arguments. It is kept for the lifetime of the
    // returned LiveData and is not released after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Callable runs when the LiveData becomes active and again whenever the `game` table is
    // invalidated, for example after addGame or deleteGame commit. The false argument means the
    // query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"game"}, false, new Callable<List<Game>>() {
      @Override
      public List<Game> call() throws Exception {
        // Runs the held statement without sorting or a cancellation signal; the cursor must be
        // closed by the finally below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Index lookups throw if a column is missing, so a schema mismatch fails before any row
          // is read rather than mid-list.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfIsSolved = CursorUtil.getColumnIndexOrThrow(_cursor, "isSolved");
          final int _cursorIndexOfSuspect = CursorUtil.getColumnIndexOrThrow(_cursor, "suspect");
          final int _cursorIndexOfCoin = CursorUtil.getColumnIndexOrThrow(_cursor, "coin");
          final int _cursorIndexOfOnePair = CursorUtil.getColumnIndexOrThrow(_cursor, "onePair");
          final int _cursorIndexOfTwoPairs = CursorUtil.getColumnIndexOrThrow(_cursor, "twoPairs");
          final int _cursorIndexOfThreeSome = CursorUtil.getColumnIndexOrThrow(_cursor, "threeSome");
          final int _cursorIndexOfStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "street");
          final int _cursorIndexOfFlush = CursorUtil.getColumnIndexOrThrow(_cursor, "flush");
          final int _cursorIndexOfFullHouse = CursorUtil.getColumnIndexOrThrow(_cursor, "fullHouse");
          final int _cursorIndexOfFourSome = CursorUtil.getColumnIndexOrThrow(_cursor, "fourSome");
          final int _cursorIndexOfFiveSome = CursorUtil.getColumnIndexOrThrow(_cursor, "fiveSome");
          final int _cursorIndexOfCommonPoker = CursorUtil.getColumnIndexOrThrow(_cursor, "commonPoker");
          final int _cursorIndexOfKingsPoker = CursorUtil.getColumnIndexOrThrow(_cursor, "kingsPoker");
          final int _cursorIndexOfSmallestWinningNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "smallestWinningNumber");
          final int _cursorIndexOfSmallestWinningHand = CursorUtil.getColumnIndexOrThrow(_cursor, "smallestWinningHand");
          final int _cursorIndexOfGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "gameType");
          final int _cursorIndexOfSpecialRoyalPoker = CursorUtil.getColumnIndexOrThrow(_cursor, "specialRoyalPoker");
          final int _cursorIndexOfFourDeuces = CursorUtil.getColumnIndexOrThrow(_cursor, "fourDeuces");
          // Sizes the list to the row count; an empty table yields an empty list, never null.
          final List<Game> _result = new ArrayList<Game>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Game _item;
            final UUID _tmpId;
            final String _tmp;
            // The id is read as text and turned back into a UUID by the same converter that
            // encoded it.
            _tmp = _cursor.getString(_cursorIndexOfId);
            _tmpId = __gameTypeConverter.toUUID(_tmp);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final Date _tmpDate;
            final Long _tmp_1;
            // Checks for NULL explicitly because reading a NULL column with getLong yields a
            // number rather than null. Without the check, a stored null date would come back as a
            // real date.
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfDate);
            }
            _tmpDate = __gameTypeConverter.toDate(_tmp_1);
            final boolean _tmpIsSolved;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSolved);
            _tmpIsSolved = _tmp_2 != 0;
            final String _tmpSuspect;
            _tmpSuspect = _cursor.getString(_cursorIndexOfSuspect);
            final int _tmpCoin;
            _tmpCoin = _cursor.getInt(_cursorIndexOfCoin);
            final int _tmpOnePair;
            _tmpOnePair = _cursor.getInt(_cursorIndexOfOnePair);
            final int _tmpTwoPairs;
            _tmpTwoPairs = _cursor.getInt(_cursorIndexOfTwoPairs);
            final int _tmpThreeSome;
            _tmpThreeSome = _cursor.getInt(_cursorIndexOfThreeSome);
            final int _tmpStreet;
            _tmpStreet = _cursor.getInt(_cursorIndexOfStreet);
            final int _tmpFlush;
            _tmpFlush = _cursor.getInt(_cursorIndexOfFlush);
            final int _tmpFullHouse;
            _tmpFullHouse = _cursor.getInt(_cursorIndexOfFullHouse);
            final int _tmpFourSome;
            _tmpFourSome = _cursor.getInt(_cursorIndexOfFourSome);
            final int _tmpFiveSome;
            _tmpFiveSome = _cursor.getInt(_cursorIndexOfFiveSome);
            final int _tmpCommonPoker;
            _tmpCommonPoker = _cursor.getInt(_cursorIndexOfCommonPoker);
            final int _tmpKingsPoker;
            _tmpKingsPoker = _cursor.getInt(_cursorIndexOfKingsPoker);
            final int _tmpSmallestWinningNumber;
            _tmpSmallestWinningNumber = _cursor.getInt(_cursorIndexOfSmallestWinningNumber);
            final String _tmpSmallestWinningHand;
            _tmpSmallestWinningHand = _cursor.getString(_cursorIndexOfSmallestWinningHand);
            final String _tmpGameType;
            _tmpGameType = _cursor.getString(_cursorIndexOfGameType);
            final int _tmpSpecialRoyalPoker;
            _tmpSpecialRoyalPoker = _cursor.getInt(_cursorIndexOfSpecialRoyalPoker);
            final int _tmpFourDeuces;
            _tmpFourDeuces = _cursor.getInt(_cursorIndexOfFourDeuces);
            // Arguments follow the Game constructor's parameter order, which is the same order as
            // the table columns bound above.
            _item = new Game(_tmpId,_tmpTitle,_tmpDate,_tmpIsSolved,_tmpSuspect,_tmpCoin,_tmpOnePair,_tmpTwoPairs,_tmpThreeSome,_tmpStreet,_tmpFlush,_tmpFullHouse,_tmpFourSome,_tmpFiveSome,_tmpCommonPoker,_tmpKingsPoker,_tmpSmallestWinningNumber,_tmpSmallestWinningHand,_tmpGameType,_tmpSpecialRoyalPoker,_tmpFourDeuces);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally releases the cursor even when a column lookup or conversion throws.
          _cursor.close();
        }
      }

      // Releases the pooled statement only when the Callable is garbage-collected. The same bound
      // statement is reused on every re-run, so releasing it inside call would break later
      // refreshes.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns LiveData for one Game by id. It refreshes on any change to the table, not only changes
  // to that row.
  @Override
  public LiveData<Game> getGame(final UUID id) {
    // The single placeholder is bound once here, outside the Callable, so every re-run queries the
    // same id.
    final String _sql = "SELECT * FROM game WHERE id=(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Encodes the id with the same converter used on insert, so the string comparison in SQL
    // matches the stored value.
    final String _tmp = __gameTypeConverter.fromUUID(id);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // Observes the `game` table like getGames. Each re-run rebuilds the Game from scratch, so
    // observers receive a new object rather than a mutated one.
    return __db.getInvalidationTracker().createLiveData(new String[]{"game"}, false, new Callable<Game>() {
      @Override
      public Game call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfIsSolved = CursorUtil.getColumnIndexOrThrow(_cursor, "isSolved");
          final int _cursorIndexOfSuspect = CursorUtil.getColumnIndexOrThrow(_cursor, "suspect");
          final int _cursorIndexOfCoin = CursorUtil.getColumnIndexOrThrow(_cursor, "coin");
          final int _cursorIndexOfOnePair = CursorUtil.getColumnIndexOrThrow(_cursor, "onePair");
          final int _cursorIndexOfTwoPairs = CursorUtil.getColumnIndexOrThrow(_cursor, "twoPairs");
          final int _cursorIndexOfThreeSome = CursorUtil.getColumnIndexOrThrow(_cursor, "threeSome");
          final int _cursorIndexOfStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "street");
          final int _cursorIndexOfFlush = CursorUtil.getColumnIndexOrThrow(_cursor, "flush");
          final int _cursorIndexOfFullHouse = CursorUtil.getColumnIndexOrThrow(_cursor, "fullHouse");
          final int _cursorIndexOfFourSome = CursorUtil.getColumnIndexOrThrow(_cursor, "fourSome");
          final int _cursorIndexOfFiveSome = CursorUtil.getColumnIndexOrThrow(_cursor, "fiveSome");
          final int _cursorIndexOfCommonPoker = CursorUtil.getColumnIndexOrThrow(_cursor, "commonPoker");
          final int _cursorIndexOfKingsPoker = CursorUtil.getColumnIndexOrThrow(_cursor, "kingsPoker");
          final int _cursorIndexOfSmallestWinningNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "smallestWinningNumber");
          final int _cursorIndexOfSmallestWinningHand = CursorUtil.getColumnIndexOrThrow(_cursor, "smallestWinningHand");
          final int _cursorIndexOfGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "gameType");
          final int _cursorIndexOfSpecialRoyalPoker = CursorUtil.getColumnIndexOrThrow(_cursor, "specialRoyalPoker");
          final int _cursorIndexOfFourDeuces = CursorUtil.getColumnIndexOrThrow(_cursor, "fourDeuces");
          final Game _result;
          // Only the first row is read. Since ids are compared exactly, at most one row matches in
          // practice; if none matches, the LiveData emits null.
          if(_cursor.moveToFirst()) {
            final UUID _tmpId;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfId);
            _tmpId = __gameTypeConverter.toUUID(_tmp_1);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final Date _tmpDate;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfDate);
            }
            _tmpDate = __gameTypeConverter.toDate(_tmp_2);
            final boolean _tmpIsSolved;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsSolved);
            _tmpIsSolved = _tmp_3 != 0;
            final String _tmpSuspect;
            _tmpSuspect = _cursor.getString(_cursorIndexOfSuspect);
            final int _tmpCoin;
            _tmpCoin = _cursor.getInt(_cursorIndexOfCoin);
            final int _tmpOnePair;
            _tmpOnePair = _cursor.getInt(_cursorIndexOfOnePair);
            final int _tmpTwoPairs;
            _tmpTwoPairs = _cursor.getInt(_cursorIndexOfTwoPairs);
            final int _tmpThreeSome;
            _tmpThreeSome = _cursor.getInt(_cursorIndexOfThreeSome);
            final int _tmpStreet;
            _tmpStreet = _cursor.getInt(_cursorIndexOfStreet);
            final int _tmpFlush;
            _tmpFlush = _cursor.getInt(_cursorIndexOfFlush);
            final int _tmpFullHouse;
            _tmpFullHouse = _cursor.getInt(_cursorIndexOfFullHouse);
            final int _tmpFourSome;
            _tmpFourSome = _cursor.getInt(_cursorIndexOfFourSome);
            final int _tmpFiveSome;
            _tmpFiveSome = _cursor.getInt(_cursorIndexOfFiveSome);
            final int _tmpCommonPoker;
            _tmpCommonPoker = _cursor.getInt(_cursorIndexOfCommonPoker);
            final int _tmpKingsPoker;
            _tmpKingsPoker = _cursor.getInt(_cursorIndexOfKingsPoker);
            final int _tmpSmallestWinningNumber;
            _tmpSmallestWinningNumber = _cursor.getInt(_cursorIndexOfSmallestWinningNumber);
            final String _tmpSmallestWinningHand;
            _tmpSmallestWinningHand = _cursor.getString(_cursorIndexOfSmallestWinningHand);
            final String _tmpGameType;
            _tmpGameType = _cursor.getString(_cursorIndexOfGameType);
            final int _tmpSpecialRoyalPoker;
            _tmpSpecialRoyalPoker = _cursor.getInt(_cursorIndexOfSpecialRoyalPoker);
            final int _tmpFourDeuces;
            _tmpFourDeuces = _cursor.getInt(_cursorIndexOfFourDeuces);
            _result = new Game(_tmpId,_tmpTitle,_tmpDate,_tmpIsSolved,_tmpSuspect,_tmpCoin,_tmpOnePair,_tmpTwoPairs,_tmpThreeSome,_tmpStreet,_tmpFlush,_tmpFullHouse,_tmpFourSome,_tmpFiveSome,_tmpCommonPoker,_tmpKingsPoker,_tmpSmallestWinningNumber,_tmpSmallestWinningHand,_tmpGameType,_tmpSpecialRoyalPoker,_tmpFourDeuces);
          } else {
            // A deleted or never-stored id produces null, so observers must handle a null Game.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the statement with its bound id to Room's pool once the Callable is no longer
        // reachable.
        _statement.release();
      }
    });
  }
}
