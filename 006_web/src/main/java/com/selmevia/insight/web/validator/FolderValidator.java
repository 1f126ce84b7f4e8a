/*
 * Rejects only a null target, adding the global error code "required"; any non-null folder form
 * passes with no field checks.
 */
package com.selmevia.insight.web.validator;

import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

/** Validates a folder form before it is stored. */
public class FolderValidator implements Validator {

    @Override
    public boolean supports(Class<?> clazz) {
        // Claims every class, so a binder accepts it whatever the command type.
        return true;
    }

    @Override
    public void validate(Object target, Errors errors) {
        if (target == null) {
            errors.reject("required");
        }
    }
}
