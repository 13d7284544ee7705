/*
 * NotificationHelper.isActive counts every state except DISCONNECTED and STOPPED as a live
 * session.
 */
package z2;

public enum ConnectionState {
    CONNECTED,
    CONNECTING,
    WAITING,
    STARTING,
    DISCONNECTED,
    STOPPED
}
