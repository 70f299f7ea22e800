/*
 * A Stetho devtools domain that keeps a list of TypedRequest entries added through addListener.
 * Its constructor creates the list, passes it to a ListHolder and registers that holder on its own
 * Dispatcher.
 */
package app.net;

import android.annotation.TargetApi;
import android.util.SparseArray;

import com.facebook.stetho.inspector.protocol.ChromeDevtoolsDomain;

import java.util.ArrayList;
import java.util.List;

@TargetApi(11)
public class ListenerModule implements ChromeDevtoolsDomain {

	private List<TypedRequest> typedRequests;
	private final Dispatcher dispatcher = new Dispatcher();
	private final ListHolder listHolder;

	private static class ListHolder extends SequenceBase {

		private ListHolder(List<TypedRequest> list) {
			new SparseArray();
			new SequenceCache();
		}
	}

	public ListenerModule() {
		this.typedRequests = new ArrayList();
		this.listHolder = new ListHolder(this.typedRequests);
		this.dispatcher.register(this.listHolder);
		new Tracer();

	}

	/**
	 * Appends with no null or duplicate checks. The list is a plain ArrayList, so callers on
	 * several threads need their own synchronization.
	 */
	public void addListener(TypedRequest typedRequest) {
		this.typedRequests.add(typedRequest);
	}

}
