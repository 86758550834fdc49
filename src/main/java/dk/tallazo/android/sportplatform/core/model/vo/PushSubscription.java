/*
 * Builds a subscription message: a fixed name plus a growing list of rooms.
 */
package dk.tallazo.android.sportplatform.core.model.vo;

import java.util.ArrayList;

public class PushSubscription {
	final String name = "subscribe";
	ArrayList<String> rooms = new ArrayList<String>();

	public PushSubscription() {
		
	}
	/**
	 * Returns this so calls can be chained; duplicate rooms are kept.
	 */
	public PushSubscription addRoom(String room) {
		rooms.add(room);
		return this;
	}
}
