package com.landicorp.android.eptapi.utils;

/**
 * Stand-in for the Landi POS SDK's system information (no registry serves the SDK), written from the app's calls:
 * the terminal's serial number, which the app sends (encrypted) as its identity; here a fixed one.
 */
public class SystemInfomation {
    public static final String SERIAL_NO = "LANDI-STANDIN-0001";
    private static final DeviceInfo deviceInfo = new DeviceInfo();

    public static DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public static class DeviceInfo {
        public String getSerialNo() {
            return SERIAL_NO;
        }
    }
}
