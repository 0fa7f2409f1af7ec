/*
 * Opens the game's banks with BinImageBank after Phone.boot() and checks them. Image entries must
 * decode, some to a minimum size, and the raw bank's text streams must parse through TextTable
 * into non-empty lines. A long table must survive text split over two reads, and each act entry
 * must hold seven part rows.
 */
package com.dralatec.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.SequenceInputStream;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import com.dralatec.pub.Phone;
import com.dralatec.pub.TextTable;

/** Opens the banks as GameScreen builds them and reads every entry and text stream the code reads. */
public class ResourcesTest {
    /**
     * Image decoding needs the emulator, so the phone is booted once for the class; boot() returns
     * at once if another test has already booted it.
     */
    @BeforeClass
    public static void boot() {
        Phone.boot();
    }

    /** Entries 0..count-1 decode, and each listed entry is at least {index, width, height}. */
    private static void images(BinImageBank bank, int count, int[][] cuts) {
        // Every entry below count must decode; each cut then sets only a lower bound on width and
        // height.
        for (int i = 0; i < count; i++) {
            assertNotNull("image " + i, bank.getImage(i));
        }
        for (int[] cut : cuts) {
            Image img = bank.getImage(cut[0]);
            assertTrue("image " + cut[0], img.getWidth() >= cut[1] && img.getHeight() >= cut[2]);
        }
    }

    @Test
    public void imageBanks() throws Exception {
        images(new BinImageBank("cover", 36, 36), 36, new int[0][]);
        images(new BinImageBank("small", 133, 66), 133, new int[][] {{0, 22, 37}, {47, 14, 56},
                {48, 12, 60}, {74, 16, 6}, {75, 96, 9}, {76, 70, 9}, {81, 22, 14}, {120, 81, 42}});
        images(new BinImageBank("back", 7, 7), 7, new int[][] {{2, 45, 28}, {5, 33, 10}, {6, 42, 38}});
        images(new BinImageBank("load", 5, 0), 5, new int[0][]);
        BinImageBank raw = new BinImageBank("raw", 9, 6);
        images(raw, 5, new int[0][]);
        int[][] cells = {{22, 30}, {18, 26}, {15, 20}};
        // Images 0 to 2 are grids of 14 by 4 cells: with 22 by 30 cells, the first must be 308
        // wide and 120 high.
        for (int i = 0; i < 3; i++) {
            assertEquals(14 * cells[i][0], raw.getImage(i).getWidth());
            assertEquals(4 * cells[i][1], raw.getImage(i).getHeight());
        }
        char[] names = {'0', '1', '2', '3', '4', '5', '6', '7', '8'};
        int[][] counts = {{15, 7}, {45, 28}, {58, 28}, {59, 28}, {70, 25}, {50, 28}, {48, 25}, {43, 25}, {44, 25}};
        for (int b = 0; b < names.length; b++) {
            BinImageBank bank = new BinImageBank(names[b], counts[b][0], counts[b][1]);
            // The bank is closed before its entries are read, so this loop checks getImage on a
            // closed bank.
            bank.close();
            images(bank, counts[b][0], new int[0][]);
        }
    }

    @Test
    public void textStreams() throws Exception {
        BinImageBank raw = new BinImageBank("raw", 9, 6);
        // Minimum line counts for streams 5 to 8, indexed by s - 5; stream 5 is reopened below and
        // must also stay within 10 lines.
        int[] minLines = {1, 10, 15, 1};
        for (int s = 5; s <= 8; s++) {
            raw.openStream(s);
            TextTable text = new TextTable(raw.nextStream());
            raw.close();
            assertTrue("stream " + s, text.lineCount >= minLines[s - 5]);
            for (int i = 0; i < text.lineCount; i++) {
                assertTrue("stream " + s + " line " + i, text.getLine(i).length() > 0);
            }
        }
        raw.openStream(5);
        assertTrue(new TextTable(raw.nextStream()).lineCount <= 10);
    }

    /** 200 lines of 200 chars, more than a short counts, from a stream that hands the text over in two reads. */
    @Test
    public void longTextTableFromShortReads() throws Exception {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(head);
        StringBuffer text = new StringBuffer();
        // The header is a short line count, one length byte per line, then an int byte count; 200
        // does not fit a signed byte, so the lengths must be read as unsigned.
        out.writeShort(200);
        for (int i = 0; i < 200; i++) {
            out.writeByte(200);
            for (int c = 0; c < 200; c++) {
                // Line i repeats U+4E00 + i, so a line read at the wrong offset shows wrong
                // characters; 40000 of them make 120000 UTF-8 bytes, well past a short's 32767.
                text.append((char) ('\u4e00' + i));
            }
        }
        byte[] utf8 = text.toString().getBytes("UTF-8");
        out.writeInt(utf8.length);
        // Only half the bytes go into the head stream; SequenceInputStream serves the rest from a
        // second stream, so no single read returns the whole text.
        out.write(utf8, 0, utf8.length / 2);
        TextTable table = new TextTable(new DataInputStream(new SequenceInputStream(new ByteArrayInputStream(head.toByteArray()),
                new ByteArrayInputStream(utf8, utf8.length / 2, utf8.length - utf8.length / 2))));
        for (int i = 0; i < 200; i++) {
            assertEquals("line " + i, text.substring(200 * i, 200 * i + 200), table.getLine(i));
        }
    }

    /** Each entry holds the 7 rows loadTrackData may read, every part naming image 0. */
    @Test
    public void frameTables() throws Exception {
        BinImageBank act = new BinImageBank("act", 144, 36);
        for (int k = 0; k < 144; k++) {
            DataInputStream in = new DataInputStream(act.openStream(k));
            for (int row = 0; row < 7; row++) {
                // Each row is a positive part count, then for each part an image index byte that
                // must be 0, followed by two shorts that are skipped.
                byte parts = in.readByte();
                assertTrue("act " + k, parts > 0);
                for (int i = 0; i < parts; i++) {
                    assertEquals("act " + k, 0, in.readByte());
                    in.readShort();
                    in.readShort();
                }
            }
        }
        act.close();
    }
}
