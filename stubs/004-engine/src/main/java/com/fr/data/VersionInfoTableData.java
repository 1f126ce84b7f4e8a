package com.fr.data;

import com.fr.general.data.DataModel;
import com.fr.general.data.ListDataModel;
import com.fr.script.Calculator;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.UUID;

/**
 * Stand-in for the engine's version table: name and value of facts of the server (its MAC addresses, a
 * machine code, the application and the system it runs on).
 */
public class VersionInfoTableData {

    public DataModel createDataModel(Calculator calculator) {
        ListDataModel model = new ListDataModel("name", "value");
        model.addRow("Re-all-server-mac", macAddresses());
        model.addRow("Re-uuid-in-system", machineCode());
        model.addRow("Re-AppName", System.getProperty("fr.app.name", "WebReport"));
        model.addRow("Re-system-version", System.getProperty("os.name") + " " + System.getProperty("os.version"));
        model.addRow("java.version", System.getProperty("java.version"));
        return model;
    }

    private static String macAddresses() {
        StringBuilder sb = new StringBuilder();
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder one = new StringBuilder();
                for (byte b : mac) {
                    one.append(one.length() > 0 ? "-" : "").append(String.format("%02X", b));
                }
                sb.append(sb.length() > 0 ? "\n" : "").append(one);
            }
        } catch (Exception e) {
            return "";
        }
        return sb.toString();
    }

    /**
     * The system's machine id when it has one, else a code made from the host name.
     */
    private static String machineCode() {
        try {
            return new String(Files.readAllBytes(Paths.get("/etc/machine-id")), StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            try {
                return UUID.nameUUIDFromBytes(InetAddress.getLocalHost().getHostName().getBytes(StandardCharsets.UTF_8)).toString();
            } catch (Exception ex) {
                return "";
            }
        }
    }
}
