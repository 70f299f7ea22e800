// Stand-in for the chat SDK's 小视频 plug-in (see PanelPlugin).
package io.rong.sight;

import io.rong.imkit.plugin.PanelPlugin;

public class SightPlugin extends PanelPlugin {
    public SightPlugin() {
        super("小视频");
    }
}
