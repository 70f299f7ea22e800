/*
 * Built by NetworkHub with the application context. The constructor creates a synchronized map
 * view and keeps no fields.
 */
package app.net;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;

public class ContextMapHolder {

	public ContextMapHolder(Context context) {
		Collections.synchronizedMap(new HashMap<>());
	}


}
