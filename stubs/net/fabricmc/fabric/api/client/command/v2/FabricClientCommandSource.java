// Stand-in for Fabric API's client command source, holding only what this project calls.
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.text.Text;

public interface FabricClientCommandSource {
    void sendFeedback(Text message);

    void sendError(Text message);
}
