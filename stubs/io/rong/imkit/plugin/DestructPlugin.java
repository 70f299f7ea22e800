// Stand-in for the chat SDK's 阅后即焚 plug-in (see PanelPlugin).
package io.rong.imkit.plugin;

public class DestructPlugin extends PanelPlugin {
    public DestructPlugin() {
        super("阅后即焚");
    }
}
