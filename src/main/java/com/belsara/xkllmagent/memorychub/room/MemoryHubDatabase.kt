/*
 * Gives one shared Room database over memory_hub.db, built lazily by getInstance from the
 * application context. The volatile field and the second null check inside the lock mean that
 * concurrent first calls build it once, and later calls return it without locking.
 */
package com.belsara.xkllmagent.memorychub.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.belsara.xkllmagent.memorychub.room.dao.MemoryHubDao
import com.belsara.xkllmagent.memorychub.room.entity.MemoryHub

/**
 * 记忆库数据库（schema 版本 3），实现为 MemoryHubDatabase_Impl；全局一个实例。
 */
@Database(entities = [MemoryHub::class], version = 3, exportSchema = false)
abstract class MemoryHubDatabase : RoomDatabase() {

  abstract fun memoryHubDao(): MemoryHubDao

  companion object {
    @Volatile
    private var instance: MemoryHubDatabase? = null

    @JvmStatic
    fun getInstance(context: Context): MemoryHubDatabase =
      instance ?: synchronized(this) {
        instance ?: Room.databaseBuilder(context.applicationContext ?: context, MemoryHubDatabase::class.java, "memory_hub.db")
          .build()
          .also { instance = it }
      }
  }
}
