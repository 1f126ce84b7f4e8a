/*
 * Global on/off switches for the performance diagnostics, each with a fixed name. All of them
 * start disabled.
 */
package com.fr.performance.contral;

/**
 * 性能诊断工具开关
 */
public enum PerformanceSwitcher {
    /**
     * 递归记录器总开关
     */
    RECORDER_SWITCHER("recorder"),
    /**
     * 运行时监控开关
     */
    RUNTIME_MONITOR_SWITCHER("runtime_monitor"),
    /**
     * 内存评估开关
     */
    MEMORY_MONITOR_SWITCHER("memory_monitor");

    /**
     * Enum constants are shared, so this flag is process-wide state, changed through turnOn,
     * turnOff or setEnabled.
     */
    private boolean isEnabled = false;
    private final String name;
    PerformanceSwitcher(String name) {
        this.name=name;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void turnOn() {
        this.isEnabled = true;
    }

    public void turnOff() {
        this.isEnabled = false;
    }

    public void setEnabled(boolean enabled) {
        if (enabled) {
            turnOn();
        }else {
            turnOff();
        }
    }

    /**
     * Only "true" or "false", in any case, changes the state. Any other string, including null,
     * leaves it unchanged.
     */
    public void setEnabled(String newstate){
        if("true".equalsIgnoreCase(newstate)){
            turnOn();
        }else if("false".equalsIgnoreCase(newstate)){
            turnOff();
        }
    }

    public String getName() {
        return name;
    }
}
