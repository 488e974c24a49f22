/*
 * Runs one step of a chain of handles: hand shows progress through startProgress and then passes
 * itself to its processor, whose work must end in onCompleted or onFailure. onCompleted closes
 * progress and either calls hand on the next handle or, at the end of the chain, reports success
 * to this handle's processor; onFailure reports failure at once.
 */
package com.lannoren.android.module.work.rules.moudle.process;

import com.lannoren.android.utilities.Trace;

/**
 * 处理IHandle 公共方法
 */
public abstract class HandleImpl implements IHandle {

    IProcessor mProcessor;

    IHandle nextCase = null;

    /**
     * When true, onCompleted on a handle that has a next one stops the chain without ever calling
     * finish.
     */
    boolean mInterrupt;

    abstract public boolean startProgress();

    abstract public boolean endProgress();

    abstract public void putNext(IHandle nextHandle);

    @Override
    public void hand() {
        Trace.d("hand");
        //start waiting dialog progress
        startProgress();

        //process only after  the "start" have be finished.
        mProcessor.process(this);
    }

    @Override
    public boolean onCompleted(String msg) {
        endProgress();

        boolean isCompleted = false;
        if (this.next() == null) {  //last
            Trace.d("onCompleted");
            isCompleted = true;

            mProcessor.finish(true, msg);

        } else {

            //not finished
            if (!this.interrupt()) {//no interruption
                this.next().hand();  //next handle
            }
        }

        return isCompleted;
    }

    @Override
    public boolean onFailure(String msg) {
        //err
        endProgress();
        mProcessor.finish(false, msg);
        return false;
    }

    @Override
    public IHandle next() {
        return this.nextCase;
    }

    @Override
    public boolean interrupt() {
        return this.mInterrupt;
    }

    public void setInterrupt(boolean is_interrupt) {
        this.mInterrupt = is_interrupt;
    }


    @Override
    public void setProcessor(IProcessor mProcessor) {
        this.mProcessor = mProcessor;
    }

}
