/*
 * Reads signing parameters for documents of no specific format. The last argument becomes IN with
 * no extension check, and no option is required.
 */
package es.brarovia.signer.front;

import es.brarovia.signer.exception.AccessException;
import es.brarovia.signer.exception.InvalidParametersException;

import java.util.Properties;

public class OtherSignatureParameterParser extends
        CommonSignatureParameterParser {

    @Override
    public Properties parse(final String[] args) throws AccessException,
            InvalidParametersException {

        final Properties properties = super.parse(args);
        // Needs at least one argument; an empty array gives index -1 and throws
        // ArrayIndexOutOfBoundsException.
        properties.put("IN", args[args.length - 1]);
        return properties;
    }

}
