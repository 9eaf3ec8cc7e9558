/*
 * Returns the channel id from the channel_id string resource and caches it once it is non-empty.
 * An empty resource is never cached, so every call re-reads it and returns "I01000".
 */
package channel;

import com.evbeto.providers.weather.R;

import app.config.AppConstants;
import device.utils.StringUtils2;

public final class ChannelIdProvider implements AppConstants {

    private static String sChannelId = null;

    public static String getChannelId() {
        if (sChannelId != null) {
            return sChannelId;
        }
        String channelId = appContext.getString(
                R.string.channel_id);
        if (StringUtils2.isNotEmpty(channelId)) {
            sChannelId = channelId;
        }
        // fall back to the default channel
        if (sChannelId == null) {
            return "I01000";
        }
        return sChannelId;
    }
}
