package com.fr.web.form.platform;

/**
 * What a settings form does on submit: keeps the values the form set.
 */
public interface FormSubmitJob {

    void store() throws Exception;
}
