package com.global.weather.deeplink.bean;

/**
 * Payload of a deep link that opens the home screen (JSON, read by HomeParser); it carries
 * nothing the router reads.
 */
public class HomeBean {
}
