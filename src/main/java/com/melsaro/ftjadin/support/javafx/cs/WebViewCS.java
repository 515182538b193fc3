/*
 * Attaches a JavaScript agent to each JavaFX WebView and relays messages between page scripts and
 * the recorder. onCreate passes each WebView to TryInjectWebAgent, which handles a view once;
 * HandleWebEngine then, on the FX thread, creates a Bridge, stores it in bridgeMap, chains the
 * alert handler and adds a load-state listener that injects the agent on every state change.
 * WebView_send_JS_agent_request_rep_func wraps a script in a call to the page's onMessage, queues
 * a RequestJS under its uid and runs it later on the FX thread. The page answers through
 * sendResponse, which pops that request and forwards the JSON through sendMsgToUFT.
 */
package com.melsaro.ftjadin.support.javafx.cs;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.infra.RecordMessage;
import com.melsaro.ftjadin.infra.RecordStateListener;
import com.melsaro.ftjadin.infra.Recorder;
import com.melsaro.ftjadin.support.javafx.utils.JavaFxUtils;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.Retval;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Worker;
import javafx.event.EventHandler;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebEvent;
import javafx.scene.web.WebView;

import netscape.javascript.JSObject;

public class WebViewCS extends ComponentCS {

	/**
	 * WeakHashMap is not synchronized, so every access goes through the two Interlocked methods,
	 * which hold bridgeManLock. A Bridge holds its view, so it is kept weakly too; the view's load
	 * listener keeps it alive as long as the view.
	 */
	private WeakHashMap<WebView, WeakReference<Bridge>> bridgeMap = new WeakHashMap<WebView, WeakReference<Bridge>>();
	/**
	 * Guards bridgeMap; the map is not thread-safe and is read from request threads while the FX
	 * thread writes it.
	 */
	private final Lock bridgeManLock = new ReentrantLock();

	/**
	 * A second put for the same view replaces the earlier bridge.
	 */
	void InterlockedPutBridge(WebView wv, Bridge br)
	{ 
		try
		{
			bridgeManLock.lock();
			bridgeMap.put(wv, new WeakReference<Bridge>(br));			
		}
		finally
		{
			bridgeManLock.unlock();
		}
		
	}
	/**
	 * Returns null both when the view was never handled and when its Bridge has been collected.
	 */
	Bridge InterlockedGetBridge(WebView wv)
	{ 
	    try
		{
	    	bridgeManLock.lock(); 
			WeakReference<Bridge> br = bridgeMap.get(wv);
			return br == null ? null : br.get();			
		}
		finally
		{
			bridgeManLock.unlock();
		}

	}
	
	public WebViewCS() {
		super("WebViewCS");
	}
	
	/**
	 * Writes only when Config.isJfxDebug is set, to both MicAPI and stdout.
	 */
	public static void log(final String logLine) {
		if (Config.isJfxDebug) {
			MicAPI.logLine(logLine);				
			System.out.println(logLine);
		}

	}

	/**
	 * Views already handled; weak keys let entries go away with their views.
	 */
	private WeakHashMap<WebView, Boolean> webViews = new WeakHashMap<WebView, Boolean>();
	
	/**
	 * Synchronized so two callers cannot both pass containsKey for one view. The view is marked
	 * even when HandleWebEngine defers to runLater, so a request sent before that runs finds no
	 * bridge and gets -10001.
	 */
	public synchronized void TryInjectWebAgent(final WebView wv) {
		
		if (!webViews.containsKey(wv)) {
			HandleWebEngine(wv);
			webViews.put(wv, true);
		}

	}
	
	
	/**
	 * Set on the page as window._hpJavaBridge; page script calls its public methods to answer
	 * requests, send events and log.
	 */
	public class Bridge implements RecordStateListener
	{
		/**
		 * Holds sent requests by uid until the page answers them.
		 */
		RequestQueue rqueue = new RequestQueue();
		public JSObject onMessage = null; 
		public JSObject onStartRecord = null;
		public JSObject onStopRecord = null;
		public JSObject onBeforeUnload = null;
		
		public int id = 0;
		
		Bridge(WebViewCS cs, WebView wv)
		{
			// Same value WebView_get_uid_rep_func returns for this view.
			this.id = System.identityHashCode(wv);
			this.wv = wv;
			this.cs = cs;
			
			getRecorder().addRecordStateListener(this);
		}
		private WebViewCS cs;
		private WebView wv;
		/**
		 * WebEngine must be used on the FX thread; any script exception is swallowed and gives
		 * null, like a script that returns null.
		 */
		public Object eval(final String str)
		{
			try 
			{
				WebEngine we = wv.getEngine();
				return we.executeScript(str);
			}			
			catch(Exception e)
			{
				if (Config.isJfxDebug)
					WebViewCS.log("eval error <"+e.toString()+">.");
			}
			return null;
		}
		void inject()
		{
			// The load listener calls inject on every state change; an existing window._QTP object
			// keeps the agent to one injection per page.
			Object oRet = eval("window._QTP");
			if (oRet instanceof JSObject)
				return; // already injected
			
			JSObject io = (JSObject)eval("window");
			// Used when the agent file cannot be read.
			String jsagent = _JsAgent;
			try
			{
				String agentPath = Config.getVariable("javaFXWebViewJSAgentPath", "C:\\Program Files (x86)\\HP\\Unified Functional Testing\\bin\\JSFiles\\uft.JavaFXAgent.min.js");
				if (Config.isJfxDebug)
					WebViewCS.log("Loading JavaFX WebView JS agent from <"+agentPath+">.");
				// Decoded with the platform default charset.
				jsagent = new String(Files.readAllBytes(Paths.get(agentPath)));
			} catch (FileNotFoundException e) {
				if (Config.isJfxDebug)
					WebViewCS.log("FileNotFoundException:"+e.getMessage());
			} catch (IOException e) {
				if (Config.isJfxDebug)
					WebViewCS.log("IOException:"+e.getMessage());
			}

			
			// The bridge is exposed before the agent runs so the agent can reach
			// window._hpJavaBridge at startup.
			io.setMember("_hpJavaBridge", this);
			getRecorder().enableRecord(wv);
			eval(jsagent);			
		}
	
		
		/**
		 * Carries the uid the request was sent with; sendEvent passes -1, which skips the queue
		 * lookup in sendMsg.
		 */
		public void sendResponse(final String json, final int uid)
		{
			sendMsg(json, uid);
		}
		public void log(final String text)
		{
			logJS_MSG("WebView("+System.identityHashCode(this.wv)+").log("+text+");");
		}
		public void sendEvent(final String json)
		{
			sendMsg(json, -1);
		}
		void simulate_onbeforeunload()
		{
			eval("window._hpJavaBridge.onBeforeUnload();");
		}
		/**
		 * Evaluating "[]" yields a page array used as a plain object; right and bottom add size to
		 * position, so absX 100 and width 300 give right 400.
		 */
		public JSObject webViewScreenRect()
		{
			JSObject oRet = (JSObject)wv.getEngine().executeScript("[]");
			oRet.setMember("left", JavaFxUtils.getAbsX(wv));
			oRet.setMember("top", JavaFxUtils.getAbsY(wv));
			oRet.setMember("right", JavaFxUtils.getAbsX(wv)+JavaFxUtils.getWidth(wv));
			oRet.setMember("bottom", JavaFxUtils.getAbsY(wv)+JavaFxUtils.getHeight(wv));
			return oRet;
		}
		/**
		 * For uid 0 or more the pending request is popped and the JSON stored in it under its
		 * lock; an unknown uid is only logged. The message is forwarded with err 0 in every case.
		 */
		private void sendMsg(final String json, final int uid)
		{	
		    WebViewCS.log(">>>>> ENTER: sendMsg");
			Boolean bMainThread = Platform.isFxApplicationThread();
			
			if (uid >= 0)
			{
				Integer requestUid = new Integer(uid);
				
				RequestJS request = rqueue.pop(requestUid);
				if (request != null)
				{
					synchronized (request) {	
					long stopTime = System.nanoTime();
					long elapsedTime = stopTime - request.startTime;
						if (Config.isJfxDebug)
							WebViewCS.log(">>>>>>> REQUEST ID:"+uid+ " has finished in "+elapsedTime / 1000000+" ms.");
						
						request.requestResult = json;
						if (Config.isJfxDebug)
							WebViewCS.log(">>>RESPONSE_PROCESSED(json, "+uid+"); bMainThread = "+bMainThread+"");
					}
				}			
				else
				{
					if (Config.isJfxDebug)
						WebViewCS.log("!!!SEND_RESPONSE("+uid+"); bMainThread = "+bMainThread+" UNKNOWN REQUEST");
				}
				WebViewCS.log("<<<<< LEAVE: sendMsg");
			}						
			
			if (Config.isJfxDebug)
				WebViewCS.log(">SEND_EVENT("+uid+"); bMainThread = "+bMainThread);
			
			sendMsgToUFT(uid, 0, json, wv);			
		    WebViewCS.log("<<<<< LEAVE: sendMsg");
		}
		/**
		 * The recorder may call this off the FX thread, so it reposts itself there because eval
		 * needs that thread.
		 */
		@Override
		public void onRecordStateChanged(final boolean state) {
	
			if (!Platform.isFxApplicationThread())
			{
				Platform.runLater(new Runnable() {
						public void run()
						{
							onRecordStateChanged(state);
						}
					});
				return;
			}
			if (state)
				eval("window._hpJavaBridge.onStartRecord();");
			else
				eval("window._hpJavaBridge.onStopRecord();");
		}
	}
	
	
	private static void logJS_MSG(final String logLine) {
			System.out.println(logLine);
	}
	
	/**
	 * Reposts itself to the FX thread first, because the engine and its handlers must be touched
	 * there.
	 */
	private void HandleWebEngine(final WebView wv)
	{
		if (!Platform.isFxApplicationThread())
			{
			Platform.runLater(new Runnable() {
					public void run()
					{
						HandleWebEngine(wv);
					}
				});
			return;
			}
		
		if (isDebug)
        	MicAPI.logLine(self + ".HandleWebEngine("+wv+")");

        final Bridge br = new Bridge(this, wv);
        InterlockedPutBridge(wv, br);

		WebEngine webEngine = wv.getEngine();	
		// The handler present at hook time is chained, so the application's own alert handling
		// keeps working.
		final EventHandler<WebEvent<String>> tmpHandler = webEngine.getOnAlert();
		webEngine.setOnAlert(new EventHandler<WebEvent<String>>() {
		  @Override public void handle(WebEvent<String> event) {
			  if (Config.isJfxDebug)				  
				  logJS_MSG("WebView("+System.identityHashCode(wv)+").alert("+event.getData()+");");
			  if (tmpHandler != null)
				  tmpHandler.handle(event);
			    
		  }
		});			        
		
		 // A SUCCEEDED to SCHEDULED or READY transition means a new navigation, so the old page
		 // gets onBeforeUnload before it is replaced.
		 Worker<Void> w = webEngine.getLoadWorker();
		        w.stateProperty().addListener(
		                new ChangeListener<Worker.State>() {
		                    @Override
							public void changed(ObservableValue<? extends Worker.State> arg, 
		                            Worker.State oldState, Worker.State newState) {
		                        br.inject();
		                        // a finished page is being replaced by a new load
		                        if (Worker.State.SUCCEEDED == oldState
		                        		&& (newState == Worker.State.SCHEDULED || newState == Worker.State.READY))
		                        	br.simulate_onbeforeunload();
		                    }
		        });
	} // HandleWebEngine
	
	
	@Override
	public void onCreate(final Object obj)
	{
		if (isDebug)
			MicAPI.logLine(self + ".onCreate("+obj+")");
		
		super.onCreate(obj);				
		// Other objects get only the base onCreate handling.
		if (obj instanceof WebView)
		{
			WebView wv = (WebView)obj;
			TryInjectWebAgent(wv);
		}
		
	}
	
	
	/**
	 * One script run for one uid. result is written on the FX thread and requestResult by sendMsg,
	 * hence volatile for readers on other threads.
	 */
	class RequestJS implements Runnable
	{
		private Integer requestID = 0;
		String script = null;
		volatile Object result = null;
 		volatile String requestResult = null;
		WebView wv;
		public long startTime = 0;
 		
		RequestJS(WebView wv, int uid)
		{
			this.startTime = System.nanoTime();
			
			this.requestID = uid;
			this.wv = wv;
		}
		public void setScript(String script)
		{
			this.script = script;			
		}
		public int getID()
		{
			return requestID;
		}
		/**
		 * Posts to the FX thread and returns at once, so callers get no result here.
		 */
		public void runNoWait()
		{
			synchronized (this)
			{				
				Platform.runLater(this);
			}
		}
		public void run()
		{
		    log(">>>>> ENTER: RUN");
			Boolean bMainThread = Platform.isFxApplicationThread();
						
			try
			{
				WebEngine we = wv.getEngine();
				if (Config.isJfxDebug)
					log("WebView.WebEngine.executeScript(");
				// Without the agent on the page the script is not run and an error code with empty
				// data goes back instead.
				Object jsQTP = we.executeScript("window._QTP");
				if (jsQTP instanceof JSObject)
				{
					
					result = we.executeScript(script);
				}
				else
				{
					sendMsgToUFT(requestID, -2147220953, "", wv);
				}
			}
			
			
			catch(Exception e)
			{
				if (Config.isJfxDebug)
				{
					log(self + e.toString());
					log("!!!!!!! executeScript error <"+e.toString()+">. request uid = "+requestID+"\n"+								
							"!!!! > the script:\n"+							
							this.script);
				}
				// Any failure in either executeScript call reports -10001 for this uid.
				sendMsgToUFT(requestID, -10001, "", wv);
			}
			
			if (Config.isJfxDebug)
				log(">>>REQUEST_EXEC_DONE(json, "+requestID+"); bMainThread = "+bMainThread+"");

			log("<<<<< LEAVE: RUN");
		}
		public final Object getResult()
		{
			return result;
		}
	}
	public class RequestQueue
	{
			
		/**
		 * Keyed by uid; pushing a uid that is still pending replaces the older request.
		 */
		private Map<Integer, RequestJS> queue = new TreeMap<Integer, RequestJS>();
		private final Lock lock = new ReentrantLock();
		
		public void push(RequestJS request)
		{
			try
			{
				lock.lock();
				
				Integer requestID = new Integer(request.getID());
				queue.put(requestID, request);				
			}
			finally
			{
				lock.unlock();
			}
		}
		/**
		 * Removes on read, so a second response with the same uid finds nothing and is logged as
		 * unknown.
		 */
		public RequestJS pop(Integer uid)
		{
			RequestJS ret = null;
			try
			{
				lock.lock();			
				RequestJS request = queue.get(uid);	
				if (request != null)
				{	
					ret = request;
					queue.remove(uid);
				}
			}
			finally
			{
				lock.unlock();
			}		
			return ret;
		}	
	}
	
	private static String _JsAgent = "";

	
	/**
	 * Builds a request-type 3 message with params like "uid:7" and "err:0", sends it as a record
	 * message when recording, enabling the view first, otherwise as a non-record message, and
	 * releases it when its timeout is 0.
	 */
	public static void sendMsgToUFT(final int uid, final int err, final String data, final WebView wv)
	{
		log(">>>>> sendMsgToUFT: UID: "+uid + "   ERR: " + err);
		
		RecordMessage rObj = RecordMessage.getRecordMessageInstance(wv, data);
		rObj.setCommand(data);
		rObj.addParam("uid:" + uid);
		rObj.addParam("err:" + err);
		rObj.setRequestType(3);
		
		Recorder rec = getRecorder();
		if(rec.isRecording())
		{
			//start recording for this wv
			rec.enableRecord(wv);
			rec.sendRecordMessage(rObj);
		}
		else
		{
			rec.sendNonRecordMessage(rObj);
		}
		
		if(rObj.getTimeout() == 0)
			rObj.release();			
	}
	
	
	private static int nextJSRequestID = 1;	
	
	/**
	 * The caller's uid becomes the request id and is passed to the page as onMessage's second
	 * argument.
	 */
	public Retval WebView_send_JS_agent_request_rep_func(final Object obj, final String script, int uid)
	{
	    log(">>>>> ENTER: WebView_send_JS_agent_request_rep_func");								
		Boolean bMainThread = Platform.isFxApplicationThread();
		RequestJS request = new RequestJS((WebView)obj, uid);

		Bridge bridge = InterlockedGetBridge((WebView)obj);
		
		if (null == bridge)
		{
			if (Config.isJfxDebug)
				log("WebView_send_JS_agent_request: Unknown Bridge!!!");
			
		    log("<<<<< LEAVE: WebView_send_JS_agent_request_rep_func");								
			return new Retval(-10001);
		}
				
		String scriptToSend = script;
		// Backslashes are escaped before quotes; the other order would double the backslashes just
		// added. a'b\c becomes a\'b\\c.
		scriptToSend = scriptToSend.replace("\\", "\\\\");
		scriptToSend = scriptToSend.replace("'", "\\'");
				
		// For script x and uid 5 this gives window._hpJavaBridge.onMessage('x', 5);
		scriptToSend = "window._hpJavaBridge.onMessage('"+scriptToSend+"', "+request.getID()+");";			
		request.setScript(scriptToSend);
		
		if (Config.isJfxDebug)
			log("NEW_REQUEST("+request.getID()+"); bMainThread = "+bMainThread);
		try
		{
			// Queued before running so a fast response can find it; OK means the request was
			// posted, not that it ran.
			bridge.rqueue.push(request);
			request.runNoWait();
			return new Retval(0, "OK");
		}
		catch(Exception e)
		{
			if (Config.isJfxDebug)
				log(self + e.toString());
		    log("<<<<< LEAVE: WebView_send_JS_agent_request_rep_func");								
			return new Retval(-10001);
		}
	}
	

	/**
	 * The identity hash as a string, equal to the Bridge id for a WebView.
	 */
	public Retval WebView_get_uid_rep_func(final Object obj)
	{
			return new Retval(0, Integer.toString(System.identityHashCode(obj)));
	}
}
