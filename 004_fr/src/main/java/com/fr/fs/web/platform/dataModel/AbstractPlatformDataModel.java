/*
 * Presents a settings page as a one-row table in which each name/value entry of the shared
 * PlatFormData is a column, so column i is the i-th entry put during loading. The constructor
 * fills the entries through the subclass's loadData, cell edits write back into the same entries,
 * and store() passes them to the subclass to persist.
 */
package com.fr.fs.web.platform.dataModel;

import com.fr.base.FRContext;
import com.fr.general.data.DataModel;
import com.fr.general.data.TableDataException;
import com.fr.json.JSONException;
import com.fr.web.form.platform.FormSubmitJob;

public abstract class AbstractPlatformDataModel implements DataModel, FormSubmitJob {
    private PlatFormData formdata;

    public AbstractPlatformDataModel() {
        this.formdata = new PlatFormData();
        try {
            // Runs inside the base constructor, before subclass field initializers, so loadData
            // must not rely on the subclass's own fields; a JSONException is logged and the
            // entries already put stay.
            loadData(formdata);
        } catch (JSONException e) {
            FRContext.getLogger().error(e.getMessage(), e);
        }

    }

    protected abstract void loadData(PlatFormData formdata) throws JSONException;


    public void release() throws Exception {

    }

    public int getRowCount() throws TableDataException {
        return 1;
    }

    public boolean hasRow(int row) throws TableDataException {
        return row == 0;
    }

    public int getColumnCount() throws TableDataException {
        return this.formdata.size();
    }

    public String getColumnName(int column) throws TableDataException {
        return this.formdata.getNameIndex(column);
    }


    public Object getValueAt(int row, int column) throws TableDataException {
        if (row != 0) {
            return null;
        }
        try {
            return this.formdata.getDataIndex(column);
        } catch (Exception e) {
            throw new TableDataException(e.getMessage(), e.getCause());
        }

    }

    public void setValueAt(int row, int column, Object value) throws TableDataException {
        if (row != 0) {
            return;
        }
        this.formdata.setValueIndex(column, value);
    }

    public void store() throws Exception {
        this.store(formdata);

    }

    protected abstract void store(PlatFormData formdata) throws Exception;
}
