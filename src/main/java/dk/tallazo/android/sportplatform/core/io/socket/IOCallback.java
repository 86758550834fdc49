package dk.tallazo.android.sportplatform.core.io.socket;

import org.json.JSONObject;

/**
 * Interface for socket.io callback.
 * 
 */
public interface IOCallback {
 
	/**
	 * called when something is wrong
	 * 
	 * @param socketIOException
	 *            an Exception that occured
	 */
	void onError(SocketIOException socketIOException);

	/**
	 * called when socket is disconnected
	 */
	void onDisconnect();

	/**
	 * called when socket is up and ready
	 */
	void onConnect();

	/**
	 * on received a message
	 * 
	 * @param data
	 *            message text
	 * @param ack
	 *            acknowledge interface
	 */
	void onMessage(String data, IOAcknowledge ack);

	/**
	 * called when a JSON message was received
	 * 
	 * @param json
	 *            json text
	 * @param ack
	 *            acknowledge interface
	 */
	void onMessage(JSONObject json, IOAcknowledge ack);

	/**
	 * called when an event from the other side was sent.
	 * 
	 * @param event
	 *            name of the event
	 * @param ack
	 *            acknowledge interface
	 * @param args
	 *            arguments
	 */
	void on(String event, IOAcknowledge ack, Object... args);
}
