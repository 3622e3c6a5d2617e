// Stand-in for androidx.room:room-runtime (RoomDatabase, Room, the entity adapters, RoomSQLiteQuery): a generated
// database's base, opened with Android's own SQLiteDatabase. One connection, guarded by the database's lock.
package androidx.room

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteDatabase
import android.os.CancellationSignal
import android.os.Looper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.AndroidSQLiteConnection
import androidx.sqlite.AndroidSQLiteStatement
import androidx.sqlite.SQLite
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

abstract class RoomDatabase {
    private var context: Context? = null
    private var name: String? = null
    private var migrations: List<Migration> = emptyList()
    private var allowMainThreadQueries = false
    private var destructiveFallback = false
    private var connection: AndroidSQLiteConnection? = null
    private lateinit var tracker: InvalidationTracker
    internal val lock = Any()

    abstract fun createOpenDelegate(): RoomOpenDelegate
    protected abstract fun createInvalidationTracker(): InvalidationTracker
    abstract fun clearAllTables()

    open fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> = emptyMap()
    open fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = emptySet()
    open fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = emptyList()

    open val invalidationTracker: InvalidationTracker get() = tracker

    internal fun init(context: Context, name: String?, migrations: List<Migration>, allowMainThread: Boolean, destructive: Boolean) {
        this.context = context
        this.name = name
        // Auto-migrations get an empty spec map, and this builder has no way to add specs; Room
        // passes the specs given to addAutoMigrationSpec on its builder.
        this.migrations = migrations + createAutoMigrations(emptyMap())
        this.allowMainThreadQueries = allowMainThread
        this.destructiveFallback = destructive
        this.tracker = createInvalidationTracker()
    }

    /** Opens (creating or migrating) the database on first use. */
    internal fun connection(): AndroidSQLiteConnection = synchronized(lock) {
        connection?.let { return it }
        val db = if (name == null) SQLiteDatabase.create(null)
        else SQLiteDatabase.openOrCreateDatabase(context!!.getDatabasePath(name).apply { parentFile?.mkdirs() }, null)
        val conn = AndroidSQLiteConnection(db)
        val delegate = createOpenDelegate()
        db.beginTransaction()
        try {
            val current = db.version
            when {
                current == 0 -> {
                    delegate.createAllTables(conn)
                    delegate.onCreate(conn)
                }
                current != delegate.version -> migrate(conn, delegate, current)
            }
            db.version = delegate.version
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        checkIdentity(conn, delegate)
        delegate.onOpen(conn)
        connection = conn
        conn
    }

    private fun migrate(conn: SQLiteConnection, delegate: RoomOpenDelegate, from: Int) {
        val path = findMigrationPath(from, delegate.version)
        if (path == null) {
            check(destructiveFallback) {
                "A migration from $from to ${delegate.version} was required but not found. Please provide the " +
                    "necessary Migration path via RoomDatabase.Builder.addMigration(...) or allow for " +
                    "destructive migrations via one of the RoomDatabase.Builder.fallbackToDestructiveMigration* functions."
            }
            delegate.dropAllTables(conn)
            delegate.createAllTables(conn)
            delegate.onCreate(conn)
            return
        }
        delegate.onPreMigrate(conn)
        for (migration in path) migration.migrate(conn)
        val result = delegate.onValidateSchema(conn)
        check(result.isValid) { "Migration didn't properly handle: ${result.expectedFoundMsg}" }
        delegate.onPostMigrate(conn)
        SQLite.execSQL(conn, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        conn.prepare("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)").use {
            it.bindText(1, delegate.identityHash)
            it.step()
        }
    }

    private fun findMigrationPath(from: Int, to: Int): List<Migration>? {
        val path = ArrayList<Migration>()
        var at = from
        while (at != to) {
            val up = to > at
            val next = migrations.filter { it.startVersion == at && (if (up) it.endVersion in (at + 1)..to else it.endVersion in to until at) }
                .maxByOrNull { if (up) it.endVersion else -it.endVersion } ?: return null
            path.add(next)
            at = next.endVersion
        }
        return path
    }

    private fun checkIdentity(conn: SQLiteConnection, delegate: RoomOpenDelegate) {
        val hasMaster = conn.prepare("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = 'room_master_table'").use { it.step() }
        if (!hasMaster) {
            val result = delegate.onValidateSchema(conn)
            check(result.isValid) { "Pre-packaged database has an invalid schema: ${result.expectedFoundMsg}" }
            return
        }
        val stored = conn.prepare("SELECT identity_hash FROM room_master_table WHERE id = 42 LIMIT 1").use {
            if (it.step()) it.getText(0) else null
        }
        check(stored == delegate.identityHash || stored == delegate.legacyIdentityHash) {
            "Room cannot verify the data integrity. Looks like you've changed schema but forgot to update the " +
                "version number. Expected identity hash: ${delegate.identityHash}, found: $stored"
        }
    }

    /** Called from the open delegate's onOpen; nothing more to set up for a single connection. */
    fun internalInitInvalidationTracker(connection: SQLiteConnection) {
    }

    fun assertNotMainThread() {
        if (allowMainThreadQueries) return
        check(Looper.getMainLooper()?.thread !== Thread.currentThread()) {
            "Cannot access database on the main thread since it may potentially lock the UI for a long period of time."
        }
    }

    /**
     * Empty, so it never throws; Room throws an IllegalStateException here when called from a
     * coroutine context inherited from a suspending transaction.
     */
    fun assertNotSuspendingTransaction() {
    }

    fun beginTransaction() {
        assertNotMainThread()
        connection().db.beginTransaction()
    }

    fun setTransactionSuccessful() = connection().db.setTransactionSuccessful()

    fun endTransaction() = connection().db.endTransaction()

    fun inTransaction(): Boolean = connection().db.inTransaction()

    fun <V> runInTransaction(body: () -> V): V {
        beginTransaction()
        try {
            val result = body()
            setTransactionSuccessful()
            return result
        } finally {
            endTransaction()
        }
    }

    @JvmOverloads
    fun query(query: RoomSQLiteQuery, signal: CancellationSignal? = null): Cursor {
        assertNotMainThread()
        val bound = query.bindings()
        return connection().db.rawQueryWithFactory({ _, driver, editTable, q ->
            AndroidSQLiteStatement.bindAll(q, bound)
            SQLiteCursor(driver, editTable, q)
        }, query.sql, null, "", signal)
    }

    /** Deletes every row of the given tables and keeps the schema. */
    protected fun performClear(hasForeignKeys: Boolean, vararg tableNames: String) {
        // Unlike Room, no WAL checkpoint or VACUUM runs after the deletes; Room runs both when no
        // outer transaction is open.
        assertNotMainThread()
        val db = connection().db
        if (hasForeignKeys) db.execSQL("PRAGMA defer_foreign_keys = TRUE")
        db.beginTransaction()
        try {
            for (table in tableNames) db.execSQL("DELETE FROM `$table`")
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    fun isOpen(): Boolean = connection?.db?.isOpen == true

    fun close() = synchronized(lock) {
        connection?.close()
        connection = null
    }

    class Builder<T : RoomDatabase> internal constructor(
        private val context: Context,
        private val klass: Class<T>,
        private val name: String?,
    ) {
        private val migrations = ArrayList<Migration>()
        private var allowMainThread = false
        private var destructive = false

        fun addMigrations(vararg migrations: Migration): Builder<T> = apply { this.migrations.addAll(migrations) }
        fun allowMainThreadQueries(): Builder<T> = apply { allowMainThread = true }
        fun fallbackToDestructiveMigration(): Builder<T> = apply { destructive = true }

        fun build(): T {
            // The implementation is looked up as the binary class name plus _Impl, so a nested
            // Outer.Db needs Outer$Db_Impl; Room joins nested names with underscores and looks for
            // Outer_Db_Impl.
            val implName = klass.name + "_Impl"
            @Suppress("UNCHECKED_CAST")
            val db = try {
                Class.forName(implName, true, klass.classLoader).getDeclaredConstructor().newInstance() as T
            } catch (e: ClassNotFoundException) {
                throw RuntimeException("Cannot find implementation for ${klass.name}. $implName does not exist", e)
            }
            db.init(context.applicationContext ?: context, name, migrations.toList(), allowMainThread, destructive)
            return db
        }
    }
}

object Room {
    @JvmStatic
    fun <T : RoomDatabase> databaseBuilder(context: Context, klass: Class<T>, name: String): RoomDatabase.Builder<T> {
        require(name.isNotBlank()) { "Cannot build a database with empty name." }
        return RoomDatabase.Builder(context, klass, name)
    }

    @JvmStatic
    fun <T : RoomDatabase> inMemoryDatabaseBuilder(context: Context, klass: Class<T>): RoomDatabase.Builder<T> =
        RoomDatabase.Builder(context, klass, null)
}

/** Writes one entity with the adapter's INSERT statement. */
abstract class EntityInsertAdapter<T> {
    protected abstract fun createQuery(): String
    protected abstract fun bind(statement: SQLiteStatement, entity: T)

    fun insert(connection: SQLiteConnection, entity: T?) {
        if (entity == null) return
        connection.prepare(createQuery()).use {
            bind(it, entity)
            it.step()
        }
    }

    fun insert(connection: SQLiteConnection, entities: Iterable<T?>?) {
        entities?.forEach { insert(connection, it) }
    }
}

/** Updates or deletes one entity with the adapter's statement; returns the rows changed. */
abstract class EntityDeleteOrUpdateAdapter<T> {
    protected abstract fun createQuery(): String
    protected abstract fun bind(statement: SQLiteStatement, entity: T)

    fun handle(connection: SQLiteConnection, entity: T?): Int {
        if (entity == null) return 0
        connection.prepare(createQuery()).use {
            bind(it, entity)
            it.step()
        }
        return connection.prepare("SELECT changes()").use { if (it.step()) it.getLong(0).toInt() else 0 }
    }
}

/** A query and its arguments, bound by position and run through RoomDatabase.query. */
class RoomSQLiteQuery private constructor(val sql: String, val argCount: Int) {
    private val args = HashMap<Int, Any?>()

    fun bindString(index: Int, value: String) { args[index] = value }
    fun bindLong(index: Int, value: Long) { args[index] = value }
    fun bindDouble(index: Int, value: Double) { args[index] = value }
    fun bindBlob(index: Int, value: ByteArray) { args[index] = value }
    fun bindNull(index: Int) { args[index] = null }

    internal fun bindings(): Map<Int, Any?> = HashMap(args)

    /**
     * Only clears the arguments; Room's release returns the query to a shared pool that later
     * acquire calls reuse.
     */
    fun release() = args.clear()

    companion object {
        @JvmStatic
        fun acquire(query: String, argumentCount: Int): RoomSQLiteQuery = RoomSQLiteQuery(query, argumentCount)

        /** acquire with the argument count first. */
        @JvmStatic
        fun a(argumentCount: Int, query: String): RoomSQLiteQuery = acquire(query, argumentCount)
    }
}
