/*
 * Implements Dispatcher.Listener but declares no members of its own.
 */
package app.callbacks2;

final class NoOpListener implements Dispatcher.Listener {}
