package dk.tallazo.android.sportplatform.core.io.socket;

/**
 * Acknowledge for message.
 * 
 */
public interface IOAcknowledge {
	/**
	 * Message acknowledge
	 * 
	 * @param args
	 *            arguments
	 * 
	 */
	void ack(Object... args);
}
