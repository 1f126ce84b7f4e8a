package com.fr.page.generator;

/**
 * Stand-in for the report engine's SheetPageGenerator, registered by name only; the stand-in sheets make their pages
 * themselves.
 */
public class SheetPageGenerator {
}
