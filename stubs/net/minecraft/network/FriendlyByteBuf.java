// Stand-in for the game's net.minecraft.network.FriendlyByteBuf: bytes written, then read back in order.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private int readIndex;

    public void writeBoolean(boolean value) {
        written.write(value ? 1 : 0);
    }

    public boolean readBoolean() {
        byte[] bytes = written.toByteArray();
        if (readIndex >= bytes.length) {
            throw new IndexOutOfBoundsException("No byte left to read");
        }
        return bytes[readIndex++] != 0;
    }
}
