/*
 * Base for per-sheet executers that resolve data set names to DataModels through the calculator,
 * caching live models in liveDataModelMap until releaseTableData releases them. A name beginning
 * with "=" is first evaluated as a formula, and a null result gives the empty data model. The
 * sheet index is kept as a calculator attribute, so calculator must be set before setSheetIndex or
 * getSheetIndex is called. At this level the execute4 methods return null, or the current time for
 * execute4Expand.
 */
package com.fr.report.core.sheet;

import com.fr.base.DataModelCreator;
import com.fr.base.FRContext;
import com.fr.base.ParameterMapNameSpace;
import com.fr.base.SynchronizedLiveDataModelUtils;
import com.fr.data.TableDataSource;
import com.fr.data.impl.DBTableData;
import com.fr.general.data.DataModel;
import com.fr.report.block.ResultBlock;
import com.fr.report.report.ResultECReport;
import com.fr.script.Calculator;
import com.fr.script.CalculatorMap;
import com.fr.stable.Actor;
import com.fr.stable.UtilEvalError;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public abstract class SheetExecuter implements DataModelCreator, Serializable {
	
	/**
	 * Attribute key under which the sheet index is stored on the calculator.
	 */
	public final static String SHEET_EXECUTER_INDEX = "SHEET_EXECUTER_INDEX";
	
	/**
	 * 当前电子表格的执行器所使用的Calculator
	 */
	public Calculator calculator;
	
	/**
	 * 保存参数信息
	 */
	protected CalculatorMap parameterMap;

	/**
	 * Live data models passed to SynchronizedLiveDataModelUtils.getLiveDataModel on each lookup;
	 * releaseTableData releases every entry and clears the map.
	 */
	protected Map<String, DataModel> liveDataModelMap = new HashMap<String, DataModel>();
	
	public void setSheetIndex(int sheetIndex) {
		calculator.setAttribute(SHEET_EXECUTER_INDEX, sheetIndex);
	}
	
	/**
	 * Returns -1 when no index was set; otherwise the stored value is the Integer autoboxed by
	 * setSheetIndex.
	 */
	public int getSheetIndex() {
		Object obj = calculator.getAttribute(SHEET_EXECUTER_INDEX);
		if (obj != null) {
			return ((Integer) obj).intValue();
		}
		return -1;
	}


	/**
	 * 构造函数
	 *
	 * @param parameterMap 参数列表,名值对
	 */
	public SheetExecuter(Map<String, Object> parameterMap) {
		this.parameterMap = CalculatorMap.create(parameterMap);
	}

	/**
	 * 通过数据集名称获得ResultSet对象
	 *
	 * @param name 数据集的名称
	 * @return 得到的ResultSet对象.
	 */
	protected DataModel __us_name2ResultSet(String name) {
		// A non-null ret[1] means the name formula evaluated to null, so the empty model is
		// returned without any lookup; otherwise ret[0] holds the resolved name.
		Object[] ret = dealWithDsName(name);
		if (ret[1] != null) {
			return (DataModel) ret[1];
		}
		return __s_name2ResultSet((String) ret[0]);
	}

	/**
	 * 查找指定名字的数据集
	 */
	protected DataModel __s_name2ResultSet(String name) {
		// The lookup uses the TableDataSource stored as a calculator attribute under its class
		// key.
		return SynchronizedLiveDataModelUtils.getLiveDataModel(
				liveDataModelMap, this.calculator, (TableDataSource) this.calculator.getAttribute(TableDataSource.class), name
		);
	}
	
	/**
	 * 用给定的参数创建指定数据集的新DataModel
	 *
	 * @param name                数据集的名称
	 * @param calculateAttributes 参数列表
	 * @return 新创建的DataModel
	 */
	protected DataModel __us_name2New_ResultSet(String name, Map calculateAttributes) {
		// Unlike __us_name2ResultSet, the model is built by createDataModel on each call instead
		// of going through the live-model cache.
		Object[] ret = dealWithDsName(name);
		if (ret[1] != null) {
			return (DataModel) ret[1];
		}
		name = (String) ret[0];
		ParameterMapNameSpace parameterNameSpace = ParameterMapNameSpace.create(calculateAttributes);
		// The given attributes are visible only while the data model is being created. If
		// createDataModel throws, the namespace is still removed from the calculator.
		calculator.pushNameSpace(parameterNameSpace);
		DataModel dataModel;
		try {
			dataModel = SynchronizedLiveDataModelUtils.getSourceTableData((TableDataSource) this.calculator.getAttribute(TableDataSource.class), name).createDataModel(calculator);
		} finally {
			calculator.removeNameSpace(parameterNameSpace);
		}
		return dataModel;
	}

	/**
	 * 处理针对名字的操作: 主要是处理公式为缺省值的情况
	 *
	 * @param name 数据集名称
	 * @return 数据集数组:
	 * 对象数组，长度为2，
	 * 索引为0是数据集的名称，
	 * 索引为1是缺省数据集
	 */
	protected Object[] dealWithDsName(String name) {
		// ret[0] receives the name to look up and ret[1] a ready model, left null unless the
		// formula gives null.
		Object[] ret = new Object[2];

		if (name.startsWith("=")) {
			try {
				// Only the text after "=" is evaluated; a result such as the string "orders"
				// replaces the name, so "orders" is then looked up.
				Object result = calculator.evalValue(name.substring(1));
				if (result == null) {
					ret[1] = DataModel.EMPTY_DATAMODEL;
				} else {
					name = result.toString();
				}
			} catch (UtilEvalError e) {
				// On an evaluation error the failure is only logged, and ret[0] keeps the original
				// name with its "=".
				String error = "error happens at resovle TableData\nformula expression is " + name + "\nerror message is " + e.getMessage();
				FRContext.getLogger().error(error, e);
			}
		}
		ret[0] = name;
		return ret;
	}

	/**
	 * 当SheetExecuter所属的模板执行结束，中止，需要释放DataModel.
	 */
	public void releaseTableData() {
		// Each model is released on its own, so a failing release is logged and the remaining
		// models are still released.
		for (String key : liveDataModelMap.keySet()) {
			DataModel resultSet = liveDataModelMap.get(key);
			if (resultSet != null) {
				try {
					resultSet.release();
				} catch (Exception e) {
					FRContext.getLogger().error(e.getMessage(), e);
				}
			}
		}
		liveDataModelMap.clear();
		// store 中的DataModel已经被关闭,清掉所有缓存
		SynchronizedLiveDataModelUtils.put(null);
	}

	public DataModel createDBDataModel(DBTableData dbtd, String name) {
		return  SynchronizedLiveDataModelUtils.createDefaultDBDataModel(dbtd, name);
	}

	public Calculator getCurrentCalculator() {
		return null;
	}

	/**
	 * Returns the current time, used by callers as the start time of the run.
	 */
	public long execute4Expand(Actor actor) {
		return System.currentTimeMillis();
	}

	public ResultBlock execute4Poly(Actor actor, long poly_start_time) {
		return null;
	}

	protected ResultECReport execute4ECReport(Actor actor, long exe_start_time) {
		return null;
	}

	public ResultECReport execute4FormElementCase(Actor actor, long exe_start_time) {
		return null;
	}
}
