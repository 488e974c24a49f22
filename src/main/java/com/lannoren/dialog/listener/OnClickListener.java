/*
 * Callback interface with a single no-argument onClick for reacting to a click.
 */
package com.lannoren.dialog.listener;

public interface OnClickListener {

    void onClick() ;

}
