package com.fr.page;

/**
 * Stand-in for the report engine's painter of a page.
 */
public interface PagePainterProvider {

    void convert();
}
