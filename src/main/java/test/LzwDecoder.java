/*
 * Decodes LZW-compressed bytes into an OutputStream using codes of 9 to 12 bits packed
 * most-significant bit first. decode resets the per-call state, then loops over readCode; each
 * code is looked up in dictionary, written through write, and new entries go through addEntry or
 * addToDictionary, which also widen codeSize. The bit reader and dictionary live in instance
 * fields, so an instance handles one stream at a time.
 */
package test;

import java.io.IOException;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LzwDecoder {

    private static Logger logger = Logger.getLogger("lv.me.jse.LZWDecoder");

    public byte[][] dictionary;

    public byte[] input;
    public OutputStream output;
    public int nextCode;
    public int codeSize;
    public int inputPos;
    public int mainMask;
    public int bitBuffer;
    public int bitCount;
    public int[] codeMasks;

    public LzwDecoder() {
        input = null;
        codeSize = 9;
        bitBuffer = 0;
        bitCount = 0;
        codeMasks = new int[]{0x1ff, 0x3ff, 0x7ff, 0xfff};
    }

    public void decode(byte[] data, OutputStream os) {
        // Input beginning with the bytes 0 and 1 is rejected before any output is written.
        if (data.length > 1 && data[0] == 0 && data[1] == 1) {
            throw new RuntimeException("LZW flavour not supported.");
        }

        resetDictionary();
        input = data;
        output = os;
        inputPos = 0;
        mainMask = 0;
        bitBuffer = 0;
        bitCount = 0;
        int prevCode = 0;

        // 256 clears the dictionary, 257 ends the data
        while (true)
        {
            int code = readCode();
            if (code == 257) {
                return;
            }

            if (code == 256) {
                resetDictionary();
                code = readCode();
                // After a clear the next code is written without adding an entry; an end code, or
                // a code with no entry yet (258 or higher), stops decoding.
                if (code == 257 || dictionary[code] == null) {
                    return;
                }
                write(dictionary[code]);
                prevCode = code;
            } else {
                // A known code: write its bytes, then add the previous entry plus this entry's
                // first byte. For codes 256, 65, 66, the 66 writes B and stores AB as 258.
                if (code < nextCode) {
                    byte[] entry = dictionary[code];
                    write(entry);

                    addEntry(dictionary[prevCode], entry[0]);
                } else {
                    if (code > nextCode) {
                        return;
                    }
                    // Here code equals nextCode, so the entry being defined is the previous entry
                    // plus its own first byte. Continuing with 259, prev is B, so BB is written
                    // and stored as 259.
                    byte[] prevEntry = dictionary[prevCode];
                    byte[] newEntry = appendByte(prevEntry, prevEntry[0]);
                    write(newEntry);

                    addToDictionary(newEntry);
                }
                prevCode = code;
            }
        }
    }

    public void resetDictionary() {
        dictionary = new byte[4096][];
        for (int i = 0; i < 256; i++) {
            dictionary[i] = new byte[1];
            dictionary[i][0] = (byte) i;
        }
        // Codes 0 to 255 map to single bytes and 256 and 257 are reserved, so new entries start at
        // 258.
        nextCode = 258;
        codeSize = 9;
    }

    public void write(byte[] bytes) {
        try {
            output.write(bytes);
        } catch (IOException e) {
            LogUtil.log(logger, Level.WARNING, "Error decoding LZW", e);
        }
    }

    public void addEntry(byte[] base, byte first) {
        // Once all 4096 slots are filled no more entries are added and codeSize stays at 12.
        if (nextCode >= dictionary.length) {
            return;
        }
        int len = base.length;
        byte[] newEntry = new byte[len + 1];
        System.arraycopy(base, 0, newEntry, 0, len);
        newEntry[len] = first;
        dictionary[nextCode++] = newEntry;
        // The width grows when nextCode reaches 511, 1023 or 2047, one code before 512, 1024 or
        // 2048 would need the extra bit.
        if (nextCode == 511) {
            codeSize = 10;
        } else if (nextCode == 1023) {
            codeSize = 11;
        } else if (nextCode == 2047) {
            codeSize = 12;
        }
    }

    public void addToDictionary(byte[] entry) {
        if (nextCode >= dictionary.length) {
            return;
        }
        dictionary[nextCode++] = entry;
        if (nextCode == 511) {
            codeSize = 10;
        } else if (nextCode == 1023) {
            codeSize = 11;
        } else if (nextCode == 2047) {
            codeSize = 12;
        }
    }

    public byte[] appendByte(byte[] base, byte b) {
        int len = base.length;
        byte[] newEntry = new byte[len + 1];
        System.arraycopy(base, 0, newEntry, 0, len);
        newEntry[len] = b;
        return newEntry;
    }

    // Reads the next code of the current width; running out of input yields the end code
    public int readCode() {
        try {
            // Each call reads one byte, and a second only if fewer than codeSize bits are then
            // buffered. With codeSize 9 and nothing buffered, two bytes give 16 bits, the top 9
            // form the code and 7 remain; the next call reaches 15 bits and reads no second byte.
            bitBuffer = bitBuffer << 8 | input[inputPos++] & 255;
            bitCount += 8;

            if (bitCount < codeSize) {
                bitBuffer = bitBuffer << 8 | input[inputPos++] & 255;
                bitCount += 8;
            }

            // Shifting off the bitCount - codeSize newest bits and masking with codeMasks[codeSize
            // - 9] keeps the oldest codeSize buffered bits.
            int code = bitBuffer >> bitCount - codeSize & codeMasks[codeSize - 9];
            bitCount -= codeSize;

            return code;
        } catch (ArrayIndexOutOfBoundsException e) {
            return 257;
        }
    }
}
