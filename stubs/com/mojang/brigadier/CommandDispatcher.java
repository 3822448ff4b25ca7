// Stand-in for Brigadier's dispatcher, holding only what this project calls. It walks the
// registered literal nodes word by word and runs the last one's command.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        LiteralArgumentBuilder<S> node = root;
        // Splits on spaces and matches literals only; Brigadier also parses argument nodes.
        for (String word : input.trim().split(" +")) {
            node = node.getChild(word);
            if (node == null) {
                throw new CommandSyntaxException("Unknown command at '" + word + "': " + input);
            }
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source));
    }
}
