package socket;

/**
 * Receives the text messages of the station data websocket.
 */
public interface SocketListener {
   void onMessage(String text);
}
