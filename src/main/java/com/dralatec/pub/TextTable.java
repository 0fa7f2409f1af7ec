/*
 * Loads a table of UTF-8 text lines from a stream and splits strings into display rows by pixel
 * width. The stream gives a line count, one length per line, a byte size, and then the text as one
 * block. Lines are cut out of the decoded block by running offsets.
 */
package com.dralatec.pub;

import java.io.DataInputStream;
import java.io.IOException;

public class TextTable {
    public int lineCount;
    private String[] lines;
    private static String punctuation = ".,;。，；？！?!、)]}>）'`”";

    public TextTable(DataInputStream in) throws IOException {
        lineCount = in.readUnsignedShort();
        Log.logValue("lines", lineCount);
        int[] lineOffsets = new int[lineCount + 1];
        for (int i = 1; i <= lineCount; i++) {
            // Each length is one unsigned byte, so one line can hold at most 255 characters. The
            // offsets count characters of the decoded string, not bytes.
            lineOffsets[i] = in.readUnsignedByte() + lineOffsets[i - 1];
        }
        int size = in.readInt();
        byte[] buffer = new byte[size];
        in.readFully(buffer, 0, size);
        String source = new String(buffer, 0, size, "UTF-8");
        lines = new String[lineCount];
        for (int i2 = 0; i2 < lineCount; i2++) {
            lines[i2] = source.substring(lineOffsets[i2], lineOffsets[i2 + 1]);
        }
        source = null;
        in = null;
        lineOffsets = null;
        Log.logTagged("Load", new StringBuffer().append("Text File End, Lines = ").append(lineCount).toString());
        System.gc();
    }

    /**
     * Out-of-range indexes return an empty string rather than throwing.
     */
    public String getLine(int index) {
        if (index >= 0 && index < lineCount) {
            return lines[index];
        }
        return "";
    }

    /**
     * Returns the row count in `buffer[0]` and each row's character count after it. Every row
     * starts at `maxRows` characters and grows one character at a time until the next character
     * would exceed `maxWidth`. For example, 5 characters that fit give a single row of 5.
     */
    public static byte[] wrapText(String text, int maxWidth, int maxRows) {
        int length = text.length();
        int fromIndex = 0;
        int rowWidth = maxRows;
        int count = 0;
        byte[] buffer = new byte[(length / maxRows) + 2];
        while (true) {
            if (length <= fromIndex + rowWidth) {
                count++;
                buffer[count] = (byte) (length - fromIndex);
                buffer[0] = (byte) count;
                return buffer;
            }
            if (MainCanvas.smallFont.substringWidth(text, fromIndex, rowWidth + 1) > maxWidth) {
                count++;
                buffer[count] = (byte) rowWidth;
                fromIndex += rowWidth;
                rowWidth = maxRows;
            } else {
                rowWidth++;
            }
        }
    }
}
