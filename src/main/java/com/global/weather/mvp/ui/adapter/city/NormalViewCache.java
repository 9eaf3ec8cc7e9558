/*
 * Marker subclass identifying a row inflated from the normal, non-editing layout.
 */
package com.global.weather.mvp.ui.adapter.city;

class NormalViewCache extends ViewCache {
    NormalViewCache() {
    }
}
