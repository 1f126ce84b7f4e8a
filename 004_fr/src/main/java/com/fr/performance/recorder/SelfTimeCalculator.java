/*
 * Computes a cell's own time by subtracting the time of nested calls, using a stack of open
 * entries.
 */
package com.fr.performance.recorder;

import java.util.Stack;

/**
 * 耗时排除计算器
 */
public class SelfTimeCalculator {
    private class Node {
        private String name;
        private long excludeTime;

        Node(String name) {
            this.name = name;
        }

        long getExcludeTime() {
            return excludeTime;
        }

        void addExcludeTime(long excludeTime) {
            this.excludeTime += excludeTime;
        }
    }

    private Stack<Node> stack;

    public SelfTimeCalculator() {
        this.stack = new Stack<Node>();
    }

    public void begin(String name) {
        stack.add(new Node(name));
    }

    public long endAndGetSelfTime(String name, long cost) {
        // Pops the top entry whatever name is passed and adds cost to the new top. For example,
        // ending an inner call costing 4 returns 4, and then ending the outer call costing 10
        // returns 6. An empty stack throws EmptyStackException.
        Node node = stack.pop();
        addPreviousExcludeTime(cost);
        return cost - node.getExcludeTime();
    }

    private void addPreviousExcludeTime(long excludeTime) {
        if (!stack.isEmpty()) {
            stack.peek().addExcludeTime(excludeTime);
        }
    }
}
