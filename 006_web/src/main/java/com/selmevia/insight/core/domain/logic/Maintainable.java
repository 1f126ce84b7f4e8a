package com.selmevia.insight.core.domain.logic;

/** Something the facade keeps up to date on its maintenance schedule. */
public interface Maintainable {
}
