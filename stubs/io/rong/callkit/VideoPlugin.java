// Stand-in for the chat SDK's 视频通话 plug-in (see PanelPlugin).
package io.rong.callkit;

import io.rong.imkit.plugin.PanelPlugin;

public class VideoPlugin extends PanelPlugin {
    public VideoPlugin() {
        super("视频通话");
    }
}
