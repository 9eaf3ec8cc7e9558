/*
 * Marker subclass identifying a row inflated from the editing layout.
 */
package com.global.weather.mvp.ui.adapter.city;

class EditViewCache extends ViewCache {
    EditViewCache() {
    }
}
