/*
 * A Stetho devtools domain. Loading the class creates a synchronized map, and each construction
 * creates a Tracer and ignores the context source.
 */
package app.net;

import com.facebook.stetho.inspector.protocol.ChromeDevtoolsDomain;

import java.util.Collections;
import java.util.HashMap;

public class SyncMapModule implements ChromeDevtoolsDomain {

    static {
        Collections.synchronizedMap(new HashMap());
    }

    public SyncMapModule(ContextSource contextSource) {
        new Tracer();
    }
}
