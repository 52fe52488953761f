/*
 * Forces a network refresh of the catalog and maps the repository's outcome to a WorkManager
 * result, retrying a limited number of times.
 */
package com.obvevik.data.repository.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import unnamed.CatalogRepository
import unnamed.OperationFailure
import unnamed.OperationSuccess

/** WorkManager entry point that refreshes the catalog from the network. */
class CatalogRefreshWorker(
    context: Context,
    parameters: WorkerParameters,
    private val catalogRepository: CatalogRepository,
) : CoroutineWorker(context, parameters) {
    /**
     * Attempts 0, 1 and 2 retry on failure; a failure on the fourth run (count 3) ends the work as
     * failed.
     */
    override suspend fun doWork(): Result = when (catalogRepository.refresh(forceNetwork = true)) {
        is OperationSuccess -> Result.success()
        is OperationFailure -> if (runAttemptCount < 3) Result.retry() else Result.failure()
    }
}
