// Stand-in for androidx.work:work-runtime (WorkDatabase): WorkManager's Room database; b() gives its
// key-value preference table.
package androidx.work.impl

import androidx.room.RoomDatabase
import androidx.work.impl.model.PreferenceDao

abstract class WorkDatabase : RoomDatabase() {
    abstract fun b(): PreferenceDao
}
