/*
 * DialogPacketProcess.prepare posts this to the main thread; it builds the dialog with the chosen
 * processor and stores it for DialogShowTask.
 */
package com.sina.push.packetprocess;

class DialogCreateTask implements Runnable {

	final DialogPacketProcess owner;
	
	DialogCreateTask(DialogPacketProcess packetProcess) {
		owner = packetProcess;
	}

	@Override
	public void run() {
		if(owner.processor!=null){
			owner.dialog = owner.processor.createDialog();
		}
	}
}
