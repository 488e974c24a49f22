package com.lannoren.android.module.work.rules.moudle.process;

/**
 * 链子原理 即方法管道
 */

public interface IHandle {

    IHandle next();

    void putNext(IHandle _handle);

    void setProcessor(IProcessor processer);

    boolean interrupt();//is_interrupt

    /**
     * Callers pass a result message here, success or error text, not only errors.
     */
    boolean onCompleted(String err);  //进入下一环节

    boolean onFailure(String err);  //返回  处理 handles链子终止 并回调 finish

    void hand();

    void success();


}
