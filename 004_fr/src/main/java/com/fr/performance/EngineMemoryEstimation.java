package com.fr.performance;

import com.fr.io.exporter.AppExporter;
import com.fr.main.workbook.ResultWorkBook;
import com.fr.performance.memory.BaseMemoryEstimation;

/**
 * The memory estimation the engine calls: images, and the memory an export of a book adds.
 */
public interface EngineMemoryEstimation extends BaseMemoryEstimation {

    long estimateMemory(AppExporter appExporter, ResultWorkBook book);
}
