package com.fr.performance.strategy;

/**
 * What is done when a monitor finds a limit passed.
 */
public interface Strategy {

    void action();
}
