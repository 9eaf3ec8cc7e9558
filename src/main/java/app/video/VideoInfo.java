package app.video;

/**
 * What a player holds of the video it plays; nothing in the tree reads more of it.
 */
public class VideoInfo {
}
