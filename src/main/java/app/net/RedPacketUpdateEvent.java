package app.net;

/**
 * Posted on the event bus when a red packet dialog closes, so chat lists redraw the bubble.
 */
public class RedPacketUpdateEvent {
}
