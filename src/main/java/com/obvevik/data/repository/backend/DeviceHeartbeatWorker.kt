/*
 * Sends one heartbeat describing this device (device class, id, language tag and timezone) when
 * the heartbeat repository reports it is enabled. A failed send is retried once; after that the
 * worker still reports success.
 */
package com.obvevik.data.repository.backend

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import java.util.Locale
import java.util.TimeZone
import unnamed.HeartbeatRepository
import unnamed.HeartbeatRequest
import unnamed.OperationFailure
import unnamed.OperationSuccess

class DeviceHeartbeatWorker(
    val context: Context,
    parameters: WorkerParameters,
    private val heartbeatSender: HeartbeatRepository,
    private val deviceId: String,
) : CoroutineWorker(context, parameters) {
    override suspend fun doWork(): Result {
        // When heartbeats are disabled, the worker succeeds without sending, so nothing is
        // retried.
        if (!heartbeatSender.isEnabled()) return Result.success()
        // Television UI mode takes priority over screen size; otherwise a smallest width of 600 dp
        // gives "tablet" and 599 dp gives "phone".
        val deviceClass = if (context.resources.configuration.uiMode and Configuration.UI_MODE_TYPE_MASK == Configuration.UI_MODE_TYPE_TELEVISION) "tv" else if (context.resources.configuration.smallestScreenWidthDp >= 600) "tablet" else "phone"
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        val osVersion = Build.VERSION.RELEASE
        val request = HeartbeatRequest(
            deviceClass = deviceClass,
            deviceId = deviceId,
            languageTag = Locale.getDefault().toLanguageTag(),
            timezoneId = TimeZone.getDefault().id
        )
        // runAttemptCount starts at 0, so the first failure schedules a retry and the second
        // returns success instead of failure.
        return when (heartbeatSender.sendHeartbeat(request)) {
            is OperationSuccess -> Result.success()
            is OperationFailure -> if (runAttemptCount < 1) Result.retry() else Result.success()
        }
    }
}
