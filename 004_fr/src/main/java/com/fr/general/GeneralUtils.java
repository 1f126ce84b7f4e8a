/*
 * Reads the hardware addresses of the machine's network interfaces and the names of the printers
 * the Java print service finds.
 */
package com.fr.general;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;

/**
 * Facts of the machine: its MAC addresses and its printers.
 */
public class GeneralUtils {

    /**
     * The MAC addresses of the network interfaces, as AA-BB-CC-DD-EE-FF.
     */
    public static List<String> getMacAddresses() {
        List<String> list = new ArrayList<String>();
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                // Interfaces that report no hardware address, as null or as an empty array, are
                // skipped.
                if (mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append('-');
                    }
                    // %02X prints a byte unsigned in two upper-case digits, so bytes 0, 26 and -1
                    // give "00-1A-FF".
                    sb.append(String.format("%02X", b));
                }
                // An address shared by several interfaces is listed once.
                if (!list.contains(sb.toString())) {
                    list.add(sb.toString());
                }
            }
        } catch (Exception e) {
            // Any failure is logged, and the addresses gathered before it are still returned.
            FRLogger.getLogger().error(e.getMessage(), e);
        }
        return list;
    }

    public static String[] getSystemPrinterNameArray() {
        // A null flavor and null attributes ask for every print service; with none installed the
        // result is an empty array.
        PrintService[] services = PrintServiceLookup.lookupPrintServices(null, null);
        String[] names = new String[services.length];
        for (int i = 0; i < services.length; i++) {
            names[i] = services[i].getName();
        }
        return names;
    }
}
