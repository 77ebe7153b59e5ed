package net.minecraft.server.v1_8_R3;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the game server's player connection: it keeps every packet sent, in order, so a run can read them. */
public class PlayerConnection {

    public final List<Packet> sent = new CopyOnWriteArrayList<Packet>();

    public void sendPacket(Packet packet) {
        sent.add(packet);
    }
}
