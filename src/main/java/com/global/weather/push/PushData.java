package com.global.weather.push;

/**
 * Reply of the push message API. The app reads none of its values yet.
 */
public class PushData {
}
