/*
 * Gives rough byte estimates for two things: the memory an Excel export of a result workbook adds,
 * and the memory of a BufferedImage. The export estimate is the total cell count times a fixed
 * per-cell cost, chosen by exporter type. The image estimate is the pixel count times the bytes
 * per pixel read from the raster's sample model. The per-pixel figure is measured once through
 * that same image estimate and kept in a static field.
 */
package com.fr.performance.memory;

import com.fr.base.ExcelUtils;
import com.fr.io.exporter.AppExporter;
import com.fr.io.exporter.Excel2007Exporter;
import com.fr.io.exporter.ExcelExporter;
import com.fr.io.exporter.LargeDataPageExcelExporter;
import com.fr.main.workbook.ResultWorkBook;
import com.fr.performance.EngineMemoryEstimation;
import com.fr.report.report.ResultECReport;
import com.fr.report.report.ResultReport;
import com.fr.stable.CoreGraphHelper;

import java.awt.image.BufferedImage;
import java.awt.image.ComponentSampleModel;
import java.awt.image.DataBuffer;
import java.awt.image.MultiPixelPackedSampleModel;
import java.awt.image.SampleModel;
import java.awt.image.SinglePixelPackedSampleModel;

/**
 * 预估单元格数量 × 单元格内容的大致内存占用，算是一种增量预估
 * 做简单的加减运算，性能消耗极小，放心使用
 */
public class MemoryEstimation implements EngineMemoryEstimation {


    //每个像素点占用的内存字节数，初始化为-1，由getExportImageMemoryPerPixel计算
    private static long memoryPerPixel = -1;

    /**
     * The -1 value means not yet computed; the first call measures a 1×1 probe image and stores
     * the result, and later calls return it. TYPE_INT_RGB packs each pixel into one int, so
     * getElementSize gives 32 bits and the result is 4.
     */
    @Override
    public long getExportImageMemoryPerPixel() {
        if (memoryPerPixel == -1) {
            //如果是1 ， 创建出来的是一个int类型的值
            BufferedImage bufferedImage = CoreGraphHelper.createBufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
            memoryPerPixel = getInstance().estimateImageMemory(bufferedImage);
        }
        return memoryPerPixel;
    }

    private static final MemoryEstimation INSTANCE = new MemoryEstimation();

    private MemoryEstimation() {}

    public static MemoryEstimation getInstance() {
        return INSTANCE;
    }

    /**
     * 预估单元格的导出 × 导出格式的内存增量
     * 可以预估excel单元格导出float 这种细粒度的可以根据具体预估实测值进行调整
     * @param appExporter
     * @param book
     */
    @Override
    public long estimateMemory(AppExporter appExporter, ResultWorkBook book) {
        // The checks run in this order and the first match decides: non-Excel exporters and the
        // large-data paged exporter add 0, the 2007 exporter costs 800 bytes per cell and any
        // other ExcelExporter costs 180. For example, 1,000 rows × 10 columns is 10,000 cells,
        // which gives 8,000,000 or 1,800,000 bytes.
        if (!(appExporter instanceof ExcelExporter)) {
            return 0;
        }
        if (appExporter instanceof LargeDataPageExcelExporter) {
            return 0;
        }
        if (appExporter instanceof Excel2007Exporter) {
            return calculateCellCount(book) * 800;
        }
        return calculateCellCount(book) * 180;
    }

    private boolean isExcel2007Export() {
        return ExcelUtils.checkPOIJarExist();
    }

    /**
     * 计算单元格的数量
     * @param book
     * @return
     */

    private long calculateCellCount(ResultWorkBook book) {
        int reportCount = book.getReportCount();
        long count = 0;
        for (int i = 0; i < reportCount; i++) {
            ResultReport resultReport = book.getResultReport(i);
            // Reports that are not ResultECReport add no cells.
            if (resultReport instanceof ResultECReport) {
                count += calculateCellCount((ResultECReport) resultReport);
            }
        }
        return count;
    }

    /**
     * 计算ResultECReport的单元格数量,说明一下，单元格数量只是个大体预估，不需要那么精确，
     * 是扩展了就不用回来修改，如果有扩展经验就知道了。
     * @param ResultECReport
     * @return
     */

    private long calculateCellCount(ResultECReport ResultECReport) {
        return ResultECReport.getRowCount() * ResultECReport.getColumnCount();
    }

    /**
     * 计算单张图片的内存大小
     * 原理：将这种类型图片的单个像素点所占用的内存bit算出来，再根据图片的宽度和高度计算总大小
     * @param image
     * @return
     */

    @Override
    public long estimateImageMemory(BufferedImage image) {
        int clmSize =  getElementSize(image.getRaster().getSampleModel());
        // Integer division by 8 means formats under 8 bits per pixel, such as a 1-bit packed
        // image, estimate 0 bytes.
        int typeSize = clmSize / 8;
        return image.getWidth() * image.getHeight() * typeSize;
    }

    /**
     * 取得单个像素点对应的元素的bit大小
     *
     * @param sm Image的sampleModel
     * @return 单个像素点的bit大小
     */

    private int getElementSize(SampleModel sm) {
        int elementSize = 0;
        int dataSize = DataBuffer.getDataTypeSize(sm.getDataType());
        // Packed models fit several pixels into one data element, so the size comes from band 0's
        // sample size times the band count, not from the data type.
        if (sm instanceof MultiPixelPackedSampleModel) {
            MultiPixelPackedSampleModel mppsm = (MultiPixelPackedSampleModel) sm;
            elementSize = mppsm.getSampleSize(0) * mppsm.getNumBands();
        } else {
            // Each band sits in its own element, so three byte bands give 3 × 8 = 24 bits.
            if (sm instanceof ComponentSampleModel) {
                elementSize = sm.getNumBands() * dataSize;
            } else {
                // All bands of a pixel share one element, so a pixel costs exactly one element.
                if (sm instanceof SinglePixelPackedSampleModel) {
                    elementSize = dataSize;
                } else {
                    elementSize = dataSize * sm.getNumBands();
                }
            }

        }
        return elementSize;
    }


}
