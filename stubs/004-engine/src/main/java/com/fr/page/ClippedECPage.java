package com.fr.page;

/**
 * Stand-in for the report engine's ClippedECPage, registered by name only; nothing here makes one.
 */
public class ClippedECPage {
}
