package com.fr.page.pageset;

/**
 * Stand-in for the report engine's PageSetChain, registered by name only.
 */
public class PageSetChain {
}
