/*
 * Unchecked exception with optional message and cause, so visit methods can throw it undeclared.
 */
package haui.xml.visitor;

public class VisitAbort extends RuntimeException {

	public VisitAbort() {
	}
	
	public VisitAbort(String msg){
		super(msg);
	}
	
	
	public VisitAbort(String msg, Throwable exc){
		super(msg,exc);
	}

	public VisitAbort(Throwable exc){
		super(exc);
	}

}
