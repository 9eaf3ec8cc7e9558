package com.global.data

/**
 * When the splash last synced its clock (ms); ad events report the time since then.
 */
object SyncClock {
    @JvmField
    var lastSyncTime: Long = 0
}
