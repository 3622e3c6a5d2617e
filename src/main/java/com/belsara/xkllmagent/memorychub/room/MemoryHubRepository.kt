package com.belsara.xkllmagent.memorychub.room

import android.content.Context
import com.belsara.xkllmagent.memorychub.room.dao.MemoryHubDao
import com.belsara.xkllmagent.memorychub.room.entity.MemoryHub

/**
 * MemoryHub 仓库类，用于管理 MemoryHub 数据的访问和操作
 * 该类作为数据访问层与数据存储层之间的中介，提供了对 MemoryHub 实体的增删改查功能
 */
class MemoryHubRepository(context: Context) {

  // MemoryHubDao 接口实例，用于数据库操作
  private val dao: MemoryHubDao

  /**
   * 构造函数，初始化 MemoryHubRepository 实例
   * 通过 MemoryHubDatabase 获取数据库实例，并初始化 MemoryHubDao
   */
  init {
    // 获取数据库实例并初始化 DAO
    val db = MemoryHubDatabase.getInstance(context)
    // The DAO is fetched once here and reused by every method of this repository.
    dao = db.memoryHubDao()
  }

  /**
   * 插入一条新的MemoryHub记录到数据库中
   * @param memoryHub 要插入的MemoryHub对象，不能为空
   */
  fun insert(memoryHub: MemoryHub) {
    // 调用DAO层的插入方法，将MemoryHub对象插入数据库
    dao.insertMemoryHub(memoryHub)
  }

  /**
   * 更新指定的MemoryHub记录
   * @param memoryHub 要更新的MemoryHub对象
   */
  fun update(memoryHub: MemoryHub) {
    dao.updateMemoryHub(memoryHub)
  }

  /**
   * 删除指定id的MemoryHub记录
   * @param id 要删除的MemoryHub记录的id
   */
  fun delete(id: Int) {
    dao.deleteById(id)
  }

  /**
   * 删除所有记忆集线器数据
   * 该方法通过DAO层删除数据库中所有的记忆集线器记录
   */
  fun deleteAll() {
    dao.deleteAll()
  }

  /**
   * 根据内容获取单个记忆Hub对象
   * @param content 记忆Hub的内容，用于查找对应的单个记忆Hub对象
   * @return 返回找到的单个记忆Hub对象
   */
  fun getSingleByContent(content: String): MemoryHub? {
    // The result may be null, so callers must handle a missing record.
    return dao.getSingleByContent(content)
  }

  /**
   * 获取指定索引标签下的所有MemoryHub数据，按降序排列
   * @param indexTag 查询所用的索引标签
   * @return 降序排列的MemoryHub数据列表
   */
  fun getAllListOrderByDesc(indexTag: String): List<MemoryHub> {
    val all = dao.getAllListOrderByDesc(indexTag)
    return all as MutableList<MemoryHub>
  }

  /**
   * 获取某一条件下的总记录数
   *
   * <p>该方法通过DAO层获取数据库中某一条件下的记录总数，用于分页逻辑或其它需要了解数据总量的场景</p>
   *
   * @param indexTag 区分不同字段或场景的索引标签
   * @return 数据库中某一条件下的记录总数
   */
  fun getTotalCount(indexTag: String): Int {
    // Used together with getMemoryHubByPage for the same indexTag: 45 records at pageSize 20 span
    // 3 pages, and the last page holds 5.
    return dao.getTotalCount(indexTag)
  }

  /**
   * 根据索引标签和分页参数获取内存中心列表
   * @param indexTag 用于过滤内存中心的索引标签
   * @param currentPage 当前页码，从 1 开始计数
   * @param pageSize 每页显示的数据量
   * @return 当前页的内存中心数据列表
   */
  fun getMemoryHubByPage(indexTag: String, currentPage: Int, pageSize: Int): List<MemoryHub> {
    // Pages start at 1, so page 3 with pageSize 20 gives offset 40. A currentPage of 0 or less
    // produces a negative offset.
    return dao.getMemoryHubByPage(indexTag, (currentPage - 1) * pageSize, pageSize)
  }
}
