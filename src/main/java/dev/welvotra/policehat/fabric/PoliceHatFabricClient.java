package dev.welvotra.policehat.fabric;

import dev.welvotra.policehat.config.PoliceHatConfigProblem;
import dev.welvotra.policehat.config.PoliceHatSoundConfig;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.text.Text;

/**
 * The mod's Fabric client entrypoint: points the sound config at the game's {@code config/}, reads
 * it once so its problems are logged at startup, and registers {@code /policehat reload}.
 */
public class PoliceHatFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // This must come before the first read, which looks for the file in this directory.
        PoliceHatSoundConfig.setConfigDirectory(FabricLoader.getInstance().getConfigDir());
        PoliceHatSoundConfig.getSettings();

        // Only the two words "policehat reload" run anything. "policehat" alone has no command.
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher.register(
                ClientCommandManager.literal("policehat").then(
                        ClientCommandManager.literal("reload").executes(context -> reload(context.getSource())))));
    }

    /**
     * Re-reads the config file and tells {@code source} what came of it.
     *
     * @param source who ran the command.
     * @return 1 when the file was read, 0 when it could not be.
     */
    static int reload(FabricClientCommandSource source) {
        final boolean fileRead = PoliceHatSoundConfig.reload();

        // Problems are sent before the success check. A failed read reports its UNREADABLE_FILE
        // problem, and a good read with unusable values still returns 1.
        for (PoliceHatConfigProblem problem : PoliceHatSoundConfig.getLastLoadProblems()) {
            source.sendError(Text.literal(problem.getLogMessage()));
        }
        if (!fileRead) {
            return 0;
        }

        // Only a successful read gets this line. A failed one gets the errors alone.
        source.sendFeedback(Text.literal("Reloaded PoliceHat settings from " + PoliceHatSoundConfig.getConfigFile()));
        return 1;
    }
}
