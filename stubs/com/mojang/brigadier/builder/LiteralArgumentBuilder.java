// Stand-in for Brigadier's literal node builder, holding only what this project calls. A builder
// is its own node: a word, the command it runs, and the words that may follow it.
package com.mojang.brigadier.builder;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.brigadier.Command;

public class LiteralArgumentBuilder<S> {
    private final String literal;
    private final Map<String, LiteralArgumentBuilder<S>> children = new LinkedHashMap<>();
    private Command<S> command;

    public LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> child) {
        // Replaces a child with the same word; Brigadier merges the two instead.
        children.put(child.getLiteral(), child);
        return this;
    }

    public LiteralArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    public String getLiteral() {
        return literal;
    }

    public LiteralArgumentBuilder<S> getChild(String word) {
        return children.get(word);
    }

    public Command<S> getCommand() {
        return command;
    }
}
