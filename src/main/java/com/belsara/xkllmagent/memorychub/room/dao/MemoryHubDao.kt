/*
 * Declares the memory table's operations. Most reads are scoped by deviceId: a plain list, a
 * descending list, offset/limit pages and a count. Updates go by whole record or by id, and
 * deletes go by id or remove all rows.
 */
package com.belsara.xkllmagent.memorychub.room.dao

import androidx.room.Dao
import com.belsara.xkllmagent.memorychub.room.entity.MemoryHub

/**
 * 记忆表 memoryHub 的数据访问接口，由 MemoryHubDao_Impl 实现。
 */
@Dao
interface MemoryHubDao {
  fun insertMemoryHub(record: MemoryHub)

  fun updateMemoryHub(hub: MemoryHub)

  fun getAllList(deviceId: String): List<MemoryHub>

  fun deleteAll()

  fun getAllListOrderByDesc(deviceId: String): List<MemoryHub>

  fun deleteById(id: Int)

  fun getMemoryHubByPage(deviceId: String, offset: Int, limit: Int): List<MemoryHub>

  fun getTotalCount(deviceId: String): Int

  fun updateMemoryHubById(id: Long, newContent: String, newCategory: String, newCity: String, newTime: String)

  fun getSingleByContent(content: String): MemoryHub?
}
