// Stand-in for androidx.work:work-runtime (WorkDatabase_Impl): the Room database that WorkManager generates;
// its Preference and WorkTag tables are read through the query helpers that take it.
package androidx.work.impl

import androidx.room.RoomDatabase

abstract class WorkDatabase_Impl : RoomDatabase()
