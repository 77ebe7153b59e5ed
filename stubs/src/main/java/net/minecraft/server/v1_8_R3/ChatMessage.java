package net.minecraft.server.v1_8_R3;

import java.util.Arrays;

/** Stand-in for the game server's chat message component: a text key with its arguments. */
public class ChatMessage implements IChatBaseComponent {

    private final String key;
    private final Object[] args;

    public ChatMessage(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    /** The text itself, followed by the arguments when there are any. */
    @Override
    public String toString() {
        return args == null || args.length == 0 ? key : key + Arrays.toString(args);
    }
}
