package com.fr.report.core.sheet;

import com.fr.cache.list.IntList;
import com.fr.stable.ListMap;

import java.util.ArrayList;
import java.util.Map;

/**
 * Stand-in for the report engine's sequence of sheet executions (compiled with 004_fr as it runs this part's
 * SheetExecuter): the sheets not yet run that have an executer are run in index order.
 */
public abstract class SequenceExecuter {

    protected ListMap nameListMap;
    protected IntList executed_mark;
    protected ArrayList executer_list;
    protected ArrayList exe_info_list;
    protected ArrayList exe_start_time_list;
    protected int current_index;
    protected Map parameterMap;

    /**
     * Moves current_index to the next sheet to run; false when none is left.
     */
    protected boolean next() {
        for (int i = 0; i < executer_list.size(); i++) {
            if (executed_mark.get(i) == 0 && executer_list.get(i) != null) {
                current_index = i;
                return true;
            }
        }
        return false;
    }

    protected SheetExecuter getExecuter() {
        return (SheetExecuter) executer_list.get(current_index);
    }

    protected void execute(SheetExecuter executer) {
        long start = execute4Expand(executer);
        exe_start_time_list.set(current_index, start);
        addExecute4Result(executer, start);
        executed_mark.set(current_index, 1);
    }

    protected abstract long execute4Expand(SheetExecuter executer);

    protected abstract void addExecute4Result(SheetExecuter executer, long exe_start_time);
}
