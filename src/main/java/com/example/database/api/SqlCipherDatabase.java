/*
 * Adapts an SQLCipher SQLiteDatabase to greenDAO's Database interface, so DAOs and the upgrade
 * code can run on the encrypted database. Every method forwards straight to the wrapped delegate.
 * Only compileStatement adds a wrapper, returning the compiled statement inside a
 * SqlCipherStatement. Transactions follow the delegate's rules: beginTransaction, then
 * setTransactionSuccessful to commit, then endTransaction.
 */
package com.example.database.api;

import android.database.Cursor;
import android.database.SQLException;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

public class SqlCipherDatabase implements Database {

    /**
     * The single database every call goes to. SqlCipherHelper makes a new wrapper per callback, so
     * several wrappers can share one delegate.
     */
    private final SQLiteDatabase delegate;

    public SqlCipherDatabase(SQLiteDatabase delegate) {
        this.delegate = delegate;
    }

    @Override
    public void beginTransaction() {
        delegate.beginTransaction();
    }

    @Override
    public void close() {
        delegate.close();
    }

    @Override
    public DatabaseStatement compileStatement(String sql) {
        return new SqlCipherStatement(delegate.compileStatement(sql));
    }

    @Override
    public void endTransaction() {
        delegate.endTransaction();
    }

    @Override
    public void execSQL(String sql) throws SQLException {
        delegate.execSQL(sql);
    }

    @Override
    public void execSQL(String sql, Object[] bindArgs) throws SQLException {
        delegate.execSQL(sql, bindArgs);
    }

    @Override
    public Object getRawDatabase() {
        // Returns the SQLCipher database object itself, for callers that need calls this interface
        // lacks.
        return this.delegate;
    }

    @Override
    public boolean inTransaction() {
        return delegate.inTransaction();
    }

    @Override
    public boolean isDbLockedByCurrentThread() {
        return delegate.isDbLockedByCurrentThread();
    }

    @Override
    public boolean isOpen() {
        return delegate.isOpen();
    }

    @Override
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return delegate.rawQuery(sql, selectionArgs);
    }

    @Override
    public void setTransactionSuccessful() {
        delegate.setTransactionSuccessful();
    }

}
