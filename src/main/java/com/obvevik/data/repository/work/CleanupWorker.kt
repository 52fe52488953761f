/*
 * Prunes records outside a time window around the run's start, then removes orphaned favourite and
 * history rows and logs how many of each were removed.
 */
package com.obvevik.data.repository.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import unnamed.FavouriteStore
import unnamed.HistoryStore
import unnamed.LogLevel
import unnamed.RecordStore
import unnamed.logger
import unnamed.sanitizeLogMessage

/** WorkManager entry point that prunes old records and orphaned favourite and history rows. */
class CleanupWorker(
    context: Context,
    parameters: WorkerParameters,
    private val recordStore: RecordStore,
    private val orphanFavouriteStore: FavouriteStore,
    private val orphanHistoryStore: HistoryStore,
) : CoroutineWorker(context, parameters) {
    /**
     * An exception from any step ends the run as failure without retry, and deletions already made
     * by earlier steps stay in place.
     */
    override suspend fun doWork(): Result = runCatching {
        // Both cutoffs are taken from this single timestamp, so they stay consistent with each
        // other.
        val startedAt = System.currentTimeMillis()
        // Removes records older than 24 hours before the run started.
        recordStore.deleteOlderThan(startedAt - 24L * 60L * 60L * 1_000L)
        // Also removes records dated more than 7 days after the run started.
        recordStore.deleteNewerThan(startedAt + 7L * 24L * 60L * 60L * 1_000L)
        // These counts are used only in the log message below.
        val orphanFavourites = orphanFavouriteStore.deleteOrphans()
        val orphanHistory = orphanHistoryStore.deleteOrphans()
        logger.log(
            LogLevel.INFO,
            "Cleanup",
            sanitizeLogMessage("cleanup removed $orphanFavourites orphan favourites and $orphanHistory history rows")
        )
    }.fold(onSuccess = { Result.success() }, onFailure = { Result.failure() })
}
