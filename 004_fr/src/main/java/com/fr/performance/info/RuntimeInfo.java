package com.fr.performance.info;

import com.fr.json.JSONObject;

/**
 * Tracks unit count and memory totals plus "new" counters of change since the last reset. Neither
 * is serialized: createJSON is always an empty object and parseJSON does nothing.
 */
public class RuntimeInfo extends AbstractPerformanceInfo implements IRuntimeInfo {
	private long unitCount;
	private long memory;
	private long temporaryMemory;

	/**
	 * The new counters start at 0, so before the first reset they read the true change; adding 300
	 * first gives 300. Transient keeps them out of Java serialization.
	 */
	private transient long newUnitCount = 0;
	private transient long newMemory = 0;

	/**
	 * @return the memory plus the temporary memory
	 */
	public long getMemory() {
		return memory + temporaryMemory;
	}

	/**
	 * @param memory the memory to add
	 */
	public void addMemory(long memory) {
		this.memory += memory;
		// Both the total and the new counter grow, but addUnitCount grows only the total.
		this.newMemory += memory;
	}

	/**
	 * @param temporaryMemory the temporaryMemory to add
	 */
	public void addTemporaryMemory(long temporaryMemory) {
		this.temporaryMemory += temporaryMemory;
		this.newMemory += temporaryMemory;
	}

	/**
	 * @return the temporaryMemory
	 */
	public long getTemporaryMemory() {
		return temporaryMemory;
	}
	public void resetTemporaryMemory() {
		// Leaves newMemory alone, so memory already counted as new stays counted.
		temporaryMemory = 0;
	}

	/**
	 * @return the unitCount
	 */
	public long getUnitCount() {
		return unitCount;
	}

	/**
	 * @param unitCount the unitCount to add
	 */
	public void addUnitCount(long unitCount) {
		this.unitCount += unitCount;
	}

	public void resetUnitCount() {
		this.unitCount = 0;
		resetNewUnitCount();
	}
	public void resetMemory() {
		this.memory = 0;
		resetTemporaryMemory();
		resetNewMemory();
	}

	public void addNewMemory(long newMemory) {
		this.newMemory += newMemory;
	}

	public long getNewMemory() {
		return this.newMemory;
	}
	public void resetNewMemory(){
		this.newMemory = 0;
	}

	public void addNewUnitCount(long newUnitCount) {
		this.newUnitCount += newUnitCount;
	}

	public long getNewUnitCount() {
		return this.newUnitCount;
	}

	public void resetNewUnitCount() {
		this.newUnitCount = 0;
	}

	public JSONObject createJSON() throws Exception {
		return new JSONObject();
	}

	public void parseJSON(JSONObject json) throws Exception {
	}

	@Override
	public String toJSONString() {
		try {
			return createJSON().toString();
		} catch (Exception e) {
			return "{}";
		}
	}

	/**
	 * Clears totals and both new counters, after which the new counters start again from 0.
	 */
	public void reset() {
		resetUnitCount();
		resetMemory();
	}

}
