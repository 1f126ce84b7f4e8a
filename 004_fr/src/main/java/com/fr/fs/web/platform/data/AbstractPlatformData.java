/*
 * Serves as the table data behind one platform settings page, handing out a single DataModel built
 * by reflection when the object is constructed. The field initializer calls createDataModel(),
 * which maps the runtime class's simple name to a class in the dataModel package and instantiates
 * it. Every createDataModel overload then returns that same instance, whatever calculator, session
 * or level is passed. The subclasses in this package have empty bodies, so their class name alone
 * picks the model.
 */
package com.fr.fs.web.platform.data;

import com.fr.base.Parameter;
import com.fr.base.TableData;
import com.fr.general.FRLogger;
import com.fr.general.data.DataModel;
import com.fr.script.Calculator;
import com.fr.stable.ParameterProvider;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

public abstract class AbstractPlatformData implements TableData {
    /**
     * Built once per instance during construction, and the model's constructor loads its values at
     * that moment, so later reads show the settings as they were then.
     */
    private DataModel dataModel = createDataModel();


    /**
     * 根据类名创建对应的DataModel.
     *
     * @return 默认模型
     */
    protected DataModel createDataModel() {
        try {
            String classname = this.getClass().getName();
            String[] strs = classname.split("\\.");
            // Example: com.fr.fs.web.platform.data.MailSet keeps its last segment MailSet and
            // becomes com.fr.fs.web.platform.dataModel.MailSetDataModel.
            classname = "com.fr.fs.web.platform.dataModel." + strs[strs.length - 1] + "DataModel";

            this.dataModel = (DataModel) Class.forName(classname).newInstance();
        } catch (ClassNotFoundException e) {
            // A missing model class falls back to the empty model and is logged; other exceptions
            // are caught without logging and leave the field as it was.
            this.dataModel = DataModel.EMPTY_DATAMODEL;
            FRLogger.getLogger().error(e.getMessage(), e);
        } catch (Exception e) {

        }
        return dataModel;
    }

    /**
     * 获取所有参数.
     *
     * @param calculator
     * @return 参数列表
     */
    public ParameterProvider[] getParameters(Calculator calculator) {
        return new Parameter[0];
    }


    /**
     * 读取xml.
     *
     * @param reader
     */
    public void readXML(XMLableReader reader) {
    }

    /**
     * 生成xml.
     *
     * @param writer
     */
    public void writeXML(XMLPrintWriter writer) {

    }


    /**
     * 创建DataModel
     *
     * @return 返回数据模型
     */
    public DataModel createDataModel(Calculator calculator) {
        return this.dataModel;

    }

    /**
     * 返回数据模型.
     *
     * @param calculator
     * @param sessionIDInfo 连接编号.
     * @return 模型
     */
    public DataModel createDataModel(Calculator calculator, String sessionIDInfo) {
        return this.createDataModel(calculator);
    }

    /**
     * 带级缓的创建模型.
     *
     * @param calculator
     * @param level      级缓
     * @return 模型
     */
    public DataModel createDataModel(Calculator calculator, int level) {
        return this.createDataModel(calculator);
    }

    /**
     * 克隆
     *
     * @return 克隆
     * @throws CloneNotSupportedException
     */
    public Object clone() throws CloneNotSupportedException {
        return null;
    }
}
