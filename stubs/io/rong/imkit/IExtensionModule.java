// Stand-in for the IM UI kit's extension module (io.rong.imkit.IExtensionModule): supplies the
// plugins on the board under the input bar. Written from the callers.
package io.rong.imkit;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

public interface IExtensionModule {
    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);
}
