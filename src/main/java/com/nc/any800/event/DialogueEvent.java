/*
 * Event carrying one dialogue event type, INIT or REFRESH, given at construction and changeable
 * afterwards through the setter.
 */
package com.nc.any800.event;

public class DialogueEvent {
	
	private DialogueEventType type;

	public enum DialogueEventType {
		INIT,
		REFRESH
	}
	
	public DialogueEventType getType() {
		return type;
	}

	public void setType(DialogueEventType type) {
		this.type = type;
	}

	public DialogueEvent(DialogueEventType type){
		this.type = type;
	}
  
}
