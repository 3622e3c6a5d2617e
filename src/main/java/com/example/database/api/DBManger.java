/*
 * Holds one process-wide greenDAO session over an SQLCipher-encrypted database, opened lazily.
 * init must run first, because it stores the Context and loads the native sqlcipher library, and
 * getDaoMaster needs both. getDaoMaster builds the SqlCipherHelper, opens the encrypted database,
 * and creates the master and a session. getDaoSession reuses that session or makes a new one.
 * closeConnection closes the helper and clears the session and master, so the next get call
 * reopens everything.
 */
package com.example.database.api;

import android.content.Context;

import com.example.database.dao.DaoMaster;
import com.example.database.dao.DaoSession;

import org.greenrobot.greendao.database.Database;

public class DBManger {
    private static final String DATA_BASE_NAME = "DHouseFit.db";
    private static final String DB_PASSWORD = "xX2022";
    private Context context;
    private static DaoSession mDaoSession;
    private static DaoMaster mDaoMaster;
    private static SqlCipherHelper mHelper;



    /**
     * volatile, so the double-checked lock in getInstance never hands another thread a partly
     * built instance.
     */
    private volatile static DBManger mInstance = null;

    public static DBManger getInstance() {
        if (mInstance == null) {
            synchronized (DBManger.class) {
                if (mInstance == null) {
                    mInstance = new DBManger();
                }
            }
        }
        return mInstance;
    }



    public synchronized void closeConnection() {
        closeHelper();
        closeDaoSession();
        mDaoMaster = null;
    }

   public void closeDaoSession() {
        if (null != mDaoSession) {
            mDaoSession.clear();
            mDaoSession = null;
        }
    }

    public void closeHelper() {
        if (null != mHelper) {
            mHelper.close();
            mHelper = null;
        }
    }

    public  synchronized DaoMaster getDaoMaster() {
        if (mDaoMaster == null) {
            // Reads the context stored by init; if getDaoMaster runs before init, that context is
            // null.
            mHelper = new SqlCipherHelper(context, DATA_BASE_NAME, DB_PASSWORD);
            Database database = mHelper.getEncryptedDatabase();
            mDaoMaster = new DaoMaster(database);
            mDaoSession = mDaoMaster.newSession();
        }
        return mDaoMaster;
    }

   public synchronized DaoSession getDaoSession() {
        if (mDaoSession == null) {
            if (mDaoMaster == null) {
                mDaoMaster = getDaoMaster();
            }
            mDaoSession = mDaoMaster.newSession();
        }
        return mDaoSession;
    }

    public void init(Context context) {
        this.context = context;
        System.loadLibrary("sqlcipher");
    }
}
