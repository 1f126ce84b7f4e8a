package com.selmevia.insight.web.validator;

import javax.servlet.http.HttpServletRequest;

import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

/** A validator that may also look at the request (e.g. the signed-in user) while validating. */
public abstract class BaseValidator implements Validator {

    /** Validates with the request at hand; by default as {@link #validate(Object, Errors)}. */
    public void validate(Object target, Errors errors, HttpServletRequest request) {
        validate(target, errors);
    }
}
