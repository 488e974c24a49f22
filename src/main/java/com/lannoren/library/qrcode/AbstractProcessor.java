/*
 * Base for scan-result handlers: it keeps the QRCodeActivity passed to the one-argument
 * constructor that QRCodeActivity calls reflectively, and subclasses implement processResult.
 */
package com.lannoren.library.qrcode;

/**
 * 扫码结果抽象处理类,真正的处理由子类实现 {@link #processResult(String)}.
 */

public abstract class AbstractProcessor {
  private final QRCodeActivity context;

  public AbstractProcessor(QRCodeActivity activity) {
    this.context = activity;
  }

  public QRCodeActivity getContext() {
    return context;
  }

  /**
   * 抽象方法,对返回的结果进行处理
   *
   * @param result 返回的结果信息
   */
  protected abstract void processResult(String result);
}
