/*
 * Defines the contract a video player offers its callers: loading a source given as a
 * ProxyRequest, starting, stopping, seeking and muting playback, reading its state, size,
 * position, duration and buffer, and exposing its PlayerView. Changes are pushed back through
 * three listener kinds added with addSizeListener, addTimeListener and addBooleanListener, while
 * PlaybackListener is declared alongside them for callers that track progress and lifecycle.
 */
package app.player;

import app.video.VideoInfo;

import proxy.ProxyRequest;

public interface PlayerControl {

    void setLooping(boolean looping);

    void setPlaying(boolean playing);

    void setPlayingWithDelay(boolean playing, int delay);

    boolean load(ProxyRequest url);

    void setSource(ProxyRequest request);

    int getState();

    void reset();

    void resetWithFlag(boolean clear);

    int getVideoWidth();

    boolean isPlaying();

    boolean isCompleted();

    boolean isPrepared();

    boolean isError();

    void setVolumeEnabled(boolean enabled);

    long getVolume();

    boolean isBuffering();

    void start();

    void setStartPosition(long startPosition);

    void setPosition(long position);

    void seekTo(long time);

    void setMuted(boolean muted);


    long getDuration();

    long getCurrentPosition();

    long getBufferedPosition();

    VideoInfo getVideoInfo();

    PlayerView getPlayerView();

    void addSizeListener(SizeListener listener);

    void addTimeListener(TimeListener listener);

    void addBooleanListener(BooleanListener listener);

    interface BooleanListener {
        void onChanged(boolean bl);
    }

    void stop();

    void release();

    /**
     * Time callbacks carry positions in milliseconds, and onBuffer also reports a total and a
     * progress value.
     */
    interface TimeListener {
        void onSeek(long ms, int state);

        void onTick();

        void onBuffer(long totalMs, int progress);

        void onTime(long ms, long timeMs);
    }

    interface SizeListener {
        void onSize(int width, int height);
    }

    /**
     * Has no add method on PlayerControl itself.
     */
    interface PlaybackListener {
        void onProgress(long ms, long timeMs);

        void onStart();

        void onPause();

        void onStop();

        void onComplete();
    }
}
