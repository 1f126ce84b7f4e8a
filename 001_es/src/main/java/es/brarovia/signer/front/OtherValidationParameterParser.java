/*
 * Adds -extsign, stored as EXTERNAL_SIGNATURE_FILE, to the common validation options. The last
 * argument is taken as IN whatever its extension, and no help is ever shown.
 */
package es.brarovia.signer.front;

import es.brarovia.signer.exception.AccessException;
import es.brarovia.signer.exception.InvalidParametersException;

import java.util.Properties;

public class OtherValidationParameterParser extends
		CommonValidationParameterParser {

	@Override
	public Properties parse(final String[] args) throws AccessException,
			InvalidParametersException {
		final Properties properties = super.parse(args);
		for (int i = 0; i < args.length; i++) {			
			final String arg = args[i];
			if (arg.equalsIgnoreCase("-extsign")) {
				properties.put("EXTERNAL_SIGNATURE_FILE", args[i + 1]);
			}
		}		
		// Sets IN in every case; an empty args array throws ArrayIndexOutOfBoundsException here.
		properties.put("IN", args[args.length - 1]);
		return properties;
	}

}
