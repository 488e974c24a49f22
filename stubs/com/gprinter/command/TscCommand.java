// Stand-in for the Gprinter SDK (com.gprinter.command.TscCommand): builds TSPL label commands (one line each, text in GBK).
package com.gprinter.command;

import java.util.Vector;

public class TscCommand {
    public enum DIRECTION { FORWARD, BACKWARD }

    public enum MIRROR { NORMAL, MIRROR }

    public enum FONTTYPE {
        FONT_1("1"), FONT_2("2"), FONT_3("3"), SIMPLIFIED_CHINESE("TSS24.BF2");
        final String name;

        FONTTYPE(String name) { this.name = name; }
    }

    public enum ROTATION {
        ROTATION_0(0), ROTATION_90(90), ROTATION_180(180), ROTATION_270(270);
        final int degrees;

        ROTATION(int degrees) { this.degrees = degrees; }
    }

    public enum FONTMUL { MUL_1, MUL_2, MUL_3, MUL_4 }

    public enum BARCODETYPE {
        CODE128("128"), CODE39("39"), EAN13("EAN13");
        final String name;

        BARCODETYPE(String name) { this.name = name; }
    }

    public enum READABEL { DISABLE, EANBEL }

    private final Vector<Byte> command = new Vector<>();

    private void line(String s) { for (byte b : (s + "\r\n").getBytes(EscCommand.GBK)) command.add(b); }

    private static String quote(String s) { return "\"" + String.valueOf(s).replace("\"", "\\[\"]") + "\""; }

    public void addSize(int width, int height) { line("SIZE " + width + " mm," + height + " mm"); }

    public void addGap(int gap) { line("GAP " + gap + " mm,0 mm"); }

    public void addDirection(DIRECTION d, MIRROR m) { line("DIRECTION " + d.ordinal() + "," + m.ordinal()); }

    public void addReference(int x, int y) { line("REFERENCE " + x + "," + y); }

    public void addTear(EscCommand.ENABLE e) { line("SET TEAR " + e.name()); }

    public void addCls() { line("CLS"); }

    public void addText(int x, int y, FONTTYPE font, ROTATION rotation, FONTMUL xMul, FONTMUL yMul, String text) {
        line("TEXT " + x + "," + y + "," + quote(font.name) + "," + rotation.degrees + "," + (xMul.ordinal() + 1) + ","
                + (yMul.ordinal() + 1) + "," + quote(text));
    }

    public void add1DBarcode(int x, int y, BARCODETYPE type, int height, READABEL readable, ROTATION rotation, String content) {
        line("BARCODE " + x + "," + y + "," + quote(type.name) + "," + height + "," + readable.ordinal() + ","
                + rotation.degrees + ",2,2," + quote(content));
    }

    public void addBar(int x, int y, int width, int height) { line("BAR " + x + "," + y + "," + width + "," + height); }

    public void addPrint(int sets, int copies) { line("PRINT " + sets + "," + copies); }

    public void addSound(int level, int interval) { line("SOUND " + level + "," + interval); }

    public Vector<Byte> getCommand() { return command; }
}
