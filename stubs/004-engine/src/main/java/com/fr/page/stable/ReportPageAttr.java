package com.fr.page.stable;

import com.fr.page.ReportPageAttrProvider;

/**
 * Stand-in for the report engine's page attributes of a report (repeated title rows and columns); the
 * stand-in repeats none.
 */
public class ReportPageAttr implements ReportPageAttrProvider {
}
