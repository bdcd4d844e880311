/*
 * Kinds of SDK tracked as ready; MINI_GAME is the only one.
 */
package app.game.model;

public enum SdkType {
    MINI_GAME
}
