package com.fr.page;

/**
 * Stand-in for the report engine's SinglePagePrintable, registered by name only; nothing here makes one.
 */
public class SinglePagePrintable {
}
