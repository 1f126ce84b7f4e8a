package com.fr.privilege.providers.dao;

/**
 * A password check of the site's own: the PasswordValidator class named by className.
 */
public class ClassPasswordValidator extends PasswordValidator {

    private String className;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public boolean validate(String given, String stored) throws Exception {
        PasswordValidator validator = (PasswordValidator) Class.forName(className).getDeclaredConstructor().newInstance();
        return validator.validate(given, stored);
    }
}
