/*
 * Holds the debug flag and log tag statically, so setDebug on any instance affects every reader.
 */
package dk.tv2.lifecycle;

import android.content.Context;

public class LifeCycleLogger {
	protected static boolean Debug = false;
	protected static Context mContext;
	
	public boolean isDebug() {
		return Debug;
	}

	public void setDebug(boolean debug) {
		Debug = debug;
	}

	public static String Tag = "LifeCycle";
	
	public LifeCycleLogger(Context context) {
		mContext = context;
	}
	

}
