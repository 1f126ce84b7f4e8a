/*
 * Implements a log4j-style Logger where every lookup returns one shared instance. The debug and
 * error methods and the two-argument trace go through p, which prints to standard output with the
 * caller's file and line when show is set. The level checks return false.
 */
package org.apache.log4j;

import java.io.File;
import java.util.Enumeration;

public class Logger {
 
  /**
   * Set once by init when .project exists; no code here resets it to false.
   */
  static boolean show = false;
  /**
   * Built during class initialization, so the .project check runs then; each getLogger variant
   * returns this instance.
   */
  static Logger logger = new Logger("dummy");

  protected Logger(String name) {
    init();
  }    
  
  // Debug output is only shown when a ".project" file is in the working directory
  static public void init() {
      File f = new File(".project");
      if (f.exists()) {
          show = true;
      }
  }    
  
  
  
  static public Logger getLogger(String name) {
    return logger;
  }
  
  static public Logger getLogger(Class  clazz) {
    return logger;
  }

  static public Logger getRootLogger() {
    return logger;
  }

  static public Logger getLogger(String name, LoggerFactory factory) {
    return logger;
  }

  public void trace(Object message) {
  }
  /**
   * With show set, "loaded" is printed as, e.g., "loaded [Foo:42]"; otherwise nothing is printed
   * and no stack trace is taken.
   */
  static public void p(String debugText) {
      if (show) {
          debugText = debugText + " [" + getCurrentLine() + "]";
          System.out.println(debugText);
      }
  }
  static public String getCurrentLine() {
      String ret = "";
      try {
          // Index 0 is getCurrentLine and index 1 is p; later Logger frames are skipped to reach the calling code.
          StackTraceElement[] trace = new Throwable().getStackTrace();
          int i = 2;
          // Logger's own frames are skipped, but only up to the last frame, which is used even if
          // it belongs to Logger.
          while (i < trace.length - 1 && trace[i].getClassName().equals(FQCN)) {
              i++;
          }
          // With fewer than three frames this index throws; the catch prints the exception and an
          // empty string is returned.
          ret = trace[i].toString();
          int openParen = ret.indexOf("(");
          int closeParen = ret.indexOf(")");
          if (openParen > 0 && closeParen > 0) {
              // For example, "app.Foo.run(Foo.java:42)" yields "Foo.java:42", which the replace
              // turns into "Foo:42".
              ret = ret.substring(openParen + 1, closeParen);
              ret = ret.replaceAll("\\.java", "");
              if (ret.length() > 35) {
                  // Keeping the last 35 characters preserves the line number at the end.
                  ret = ret.substring(ret.length() - 35);
              }
          } else if (ret.length() > 35) {

              ret = ret.substring(ret.length() - 35);
          }

      } catch (Exception e) {
          e.printStackTrace();
      }
      return ret;
  }

  public void trace(Object message, Throwable t) {
    // A null message or t appears as "null" through string concatenation.
    p(message + " " + t); 
  }
  
  public void debug(Object message) {
    p(String.valueOf(message));
  }

  public void debug(Object message, Throwable t) {
    p(message + " " + t);
  }

  public void error(Object message) {
    p(String.valueOf(message));
  }

  public void error(Object message, Throwable t) {
    p(message + " " + t);
  }

  public boolean isTraceEnabled(){
	  return false;
  }

    private static final String FQCN = Logger.class.getName();
	public void log(String fqcn, Level level, String message, Object object) {
		
	}

	public void log(String fqcn, Level level, String message, Exception ex) {
	}

	public LoggerRepository getLoggerRepository() {
		return null;
	}
    
    public void log(String fqcn, Level level, CharSequence message, Object object) {
	}

	/**
	 * These checks return false regardless of show, so guarded calls are skipped even when p would
	 * print.
	 */
	public boolean isDebugEnabled() {
		return false;
	}
	public boolean isInfoEnabled() {
		return false;
	}

	public void log(String fqcn, Level level, Object message, Object object) {
	}

	public void log(String fqcn, Priority priority, Object message, Throwable t) {	    
	}

	public boolean isEnabledFor(Level level) {
		return false;
	}

	public String getName() {
		return "dummy";
	}

	public Level getLevel() {
		return null;
	}

	public void setLevel(Level level) {
	}

	public Level getEffectiveLevel() {
		return null;
	}

	public Enumeration<Appender> getAllAppenders() {
		return null;
	}
}
