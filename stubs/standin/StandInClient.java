// Stand-in for the game client and Fabric Loader, doing the host's part to run the mod and no
// more: it starts the client entrypoints that fabric.mod.json names, registers their client
// commands, and reads chat lines from standard input, running those that start with '/'.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.command.CommandRegistryAccess;
import net.minecraft.text.Text;

public final class StandInClient {
    public static void main(String[] args) throws Exception {
        try (Reader modJson = new InputStreamReader(
                StandInClient.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            // Only the client list is run, and each entry must be a plain string. Fabric Loader
            // also runs the main entrypoints and accepts entries written as objects.
            for (JsonElement entrypoint : JsonParser.parseReader(modJson).getAsJsonObject()
                    .getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                ((ClientModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance())
                        .onInitializeClient();
            }
        }

        final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, new CommandRegistryAccess() { });

        final FabricClientCommandSource player = new FabricClientCommandSource() {
            @Override
            public void sendFeedback(Text message) {
                System.out.println(message.getString());
            }

            @Override
            public void sendError(Text message) {
                System.out.println("[error] " + message.getString());
            }
        };

        System.out.println("Stand-in client ready: type /policehat reload, or end input to quit.");
        final BufferedReader chat = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = chat.readLine(); line != null; line = chat.readLine()) {
            if (line.startsWith("/")) {
                try {
                    dispatcher.execute(line.substring(1), player);
                } catch (CommandSyntaxException exception) {
                    player.sendError(Text.literal(exception.getMessage()));
                }
            }
        }
    }
}
