/*
 * Makes one Apache SOAP RPC call to a fixed URL and returns the unwrapped result, turning a SOAP
 * fault into a SOAPException.
 */
package es.brarovia.signer.util;

import java.net.URL;
import java.util.Vector;

import org.apache.soap.SOAPException;
import org.apache.soap.rpc.Response;

public class SoapWebService { 

	private URL urlWS;
	
	public SoapWebService (String url)  throws Exception {
		urlWS = new URL(url);
	}
	
	public Object llamarServicio(String nombre, Object [] params) throws Exception {
		org.apache.soap.rpc.Call call = new org.apache.soap.rpc.Call();
		call.setEncodingStyleURI("http://schemas.xmlsoap.org/soap/encoding/");
		call.setTargetObjectURI("http://www.w3.org/2001/XMLSchema");
		call.setMethodName(nombre);
		Vector vParams = new Vector();
		for (int i=0; i<params.length; i++) {
			// Parameters are named p0, p1 and so on and are typed by their runtime class, so a
			// null entry throws NullPointerException.
			vParams.addElement(new org.apache.soap.rpc.Parameter("p"+i,params[i].getClass(),params[i],null));
		}
		call.setParams(vParams);
		Response resp = call.invoke(urlWS, "");
		org.apache.soap.Fault error = resp.getFault();
		if (error != null) {
			throw new SOAPException(error.getFaultCode(),error.getFaultString());
		}
		// A reply with no return value yields null, which verificaCertificado reads as false.
		if (resp.getReturnValue() != null) {
			return resp.getReturnValue().getValue();
		} else {
			return null;
		}
	}
	
}
