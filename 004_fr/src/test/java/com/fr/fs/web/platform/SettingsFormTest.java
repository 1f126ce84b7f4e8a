/*
 * Drives three settings forms the way the form engine does: build the form's data model, write
 * values into its single row by column name, then call store through FormSubmitJob and read the
 * setting back from ConfigManager or PrivilegeManager.
 */
package com.fr.fs.web.platform;

import com.fr.base.ConfigManager;
import com.fr.fs.web.platform.data.BaseSet;
import com.fr.fs.web.platform.data.Root;
import com.fr.fs.web.platform.data.Visitstate;
import com.fr.fs.web.service.LoginTest;
import com.fr.general.data.DataModel;
import com.fr.privilege.PrivilegeManager;
import com.fr.script.Calculator;
import com.fr.web.form.platform.FormSubmitJob;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The settings forms as the form engine uses them: a one-row table of named values, set, then stored.
 */
class SettingsFormTest {

    @BeforeAll
    static void start() throws Exception {
        LoginTest.start();
    }

    /**
     * Sets row 0 of the column with that name; an unknown name throws IllegalArgumentException
     * naming it, so a renamed column fails the test at once. The cast assumes each model here
     * extends AbstractPlatformDataModel.
     */
    private static void set(DataModel model, String name, Object value) throws Exception {
        for (int i = 0; i < model.getColumnCount(); i++) {
            if (name.equals(model.getColumnName(i))) {
                ((com.fr.fs.web.platform.dataModel.AbstractPlatformDataModel) model).setValueAt(0, i, value);
                return;
            }
        }
        throw new IllegalArgumentException(name);
    }

    @Test
    void basicSettingsAndRootManagerAreStored() throws Exception {
        DataModel base = new BaseSet().createDataModel(Calculator.createCalculator());
        set(base, "serverCharSet", "ISO-8859-1");
        set(base, "isSupportGzip", "false");
        ((FormSubmitJob) base).store();
        assertEquals("ISO-8859-1", ConfigManager.getInstance().getServerCharset());

        DataModel root = new Root().createDataModel(Calculator.createCalculator());
        set(root, "rootName", "boss");
        ((FormSubmitJob) root).store();
        // Logging in as boss with the unchanged password checks that renaming the root manager
        // keeps the password; the finally puts back "admin", which LoginTest and other classes log
        // in with.
        try {
            assertEquals("boss", PrivilegeManager.getInstance().getRootManagerName());
            assertTrue(LoginTest.call(new MockHttpSession(), "op", "touchfs", "fsusername", "boss", "fspassword", "secret")
                    .getContentAsString().contains("success"));
        } finally {
            PrivilegeManager.getInstance().setRootManagerName("admin");
        }
    }

    @Test
    void visitStateFlagsAreStored() throws Exception {
        DataModel visit = new Visitstate().createDataModel(Calculator.createCalculator());
        // Storing the opposite of the current flag proves store changed it, whatever it started
        // as: false becomes "true" and must read back true.
        boolean exp = !ConfigManager.getInstance().getLogConfig().isRecordExp();
        set(visit, "recordExp", String.valueOf(exp));
        ((FormSubmitJob) visit).store();
        assertEquals(exp, ConfigManager.getInstance().getLogConfig().isRecordExp());
    }
}
