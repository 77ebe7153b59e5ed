package net.minecraft.server.v1_8_R3;

/** Stand-in for the game server's chat component type, the text that packets carry. */
public interface IChatBaseComponent {
}
