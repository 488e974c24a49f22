// Stand-in for the Gprinter SDK (com.gprinter.io.PortParameters): how a printer is reached (port type, Bluetooth
// address) and whether its port is open.
package com.gprinter.io;

public class PortParameters {
    public static final int SERIAL = 0, PARALLEL = 1, USB = 2, ETHERNET = 3, BLUETOOTH = 4, UNDEFINE = 5;
    private int portType = UNDEFINE;
    private String bluetoothAddr = "";
    private boolean portOpenState;

    public int getPortType() { return portType; }

    public void setPortType(int type) { portType = type; }

    public String getBluetoothAddr() { return bluetoothAddr; }

    public void setBluetoothAddr(String addr) { bluetoothAddr = addr; }

    public boolean getPortOpenState() { return portOpenState; }

    public void setPortOpenState(boolean open) { portOpenState = open; }
}
