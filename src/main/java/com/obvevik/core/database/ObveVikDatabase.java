/*
 * Declares the abstract database type, a qn3 subclass whose only members are eleven abstract DAO
 * accessors with no parameters. Code written against this type reaches every DAO through these
 * methods, and ObveVikDatabase_Impl decides how each one is built and held.
 */
package com.obvevik.core.database;

import unnamed.CategoryDao;
import unnamed.ChannelDao;
import unnamed.EpgProgramDao;
import unnamed.EpisodeDao;
import unnamed.FavoriteDao;
import unnamed.MovieDao;
import unnamed.SeasonDao;
import unnamed.SeriesDao;
import unnamed.SourceDao;
import unnamed.WatchDao;
import unnamed.WatchHistoryDao;
import unnamed.qn3;

/**
 * Declares one abstract accessor per DAO. ObveVikDatabase_Impl overrides each one to return
 * the instance held for this database.
 */
public abstract class ObveVikDatabase extends qn3 {
    public abstract SourceDao sourceDao();

    public abstract ChannelDao channelDao();

    public abstract CategoryDao categoryDao();

    public abstract EpgProgramDao epgProgramDao();

    public abstract SeriesDao seriesDao();

    public abstract MovieDao movieDao();

    public abstract WatchDao watchDao();

    public abstract SeasonDao seasonDao();

    public abstract EpisodeDao episodeDao();

    public abstract WatchHistoryDao watchHistoryDao();

    public abstract FavoriteDao favoriteDao();
}
