/*
 * Builds the reactive database stack. A DatabaseOpenHelper is created over the application
 * context, a SqlBrite instance sends its log messages to LogUtils.error, and a BriteDatabase wraps
 * that helper. All three are @Singleton, so every injected BriteDatabase in a component shares one
 * helper.
 */
package com.torvifen.mosgortrans.wear.injection.module;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.torvifen.mosgortrans.wear.data.db.DatabaseOpenHelper;
import com.torvifen.mosgortrans.wear.injection.ApplicationContext;
import com.torvifen.mosgortrans.util.LogUtils;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import rx.schedulers.Schedulers;

@Module
public class DatabaseModule
{
    @Provides
    @Singleton
    SQLiteOpenHelper provideOpenHelper(@ApplicationContext Context application)
    {

        return new DatabaseOpenHelper(application);
    }

    @Provides
    @Singleton
    SqlBrite provideSqlBrite()
    {
        return SqlBrite.create(message -> LogUtils.error("Database", message));
    }

    @Provides
    @Singleton
    BriteDatabase provideDatabase(SqlBrite sqlBrite, SQLiteOpenHelper openHelper)
    {
        // SqlBrite delivers query notifications from this wrapper on Schedulers.io(), which keeps
        // database work off the subscriber's thread.
        BriteDatabase db = sqlBrite.wrapDatabaseHelper(openHelper, Schedulers.io());
        // With logging on, the wrapper sends its messages to the logger given in provideSqlBrite,
        // which reports them through LogUtils.error.
        db.setLoggingEnabled(true);
        return db;
    }

}
