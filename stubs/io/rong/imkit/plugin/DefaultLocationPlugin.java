// Stand-in for the chat SDK's 位置 plug-in (see PanelPlugin).
package io.rong.imkit.plugin;

public class DefaultLocationPlugin extends PanelPlugin {
    public DefaultLocationPlugin() {
        super("位置");
    }
}
