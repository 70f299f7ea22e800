/*
 * Supplies the chat input extension with the default emoticon tabs and nine plugins. It adds audio
 * call, video call, combined location and transfer to the set BasicExtensionModule offers, with
 * CombinedLocationPlugin in place of LocationMessagePlugin. The conversation type is ignored, so
 * private and group chats get the same panel.
 */
package com.raldeto.app.plugin;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class RedPacketExtensionModule extends DefaultExtensionModule
{

    /**
     * Passes the default emoticon tabs through unchanged.
     */
    @Override
    public List<IEmoticonTab> getEmoticonTabs()
    {
        return super.getEmoticonTabs();
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType)
    {
        // Every call builds a fresh list of new plugin objects, ordered as the add calls below.
        List<IPluginModule> moduleList = new ArrayList<>();

        IPluginModule imageModule = new ImageMessagePlugin();
        IPluginModule sightModule = new SightMessagePlugin();
        IPluginModule audioModule = new AudioMessagePlugin();
        IPluginModule videoModule = new VideoMessagePlugin();
        IPluginModule combineModule = new CombinedLocationPlugin();
        IPluginModule fileModule = new FileMessagePlugin();
        IPluginModule redPacketModule = new RedPacketPlugin();
        IPluginModule transferModule = new TransferPlugin();
        IPluginModule destructModule = new DestructMessagePlugin();

        moduleList.add(imageModule);
        moduleList.add(sightModule);
        moduleList.add(audioModule);
        moduleList.add(videoModule);
        moduleList.add(combineModule);
        moduleList.add(fileModule);
        moduleList.add(redPacketModule);
        moduleList.add(transferModule);
        moduleList.add(destructModule);
        return moduleList;
    }

}
