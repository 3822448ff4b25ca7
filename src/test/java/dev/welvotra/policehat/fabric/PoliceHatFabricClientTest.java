/*
 * Runs the /policehat reload command through the stub dispatcher. The test starts the entrypoint,
 * registers its commands on a new dispatcher, edits the config file, and then checks the command's
 * return value, the settings now in effect and the error lines sent to the player.
 */
package dev.welvotra.policehat.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import dev.welvotra.policehat.config.PoliceHatSoundConfig;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.text.Text;
import org.junit.jupiter.api.Test;

class PoliceHatFabricClientTest {

    final List<String> errors = new ArrayList<>();

    /**
     * Only error lines are kept; feedback is thrown away, so errors holds exactly the reported
     * problems.
     */
    final FabricClientCommandSource player = new FabricClientCommandSource() {
        @Override
        public void sendFeedback(Text message) {
        }

        @Override
        public void sendError(Text message) {
            errors.add(message.getString());
        }
    };

    @Test
    void policehatReloadAppliesTheFileAndReportsItsProblems() throws Exception {
        // Surefire runs in target/, so the game's config/ is target/config/.
        PoliceHatSoundConfig.resetForTesting();
        // This sets the config directory from FabricLoader, which in the stub is config under the
        // working directory.
        new PoliceHatFabricClient().onInitializeClient();
        final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
        // The registration lambda never uses registryAccess, so passing null is enough here.
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, null);

        // Pitch 9 is out of range, but the file is still read, so the command returns 1,
        // enabled=false takes effect, and pitch falls back to 1.0.
        Files.writeString(PoliceHatSoundConfig.getConfigFile(), "music.enabled=false\nmusic.pitch=9\n");
        assertEquals(1, dispatcher.execute("policehat reload", player));
        assertFalse(PoliceHatSoundConfig.getSettings().isMusicEnabled());
        assertEquals(List.of("music.pitch is out of range at '9'; using 1.0"), errors);

        Files.writeString(PoliceHatSoundConfig.getConfigFile(), "music.pitch=\\u12\n");
        // The broken escape makes the file unreadable: the command returns 0, music stays disabled
        // from the last reload, and one UNREADABLE_FILE error line is added.
        assertEquals(0, dispatcher.execute("policehat reload", player));
        assertFalse(PoliceHatSoundConfig.getSettings().isMusicEnabled());
        assertEquals(2, errors.size());

        // No reset literal is registered, so the stub dispatcher throws on that word.
        assertThrows(CommandSyntaxException.class, () -> dispatcher.execute("policehat reset", player));
    }
}
