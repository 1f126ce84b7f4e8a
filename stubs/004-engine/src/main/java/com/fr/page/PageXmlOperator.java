package com.fr.page;

/**
 * Stand-in for the report engine's PageXmlOperator, registered by name only; nothing here makes one.
 */
public class PageXmlOperator {
}
