package com.selmevia.insight.web.validator;

import com.selmevia.insight.core.domain.MediaGroup;

import org.apache.commons.lang3.StringUtils;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

/** Validates a media group form before it is stored: a group needs a name. */
public class MediaGroupValidator implements Validator {

    @Override
    public boolean supports(Class<?> clazz) {
        return true;
    }

    @Override
    public void validate(Object target, Errors errors) {
        if (target == null || (target instanceof MediaGroup && StringUtils.isEmpty(((MediaGroup) target).getDisplayName()))) {
            errors.reject("required");
        }
    }
}
