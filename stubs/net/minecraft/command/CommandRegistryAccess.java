// Stand-in for Minecraft's registry access handed to command registration; this project uses none of it.
package net.minecraft.command;

public interface CommandRegistryAccess {
}
