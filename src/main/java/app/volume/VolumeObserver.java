/*
 * Tracks the music stream volume and reports it, converted by VolumeConverter, to a
 * VolumeListener. register reads and reports the current value at once, then watches every
 * Settings.System entry. Each change notification rereads the volume and reports it only if the
 * converted value differs from the last one reported. unregister stops the notifications.
 */
package app.volume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

public final class VolumeObserver extends ContentObserver {

    private final Context context;
    private final AudioManager audioManager;
    private final VolumeConverter volumeConverter;
    private final VolumeListener listener;

    /**
     * The last converted value sent to the listener; it is zero until register runs.
     */
    private float lastVolume;

    /**
     * @param handler The handler to run {@link #onChange(boolean)} on, or null if none.
     */
    public VolumeObserver(Handler handler, Context context, VolumeConverter volumeConverter, VolumeListener listener) {
        super(handler);
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.volumeConverter = volumeConverter;
        this.listener = listener;
    }

    private float readCurrentVolume() {
        int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxStreamVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return volumeConverter.convert(streamVolume, maxStreamVolume);
    }

    private boolean hasVolumeChanged(float currentVolume) {
        return currentVolume != lastVolume;
    }

    private void notifyVolumeChanged() {
        listener.onVolumeChanged(lastVolume);
    }

    public void register() {
        lastVolume = readCurrentVolume();
        notifyVolumeChanged();
        // Descendant URIs are included, so a change to any system setting reaches onChange, not
        // only volume changes.
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }

    public void unregister() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        float currentVolume = readCurrentVolume();
        // The exact float comparison filters out settings changes that leave the volume as it was.
        if (hasVolumeChanged(currentVolume)) {
            lastVolume = currentVolume;
            notifyVolumeChanged();
        }
    }
}
