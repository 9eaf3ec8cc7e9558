package com.dmstudio.weather;

import com.dmstudio.weather.server.WeatherServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * For test classes and the start runner: the weather server replacement, started for the app
 * (the weather.server setting pointed at it) before the class's tests and stopped after them.
 */
public abstract class WithWeatherServer {

    protected static WeatherServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = WeatherServer.startForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stopForApp();
    }
}
