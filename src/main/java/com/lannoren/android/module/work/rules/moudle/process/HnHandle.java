package com.lannoren.android.module.work.rules.moudle.process;

/**
 * 重置default 方法
 */

public class HnHandle extends HandleImpl {
    /**
     * default is false, @See HandleImpl
     */

    public HnHandle() {
    }

    /**
     * Binds the processor here, so no setProcessor call is needed.
     */
    public HnHandle(IProcessor processor) {
        this.mProcessor = processor;
    }


    @Override
    public void success() {
        //Hn DO nothing
    }


    /**
     * Hn shows no progress, so both hooks do nothing and return false.
     */
    @Override
    public boolean startProgress() {
        //Hn not show

        return false;
    }


    @Override
    public boolean endProgress() {
        //Hn not close

        return false;
    }

    @Override
    public void putNext(IHandle _nextCase) {

        this.nextCase = _nextCase;
    }
}
