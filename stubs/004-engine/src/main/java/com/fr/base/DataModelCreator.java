package com.fr.base;

/**
 * Stand-in for the report engine's maker of data models for a sheet.
 */
public interface DataModelCreator {
}
