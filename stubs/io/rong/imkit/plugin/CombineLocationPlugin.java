// Stand-in for the chat SDK's 位置 plug-in (see PanelPlugin).
package io.rong.imkit.plugin;

public class CombineLocationPlugin extends PanelPlugin {
    public CombineLocationPlugin() {
        super("位置");
    }
}
