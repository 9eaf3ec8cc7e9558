/*
 * Declares an empty class with no fields or methods.
 */
package com.global.weather.mvp.ui.view.city;

public class CityManageFragment {
}
