package com.example.test.utils

/**
 * fileId and duration may be null. path, fileSize and lastModified are always required.
 */
data class LocalRecordFile(
    val path: String,  // 文件路径
    val fileId: Long?, // 文件的唯一标识  每一个音频的文件id
    val duration: Long?, // 时长
    val fileSize: Long, // 文件大小
    val lastModified: Long // 创建时间（实际是最后修改时间）
)
