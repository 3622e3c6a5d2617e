/*
 * Declares how a repository fetches a list from a RingDataListener plus cached and remote lists,
 * exposes its settings and saves faces.
 */
package app.repository

import ring.RingDataListener

interface Repository {
    suspend fun fetch(
        defaults: RingDataListener,
        cached: List<*>,
        remote: List<*>,
    ): List<*>

    fun getSettings(): RepositorySettings

    suspend fun save(faces: List<*>)


    companion object
}
