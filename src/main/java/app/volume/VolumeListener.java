package app.volume;

/**
 * Told the converted music volume, at registration and on each change.
 */
public interface VolumeListener {

    void onVolumeChanged(float volume);
}
