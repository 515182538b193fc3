/*
 * Forwards each recorded message to the native testing tool. Unless FORCE_JAVA_RECORDING is set,
 * messages whose subject the interoperability layer rejects are dropped. Each remaining message
 * has its subject turned into a runtime id and is packed into a five-element SafeArray wrapped in
 * a Variant. That Variant is handed to the QTToolIf native send. Attached-text caching and
 * enumeration caching stay switched on only for the duration of the send, and every Variant is
 * disposed in the finally block.
 */
package com.melsaro.ftjadin.agents.quicktest;

import com.melsaro.ftjadin.infra.DefaultRecordingDestination;
import com.melsaro.ftjadin.infra.RecordMessage;
import com.melsaro.ftjadin.infra.RuntimeId;
import com.melsaro.ftjadin.infra.abstr.ObjectCS;
import com.melsaro.ftjadin.infra.abstr.PseudoObject;
import com.melsaro.ftjadin.infra.abstr.SendMode;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.SafeArray;
import com.melsaro.ftjadin.utils.UtilsDepot;
import com.melsaro.ftjadin.utils.Variant;
import com.melsaro.javashared.infra.Interoperability;

public class QTRecordingDestination extends DefaultRecordingDestination
{
	/**
	 * Kind code written into element 0 of every outgoing message array.
	 */
	private static final short RECORD_MESSAGE = 1;
	
	public void messageSent(RecordMessage rm)
	{
		Object subj = rm.getSubject();
		boolean dummy = (subj == null);
		QTObjectEnumerator enumerator = (QTObjectEnumerator)getEnumerator();
			
		// When FORCE_JAVA_RECORDING is true the interoperability filter is skipped entirely and
		// every message goes on to be sent.
		if (!Config.getVariableAsBoolean("FORCE_JAVA_RECORDING"))
		{
			Object subjectRepObj = subj;
			if (subjectRepObj instanceof PseudoObject)
			{
				// A PseudoObject is judged by its representative object, so the filter sees the
				// underlying object rather than the wrapper.
				subjectRepObj = ((PseudoObject) subjectRepObj).getRepresentativeObject();
			}
			if (Interoperability.getInstance().shouldIgnoreJavaRecording(subjectRepObj))
			{
				if (getTestingToolIf().isAgentDebug() || Config.isRecordDebug)
				{
					UtilsDepot.getGeneralUtils().println("\n-------------------------------------------");
					UtilsDepot.getGeneralUtils().println("Ignoring Record Message on shouldIgnoreJavaRecording: " + rm.getCommand() + rm.getParams());
					UtilsDepot.getGeneralUtils().println("Object: " + (subj == null ? "null object - may be a DummyRecorder" : subj));
					UtilsDepot.getGeneralUtils().println("RTID: " + enumerator.objToRtId(subj));
				}
				// This return comes before the try block, so neither the Variants nor the caching
				// flags below have been touched yet.
				return;
			}
		}
		
		// All six Variants are disposed in the finally block, including when building or sending
		// the message throws.
		Variant v1 = new Variant();
		Variant v2 = new Variant();
		Variant v3 = new Variant();
		Variant v4 = new Variant();
		Variant mode = new Variant();
		Variant param = new Variant();
		try
		{
			// A null subject still reaches objToRtId here; only the debug output below guards
			// against it.
			RuntimeId rtid = enumerator.objToRtId(subj);
			QTObjectEnumerator.RtIdToVariant(v1, rtid);
			String cmd = rm.getCommand();
			v2.set(cmd);

			// debug
			if (getTestingToolIf().isAgentDebug() || Config.isRecordDebug)
			{
				ObjectCS subj_cs = rm.getSubjectCS();
				UtilsDepot.getGeneralUtils().println("\n-------------------------------------------");
				UtilsDepot.getGeneralUtils().println("Sending Record Message: " + cmd + rm.getParams());
				UtilsDepot.getGeneralUtils().println("Object: " + (dummy ? "null object - may be a DummyRecorder" : subj));
				UtilsDepot.getGeneralUtils().println("RTID: " + rtid);
				UtilsDepot.getGeneralUtils().println("Using " + SendMode.getModeName(rm.getQTCode()) + " send mode");
				UtilsDepot.getGeneralUtils().println("With timeout " + rm.getTimeout() + " ms");
				UtilsDepot.getGeneralUtils().println("Window (from getWindow(obj)): "
											+ (dummy ? "object was null" : getEnumerator().getWindow(subj, subj_cs)));
				UtilsDepot.getGeneralUtils().println("This window RTID: "
											+ (dummy ? "no RTID" : enumerator.objToRtId(getEnumerator().getWindow(subj, subj_cs)).toString()));
				if (!dummy)
				{
					Retval window = enumerator.rtidToObject(rtid.getWindowId());
					UtilsDepot.getGeneralUtils().println("Window (extracted from the object's RTID): "
							+ (window.ok() ? window.ret_val : "NOT FOUND!"));
					UtilsDepot.getGeneralUtils().println("This window RTID: " + rtid.getWindowId());
				}
				
				UtilsDepot.getGeneralUtils().println("-------------------------------------------");
			}

			SafeArray params = new SafeArray(rm.getParamsCount());
			// The single param Variant is reused for every element; element i of the array always
			// receives parameter i, so the descending order does not change the result.
			for (int i = rm.getParamsCount() - 1; i >= 0; i--)
			{
				param.set(rm.getParam(i));
				params.setElement(param, i);
			}
			v3.set(params);

			// message layout: kind, send mode, rtid, command, params
			SafeArray arr = new SafeArray(5);
			v4.set(RECORD_MESSAGE);
			arr.setElement(v4, 0);
			// The send mode travels as a short in element 1, beside the short kind code in element
			// 0.
			mode.set((short)rm.getQTCode());
			arr.setElement(mode, 1);
			arr.setElement(v1, 2);
			arr.setElement(v2, 3);
			arr.setElement(v3, 4);
			
			Variant rs = new Variant();
			rs.set(arr);
		
			// Both caches are switched on immediately before the native send and switched off
			// again in finally, whatever the outcome.
			cache_attached_text(true);
			getEnumerator().setEnumerationCaching(true);
			// Request type 3 is sent directly; any other type is wrapped in start/end forwarding
			// of messages to the current thread, both called with argument 1.
			if (rm.getRequestType() == 3)
			{
				((QTToolIf)getTestingToolIf()).nativeSendMessage(rs.detach(), rm.getRequestType());
			}
			else
			{
				((QTToolIf)getTestingToolIf()).startForwardingMessagesToCurrentThread(1);
				((QTToolIf)getTestingToolIf()).nativeSendMessage(rs.detach(), rm.getRequestType());
				((QTToolIf)getTestingToolIf()).endForwardingMessagesToCurrentThread(1);
			}
		}
		finally
		{
			v1.dispose();
			v2.dispose();
			v3.dispose();
			v4.dispose();
			mode.dispose();
			param.dispose();
			cache_attached_text(false);
			getEnumerator().setEnumerationCaching(false);
		}
	}

	private void cache_attached_text(boolean t)
	{
		ObjectCS.cache_attached_text(t);
	}
}
