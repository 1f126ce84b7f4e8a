/*
 * A reusable gate, like a CountDownLatch that can close again. Threads block in await until the
 * next signal, and checkAwait blocks only while the shouldWait flag is set. A version counter
 * guarded by the lock tells waiters that a signal happened, and signal also clears shouldWait
 * before waking all waiters.
 */
package com.fr.performance.concurrent;

import com.fr.performance.exception.PerformanceInterruptedException;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 功能跟CountDownLatch差不多。如果在signal后又需要等待，可以重复使用
 */
public class PerformanceLock {
    private ReentrantLock lock = new ReentrantLock();
    private Condition condition = lock.newCondition();
    private int blockVersion = 0;
    private boolean shouldWait = false;
    public void await(){
        lock.lock();
        try{
            int blockVersion0 = blockVersion;
            // For example, a waiter that enters at version 3 loops through spurious wakeups until
            // signal makes the version 4.
            while(blockVersion0 == blockVersion){
                try {
                    condition.await();
                } catch (InterruptedException e) {
                    throw new PerformanceInterruptedException(e);
                }
            }
        }finally {
            lock.unlock();
        }
    }

    /**
     * await takes the reentrant lock again, and condition.await releases every hold while it
     * waits.
     */
    public void checkAwait(){
        lock.lock();
        try{
            if(shouldWait){
                await();
            }
        }finally {
            lock.unlock();
        }
    }

    public void setAwait(boolean newval) {
        shouldWait = newval;
    }

    public void signal(){
        lock.lock();
        shouldWait = false;
        try{
            blockVersion++;
            condition.signalAll();
        }finally {
            lock.unlock();
        }
    }
}
