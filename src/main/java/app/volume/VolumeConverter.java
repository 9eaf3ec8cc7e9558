package app.volume;

/**
 * Turns a stream volume and its maximum into the value VolumeObserver reports.
 */
public interface VolumeConverter {

    float convert(int volume, int maxVolume);
}
