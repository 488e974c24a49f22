/*
 * Does one handle's work, then receives the chain's final outcome.
 */
package com.lannoren.android.module.work.rules.moudle.process;

public interface IProcessor {

    public void process(IHandle handle);

    public void finish(boolean is_ok, String msg);

}
