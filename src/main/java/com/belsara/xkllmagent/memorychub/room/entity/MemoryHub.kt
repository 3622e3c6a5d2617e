package com.belsara.xkllmagent.memorychub.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room treats id 0 as unset and generates a key on insert.
 */
@Entity(tableName = "EyeMemoryHub")
data class MemoryHub(
    @PrimaryKey(autoGenerate = true) var id : Int = 0,
    val importance : Double,
    var content : String? = null,
    val category : String,
    val deviceID : String,
    val time: String,
    val city: String? = null,
)
