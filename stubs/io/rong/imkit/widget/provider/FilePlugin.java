// Stand-in for the chat SDK's 文件 plug-in (see PanelPlugin).
package io.rong.imkit.widget.provider;

import io.rong.imkit.plugin.PanelPlugin;

public class FilePlugin extends PanelPlugin {
    public FilePlugin() {
        super("文件");
    }
}
