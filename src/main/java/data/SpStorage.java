package data;

import app.network.HttpClientFactory;
import app.util.SPUtils2;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The store the workers of {@link app.task.AsyncTaskRunner} keep their data in: key-value
 * preferences in one SharedPreferences file.
 */
public class SpStorage {

    private static final SpStorage INSTANCE = new SpStorage();

    private Prefs prefs;

    private Retrofit retrofit;

    private SpStorage() {
    }

    public static SpStorage getInstance() {
        return INSTANCE;
    }

    /**
     * The app's server APIs: Retrofit over the client of HttpClientFactory, replies read with Gson.
     * Paths given without a host (the 14-day forecast) go to https://api.example/.
     */
    public synchronized <T> T getService(Class<T> service) {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder().baseUrl("https://api.example/")
                    .client(new HttpClientFactory().buildClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit.create(service);
    }

    /** Opened on first use, once the application context is there. */
    public synchronized Prefs getPrefs() {
        if (prefs == null) {
            prefs = new Prefs(SPUtils2.getInstance("sp_storage"));
        }
        return prefs;
    }

    public static final class Prefs {

        private final SPUtils2 sp;

        Prefs(SPUtils2 sp) {
            this.sp = sp;
        }

        public String get(String key, String defaultValue) {
            return sp.getString(key, defaultValue);
        }

        public void put(String key, String value) {
            sp.putString(key, value);
        }

        public boolean getBoolean(String key, boolean defaultValue) {
            return sp.getBoolean(key, defaultValue);
        }

        public void putBoolean(String key, boolean value) {
            sp.putBoolean(key, value);
        }
    }
}
