// Stand-in for the chat SDK's 语音通话 plug-in (see PanelPlugin).
package io.rong.callkit;

import io.rong.imkit.plugin.PanelPlugin;

public class AudioPlugin extends PanelPlugin {
    public AudioPlugin() {
        super("语音通话");
    }
}
