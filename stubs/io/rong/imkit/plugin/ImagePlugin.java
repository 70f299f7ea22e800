// Stand-in for the chat SDK's 图片 plug-in (see PanelPlugin).
package io.rong.imkit.plugin;

public class ImagePlugin extends PanelPlugin {
    public ImagePlugin() {
        super("图片");
    }
}
