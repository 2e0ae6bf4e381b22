package app.adapter.base;

/**
 * Listener of a screen's toolbar action icon.
 */
public interface ActionIconListener {
}
