/*
 * A Stetho devtools domain with no state or behavior here.
 */
package app.net;

import com.facebook.stetho.inspector.protocol.ChromeDevtoolsDomain;

public class NullModuleD implements ChromeDevtoolsDomain {
}
