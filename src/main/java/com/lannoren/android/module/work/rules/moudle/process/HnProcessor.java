/*
 * Abstract processor base that carries an IHandle field for subclasses.
 */
package com.lannoren.android.module.work.rules.moudle.process;

/**
 * 公共handle process
 */

public abstract class HnProcessor implements IProcessor {

    IHandle mHandle;

}
