/*
 * Concrete database type that keeps each of its eleven DAOs in a final ea4 holder built from a
 * DaoFactory carrying this database and a byte code. Each accessor casts the result of its
 * holder's getValue(). It also overrides the qn3 hooks c, d, e, i and j: an empty auto-migration
 * list and spec set, a kt1 built over ten table names, a new DatabaseOpenDelegate, and a map from
 * every DAO class to the shared ow0.m value.
 */
package com.obvevik.core.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.CategoryDao;
import unnamed.ChannelDao;
import unnamed.DaoFactory;
import unnamed.DatabaseOpenDelegate;
import unnamed.EpgProgramDao;
import unnamed.EpisodeDao;
import unnamed.FavoriteDao;
import unnamed.MovieDao;
import unnamed.SeasonDao;
import unnamed.SeriesDao;
import unnamed.SourceDao;
import unnamed.WatchDao;
import unnamed.WatchHistoryDao;
import unnamed.c00;
import unnamed.ea4;
import unnamed.kt1;
import unnamed.ow0;
import unnamed.tn3;
import unnamed.uj3;

public final class ObveVikDatabase_Impl extends ObveVikDatabase {
  /**
   * Each holder is assigned exactly once in the constructor. Its accessor below casts
   * holder.getValue() to the DAO type, so a holder paired with the wrong factory code fails with
   * ClassCastException when accessed.
   */
  public final ea4 sourceDaoHolder;

  public final ea4 channelDaoHolder;

  public final ea4 categoryDaoHolder;

  public final ea4 epgProgramDaoHolder;

  public final ea4 seriesDaoHolder;

  public final ea4 movieDaoHolder;

  public final ea4 watchDaoHolder;

  public final ea4 seasonDaoHolder;

  public final ea4 episodeDaoHolder;

  public final ea4 watchHistoryDaoHolder;

  public final ea4 favoriteDaoHolder;

  public ObveVikDatabase_Impl() {
    super();
    // The byte codes are not in field order: 0 is source, 3 to 10 run from channel through
    // episode, then 1 is watch history and 2 is favorites. Codes 0 to 10 are all taken, so a new
    // DAO needs a different code.
    DaoFactory _factory = new DaoFactory(this, (byte) 0);
    sourceDaoHolder = new ea4(_factory);
    DaoFactory _factory_1 = new DaoFactory(this, (byte) 3);
    channelDaoHolder = new ea4(_factory_1);
    DaoFactory _factory_2 = new DaoFactory(this, (byte) 4);
    categoryDaoHolder = new ea4(_factory_2);
    DaoFactory _factory_3 = new DaoFactory(this, (byte) 5);
    epgProgramDaoHolder = new ea4(_factory_3);
    DaoFactory _factory_4 = new DaoFactory(this, (byte) 6);
    seriesDaoHolder = new ea4(_factory_4);
    DaoFactory _factory_5 = new DaoFactory(this, (byte) 7);
    movieDaoHolder = new ea4(_factory_5);
    DaoFactory _factory_6 = new DaoFactory(this, (byte) 8);
    watchDaoHolder = new ea4(_factory_6);
    DaoFactory _factory_7 = new DaoFactory(this, (byte) 9);
    seasonDaoHolder = new ea4(_factory_7);
    DaoFactory _factory_8 = new DaoFactory(this, (byte) 10);
    episodeDaoHolder = new ea4(_factory_8);
    DaoFactory _factory_9 = new DaoFactory(this, (byte) 1);
    watchHistoryDaoHolder = new ea4(_factory_9);
    DaoFactory _factory_10 = new DaoFactory(this, (byte) 2);
    favoriteDaoHolder = new ea4(_factory_10);
  }

  /**
   * The autoMigrationSpecs argument is ignored, and a fresh empty list is returned on every call.
   */
  @Override
  public final List c(LinkedHashMap autoMigrationSpecs) {
    final List _autoMigrations = new ArrayList<>();
    return _autoMigrations;
  }

  @Override
  public final kt1 d() {
    // kt1 is given this database, two empty maps and ten table names as varargs, and a table left
    // out of this list is not passed to kt1.
    final LinkedHashMap _shadowTablesMap = new LinkedHashMap<>();
    LinkedHashMap _viewTables = new LinkedHashMap<>();
    return new kt1(this, _shadowTablesMap, _viewTables, "sources","categories","channels","epg_programs","movies","series","seasons","episodes","favorites","watch_history");
  }

  @Override
  public final tn3 e() {
    // A new delegate bound to this instance is built on each call rather than cached.
    return new DatabaseOpenDelegate(this);
  }

  @Override
  public final Set i() {
    // This is always an empty LinkedHashSet, in line with the empty list from c.
    final Set _autoMigrationSpecsSet = new LinkedHashSet<>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final LinkedHashMap j() {
    final LinkedHashMap _typeConvertersMap = new LinkedHashMap<>();
    // Keys are the c00 values that uj3.a returns for each DAO class. All eleven map to the one
    // ow0.m value, and the LinkedHashMap keeps them in insertion order.
    c00 _sourceDaoClass = uj3.a(SourceDao.class);
    ow0 _noConverters = ow0.m;
    _typeConvertersMap.put(_sourceDaoClass, _noConverters);
    _typeConvertersMap.put(uj3.a(ChannelDao.class), _noConverters);
    _typeConvertersMap.put(uj3.a(CategoryDao.class), _noConverters);
    _typeConvertersMap.put(uj3.a(EpgProgramDao.class), _noConverters);
    _typeConvertersMap.put(uj3.a(SeriesDao.class), _noConverters);
    _typeConvertersMap.put(uj3.a(MovieDao.class), _noConverters);
    _typeConvertersMap.put(uj3.a(WatchDao.class), _noConverters);
    _typeConvertersMap.put(uj3.a(SeasonDao.class), _noConverters);
    _typeConvertersMap.put(uj3.a(EpisodeDao.class), _noConverters);
    _typeConvertersMap.put(uj3.a(WatchHistoryDao.class), _noConverters);
    _typeConvertersMap.put(uj3.a(FavoriteDao.class), _noConverters);
    return _typeConvertersMap;
  }

  @Override
  public final SourceDao sourceDao() {
    return (SourceDao) sourceDaoHolder.getValue();
  }

  @Override
  public final ChannelDao channelDao() {
    return (ChannelDao) channelDaoHolder.getValue();
  }

  @Override
  public final EpgProgramDao epgProgramDao() {
    return (EpgProgramDao) epgProgramDaoHolder.getValue();
  }

  @Override
  public final CategoryDao categoryDao() {
    return (CategoryDao) categoryDaoHolder.getValue();
  }

  @Override
  public final SeriesDao seriesDao() {
    return (SeriesDao) seriesDaoHolder.getValue();
  }

  @Override
  public final MovieDao movieDao() {
    return (MovieDao) movieDaoHolder.getValue();
  }

  @Override
  public final WatchDao watchDao() {
    return (WatchDao) watchDaoHolder.getValue();
  }

  @Override
  public final SeasonDao seasonDao() {
    return (SeasonDao) seasonDaoHolder.getValue();
  }

  @Override
  public final EpisodeDao episodeDao() {
    return (EpisodeDao) episodeDaoHolder.getValue();
  }

  @Override
  public final WatchHistoryDao watchHistoryDao() {
    return (WatchHistoryDao) watchHistoryDaoHolder.getValue();
  }

  @Override
  public final FavoriteDao favoriteDao() {
    return (FavoriteDao) favoriteDaoHolder.getValue();
  }
}
