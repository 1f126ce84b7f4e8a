package com.fr.main.workbook;

import java.util.Map;

/**
 * Stand-in for the report engine's calculated form workbook.
 */
public class FormRWorkBook extends AbstractResultWorkBook {

    public FormRWorkBook(Map parameterMap) {
        super(parameterMap);
    }
}
