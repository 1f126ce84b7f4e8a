/*
 * Runs the over-memory strategy when heap use crosses a configured threshold. Callers report an
 * allocation size either before or after allocating. Most checks for sizes under 1 MB are skipped
 * through a shared counter, and a real check acts only while the memory monitor switch is on. The
 * test prefers the tenured pool's usage and max, with MemoryConfig turning the max into a
 * threshold, and falls back to Runtime figures when there is no pool.
 */
package com.fr.performance.memory;

import com.fr.performance.contral.PerformanceSwitcher;
import com.fr.performance.exception.OverThresholdMemoryException;
import com.fr.performance.strategy.Strategy;
import com.fr.performance.strategy.StrategyManager;

import java.lang.management.MemoryPoolMXBean;

/**
 * 内存监控，内存超过阈值时执行超内存策略
 */

public class MemoryMonitor {
    //占用小于1M的操作不检测，优化性能
    private static final long UNCHECKED_MEMORY = 1024 * 1024;
    //累计忽略达到该次数后才检测一次
    private static final int MAX_UNCHECKED_COUNT = 100;
    //监测计数
    private static int uncheckedCount = 0;
    /**
     * Fraction of Runtime.maxMemory() taken as the usable ceiling when no tenured pool is
     * available.
     */
    private static  final double maxPercent =  0.625;

    /**
     * 类加载的时候，读取配置
     */

    public static void init(){
        MemoryConfig.init();
    }
    /**
     * 修改PerformanceSwitcher中的值
     *
     * @param enabled true: 开始内存监控
     *                false：关闭内存监控
     */

    public static void setMonitorEnable(boolean enabled) {
        PerformanceSwitcher.MEMORY_MONITOR_SWITCHER.setEnabled(enabled);
    }

    /**
     * PerformanceSwitcher中相应的开关值
     *
     * @return true: 内存监控已开启
     *         false: 内存监控已关闭
     */

    private static boolean isOnMonitor() {
        return  PerformanceSwitcher.MEMORY_MONITOR_SWITCHER.isEnabled();
    }

    static {
       init();
    }

    /**
     * 分配内存之后检查内存是否超过阀值
     * @param size
     */

    public static void checkMemoryAfterAllocated(long size) {
        // Once past the throttle, this compares current usage only; the size is not added.
        if (isIgnoreCheck(size)) {
            return;
        }
        checkMemory();
    }


    public static void checkMemory() throws OverThresholdMemoryException{
        checkMemory(StrategyManager.getOverMemoryStrategy());
    }

    /**
     * @param strategy
     * @throws OverThresholdMemoryException
     */

    public static void checkMemory(Strategy strategy)  {
        // The strategy runs only when the switch is on and usage is over the threshold; otherwise
        // the call does nothing.
        if (isOnMonitor() && isOverThreshold()) {
            strategy.action();
        }
    }
    /**
     * 在申请内存之前判断加上申请量之后是否超过阈值
     * @param size
     */

    public static void checkMemoryBeforeAllocated(long size) {
        if (isIgnoreCheck(size)) {
            return;
        }
        // Adds the requested size to current usage before comparing, so the strategy can fire
        // before the memory is taken.
        if(isOnMonitor() && isOverThresholdWhenAllocate(size)){
            StrategyManager.getOverMemoryStrategy().action();
        }
    }



    /**
     * @param size
     * @return
     */

    private static boolean isIgnoreCheck(long size) {
        // A real check happens when the size is at least 1 MB or at least 100 calls have
        // been skipped since the last check; skipped small sizes advance the counter. The counter is
        // a plain static, not synchronized.
        if (size < UNCHECKED_MEMORY && uncheckedCount < MAX_UNCHECKED_COUNT) {
            uncheckedCount++;
            return true;
        }
        uncheckedCount = 0;
        return false;
    }

    /**
     * 用理论值判断是否超过阀值
     * @return
     */

    static boolean isOverThreshold() {
        MemoryPoolMXBean tenuredMemoryPool = MemoryManager.getTenuredMemoryPool();
        // When the pool is not valid for its own usage-threshold flag, this falls back to the
        // computed comparison with zero extra size.
        if (!MemoryManager.checkValid(tenuredMemoryPool)) {
            return isOverThresholdWhenAllocate(0);
        }
        return tenuredMemoryPool.isUsageThresholdExceeded();
    }

    /**
     * 根据配置的阀值判断，加上增量的预估值后是否超过阀值
     * @param size
     * @return
     */

    static boolean isOverThresholdWhenAllocate(long size) {
        MemoryPoolMXBean tenuredMemoryPool = MemoryManager.getTenuredMemoryPool();
        if (tenuredMemoryPool == null) {
            // Without a pool the Runtime estimate decides, and size does not enter that path.
            return isOverThresholdWhenNoMXBean();
        }
        return isOverThreshold(tenuredMemoryPool, size);
    }


    /**
     * 传入memoryPool，判断是否超过阀值
     * @param tenuredMemoryPool
     * @param size
     * @return
     */

    private static boolean isOverThreshold(MemoryPoolMXBean tenuredMemoryPool, long size){
        // Equality counts as over: use plus size must stay strictly below the threshold.
        if (tenuredMemoryPool.getUsage().getUsed() + size < MemoryConfig.calculateThreshold(tenuredMemoryPool.getUsage().getMax())) {
            return false;
        }
        return true;
    }
    /**
     * 获取不到memoryPool时只能根据运行时内存进行判断
     * 用最大内存的一定比例作为上限，并据此计算出阀值
     * 已用内存超过上限，或减去余量后仍超过阀值，认为超过阀值
     * @return
     */

    private static boolean isOverThresholdWhenNoMXBean() {
        // Example: a 1024 MB max heap gives a 640 MB ceiling and a margin of (1 − 0.625) / 2 × 640
        // = 120 MB. Use above 640 MB is over outright; otherwise use minus 120 MB is compared with
        // the threshold derived from 640 MB.
        long maxMemory = (long) (Runtime.getRuntime().maxMemory() * maxPercent);
        long threshold = MemoryConfig.calculateThreshold(maxMemory);
        long checkedUsedMemory = estimateUsedMemoryWhenNoMXBean();
        if (checkedUsedMemory > maxMemory){
            return true;
        }
        if (checkedUsedMemory - (1 - maxPercent) / 2  * maxMemory > threshold) {
            return true;
        }
        return false;
    }
    /**
     * 没有InternalMXBean时的估值办法
     * @return
     */

    private static long estimateUsedMemoryWhenNoMXBean() {
        // Used heap is taken as the committed heap minus its free part.
        return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
    }


}
