/*
 * Implements MemoryHubDao by running SQL against the memoryHub table through the RoomDatabase
 * given to the constructor. Whole-record writes go through two adapters built once in init: one
 * inserts and one updates by id. The other methods each prepare their own statement, bind
 * arguments by position, step it and close it in a finally block. Every method wraps its work in
 * performBlocking. Queries ask for a read-only connection outside a transaction, and writes ask
 * for a writable connection inside a transaction. Reads turn each result row into a MemoryHub
 * using the same seven-column order the adapters bind.
 */
package com.belsara.xkllmagent.memorychub.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import com.belsara.xkllmagent.memorychub.room.entity.MemoryHub

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName",
    "LocalVariableName")
/**
 * Every method blocks the calling thread until its database work returns, and the database handle
 * is the only state the methods share.
 */
class MemoryHubDao_Impl(
  __db: RoomDatabase,
) : MemoryHubDao {
  private val __db: RoomDatabase

  /**
   * Built once and reused for every insertMemoryHub call; it binds a MemoryHub into the seven
   * placeholders of the INSERT statement.
   */
  private val __insertAdapterOfMemoryHub: EntityInsertAdapter<MemoryHub>

  /**
   * Built once and reused for every updateMemoryHub call; it binds all seven columns plus the id
   * again for the WHERE clause.
   */
  private val __updateAdapterOfMemoryHub: EntityDeleteOrUpdateAdapter<MemoryHub>
  init {
    this.__db = __db
    this.__insertAdapterOfMemoryHub = object : EntityInsertAdapter<MemoryHub>() {
      // nullif turns a bound id of 0 into NULL, so a record built with id 0 is never inserted with
      // the literal key 0. OR ABORT makes a constraint conflict abort the statement and throw
      // instead of replacing the existing row.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `memoryHub` (`id`,`importance`,`content`,`category`,`deviceID`,`time`,`city`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: MemoryHub) {
        // Placeholder positions follow the column list in the SQL: 1 is id, 2 importance, 3
        // content, 4 category, 5 deviceID, 6 time, 7 city. Reordering either the SQL or these
        // binds breaks the mapping.
        statement.bindLong(1, entity.id.toLong())
        statement.bindDouble(2, entity.importance)
        val _tmpContent: String? = entity.content
        // content and city are the only nullable fields, so they alone need a bindNull branch; the
        // other text columns are bound directly.
        if (_tmpContent == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpContent)
        }
        statement.bindText(4, entity.category)
        statement.bindText(5, entity.deviceID)
        statement.bindText(6, entity.time)
        val _tmpCity: String? = entity.city
        if (_tmpCity == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpCity)
        }
      }
    }
    this.__updateAdapterOfMemoryHub = object : EntityDeleteOrUpdateAdapter<MemoryHub>() {
      // The SET clause writes id back to itself, so the row keeps its key and every other column
      // is overwritten with the entity's values.
      protected override fun createQuery(): String = "UPDATE OR ABORT `memoryHub` SET `id` = ?,`importance` = ?,`content` = ?,`category` = ?,`deviceID` = ?,`time` = ?,`city` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: MemoryHub) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindDouble(2, entity.importance)
        val _tmpContent: String? = entity.content
        if (_tmpContent == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpContent)
        }
        statement.bindText(4, entity.category)
        statement.bindText(5, entity.deviceID)
        statement.bindText(6, entity.time)
        val _tmpCity: String? = entity.city
        if (_tmpCity == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpCity)
        }
        // The same id fills the ninth value slot, the WHERE placeholder, which picks the row to
        // update; for id 5 both position 1 and position 8 get 5.
        statement.bindLong(8, entity.id.toLong())
      }
    }
  }


  /**
   * Runs the insert in a write transaction; a conflict raised by OR ABORT leaves the call by an
   * exception.
   */
  override fun insertMemoryHub(record: MemoryHub): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfMemoryHub.insert(_connection, record)
  }

  /**
   * handle returns the number of rows changed, and this method drops that number, so an id with no
   * matching row changes nothing and reports nothing.
   */
  override fun updateMemoryHub(hub: MemoryHub): Unit = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfMemoryHub.handle(_connection, hub)
  }

  /**
   * Returns every row for one device. The query has no ORDER BY, so it does not fix the list
   * order, and an unknown device yields an empty list.
   */
  override fun getAllList(deviceId: String): List<MemoryHub> {
    val _sql: String = "SELECT * FROM memoryHub WHERE deviceID = ? "
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
        // The query uses SELECT *, so indices are looked up by name rather than assumed; a missing
        // column throws here before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfImportance: Int = getColumnIndexOrThrow(_stmt, "importance")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfDeviceID: Int = getColumnIndexOrThrow(_stmt, "deviceID")
        val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        val _result: MutableList<MemoryHub> = mutableListOf()
        while (_stmt.step()) {
          val _item: MemoryHub
          val _tmpId: Int
          // id is read as a Long and narrowed to Int to match the MemoryHub field.
          _tmpId = _columnIndexOfId.let { _stmt.getLong(it).toInt() }
          val _tmpImportance: Double
          _tmpImportance = _stmt.getDouble(_columnIndexOfImportance)
          val _tmpContent: String?
          if (_stmt.isNull(_columnIndexOfContent)) {
            _tmpContent = null
          } else {
            _tmpContent = _stmt.getText(_columnIndexOfContent)
          }
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpDeviceID: String
          _tmpDeviceID = _stmt.getText(_columnIndexOfDeviceID)
          val _tmpTime: String
          _tmpTime = _stmt.getText(_columnIndexOfTime)
          val _tmpCity: String?
          if (_stmt.isNull(_columnIndexOfCity)) {
            _tmpCity = null
          } else {
            _tmpCity = _stmt.getText(_columnIndexOfCity)
          }
          // Constructor arguments are positional and must stay in the order id, importance,
          // content, category, deviceID, time, city.
          _item = MemoryHub(_tmpId,_tmpImportance,_tmpContent,_tmpCategory,_tmpDeviceID,_tmpTime,_tmpCity)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when binding, a column lookup or row
        // mapping throws.
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every row for all devices, unlike the reads, which filter by deviceID.
   */
  override fun deleteAll(): Unit = performBlocking(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM memoryHub")
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  override fun getAllListOrderByDesc(deviceId: String): List<MemoryHub> {
    // Same mapping as getAllList, but newest id first; ids 3, 7 and 5 come back as 7, 5, 3.
    val _sql: String = "SELECT * FROM memoryHub WHERE deviceID = ?  ORDER BY id DESC"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfImportance: Int = getColumnIndexOrThrow(_stmt, "importance")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfDeviceID: Int = getColumnIndexOrThrow(_stmt, "deviceID")
        val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        val _result: MutableList<MemoryHub> = mutableListOf()
        while (_stmt.step()) {
          val _item: MemoryHub
          val _tmpId: Int
          _tmpId = _columnIndexOfId.let { _stmt.getLong(it).toInt() }
          val _tmpImportance: Double
          _tmpImportance = _stmt.getDouble(_columnIndexOfImportance)
          val _tmpContent: String?
          if (_stmt.isNull(_columnIndexOfContent)) {
            _tmpContent = null
          } else {
            _tmpContent = _stmt.getText(_columnIndexOfContent)
          }
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpDeviceID: String
          _tmpDeviceID = _stmt.getText(_columnIndexOfDeviceID)
          val _tmpTime: String
          _tmpTime = _stmt.getText(_columnIndexOfTime)
          val _tmpCity: String?
          if (_stmt.isNull(_columnIndexOfCity)) {
            _tmpCity = null
          } else {
            _tmpCity = _stmt.getText(_columnIndexOfCity)
          }
          _item = MemoryHub(_tmpId,_tmpImportance,_tmpContent,_tmpCategory,_tmpDeviceID,_tmpTime,_tmpCity)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes at most the row with that key; an id with no row leaves the table unchanged without an
   * error.
   */
  override fun deleteById(id: Int): Unit = performBlocking(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM memoryHub WHERE id = ?")
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id.toLong())
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  override fun getMemoryHubByPage(
    deviceId: String,
    offset: Int,
    limit: Int,
  ): List<MemoryHub> {
    // SQLite column names are case-insensitive, so deviceId matches the deviceID column. Rows sort
    // by time as text, so the order is only chronological if the time strings sort that way. With
    // offset 20 and limit 10, the query skips 20 rows and returns up to the next 10.
    val _sql: String = "SELECT * FROM memoryHub WHERE deviceId = ? ORDER BY time DESC LIMIT ? OFFSET ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
        _argIndex = 2
        // The parameters arrive as offset and then limit, but the SQL places LIMIT before OFFSET,
        // so limit binds at 2 and offset at 3.
        _stmt.bindLong(_argIndex, limit.toLong())
        _argIndex = 3
        _stmt.bindLong(_argIndex, offset.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfImportance: Int = getColumnIndexOrThrow(_stmt, "importance")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfDeviceID: Int = getColumnIndexOrThrow(_stmt, "deviceID")
        val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        val _result: MutableList<MemoryHub> = mutableListOf()
        while (_stmt.step()) {
          val _item: MemoryHub
          val _tmpId: Int
          _tmpId = _columnIndexOfId.let { _stmt.getLong(it).toInt() }
          val _tmpImportance: Double
          _tmpImportance = _stmt.getDouble(_columnIndexOfImportance)
          val _tmpContent: String?
          if (_stmt.isNull(_columnIndexOfContent)) {
            _tmpContent = null
          } else {
            _tmpContent = _stmt.getText(_columnIndexOfContent)
          }
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpDeviceID: String
          _tmpDeviceID = _stmt.getText(_columnIndexOfDeviceID)
          val _tmpTime: String
          _tmpTime = _stmt.getText(_columnIndexOfTime)
          val _tmpCity: String?
          if (_stmt.isNull(_columnIndexOfCity)) {
            _tmpCity = null
          } else {
            _tmpCity = _stmt.getText(_columnIndexOfCity)
          }
          _item = MemoryHub(_tmpId,_tmpImportance,_tmpContent,_tmpCategory,_tmpDeviceID,_tmpTime,_tmpCity)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  override fun getTotalCount(deviceId: String): Int {
    // COUNT over a WHERE filter yields one row even when nothing matches, giving 0 for an unknown
    // device.
    val _sql: String = "SELECT COUNT(*) FROM memoryHub WHERE deviceId = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, deviceId)
        val _result: Int
        // The else branch only guards against a step that returns no row, and then also yields 0.
        if (_stmt.step()) {
          _result = _stmt.getLong(0).toInt()
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  override fun updateMemoryHubById(
    id: Long,
    newContent: String,
    newCategory: String,
    newCity: String,
    newTime: String,
  ): Unit {
    // Changes only content, category, city and time; importance and deviceID keep their stored
    // values. Because these parameters are non-null Strings, this path can never write NULL into
    // content or city.
    val _sql: String = "UPDATE memoryHub SET content = ?, category = ?,city = ?,time = ? WHERE id = ?"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, newContent)
        _argIndex = 2
        _stmt.bindText(_argIndex, newCategory)
        _argIndex = 3
        _stmt.bindText(_argIndex, newCity)
        _argIndex = 4
        _stmt.bindText(_argIndex, newTime)
        _argIndex = 5
        _stmt.bindLong(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  override fun getSingleByContent(content: String): MemoryHub? {
    // LIMIT 1 with no ORDER BY returns one of the duplicates when several rows share the content,
    // without fixing which one. Rows whose content is NULL never match, because NULL compared with
    // any value is not true.
    val _sql: String = "SELECT * FROM memoryHub WHERE content = ? LIMIT 1"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, content)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfImportance: Int = getColumnIndexOrThrow(_stmt, "importance")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfDeviceID: Int = getColumnIndexOrThrow(_stmt, "deviceID")
        val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        val _result: MemoryHub?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _columnIndexOfId.let { _stmt.getLong(it).toInt() }
          val _tmpImportance: Double
          _tmpImportance = _stmt.getDouble(_columnIndexOfImportance)
          val _tmpContent: String?
          if (_stmt.isNull(_columnIndexOfContent)) {
            _tmpContent = null
          } else {
            _tmpContent = _stmt.getText(_columnIndexOfContent)
          }
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpDeviceID: String
          _tmpDeviceID = _stmt.getText(_columnIndexOfDeviceID)
          val _tmpTime: String
          _tmpTime = _stmt.getText(_columnIndexOfTime)
          val _tmpCity: String?
          if (_stmt.isNull(_columnIndexOfCity)) {
            _tmpCity = null
          } else {
            _tmpCity = _stmt.getText(_columnIndexOfCity)
          }
          _result = MemoryHub(_tmpId,_tmpImportance,_tmpContent,_tmpCategory,_tmpDeviceID,_tmpTime,_tmpCity)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty because every column maps to a plain Int, Double or String, so no type converters are
     * needed.
     */
    public val requiredConverters: List<KClass<*>>
      get() = emptyList()
  }
}
