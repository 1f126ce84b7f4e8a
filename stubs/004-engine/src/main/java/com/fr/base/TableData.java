package com.fr.base;

import com.fr.general.data.DataModel;
import com.fr.script.Calculator;
import com.fr.stable.ParameterProvider;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

/**
 * Stand-in for the report engine's table data: a source of rows, with its parameters, read from and written
 * to the template's XML.
 */
public interface TableData extends Cloneable {

    DataModel createDataModel(Calculator calculator);

    DataModel createDataModel(Calculator calculator, String sessionIDInfo);

    DataModel createDataModel(Calculator calculator, int level);

    ParameterProvider[] getParameters(Calculator calculator);

    void readXML(XMLableReader reader);

    void writeXML(XMLPrintWriter writer);
}
