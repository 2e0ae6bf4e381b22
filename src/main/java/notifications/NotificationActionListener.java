package notifications;

/**
 * Told when the options (notification) button of a provider row is tapped, with that row's item.
 */
public interface NotificationActionListener {
    void onActionTriggered(Object data);
}
