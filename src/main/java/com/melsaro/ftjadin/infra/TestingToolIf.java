/*
 * Runs the testing tool's native call handling on a background thread. createAndStartRPCThread
 * starts an RpcThread that runs this object's run method. run first calls nativeInit(true), then
 * hands control to nativeHandleFunc, whose loop depends on the JVM type. initLoadMode initialises
 * without running that loop, and the lock helpers pick a tool lock from the current tool.
 */
package com.melsaro.ftjadin.infra;

import com.melsaro.ftjadin.utils.OnScreenLocation;
import com.melsaro.ftjadin.utils.UtilsDepot;
import com.melsaro.jacob.MicThread;
import com.melsaro.javashared.toollock.ToolLock;

public abstract class TestingToolIf extends InfraObject implements Runnable {

	static class RpcThread extends Thread implements MicThread
	{
		public RpcThread(Runnable target)
		{
			super(target, "Mercury RPC Thread");
		}
	}
	   
	public void createAndStartRPCThread() {
		Thread t = new RpcThread(this);
		// As a daemon, this thread's possibly endless loop does not keep the JVM from exiting.
		t.setDaemon(true);  
		t.start();
	}
	
 
	protected int agentClientPtr = 0; 
	protected int testingToolId;
	
 	public void run()
	{
		// A result of zero or less ends the thread before any native handling.
		if (nativeInit(true) <= 0) 
		{
			UtilsDepot.getGeneralUtils().println("Can not initialize MicIf");
			return;
		}
 		if (mngr.getCurrentJVMType() == AgentManager.SUN_XWIN ||
			mngr.getCurrentJVMType() == AgentManager.NS_XWIN)
		{
			// On the two X-window JVM types, nativeHandleFunc is polled every 500 ms forever, and
			// interruptions of the sleep are ignored.
			while(true)
			{
				nativeHandleFunc(); 
				try {
					Thread.sleep(500);	              
				}
				catch (Exception ex) {}
			}
		}
		else
		{			
			nativeHandleFunc();   
		}

	}

	public void initLoadMode() {
		nativeInit(false);		
	} 					   
	protected abstract long nativeInit(boolean isRun); 		
	
 
 	public native void highlighRectangle(int left, int top, int right, int bottom);

	protected abstract void nativeHandleFunc();

	protected abstract void loadTestingToolIfDll(); 		
 	
	
 	public abstract int getMaxAttrLength();
	
		
	public abstract int getRpcBuffer();
	
	public boolean isAgentDebug() { return false; }
	   
	/**
	 * The default returns the input unchanged, and so does decodePassword.
	 */
	public String encodePassword(String password) {
		return password;
	}
	
	public String decodePassword(String password) {
		return password;
	} 		
	
	public boolean shouldAttrBeFiltered(String attr_name) { return false; }

	public int getTestingToolId() {
		return testingToolId;
	}
 
	protected boolean lockForIncomingCalls()
	{
		// The WR tool maps to the WR lock, and any other tool maps to QT.
		return ToolLock.lockForIncomingCalls(mngr.getCurrentTool() == AgentManager.WR ? ToolLock.WR : ToolLock.QT);
	}

	protected void unlockIncomingCalls()
	{
		// The second argument is true only in MIC_RECORD mode.
		ToolLock.unlockIncomingCalls(mngr.getCurrentTool() == AgentManager.WR ? ToolLock.WR : ToolLock.QT,
				mngr.getAgentMode() == AgentManager.MIC_RECORD);
	}

	public void threadAboutToBlock() {
	}

	public void threadOutOfBlock() {
	}
	
	public abstract void activateWindow(int toolWinObject); 
	
	public String[] getUnloadedSubAddins() {
		return new String[0];
	}

	/**
	* Get the current mouse pointer location.
	* @return the mouse pointer location.
	*/          
	public native OnScreenLocation queryPointerNative();
}
