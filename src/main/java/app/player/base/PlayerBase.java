package app.player.base;

/**
 * What every player view is; the player views here add all they do themselves.
 */
public interface PlayerBase {
}
