// Stand-in for the Gprinter SDK (com.gprinter.command.GpCom): the result codes of the printer service (an int result is
// the ordinal) and their texts.
package com.gprinter.command;

public final class GpCom {
    public enum ERROR_CODE {
        SUCCESS, FAILED, TIMEOUT, INVALID_DEVICE_PARAMETERS, DEVICE_ALREADY_OPEN, INVALID_PORT_NUMBER,
        INVALID_BLUETOOTH_ADDRESS, PORT_IS_NOT_OPEN, NO_DEVICE
    }

    private GpCom() { }

    public static String getErrorText(ERROR_CODE code) {
        switch (code) {
            case SUCCESS: return "成功";
            case TIMEOUT: return "超时";
            case INVALID_DEVICE_PARAMETERS: return "无效的设备参数";
            case DEVICE_ALREADY_OPEN: return "设备已打开";
            case INVALID_PORT_NUMBER: return "无效的端口号";
            case INVALID_BLUETOOTH_ADDRESS: return "无效的蓝牙地址";
            case PORT_IS_NOT_OPEN: return "端口未打开";
            case NO_DEVICE: return "没有打印机设备";
            default: return "失败";
        }
    }
}
