/*
 * Three ad size tiers, declared from Big down to Small.
 */
package com.global.data.ads

enum class AdSize {
    Big,
    Middle,
    Small
}
