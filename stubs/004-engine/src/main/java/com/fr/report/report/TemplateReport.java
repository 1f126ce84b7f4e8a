package com.fr.report.report;

import com.fr.privilege.finegrain.WorkSheetPrivilegeControl;
import com.fr.stable.Actor;

import java.util.Map;

/**
 * Stand-in for the report engine's template report: calculated with parameters into a result report.
 */
public interface TemplateReport extends Report {

    ResultReport execute(Map parameterMap, Actor actor);

    WorkSheetPrivilegeControl getWorkSheetPrivilegeControl();

    boolean isElementCaseReport();

    Object clone() throws CloneNotSupportedException;
}
