package com.fr.report.web;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the report engine's toolbar of the web page: the names of its buttons.
 */
public class ToolBarManager {

    private final List<String> buttons = new ArrayList<String>();

    public ToolBarManager(String... buttons) {
        this.buttons.addAll(Arrays.asList(buttons));
    }

    public static ToolBarManager createDefaultToolBar() {
        return new ToolBarManager("first", "previous", "next", "last", "print", "export");
    }

    public List<String> getButtons() {
        return buttons;
    }
}
