/*
 * Writes a range of a byte array as a series of packets of at most PACKET_SIZE bytes, handing each
 * packet to a WriterPacket callback that does the actual transfer. write first checks the range,
 * then copies each slice into one reused buffer and stops at the first packet the callback
 * rejects.
 */
package com.drabelia.io;

import android.util.Log;

import androidx.annotation.Nullable;

import java.io.IOException;

final class Writer {

    private static String TAG = Writer.class.getSimpleName();

    private static final int PACKET_SIZE = 1024;

    static boolean write(@Nullable byte[] bytes, int offset, int length, int timeout, Writer.WriterPacket writerPacket) throws IOException, IllegalArgumentException {

        // Checked only when assertions are enabled; otherwise a null array fails at the length
        // check below with a NullPointerException.
        assert bytes != null;

        boolean result = false;
        if ((offset + length) > bytes.length) {
            throw new IllegalArgumentException("The sum of offset and len should not be greater than the length of bytes");
        }
        if (offset == bytes.length) {
            throw new IllegalArgumentException("offset cannot be greater than or equal to the length of bytes");
        }

        if (length == 0) {
            throw new IllegalArgumentException("len cannot be zero!");
        }
        if (bytes.length > 0) {

            // send the requested range in packets of at most PACKET_SIZE bytes
            int readLenght = length;
            // The packet count rounds up. Example: length 2500 gives 2 full packets and 452 left
            // over, so 3 packets of 1024, 1024 and 452; length 2048 gives exactly 2 packets of
            // 1024.
            int packetCount = readLenght / PACKET_SIZE;
            int lastPacketSize = readLenght % PACKET_SIZE;
            if (lastPacketSize > 0) {
                packetCount++;
            }
            boolean sError = true;
            int cursor = 0;
            int currentPacketSize = PACKET_SIZE;
            // One buffer is reused for every packet, so the callback must finish with its contents
            // before it returns.
            byte[] packet = new byte[PACKET_SIZE];
            while (packetCount > 0 && sError) {
                // For 2500 this goes 1476, 452, then -572, and only the negative value switches
                // the size to the remainder of 452.
                readLenght -= PACKET_SIZE;
                if (readLenght < 0) {
                    currentPacketSize = lastPacketSize;
                }

                System.arraycopy(bytes, offset + cursor, packet, 0, currentPacketSize);
                sError = writerPacket.packet(packet, 0, currentPacketSize, timeout);
                if (!sError) {
                    Log.e(TAG, "send packet error");
                    break;
                }
                --packetCount;
                cursor += currentPacketSize;

            }
            // True only when every packet was accepted and the bytes sent add up to length.
            result = cursor == length && sError;
        }
        return result;
    }

    protected interface WriterPacket {
        boolean packet(@Nullable byte[] bytes, int offse, int length, int timeout) throws IOException;
    }
}
