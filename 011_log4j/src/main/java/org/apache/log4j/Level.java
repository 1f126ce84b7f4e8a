package org.apache.log4j;

/**
 * Empty placeholder type; the log, level and isEnabledFor members take or return it and ignore it.
 */
public class Level extends Priority {

}
