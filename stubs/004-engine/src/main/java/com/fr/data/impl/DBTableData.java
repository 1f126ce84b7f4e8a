package com.fr.data.impl;

import com.fr.base.TableData;

/**
 * Stand-in for the report engine's database table data.
 */
public abstract class DBTableData implements TableData {
}
