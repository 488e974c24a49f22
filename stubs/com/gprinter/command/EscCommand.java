// Stand-in for the Gprinter SDK (com.gprinter.command.EscCommand): builds ESC/POS receipt bytes (text in GBK).
package com.gprinter.command;

import java.nio.charset.Charset;
import java.util.Vector;

public class EscCommand {
    public enum ENABLE { OFF, ON }

    public enum FONT { FONTA, FONTB }

    public enum JUSTIFICATION { LEFT, CENTER, RIGHT }

    static final Charset GBK = Charset.forName("GBK");
    private final Vector<Byte> command = new Vector<>();

    private void add(byte... bytes) { for (byte b : bytes) command.add(b); }

    public void addText(String text) { if (text != null) add(text.getBytes(GBK)); }

    /** LF: prints the buffer and feeds one line. */
    public void addPrintAndLineFeed() { add((byte) 0x0A); }

    /** ESC d n: prints the buffer and feeds n lines. */
    public void addPrintAndFeedLines(byte n) { add((byte) 0x1B, (byte) 'd', n); }

    /** ESC a n. */
    public void addSelectJustification(JUSTIFICATION j) { add((byte) 0x1B, (byte) 'a', (byte) j.ordinal()); }

    /** ESC ! n: font B bit 0, emphasized bit 3, double height bit 4, double width bit 5, underline bit 7. */
    public void addSelectPrintModes(FONT font, ENABLE emphasized, ENABLE doubleHeight, ENABLE doubleWidth, ENABLE underline) {
        int n = (font == FONT.FONTB ? 1 : 0) | (emphasized == ENABLE.ON ? 8 : 0) | (doubleHeight == ENABLE.ON ? 16 : 0)
                | (doubleWidth == ENABLE.ON ? 32 : 0) | (underline == ENABLE.ON ? 128 : 0);
        add((byte) 0x1B, (byte) '!', (byte) n);
    }

    /** GS L nL nH: left margin in dots. */
    public void addSetLeftMargin(short n) { add((byte) 0x1D, (byte) 'L', (byte) (n & 0xFF), (byte) ((n >> 8) & 0xFF)); }

    public Vector<Byte> getCommand() { return command; }
}
