package com.jalnoren.listeners;

/**
 * Handed to ShareApi's share calls by the game.
 */
public interface ShareListener {
}
