/*
 * Wraps a platform SQLiteStatement and forwards each DatabaseStatement call to it unchanged, with
 * no state, checks or conversion of its own.
 */
package com.example.database.api;

import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * Adapts a statement compiled by SqlCipherDatabase to greenDAO's DatabaseStatement, so the DAOs
 * bind and run it like any other.
 */
public class SqlCipherStatement implements DatabaseStatement {

    /**
     * The one statement every call acts on; closing this wrapper closes it too.
     */
    private final SQLiteStatement delegate;

    public SqlCipherStatement(SQLiteStatement delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute() {
        delegate.execute();
    }

    @Override
    public long simpleQueryForLong() {
        return delegate.simpleQueryForLong();
    }

    @Override
    public void bindNull(int index) {
        delegate.bindNull(index);
    }

    @Override
    public long executeInsert() {
        // Returns the delegate's row id unchanged; a DAO's updateKeyAfterInsert stores such an id
        // on the entity.
        return delegate.executeInsert();
    }

    @Override
    public void bindString(int index, String value) {
        delegate.bindString(index, value);
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        delegate.bindBlob(index, value);
    }

    @Override
    public void bindLong(int index, long value) {
        delegate.bindLong(index, value);
    }

    @Override
    public void clearBindings() {
        delegate.clearBindings();
    }

    @Override
    public void bindDouble(int index, double value) {
        delegate.bindDouble(index, value);
    }

    @Override
    public void close() {
        delegate.close();
    }

    @Override
    public Object getRawStatement() {
        // Returning the wrapped SQLiteStatement rather than this wrapper lets callers reach the
        // platform type directly.
        return delegate;
    }
}
