/*
 * Implements the Room database for the single table memoryHub, wiring schema setup, schema checks,
 * change tracking and DAO creation. When Room opens the file it calls the open delegate:
 * createAllTables on a new file, onPreMigrate and onPostMigrate around migrations,
 * onValidateSchema to compare the table on disk with the expected layout, then onOpen to start
 * change tracking. The invalidation tracker watches only memoryHub, and clearAllTables empties
 * only that table. The DAO is built once, lazily, and shares this database instance.
 */
package com.belsara.xkllmagent.memorychub.room

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLite
import androidx.sqlite.SQLiteConnection
import com.belsara.xkllmagent.memorychub.room.dao.MemoryHubDao
import com.belsara.xkllmagent.memorychub.room.dao.MemoryHubDao_Impl
import kotlin.reflect.KClass

@Suppress(
  "CAST_NEVER_SUCCEEDS",
  "UNCHECKED_CAST",
  "DEPRECATION",
  "REDUNDANT_PROJECTION",
  "RemoveRedundantQualifierName",
  "LocalVariableName",
  "RemoveExplicitTypeArguments",
  "ObjectPropertyName",
  "PropertyName",
)
public class MemoryHubDatabase_Impl : MemoryHubDatabase() {
  /**
   * Lazy, so MemoryHubDao_Impl is constructed on the first memoryHubDao() call and the same
   * instance is returned afterwards.
   */
  private val _memoryHubDao: Lazy<MemoryHubDao> = lazy {
    MemoryHubDao_Impl(this)
  }

  public override fun createOpenDelegate(): RoomOpenDelegate {
    // Schema version 3 and two identity hashes; the first hash is the same string written into
    // room_master_table below, so Room can compare the stored value with this one when it opens
    // the database.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(3,
        "b25b5fe518e5569c2797330aca4d5b19", "ced2111b49827871a8e8566cd1c915ec") {
      public override fun createAllTables(connection: SQLiteConnection) {
        SQLite.execSQL(connection, """
            CREATE TABLE IF NOT EXISTS `memoryHub` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `importance` REAL NOT NULL, `content` TEXT, `category` TEXT NOT NULL, `deviceID` TEXT NOT NULL, `time` TEXT NOT NULL, `city` TEXT)
            """.trimIndent())
        // The master table always keeps one row with id 42, and INSERT OR REPLACE overwrites it
        // rather than adding a duplicate.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b25b5fe518e5569c2797330aca4d5b19')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `memoryHub`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Starts the invalidation tracker on this connection so that observers of memoryHub hear
        // about writes.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes FTS sync triggers before migration steps run against the connection.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        // Each Column gives name, SQL type, not-null flag and primary-key position; id is key
        // position 1, and only content and city may be null, matching the CREATE TABLE above.
        val _columnsMemoryHub: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsMemoryHub.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMemoryHub.put("importance", TableInfo.Column("importance", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMemoryHub.put("content", TableInfo.Column("content", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMemoryHub.put("category", TableInfo.Column("category", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMemoryHub.put("deviceID", TableInfo.Column("deviceID", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMemoryHub.put("time", TableInfo.Column("time", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMemoryHub.put("city", TableInfo.Column("city", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMemoryHub: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesMemoryHub: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoMemoryHub: TableInfo = TableInfo("memoryHub", _columnsMemoryHub,
            _foreignKeysMemoryHub, _indicesMemoryHub)
        // Reads the live table description from the connection; any mismatch in columns, foreign
        // keys or indices fails validation, with both the expected and the found descriptions in
        // the message.
        val _existingMemoryHub: TableInfo = read(connection, "memoryHub")
        if (!_infoMemoryHub.equals(_existingMemoryHub)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |memoryHub(com.belsara.xkllmagent.memorychub.room.entity.MemoryHub).
              | Expected:
              |""".trimMargin() + _infoMemoryHub + """
              |
              | Found:
              |""".trimMargin() + _existingMemoryHub)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Only memoryHub is tracked; the empty maps mean no shadow tables and no views.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "memoryHub")
  }

  public override fun clearAllTables() {
    performClear(false, "memoryHub")
  }

  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Ties the DAO to the converter classes it declares, so Room can check they were supplied to
    // the builder.
    _typeConvertersMap.put(MemoryHubDao::class, MemoryHubDao_Impl.requiredConverters)
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs or auto-migrations exist, so both this set and the list below stay
   * empty.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun memoryHubDao(): MemoryHubDao = _memoryHubDao.value
}
