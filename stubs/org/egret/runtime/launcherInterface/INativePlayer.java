/*
 * Stand-in for the Egret runtime's player interface (a game engine and renderer, not rebuilt here).
 */
package org.egret.runtime.launcherInterface;

public interface INativePlayer {

    /**
     * A named interface that the game's scripts call with a string message.
     */
    interface INativeInterface {
        void callback(String message);
    }
}
