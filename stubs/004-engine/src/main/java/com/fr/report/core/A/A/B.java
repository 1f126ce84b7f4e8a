package com.fr.report.core.A.A;

import com.fr.page.PageSetProvider;

/**
 * Stand-in for the report engine's big-data page sets (obfuscated names kept): _D is a page set made
 * again for export, page by page or as one.
 */
public class B {

    public abstract static class _D implements PageSetProvider {

        public abstract PageSetProvider A(boolean isPage);
    }
}
