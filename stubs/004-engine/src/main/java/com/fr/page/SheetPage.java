package com.fr.page;

/**
 * Stand-in for the report engine's SheetPage, registered by name only; nothing here makes one.
 */
public class SheetPage {
}
