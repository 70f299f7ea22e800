/*
 * Supplies the chat input extension with the default emoticon tabs and a fixed set of six plugins:
 * image, sight, location, file, red packet and destruct. getPluginModules ignores the conversation
 * type, so every conversation gets the same panel.
 */
package com.raldeto.app.plugin;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class BasicExtensionModule extends DefaultExtensionModule
{
    /**
     * Keeps the default emoticon tabs, since the override changes nothing.
     */
    @Override
    public List<IEmoticonTab> getEmoticonTabs()
    {
        return super.getEmoticonTabs();
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType)
    {
        // Each call builds a fresh list of new plugin objects, in the order of the add calls
        // below.
        List<IPluginModule> moduleList = new ArrayList<>();

        IPluginModule imageModule = new ImageMessagePlugin();
        IPluginModule sightModule = new SightMessagePlugin();
        IPluginModule locationMessagePlugin = new LocationMessagePlugin();
        IPluginModule fileModule = new FileMessagePlugin();
        IPluginModule redPacketModule = new RedPacketPlugin();
        IPluginModule destructModule = new DestructMessagePlugin();

        moduleList.add(imageModule);
        moduleList.add(sightModule);

        moduleList.add(locationMessagePlugin);
        moduleList.add(fileModule);
        moduleList.add(redPacketModule);
        moduleList.add(destructModule);

        return moduleList;
    }
}
