/*
 * Serves requests from a native agent: each request is a Variant holding a SafeArray whose element
 * 0 is a message type, and internalHandleMessage sends it to one handler per type. The handlers
 * resolve runtime ids to live objects through the enumerator, then enumerate, query, replay or
 * call. Each handler answers through createReply, which builds a two-slot array of error code and
 * optional payload. The inner RecordReplayOrganizer receives messages from the native side and
 * either handles them on the calling thread or forwards them to one registered thread by window
 * message or APC. Config callbacks keep the per-type debug tracing and the enumeration mode in
 * step with configuration.
 */
package com.melsaro.ftjadin.agents.quicktest;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.infra.AgentManager;
import com.melsaro.ftjadin.infra.DefaultObjectEnumerator;
import com.melsaro.ftjadin.infra.IdCache;
import com.melsaro.ftjadin.infra.ObjectEnumerator;
import com.melsaro.ftjadin.infra.RuntimeId;
import com.melsaro.ftjadin.infra.TestingToolIf;
import com.melsaro.ftjadin.infra.mic_if.Description;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.ReflectionServices;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.SafeArray;
import com.melsaro.ftjadin.utils.UnsupportedAttributeException;
import com.melsaro.ftjadin.utils.UtilsDepot;
import com.melsaro.ftjadin.utils.VariableCallback;
import com.melsaro.ftjadin.utils.Variant;
import com.melsaro.jacob.MicThread;
import com.melsaro.jacob.utils.EventHandlerUtils;
import com.melsaro.jacob.utils.RunAndReturn;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Testing-tool interface with testingToolId 2. It is also a VariableCallback, so valueChanged
 * reacts to the two Config variables registered in the constructor.
 */
public class QTToolIf extends TestingToolIf implements VariableCallback {
  ///////////////////////////////////////////////////////////////
  // Internal comm to thread

  // These function are implemented in the native agent.
  private static native long MicInit(RecordReplayOrganizer recordReplayOrganizer, boolean giveMirror);
  /**
   * Native agent entry points. MicInit receives the organizer and returns the agent pointer that
   * nativeInit stores in agentPtr; MicHandleFunc, _getVmId and _sendMessage are all passed that
   * pointer back.
   */
  private static native void MicHandleFunc(long agentPointer);

  /**
   * Called at most once per non-zero result, because getVmId caches the value in vmId.
   */
  private static native int _getVmId(long agentPointer);
  private static native void _sendMessage(long agentPointer, int msgNumber);
  private static native void _activateWindow(int hwnd);

  /**
   * Returns one string of toolkit names joined by UNLOADED_TOOLKITS_SEPERATOR, which
   * getUnloadedSubAddins splits.
   */
  private static native String getUnsupportedExts();
  /**
   * While a message is being handled, debug_aqt can be raised for that message's type by
   * debug_sections, so this reflects per-message tracing as well as the global flag.
   */
  public boolean isAgentDebug() {
    return debug_aqt;
  }

  /**
   * Loads the "jadin_qt" native library and passes the three classes its natives use. Each Class
   * is resolved on first use and cached in a static field; a missing class surfaces as
   * NoClassDefFoundError from loadClass.
   */
  protected void loadTestingToolIfDll() {
    mngr.loadLibrary("jadin_qt",
        new Class[] {
                             qtToolIfClass == null ? (qtToolIfClass = loadClass("com.melsaro.ftjadin.agents.quicktest.QTToolIf")) : qtToolIfClass,
                             safeArrayClass == null ? (safeArrayClass = loadClass("com.melsaro.ftjadin.utils.SafeArray")) : safeArrayClass,
                             variantClass == null ? (variantClass = loadClass("com.melsaro.ftjadin.utils.Variant")) : variantClass
        });
  }

  /**
   * Win32 helpers used only by RecordReplayOrganizer. The thread handle backs APC forwarding, the
   * created window backs SendMessage forwarding, and the matching close calls release each one
   * when forwarding ends.
   */
  private native long getThreadWin32Handle();
  private native int createWindow();
  private native void forwardMessageToCorrectThreadSM( long msgOrReturn, long win32Handle);
  private native void forwardMessageToCorrectThreadAPC( long msgOrReturn, long win32Handle);
  private native void closeThreadWin32Handle(long win32Handle);
  private native void closeWindow(int win32Handle);
  /**
   * Native string codec behind encodePassword and decodePassword.
   */
  private native String encodeString( String str);
  private native String decodeString( String str);

  /**
   * Sets a named property on a window handle; setWinIsSwt uses it with the "MicSwt" name.
   */
  public static native void setProp(int hwnd, String propName, String propValue);
  public static native int ChildWindowFromPointEx(int hwndParent, int x, int y, int flags);
  ///////////////////////////////////////////////////////////////
  public QTToolIf () {
    testingToolId = 2;
    // After registration, changes to these variables reach valueChanged. Until the first call,
    // every debug section is false and useObjectType stays false.
    Config.setVariableCallback( SECTIONS_TO_DEBUG_VAR_NAME, this);
    Config.setVariableCallback( USE_OBJECT_TYPE_IN_ENUMERATION, this);
  }

  /**
   * Native-facing overload: attaches a Variant to the given address, handles it, and returns the
   * address of the detached reply for the native side to take.
   */
  private long handleMessage( long msgAddress) {
    return handleMessage(Variant.AttachVariant( msgAddress)).detach();
  }

  ///////////////////////////////////////////
  public Variant handleMessage( Variant msg) {
    // When the incoming-call lock cannot be taken, the reply carries error code -10013 and no
    // payload. The try begins only after a successful lock, so unlockIncomingCalls runs only when
    // the lock is held.
    if (!lockForIncomingCalls())
      return createReply(new Retval(-10013) ,
                              null);
    try {
      return internalHandleMessage( msg);
    }
    finally {
      unlockIncomingCalls();
    }
  }

  /**
   * Reads the message type from element 0 and dispatches to exactly one handler. Any Throwable
   * other than ThreadDeath is logged and turned into a GENERAL_ERROR reply, so a failing handler
   * never throws back into native code. ThreadDeath is rethrown so the thread can still be
   * stopped.
   */
  private Variant internalHandleMessage( Variant msg) {
    Variant retval = null;

    // The debug flag is saved here so that a section-specific raise below lasts only for this
    // message; the finally block restores it.
    prev_debug_aqt = debug_aqt;

    long startTime= 0;
    try {
      // retval holds the type element and is disposed in finally. It stays null if reading the
      // array failed, which the null check guards against.
      retval = msg.parray().getElement( 0);
      short curMessageType = retval.iVal();

      // debug_sections has 20 slots, so types 0 through 19 are valid indices. A larger or negative
      // type throws before the switch and ends in the catch as GENERAL_ERROR.
      debug_aqt = debug_sections[curMessageType] || debug_aqt;
      if (debug_aqt) {
        startTime = System.currentTimeMillis();

        UtilsDepot.getGeneralUtils().println("================================");
        UtilsDepot.getGeneralUtils().println("handleMessage " + curMessageType);
        UtilsDepot.getGeneralUtils().println("BEGIN = " + startTime);
      }

      // ERROR_MSG (6) has no case, so it reaches the default, throws IllegalArgumentException, and
      // is answered with GENERAL_ERROR like any unknown type.
      switch (curMessageType) {

      case MessageTypes.REPLAY:
        return doReplayCommand(msg);
      case MessageTypes.GET_PARENT:
        return getParentId(msg);
      case MessageTypes.ENUM_CONTAINERS:
        return enumContainers(msg);
      case MessageTypes.ENUM_IDS_IN_CONTAINER:
        return enumIdsInContainer(msg);
      case MessageTypes.QUERY_VALUE:
        return queryValue(msg);
      case MessageTypes.BATCH_QUERY_VALUE:
        return batchQueryValue(msg);
      case MessageTypes.START_RECORD:
        return startRecord(msg);
      case MessageTypes.GEN_FUNC_CALL:
        return doGenericCall(msg);
      case MessageTypes.SET_AUT_VAR:
        return setAutVars(msg);
      case MessageTypes.GET_RT_ATTRIBS:
        return getRTAttribs(msg);
      case MessageTypes.GET_INVOKER:
        return getInvokerId(msg);
      case MessageTypes.CACHE_INFO:
        return cacheInfo(msg);
      case MessageTypes.OBJ_EXISTS:
        return objExists(msg);
      case MessageTypes.GET_CONTAINER:
        return getContainerId(msg);
      case MessageTypes.ENUM_WRAPPED_OBJECTS:
        return enumWrappedObjects(msg);
      case MessageTypes.GET_OBJECT_BY_HWND:
        return getObjectByHwnd(msg);
      case MessageTypes.GET_LIST_OF_VALUES:
        return getListOfValues(msg);
      default:
        throw new IllegalArgumentException("Bad Message Type: " + curMessageType);
      }
    }
    catch (ThreadDeath td) {
      throw td;
    }
    catch (Throwable th) {
      MicAPI.logStackTrace(th);
      UtilsDepot.getGeneralUtils().println("message from package : " +
                                            msg.toString());
      return createReply(Retval.GENERAL_ERROR,
                            null);
    }
    finally {
      // Disposal happens in finally so the type Variant is released on every exit, whether the
      // handler returned or threw.
      if (retval != null) {
        retval.dispose();
      }

      if (debug_aqt) {
        long endTime = System.currentTimeMillis();
        UtilsDepot.getGeneralUtils().println("total processing time " + (endTime - startTime) + " ms");
        UtilsDepot.getGeneralUtils().println("END = " + (endTime));
        UtilsDepot.getGeneralUtils().println("-------------------------------------------");
      }
      debug_aqt = prev_debug_aqt;
    }
  } // internalHandleMessage()

  /**
   * Message layout: [type, RTID table, query name string, argument index as long]. The payload is
   * an array of strings listing the allowed values of that argument for the object.
   */
  private Variant getListOfValues(Variant msgData) {
    Variant propName = new Variant();
    Variant idData = new Variant();
    Variant argument = new Variant();

    boolean debug = debug_aqt;
    SafeArray msgDataSA = msgData.parray();

    msgDataSA.getElement(idData, 1);
    RuntimeId rtId = rtIdFromSafeArray(idData.parray());

    msgDataSA.getElement(propName, 2);
    String strQuery = propName.bstrVal();

    msgDataSA.getElement(argument, 3);
    int argIndex = argument.lVal();
    Variant lovRetVal = new Variant();
    if (debug) {
      UtilsDepot.getGeneralUtils().println("Request ListOfValues for: "+strQuery);
      UtilsDepot.getGeneralUtils().println("Argument: "+argIndex);
      UtilsDepot.getGeneralUtils().println("RTID: "+rtId);
    }
    // find object.
    Retval findObjRet = getEnumerator().objectIdToObj(rtId);
    // When the object cannot be resolved, every local Variant is disposed here and NOT_FOUND is
    // returned with no payload, because the try/finally below has not yet been entered.
    if (!findObjRet.ok()) {
      idData.dispose();
      propName.dispose();
      argument.dispose();
      lovRetVal.dispose();
      return createReply(Retval.NOT_FOUND, null);
    }
    java.lang.Object object = findObjRet.ret_val;
    try {
      // The query manager's array length sets the SafeArray size one-to-one. An empty array yields
      // an empty payload with an OK code.
      String[] list_values = getQueryManager().getArgumentListOfValues(object, strQuery, argIndex);
      if (debug) {
        UtilsDepot.getGeneralUtils().println("Object: "+object);
      }

      int listSize = list_values.length;
      SafeArray outList = new SafeArray(listSize);
      for (int i = 0; i < listSize; i++) {
        // propName is reused as the holder for each string before it is written to index i; the
        // same indices as list_values are kept.
        propName.set(list_values[i]);
        if (debug) {
          UtilsDepot.getGeneralUtils().println(i+": "+list_values[i]);
        }
        outList.setElement(propName, i);
      }
      lovRetVal.set(outList);
      // The reply carries the successful lookup's code together with the list.
      return createReply(findObjRet, lovRetVal);
    }
    finally {
      idData.dispose();
      propName.dispose();
      lovRetVal.dispose();
    }
  }

  /**
   * Builds every reply as a two-slot array: slot 0 holds the error code, and slot 1 holds
   * outParams only when one is given, otherwise it is left unset. The returned Variant is not
   * disposed here; the caller owns it.
   */
  private Variant createReply( Retval res, Variant outParams) {
    Variant errRv = new Variant();
    try {
      SafeArray replyV = new SafeArray( 2 );
      if (outParams != null) {
        replyV.setElement( outParams, 1);
      }

      // The code is narrowed to a 16-bit short, so values outside -32768..32767 wrap. The -10013
      // used for a failed lock fits unchanged.
      errRv.set( ( short ) res.err_code);

      replyV.setElement( errRv, 0);

      Variant replyVariant = new Variant();
      replyVariant.set( replyV);
      return replyVariant;
    }
    finally {
      errRv.dispose();
    }
  } // private Variant createReply( Retval res, Variant outParams)

  /**
   * Message layout: [type, RTID table, method name, parameter matrix]. Resolves the target object,
   * builds the argument list from the IN parameters, and runs the support-class call. The reply
   * carries the call's code and its OUT values.
   */
  private Variant doReplayCommand( Variant msgData) {
   boolean debug = debug_aqt;

    Variant strFunc = new Variant();
    Variant params = new Variant();
    Variant idData = new Variant();
    Variant retVal = new Variant();
    Retval callRet;

    try {
      SafeArray msgDataSA = msgData.parray();

      msgDataSA.getElement( strFunc, 2); // the method name
      String methodName = strFunc.bstrVal();

      // A leading underscore is dropped before the call, so "_click" is invoked as "click". Only
      // one leading character is removed.
      if (methodName.startsWith("_")) { // has '_' in the beginning of its name !
        methodName = methodName.substring(1);
      }

      // the rtid of the object to operate on
      msgDataSA.getElement( idData, 1);
      RuntimeId rtId = rtIdFromSafeArray( idData.parray());

      if (debug) {
        UtilsDepot.getGeneralUtils().println("Replay: " + methodName);
        UtilsDepot.getGeneralUtils().println("RTID: " + rtId);
      }
      callRet = getEnumerator().objectIdToObj( rtId);
      if (callRet.ok()) {
        java.lang.Object object = callRet.ret_val;
        // the parameters  (INs and OUTs)
        msgDataSA.getElement( params, 3);
        SafeArray paramSA = params.parray();
        // The parameter SafeArray converts to two rows: row 0 holds the values and row 1 holds a
        // filter per value, where 0 marks an IN parameter.
        Object[][] paramSAAsArray = (Object[][]) paramSA.toArray();
        int outObjOffset = 1;
        Object[] arrParams = paramSAAsArray[0];
        Object[] MS_Filters = paramSAAsArray[1];
        int argumentNumber = 0;
        // First pass counts IN parameters to size the argument array. For example, filters {0,1,0}
        // give two INs, so the array has three slots: object, arrParams[0], arrParams[2].
        for (int i = 0; i < MS_Filters.length; i++)
          if (((Number) MS_Filters[i]).intValue() == 0) { // countInParams
            argumentNumber++;
          }

        // the target object goes first, followed by the IN parameters
        Object[] arrParams_WithObject = new Object[argumentNumber + outObjOffset];
        int objPrt = 0;
        // The resolved target object always occupies slot 0, ahead of the IN values, which keep
        // their original relative order.
        arrParams_WithObject[objPrt++] = object;

        for (int i = 0; i < MS_Filters.length; i++)
          if (((Number) MS_Filters[i]).intValue() == 0) { // in
            arrParams_WithObject[objPrt++] = arrParams[i];
          } // for

        if (debug) {
          UtilsDepot.getGeneralUtils().println("OBJECT: " + object);
          UtilsDepot.getGeneralUtils().println("Params:");
          for (int i = 0; i < arrParams.length; i++) {
            UtilsDepot.getGeneralUtils().println( (((Number) MS_Filters[i]).intValue() == 0 ? 'I' : 'O') +
                                                    " [" + i + "]" + arrParams[i]);
          }
        }

        // callRet is replaced by the call's result, so its code and out parameters describe the
        // call rather than the lookup.
        callRet = getReplayEngine().supportClassGenericCall( methodName, arrParams_WithObject);

      } // if (callRet.ok())

      // put in retVal the OUT parameters
      createOutParams( retVal, callRet);
      if (debug) {
        UtilsDepot.getGeneralUtils().println("ErrorCode: " + callRet.err_code);
      }

      return createReply( callRet,
                          retVal);
    }
    finally {
      strFunc.dispose();
      params.dispose();
      idData.dispose();
      retVal.dispose();
    }
  } // private Variant doReplayCommand( Variant msgData)

  /**
   * Resolves the RTID, asks the enumerator for the object's parent container, and returns that
   * parent's RTID. With no parent, slot 1 holds the still-empty retVal; the code comes from the
   * lookup either way.
   */
  public Variant getParentId( Variant msgData) {
    Variant idData = new Variant();
    Variant retVal = new Variant();

    boolean debug = debug_aqt;

    try {
      Retval callRet;
      SafeArray msgDataSA = msgData.parray();

      msgDataSA.getElement( idData, 1);
      RuntimeId rtId = rtIdFromSafeArray( idData.parray());
      callRet = getEnumerator().objectIdToObj( rtId);
      if (debug) {
        UtilsDepot.getGeneralUtils().println("getParentId:");
        UtilsDepot.getGeneralUtils().println("RTID: " + rtId);
      }

      if (callRet.ok()) {
        java.lang.Object obj = callRet.ret_val;
        java.lang.Object parent = getEnumerator().getParentQTContainer(obj);
        RuntimeId parentId = null;
        if (parent != null) {
          parentId = (RuntimeId) getEnumerator().objToObjectId(parent);
          QTObjectEnumerator.RtIdToVariant(retVal, parentId);
        }
        if (debug) {
          UtilsDepot.getGeneralUtils().println("Object: " + obj);
          UtilsDepot.getGeneralUtils().println("Parent: " + parent);
          UtilsDepot.getGeneralUtils().println("Parent's ID: " + parentId);
        }

      }
      else {
        if (debug) {
          UtilsDepot.getGeneralUtils().println(callRet);
        }
      }
      return createReply( callRet, retVal);
    }
    finally {
      idData.dispose();
      retVal.dispose();
    }
  } // public Variant getParentId( Variant msgData)

  /**
   * Message layout: [type, description table, element 2, element 3]. Element 2 is passed to
   * enumObjectsByType as the enumeration type and element 3 as the mask, with a null parent, so
   * the search starts from the top level.
   */
  private Variant enumContainers( Variant msgData) {
    Variant descData = new Variant();
    Variant filter = new Variant();
    Variant retVal = null;
    Variant cont_cutoff = new Variant();
    boolean debug = debug_aqt;

    try {

      Retval callRet;
      SafeArray msgDataSA = msgData.parray();

      msgDataSA.getElement( descData, 1);
      msgDataSA.getElement( cont_cutoff, 2);
      msgDataSA.getElement( filter, 3);

      // The Description
      Description desc = descFromSafeArray( descData.parray());

      if (debug) {
        // A failure while printing the description is logged and does not stop the enumeration.
        try {
          UtilsDepot.getGeneralUtils().println("EnumContainers: " + desc);
        }
        catch (Throwable ignored) {
          MicAPI.logStackTrace(ignored);
        }
      }

      Vector objs = enumObjectsByType( null, cont_cutoff.lVal(), filter.lVal());
      // descToObject may yield null, a single object or a Vector. The branches below turn all
      // three into a Vector, so objsToRtIds always gets a list.
      callRet = getEnumerator().descToObject( desc, 0, objs);

      /// get the ptrs of all objects of that RT id.
      Vector result;
      if (callRet.ret_val == null) {
        result = new Vector(0);
      }
      else if (callRet.ret_val instanceof Vector) {
        // Identical objects are filtered only when several matches came back. This cast requires
        // the enumerator to be a DefaultObjectEnumerator.
        result = ( (Vector) callRet.ret_val);
        ( (DefaultObjectEnumerator) getEnumerator() ).
          filterIdenticalObjects(result);
      }
      else {
        result = new Vector(1);
        result.addElement(callRet.ret_val);
      }

      if (debug) {
        UtilsDepot.getGeneralUtils().println(result);
      }

      retVal = objsToRtIds( result);
      // The reply code is OK even when nothing matched; the payload is then an empty array.
      return createReply( Retval.OK, retVal);
    }
    finally {
      filter.dispose();
      cont_cutoff.dispose();
      descData.dispose();
      if (retVal != null) {
        retVal.dispose();
      }
    }
  } // private Variant enumContainers( Variant msgData)

  /**
   * Message layout: [type, container RTID or empty, description table, enumeration type, cutoff].
   * Enumerates candidates under the container and keeps those matching the description. The reply
   * is OK with the matches' RTIDs, or carries the lookup's code when the container is gone.
   */
  private Variant enumIdsInContainer( Variant msgData) {
    Variant idData = new Variant();
    Variant descData = new Variant();
    Variant retVal = null;
    Variant enumType = new Variant();
    Variant cutoff = new Variant();
    java.lang.Object container = null;
    boolean debug = debug_aqt;
    String savedPrimitiveValue = null;
    try {
      Retval callRet;

      SafeArray msgDataSA = msgData.parray();
      msgDataSA.getElement( idData, 1);
      msgDataSA.getElement( enumType, 3);
      msgDataSA.getElement( cutoff, 4);

      // The container
      if (idData.vt() == Variant.VT_EMPTY) {
        container = null;
      }
      else {
        RuntimeId rtId = rtIdFromSafeArray(idData.parray());
        if (debug) {
          UtilsDepot.getGeneralUtils().println("enumIdsInContainer:");
          UtilsDepot.getGeneralUtils().println("RTID: " + rtId);
        }

        callRet = getEnumerator().objectIdToObj(rtId);
        if (callRet.ok()) {
          container = callRet.ret_val;
        }
        else {
          if (debug) {
            UtilsDepot.getGeneralUtils().println(callRet);
          }
          // The container lookup's failing code is returned with no payload; the finally block
          // still disposes the Variants.
          return createReply(callRet,
                                null);
        }
      }
      msgDataSA.getElement( descData, 2);

      // The Description
      Description desc = descFromSafeArray( descData.parray());
      if (debug) {
        UtilsDepot.getGeneralUtils().println("Window: " + container);
        UtilsDepot.getGeneralUtils().println("Desc: " + desc);
      }

      // Bit 1 of description_flags requests enumeration of wrapped objects
      // for the duration of this enumeration.
      boolean enumerateWrappedElements = false;
      // The attribute is parsed as a decimal integer and bit 0 is tested. A non-numeric value
      // leaves flags at 0. For example, "3" enables wrapped enumeration and "2" does not.
      String flags_txt = desc.getAttrValue("description_flags");
      if (flags_txt != null) {
        int flags = 0;
        try {
          flags = Integer.parseInt(flags_txt);
        }
        catch (NumberFormatException e) {
          if (Config.isRecordDebug || Config.isReplayDebug) {
            MicAPI.logStackTrace(e); // to see numbers - set isRecordDebug or isReplayDebug flag
          }
        }
        if ( (flags & 1) != 0) {
          enumerateWrappedElements = true;
        }
      }

      // In agent mode 1 a JavaTable description forces column_number to 2
      // during the enumeration; the saved value is restored in finally.
      boolean agent_mode_is_browser = (AgentManager.getAgentManager().getAgentMode() == AgentManager.MIC_REPLAY);
      String to_class_value = null;
      if (agent_mode_is_browser) {
        to_class_value = desc.getAttrValue( "to_class");
      }

      // True only in that mode when to_class is exactly "JavaTable" (case-sensitive).
      boolean to_class_value_does_not_equal = agent_mode_is_browser && (to_class_value != null) && to_class_value.equals("JavaTable");
      final String orig_column_number = "column_number";
      if (to_class_value_does_not_equal) {
        // save column_number
        savedPrimitiveValue = Config.getVariable(orig_column_number, "");
        Config.setConfigVar(orig_column_number, "2");
      }

      // Wrapped-object enumeration is switched on only for this call. The inner finally resets it
      // to false even when the enumeration throws, so the setting never leaks into later messages.
      getEnumerator().SetEnumerateWrappedObjects(enumerateWrappedElements, true);
      Vector objs;
      try {
        objs = enumObjectsByType( container,
                                  enumType.lVal(), cutoff.lVal());
      }
      finally {
        // reset enumeration mode
        getEnumerator().SetEnumerateWrappedObjects(false, true);
      }

      // Matching starts at index 0 of the candidates, which come from the container or the top
      // level.
      callRet = getEnumerator().descToObject( desc, 0, objs);

      Vector result;
      if (callRet.ret_val == null) {
        result = new Vector(0);
      }
      else if (callRet.ret_val instanceof Vector) {
        result = ( (Vector) callRet.ret_val);
        ( (DefaultObjectEnumerator) getEnumerator() ).filterIdenticalObjects(
          result);
      }
      else {
        result = new Vector(1);
        result.addElement(callRet.ret_val);
      }

      if (debug) {
        UtilsDepot.getGeneralUtils().println("Number of matching objects: " +
                                              result.size());
        for (int i = 0; i < result.size(); i++) {
          UtilsDepot.getGeneralUtils().println("obj[" + i + "] is " +
                                                result.elementAt(i));
        }
      }

      retVal = objsToRtIds( result);
      return createReply( Retval.OK, retVal);
    }
    finally {
      idData.dispose();
      descData.dispose();
      cutoff.dispose();
      enumType.dispose();
      if (retVal != null) {
        retVal.dispose();
      }
      // The agent mode is read again here, so the restore happens only if the mode is still
      // MIC_REPLAY when the handler exits.
      if (AgentManager.getAgentManager().getAgentMode() == AgentManager.MIC_REPLAY) {
        if (savedPrimitiveValue != null) {
        Config.setConfigVar("column_number", savedPrimitiveValue);
        }
      }
    }
  } // private Variant enumIdsInContainer(Variant msgData)

  /**
   * Message layout: [type, RTID table, attribute list]. A 1D list holds attribute names. A 2D list
   * holds a name in column 0 and an argument in column 1 of each row. The result has one cell per
   * entry at the same index, empty where there is no answer.
   */
  private Variant queryValue( Variant msgData) {
    Variant idData = new Variant();
    Variant retVal = new Variant();
    Variant argument = new Variant();
    Variant attribE = new Variant();
    Variant attrib = new Variant();
    Variant value = new Variant();
    boolean debug = debug_aqt;

    try {
      SafeArray msgDataSA = msgData.parray();
      // The requested Id
      msgDataSA.getElement( idData, 1);
      // The RTID must be a Variant array; anything else throws, and the dispatcher answers with
      // GENERAL_ERROR.
      if (idData.vt() != ( Variant.VT_ARRAY | Variant.VT_VARIANT)) {
        throw new IllegalArgumentException();
      }

      RuntimeId rtId = rtIdFromSafeArray( idData.parray());

      Retval callRet = getEnumerator().objectIdToObj( rtId);

      if (debug) {
        UtilsDepot.getGeneralUtils().println("queryValue:");
        UtilsDepot.getGeneralUtils().println("RTID=" + rtId);
      }


      if (callRet.ok()) {
        java.lang.Object object = callRet.ret_val;
        if (debug) {
          UtilsDepot.getGeneralUtils().println("Object: " + object);
        }

        // The strings we need to process
        msgDataSA.getElement( attribE, 2);
        SafeArray attrListE = attribE.parray();

        boolean isColumn = attrListE.getDim() == 1;

        SafeArray resultSA;
        int dim2StartInd, dim2EndInd;

        if (isColumn) { // 1D array passed

          dim2StartInd = attrListE.getLBound( 1);
          dim2EndInd = attrListE.getUBound( 1);
          // The size is the inclusive bound span: bounds 0..4 give 5 cells. The 2D form builds an
          // n-by-1 result with the same span.
          resultSA = new SafeArray( dim2EndInd - dim2StartInd + 1);

        }
        else {

          dim2StartInd = attrListE.getLBound( 2);
          dim2EndInd = attrListE.getUBound( 2);
          resultSA = new SafeArray( dim2EndInd - dim2StartInd + 1, 1);
        }

        for (int i = dim2StartInd; i <= dim2EndInd; i++) {

          // Both holders are cleared each pass, so a skipped or unanswered entry leaves an empty
          // cell instead of the previous value.
          value.clear();

          // Do the query

          attrib.clear();
          if (isColumn) {
            attrListE.getElement( attrib, i);
          }
          else {
            attrListE.getElement( attrib, i, 0);
          }
          // Entries whose name is not a string are skipped and produce an empty cell.
          if (attrib.vt() == Variant.VT_BSTR) {
            String property = attrib.bstrVal();
            if (!isColumn) {
              // Only the 2D form fills argument. In the 1D form every query receives the untouched
              // empty Variant.
              attrListE.getElement( argument, i, 1);

            }
            // queryAttr returns null for an unsupported attribute or a timed-out query, and the
            // cell then stays empty.
            String res = queryAttr( object, property, argument);
            if (res != null) {
              value.set( res);
            }
          } // if (attrib.vt() == Variant.VT_BSTR)

          if (isColumn) { // 1D array passed
            resultSA.setElement( value, i);
          }
          else {
            resultSA.setElement( value, i, 0);
          }

        }

        retVal.set( resultSA);
      }
      else {
        if (debug) {
          UtilsDepot.getGeneralUtils().println(callRet);
        }
      }
      // The code comes from the lookup. On failure retVal is still empty, so the reply has no
      // useful payload.
      return createReply( callRet, retVal);
    }
    finally {

      value.dispose();
      attrib.dispose();
      attribE.dispose();
      idData.dispose();
      retVal.dispose();
      argument.dispose();
    }
  } // private Variant queryValue( Variant msgData)

  /**
   * Message layout: [type, ignored, property matrix]. Cell (0,0) must be the marker
   * "JavaBatchQuery" (any case) and cell (0,2) a nested array holding the RTID list at (0,0) and
   * the property list at (0,1). The reply code is always OK; failures appear only as empty cells.
   */
  private Variant batchQueryValue( Variant msgData) {
    Variant idData   = new Variant();
    Variant retVal   = new Variant();
    Variant propList = new Variant();
    Variant propName = new Variant();
    Variant goods    = new Variant();
    Variant propVal  = new Variant();
    Variant argument = new Variant();
    Variant rtIds    = new Variant();
    Variant strList  = new Variant();
    boolean debug    = debug_aqt;

    try {
      Retval callRet = Retval.OK;
      SafeArray msgDataSA = msgData.parray();

      // get the batch property list
      msgDataSA.getElement( propList, 2);
      SafeArray propListSA = propList.parray();
      // the first element in the property list is a marker to signal that we are indeed
      // dealing with a batch query.  Need to verify that this is the case.
      propListSA.getElement(propName, 0, 0);
      // When the marker cell is not a string, no matrix is built and the reply is OK with an empty
      // payload. A string that is not the marker throws instead.
      if (propName.vt() == Variant.VT_BSTR) {
        if (!propName.bstrVal().equalsIgnoreCase("JavaBatchQuery")) {
          throw new IllegalArgumentException();
        }
        // the real thing...
        propListSA.getElement(goods, 0, 2);
        if ((goods.vt() & Variant.VT_ARRAY) == 0) {
          throw new IllegalArgumentException();
        }
        SafeArray realGoods = goods.parray();
        // realGoods[0] has the RT IDs
        // realGoods[1] has the string list
        realGoods.getElement(rtIds, 0, 0);
        if (rtIds.vt() != (Variant.VT_ARRAY | Variant.VT_VARIANT)) {
          throw new IllegalArgumentException();
        }
        realGoods.getElement(strList, 0, 1);
        if (strList.vt() != (Variant.VT_ARRAY | Variant.VT_VARIANT)) {
          throw new IllegalArgumentException();
        }
        SafeArray rtIds_sa   = rtIds.parray();
        SafeArray strList_sa = strList.parray();

        // Rows count the RTIDs and columns count the properties, both taken along dimension 2. For
        // example, 3 ids and 2 properties give a 3-by-2 result.
        SafeArray resultSA = new SafeArray(rtIds_sa.getUBound(2) - rtIds_sa.getLBound(2) + 1,
                                           strList_sa.getUBound(2) - strList_sa.getLBound(2) + 1);

        // The result is a matrix with one row per RTID and one column per property. Each cell
        // holds the value, or is empty when the object was not found or the query returned null
        // or was unsupported.
        for (int i = rtIds_sa.getLBound(2); i <= rtIds_sa.getUBound(2); i++) {
          // get the object first
          rtIds_sa.getElement(idData, i, 0);
          RuntimeId rtId = rtIdFromSafeArray( idData.parray());
          Retval findRet = getEnumerator().objectIdToObj( rtId);
          if (debug) {
            UtilsDepot.getGeneralUtils().println("batchQueryValue:");
            UtilsDepot.getGeneralUtils().println("RTID=" + rtId);
          }
          // A missing object does not abort the batch: its whole row is filled with cleared cells.
          java.lang.Object object = findRet.ok() ? findRet.ret_val : null;
          if (debug) {
            UtilsDepot.getGeneralUtils().println("Object: " + object);
          }
          // now go over the batched properties
          for (int j = strList_sa.getLBound(2); j <= strList_sa.getUBound(2); j++) {
            strList_sa.getElement(propName, j, 0);
            String property = propName.bstrVal();
            // argument is never filled in this handler, so each query sees an empty argument
            // Variant.
            String res = findRet.ok() ? queryAttr(object, property, argument) : null;
            if (res != null) {
              propVal.set( res);
            }
            else {
              // Clearing is needed because propVal is reused for every cell, and a null result
              // must not inherit the previous cell's value.
              propVal.clear();
            }
            resultSA.setElement(propVal, i, j);
          }
        }
        retVal.set(resultSA);
      }

      return createReply(callRet, retVal);
    }
    finally {

      propVal.dispose();
      propName.dispose();
      propList.dispose();
      idData.dispose();
      retVal.dispose();
      goods.dispose();
      rtIds.dispose();
      strList.dispose();
      argument.dispose();
    }
  } // private Variant batchQueryValue( Variant msgData)

  /**
   * Decodes the argument for the attribute and then runs the query. In record mode, or on a thread
   * that is not a MicThread, the query runs directly. Otherwise it runs through the support
   * class's invokeAndWait. Returns null for an unsupported attribute or a timeout; other
   * exceptions propagate to the caller.
   */
  private String queryAttr(java.lang.Object object, String attribute, Variant argument) {
    String retVal = null;
    boolean debug = debug_aqt;
    try {
      java.lang.Object in_params = QueryArgumentsDecoder.getInstance().decodeQueryArguments( attribute, argument);
      // On a MicThread the query is run through the support class's event handler and waited for.
      if (AgentManager.getAgentManager().getAgentMode() == AgentManager.MIC_RECORD ||
          !(Thread.currentThread() instanceof MicThread) ) {
        retVal = getQueryManager().objGetInfoExcp( object, attribute,
                                                           in_params, 0);
      }
      else {
        // The anonymous RunAndReturn needs unchanging references, hence the final copy of the
        // attribute name.
        final String attrib = attribute;
        java.lang.Object ret = getCustomClassManager().lookupSupportClass(object).
                               getEventHandlerUtils().invokeAndWait(object,
          new RunAndReturn() {
            public java.lang.Object run() {
              java.lang.Object retVal;
              try {
                retVal = getQueryManager().objGetInfoExcp(object,attrib,in_params, 0);
              }
              catch (UnsupportedAttributeException unsuppted) {
                return unsuppted;
              }
              return retVal;
            }
          });
        if (ret instanceof UnsupportedAttributeException) {
          throw (UnsupportedAttributeException)ret;
        }
        else if (ret == EventHandlerUtils.TIMED_OUT) {
          if (debug) UtilsDepot.getGeneralUtils().println("\""+attrib+"\"=<query timed out>");
          return null;
        }
        else {
          retVal = (String)ret;
        }
      }
      if (debug) {
        UtilsDepot.getGeneralUtils().println("\"" + attribute + "\"=" +
         (retVal != null ? ("\"" + retVal + "\"") : "<null>"));
      }
      return retVal;
    }
    catch (UnsupportedAttributeException ex) {
      if (debug) {
          String msg = "\"" + attribute + "\"=<unsupported attribute>";
          UtilsDepot.getGeneralUtils().println(msg);
      }
      return null;
    }
  }

  /**
   * Element 1 is a short mode value handed to mngr.modeHandler. The reply is always OK with no
   * payload.
   */
  private Variant startRecord( Variant msgData) {
    Variant mode = new Variant();
    try {
      msgData.parray().getElement( mode, 1);
      short cbModeVal = mode.iVal();
      mngr.modeHandler( cbModeVal);
      if (debug_aqt) {
        UtilsDepot.getGeneralUtils().println("RecordState: " + cbModeVal);
      }
      return createReply( Retval.OK, null);
    }
    finally {
      mode.dispose();
    }
  }

  /**
   * Element 1 is a 2D array whose rows are [name, value]. Rows are read from the upper bound down
   * to index 0. A value that converts to null is skipped; any other value is stored as its
   * toString. If a name repeats, the lowest row is applied last and wins.
   */
  private Variant setAutVars( Variant msgData) {
    Variant varName = new Variant();
    Variant varValue = new Variant();
    try {
      SafeArray vars = null;

      msgData.parray().getElement( varValue, 1);
      vars = varValue.parray();
      // Only the upper bound is read; the loop ends at index 0, so the rows are expected to start
      // at 0. For example, an upper bound of 2 visits rows 2, 1, 0.
      int nElements = vars.getUBound( 2);

      // processed from the last entry down to the first
      for (int i = nElements;
                    i >= 0; i--) {
        // varName is reused for both the name and the value cell, so it is cleared before each
        // read.
        varName.clear();
        vars.getElement( varName, i, 0);
        String varNameStr = varName.bstrVal();

        varName.clear();
        vars.getElement( varName, i, 1);
        java.lang.Object var = varName.toObject();

        if (var!=null)
          Config.setConfigVar( varNameStr, var.toString());

        if (debug_aqt) {
          UtilsDepot.getGeneralUtils().println( "set_aut_var(" + varNameStr +
            ", " +
            var + ")");
        }
      } // for

      return createReply( Retval.OK, null);
    }
    finally {
      varName.dispose();
      varValue.dispose();
    }
  } // private Variant setAutVars(Variant msgData)

  /**
   * Resolves the RTID and returns the query manager's runtime attributes as an array in the same
   * order as the Vector. The code comes from the lookup.
   */
  private Variant getRTAttribs( Variant msgData) {

    Variant idData = new Variant();
    Variant rtval = new Variant();
    Variant retval = new Variant();
    boolean debug = debug_aqt;

    try {
      msgData.parray().getElement( idData, 1);
      RuntimeId rtId = rtIdFromSafeArray( idData.parray());

      Retval callRet = getEnumerator().objectIdToObj( rtId);
      if (debug) {
        UtilsDepot.getGeneralUtils().println("getRtAttribs:");
        UtilsDepot.getGeneralUtils().println("RTID: " + rtId);
      }

      if (callRet.ok()) {
        java.lang.Object obj = callRet.ret_val;

        Vector rv_vec = getQueryManager().getRuntimeAttrs( obj);
        if (debug) {
          UtilsDepot.getGeneralUtils().println("Object: " + obj);
          UtilsDepot.getGeneralUtils().println("Attributes: " + rv_vec);
        }

        int returnElements = rv_vec.size();
        SafeArray attrs = new SafeArray( returnElements);

        // Filled from the last index down, but each value lands at its own index, so the order is
        // preserved.
        for (int i = returnElements - 1; i >= 0; i--) {
          rtval.set( rv_vec.elementAt( i));
          attrs.setElement( rtval, i);
        }
        retval.set( attrs);
      }

      else {
        if (debug) {
          UtilsDepot.getGeneralUtils().println(callRet);
        }
      }

      return createReply( callRet, retval);
    }
    finally {
      idData.dispose();
      rtval.dispose();
      retval.dispose();
    }
  } // private Variant getRTAttribs(Variant msgData)

  /**
   * Message layout: [type, function name string, optional parameter matrix]. The parameters are
   * turned into strings, with RTIDs replaced by cache names. generalGenericCall runs, and OUT
   * values are converted back to their original Variant types. The RTID cache is cleared on every
   * exit.
   */
  private Variant doGenericCall( Variant msgData) {

    QTObjectEnumerator enumerator = (QTObjectEnumerator)getEnumerator();

    Variant ele = new Variant();
    Variant gen_call_ret = new Variant();
    Variant params = null;
    Variant out_param = null;

    try {
      // Unpacks the message
      SafeArray msgDataSA = msgData.parray();
      // Bounds of the message array are read so that element positions are relative to its lower
      // bound.
      int dim2StartInd = msgDataSA.getLBound( 1);
      int dim2EndInd = msgDataSA.getUBound( 1);

      msgDataSA.getElement( ele, dim2StartInd + 1);
      if (ele.vt() != Variant.VT_BSTR) {
        throw new IllegalArgumentException(
          "Command name for GEN_FUNC_CALL is not a VT_BSTR!");
      }

      String function_name = ele.bstrVal(); // The command name

      String[] params_value_list = null;
      short[][] MS_Filters_table_data = null; //out params table

      // Parameters are present only when the message spans exactly three elements. For example,
      // bounds 0..2 mean a matrix at index 2; bounds 0..1 mean none.
      boolean does_next_exist = (dim2EndInd - dim2StartInd) == 2;
      // if there are no parameters - the msgDataSA lenth is = 2 , else plus 1 .

      if (does_next_exist) { // Optional parameters (SafeArray)
        params = msgDataSA.getElement( dim2EndInd);
        if (params.vt() != (Variant.VT_ARRAY | Variant.VT_VARIANT)) {
          throw new IllegalArgumentException(
            "Command params for GEN_FUNC_CALL are not in a SafeArray!");
        }

        // Parse the parameters
        SafeArray params_sa = params.parray();
        if (params_sa.getDim() == 2) {
          //get the function parameters
          Retval prep_ret = prepareGenericCallParams( params_sa);
          if (prep_ret.ok()) {
            java.lang.Object[] ret_val = (java.lang.Object[]) prep_ret.ret_val;
            params_value_list = (String[]) ret_val[0];
            MS_Filters_table_data = (short[][]) ret_val[1];
          }
          else {
            return createReply( prep_ret, gen_call_ret);
          }
        }
        else {
          throw new IllegalArgumentException(
            "Command params SafeArray for GEN_FUNC_CALL has only 1 dimension!");
        }

      } // end of optional parameters

      boolean _debug_aqt = debug_aqt;

      // Start - Debug section  ...............................
      if (_debug_aqt) {
        UtilsDepot.getGeneralUtils().println("doGenericCall:");
        UtilsDepot.getGeneralUtils().print("F_NAME: " + function_name);
        if (does_next_exist) { // there are parameters
          UtilsDepot.getGeneralUtils().println(" PARAMS: " +
                                                params_value_list.length);
          // The loop stops at the first null entry as well as at the array end.
          for (int i = 0; i < params_value_list.length && params_value_list[i] != null; i++) {
            String param_value_str = params_value_list[i];
            Retval rtId_desc = QTObjectEnumerator.checkRtIdDesc( param_value_str);

            UtilsDepot.getGeneralUtils().print("I[" + i + "]: ");
            if (rtId_desc.ok()) {
              UtilsDepot.getGeneralUtils().println( (param_value_str ) + ": " + rtId_desc.ret_val );
            }
            else {
              UtilsDepot.getGeneralUtils().println(params_value_list[i]);
            }

          }

        }
        else {
          UtilsDepot.getGeneralUtils().println(" No parameters");
        }
      }

      // End Debug section   ...............................
      int callR = getReplayEngine().generalGenericCall(function_name,
          params_value_list);
      // debug
      if (_debug_aqt) {
        UtilsDepot.getGeneralUtils().println("Return: " + callR);
      }
      if (does_next_exist) { // there are parameters
        int count_out_params = 0;
        // Row 0 of the filter table holds the 1-based positions of the OUT parameters, packed from
        // the start and followed by zeros. For example, four parameters with OUTs at positions 2
        // and 4 give {2,4,0,0}, so the count is 2.
        while (
          count_out_params < MS_Filters_table_data[0].length
          && MS_Filters_table_data[0][count_out_params] != 0) { // request to calculate nymber of out parameter
          count_out_params++;
        }
        if (count_out_params > 0) {
          if (_debug_aqt) {
            UtilsDepot.getGeneralUtils().println("Number of out parameters: " +
                                                  count_out_params);
            for (int i = 0; i < count_out_params; i++) {
              // Subtracting 1 turns the stored 1-based position into an index into
              // params_value_list.
              int element_number = MS_Filters_table_data[0][i] - 1;
              UtilsDepot.getGeneralUtils().print("O[" + element_number + "]: ");
              Retval rtId_desc = QTObjectEnumerator.checkRtIdDesc(params_value_list[element_number]);
              if (rtId_desc.ok()) {
                UtilsDepot.getGeneralUtils().println(rtId_desc.ret_val);
                UtilsDepot.getGeneralUtils().println("  RTID: "+enumerator.objToObjectId(rtId_desc.ret_val));
              }
              else {
                UtilsDepot.getGeneralUtils().println(params_value_list[element_number]);
              }
            } // for (i=0;i<count_out_params;i++)
          }

          out_param = new Variant();
          SafeArray out_params_sa_trans = new SafeArray( count_out_params);
          // write output parameters as
          for (int i = 0; i < count_out_params; i++) {
            int element_number = MS_Filters_table_data[0][i] - 1;

            String objToSet = params_value_list[element_number];
            // Row 1 holds each OUT parameter's original Variant type. The string left in the list
            // after the call is converted back to that type, which keeps the OUT values typed as
            // they came in.
            VariantFromString(out_param, objToSet,
                              MS_Filters_table_data[1][i]);
            // note thet using MS_Filters_table_data[1][i] !!!
            out_params_sa_trans.setElement( out_param, i);
          }

          gen_call_ret.set( out_params_sa_trans);

        } // if outParamsNumber > 0
      } // does_next_exist

      // Finally, always return an error code
      Retval rval = new Retval( callR);
      return createReply( rval, gen_call_ret);
    } // try

    finally { // dispose of all local variables

      // clean rutime_ids_cache
      enumerator.clean_rutime_ids_cache();

      // Common disposes
      ele.dispose();
      gen_call_ret.dispose();
      if (params != null) {
        params.dispose();
      }
      if (out_param != null) {
        out_param.dispose();
      }

    }
  } // private Variant doGenericCall( Variant msgData)


  /**
   * Same flow as getParentId, but the related object comes from the recorder's getInvoker. The
   * reply holds the invoker's RTID when there is one and the lookup's code.
   */
  public Variant getInvokerId( Variant msgData) {
    Variant idData = new Variant();
    Variant retVal = new Variant();
    boolean debug = debug_aqt;

    try {
      Retval callRet;
      SafeArray msgDataSA = msgData.parray();

      msgDataSA.getElement( idData, 1);
      RuntimeId rtId = rtIdFromSafeArray( idData.parray());
      callRet = getEnumerator().objectIdToObj( rtId);
      if (debug) {
        UtilsDepot.getGeneralUtils().println("getInvokerId:");
        UtilsDepot.getGeneralUtils().println("RTID: " + rtId);
      }

      if (callRet.ok()) {
        java.lang.Object obj = callRet.ret_val;
        java.lang.Object parent = getRecorder().getInvoker(obj);
        RuntimeId parentId = null;
        if (parent != null) {
          parentId = (RuntimeId) getEnumerator().objToObjectId(parent);
          QTObjectEnumerator.RtIdToVariant(retVal, parentId);
        }
        if (debug) {
          UtilsDepot.getGeneralUtils().println("Object: " + obj);
          UtilsDepot.getGeneralUtils().println("Invoker: " + parent);
          UtilsDepot.getGeneralUtils().println("Invoker's ID: " + parentId);
        }

      }
      else {
        if (debug) {
          UtilsDepot.getGeneralUtils().println(callRet);
        }
      }
      return createReply( callRet, retVal);
    }
    finally {
      idData.dispose();
      retVal.dispose();
    }
  } // public Variant getInvokerId( Variant msgData)

  /**
   * Element 1 is a short. Any non-zero value turns on both attached-text and runtime-id caching;
   * zero turns both off. The reply is always OK.
   */
  private Variant cacheInfo( Variant msgData) {
    QTObjectEnumerator enumerator = (QTObjectEnumerator)getEnumerator();
    Variant cacheInfoFlag = new Variant();
    try {
      msgData.parray().getElement( cacheInfoFlag, 1);
      short cbModeVal = cacheInfoFlag.iVal();

      if (cbModeVal != 0) {
        enumerator.cache_attached_text( true);
        enumerator.cache_runtime_ids( true);
      }
      else {
        enumerator.cache_attached_text( false);
        enumerator.cache_runtime_ids( false);
      }
      if (debug_aqt) {
        UtilsDepot.getGeneralUtils().println("cacheInfo: " + cbModeVal);
      }
      return createReply( Retval.OK, null);
    }
    finally {
      cacheInfoFlag.dispose();
    }
  } // private Variant cacheInfo(Variant msgData)

  /**
   * The reply carries only the lookup's code, which tells the caller whether the object still
   * resolves. There is no payload.
   */
  private Variant objExists( Variant msgData) {
    boolean debug = debug_aqt;

    Variant temp = new Variant();
    Variant idData = new Variant();
    try {
      msgData.parray().getElement( idData, 1);
      RuntimeId rtId = rtIdFromSafeArray( idData.parray());
      Retval ret;
      if (debug) {
        UtilsDepot.getGeneralUtils().println("ObjExists:");
        UtilsDepot.getGeneralUtils().println("RTID: " + rtId);
      }
      // look the object up with the id cache switched to mode 2, then restore the previous mode
      int cacheMode = IdCache.getInstance().setMode(2);

      ret = getEnumerator().objectIdToObj( rtId);
      IdCache.getInstance().setMode(cacheMode);
      if (debug) {
        if (ret.ok()) {
          UtilsDepot.getGeneralUtils().println("Yes <"+ ret.ret_val+">");
        }
        else {
          UtilsDepot.getGeneralUtils().println("No");
        }
      }

      return createReply( ret, null);
    }
    finally {
      temp.dispose();
      idData.dispose();
    }
  } // private Variant objExists(Variant msgData)

  /**
   * Same flow as getParentId, but the container comes from the enumerator's getContainerFromHash,
   * and the reply carries that container's RTID.
   */
  public Variant getContainerId( Variant msgData) {
    Variant idData = new Variant();
    Variant retVal = new Variant();
    boolean debug = debug_aqt;

    try {
      Retval callRet;
      SafeArray msgDataSA = msgData.parray();

      msgDataSA.getElement( idData, 1);
      RuntimeId rtId = rtIdFromSafeArray( idData.parray());
      callRet = getEnumerator().objectIdToObj( rtId);
      if (debug) {
        UtilsDepot.getGeneralUtils().println("getContainerId:");
        UtilsDepot.getGeneralUtils().println("RTID: " + rtId);
      }

      if (callRet.ok()) {
        java.lang.Object obj = callRet.ret_val;
        java.lang.Object parent = getEnumerator().getContainerFromHash(obj);
        RuntimeId parentId = null;
        if (parent != null) {
          parentId = (RuntimeId) getEnumerator().objToObjectId(parent);
          QTObjectEnumerator.RtIdToVariant(retVal, parentId);
        }
        if (debug) {
          UtilsDepot.getGeneralUtils().println("Object: " + obj);
          UtilsDepot.getGeneralUtils().println("Container: " + parent);
          UtilsDepot.getGeneralUtils().println("Container's ID: " + parentId);
        }
      }
      else {
        if (debug) {
          UtilsDepot.getGeneralUtils().println(callRet);
        }
      }
      return createReply( callRet, retVal);
    }
    finally {
      idData.dispose();
      retVal.dispose();
    }
  } // public Variant getContainerId( Variant msgData)

  private Variant enumWrappedObjects( Variant msgData) {
    Variant enumFlag = new Variant();
    try {
      msgData.parray().getElement( enumFlag, 1);
      // Any non-zero short enables wrapped-object enumeration. Unlike enumIdsInContainer, the
      // setting persists until the next such message, and it is passed false as the second
      // argument.
      boolean enumValue = (enumFlag.iVal() != 0)?true:false; // anything that isnt 0 will be true...
      getEnumerator().SetEnumerateWrappedObjects(enumValue, false);

      if (debug_aqt) {
        UtilsDepot.getGeneralUtils().println("enumWrappedObjects: " + enumValue);
      }
      return createReply( Retval.OK, null);
    }
    finally {
      enumFlag.dispose();
    }
  } // private Variant enumWrappedObjects(Variant msgData)

  /**
   * Element 1 is a window handle read as a long. The reply code is always 0; slot 1 holds the
   * window object's RTID when getWinByHwnd finds one, and stays unset otherwise.
   */
  private Variant getObjectByHwnd( Variant msgData) {
    QTObjectEnumerator enumerator = (QTObjectEnumerator)getEnumerator();
    Variant hwndData = new Variant();
    Variant retVal = new Variant();

    boolean debug = debug_aqt;
    try {
      msgData.parray().getElement( hwndData, 1);
      int hwnd = hwndData.lVal();
      if (debug) {
        UtilsDepot.getGeneralUtils().println("getObjectByHwnd:");
        UtilsDepot.getGeneralUtils().println("hwnd: " + hwnd);
      }

      java.lang.Object obj = enumerator.getWinByHwnd(hwnd);

      RuntimeId rtId = null;
      if (obj != null) {
        rtId = (RuntimeId) enumerator.objToObjectId(obj);
        QTObjectEnumerator.RtIdToVariant( retVal, rtId);
      }
      if (debug) {
        UtilsDepot.getGeneralUtils().println("object: " + UtilsDepot.getGeneralUtils().getName(obj));
        UtilsDepot.getGeneralUtils().println("object ID: "+rtId);
      }

      return createReply( new Retval(0), obj != null ? retVal : null);
    }
    finally {
      hwndData.dispose();
      retVal.dispose();
    }
  } // private Variant getObjectByHwnd( Variant msgData)

  /////////////////////////////////////////////////////////////////////////
  // INTERNAL
  /////////////////////////////////////////////////////////////////////////

  // Type is the enumeration type code sent by the host, Flag the enumeration mask.
  private Vector enumObjectsByType( java.lang.Object obj, int Type, int Flag) {
    // Two modes. When useObjectType is set, Type chooses the strategy: 0 or 4 enumerate objects
    // with the mask; 2 lists all windows; 3 lists windows directly under obj; 8 recurses through
    // objects and windows. Types 3 and 8 fall back to the top-level containers when obj is null,
    // and any other type throws. When useObjectType is clear, only 2 is special-cased; otherwise a
    // null obj gives the top-level containers and anything else the recursive walk.
    ObjectEnumerator obj_enum = getEnumerator();

    if (Config.isDescToObjectDebug) {
      MicAPI.logLine("........................................");
      MicAPI.logLine("enumObjectsParam:");
      MicAPI.logLine("\t enumerator: "+obj_enum.toString());
      MicAPI.logLine("\t useObjectType: "+useObjectType);
      MicAPI.logLine("\t type: "+Type);
      MicAPI.logLine("\t mask: "+Flag);
      MicAPI.logLine("\t parent: "+obj);
      MicAPI.logLine("........................................");
    }

    if (useObjectType) {
      if (debug_aqt) {
        UtilsDepot.getGeneralUtils().println("QTToolIf.enumObjectsByType : using old mode " + Type);
      }

      switch (Type) {
      case 0:
      case 4:
        return obj_enum.enumObjects(obj, Flag);

      case 2:
        return obj_enum.enumWindows(); // Old style windowsOnly

      case 3: // enum only windows, with no recursivity
        if (obj == null) return obj_enum.enumTopLevelContainers();
        return obj_enum.enumWindowsUnder(obj);

      case 8:
        if (obj == null) return obj_enum.enumTopLevelContainers();
        return enumObjectsAndWindows(obj, Flag);

      default:
        throw new IllegalArgumentException("Bad objectType " + Type);
      } // switch( Type)
    }
    else {
      if (Type == 2) {
        if (debug_aqt) {
          UtilsDepot.getGeneralUtils().println("QTToolIf.enumObjectsByType : "+
                                               "_enum for OLD_WINDOW");
        }
        return obj_enum.enumWindows();
      }
      if (obj == null) return obj_enum.enumTopLevelContainers();

      return enumObjectsAndWindows(obj, Flag);
    }
  } // private Vector enumObjectsByType(java.lang.Object obj, int Type, int Flag)

  /**
   * Collects obj's objects using the mask, then walks the windows under obj. Each window not
   * already collected is appended, followed by the result of the same walk applied to it. For
   * example, objects {A, W1} and windows {W1, W2} skip W1 and append W2 and then W2's contents.
   */
  private Vector enumObjectsAndWindows(java.lang.Object obj, int mask) {
    ObjectEnumerator obj_enum = getEnumerator();
    Vector result = obj_enum.enumObjects(obj, mask);
    Vector recurse = obj_enum.enumWindowsUnder(obj);

    if (Config.isDescToObjectDebug) {
      MicAPI.logLine("........................................");
      MicAPI.logLine("_enum Objects vector size: "+ result.size() );
      MicAPI.logLine("_enum Windows vector size: "+ recurse.size() );
      MicAPI.logLine("........................................");
    }

    int recurse_size = recurse.size();
    for (int i = 0; i < recurse_size; i++) {
      java.lang.Object element = recurse.elementAt(i);
      // Only the membership check against the list built so far limits revisits. Entries appended
      // from recursive results are added without a check, which is why callers filter identical
      // objects afterwards.
      if (!result.contains(element)) {
        result.addElement(element);
        Vector recurse_result = enumObjectsAndWindows(element, mask);
        int num_results = recurse_result.size();
        for (int l = 0; l < num_results; l++) {
          result.addElement(recurse_result.elementAt(l));
        }
      }
    }
    return result;
  } // private Vector enumObjectsAndWindows(java.lang.Object obj, int mask)

  /**
   * Maps each object through objToObjectId to an RTID Variant, keeping the list order. The caller
   * owns the returned Variant.
   */
  private Variant objsToRtIds( Vector objs) {
    Variant id_val = new Variant();
    try {
      int objs_size = objs.size();
      SafeArray result = new SafeArray( objs_size );

      for (int i = 0; i < objs_size; i++) {
        java.lang.Object obj = objs.elementAt( i);
        RuntimeId rtId = (RuntimeId) getEnumerator().objToObjectId(obj);
        QTObjectEnumerator.RtIdToVariant( id_val, rtId);

        result.setElement( id_val, i);
      }
      Variant rv = new Variant();
      rv.set( result);
      return rv;
    }
    finally {
      id_val.dispose();
    }
  } // private Variant objsToRtIds(Vector objs)

  /**
   * Reads an RTID from a table of [key, value] rows. The row index along dimension 2 must start at
   * 0, otherwise "Bad RTID Format" is thrown. Each of the seven keys is looked up with its usual
   * row as the starting guess, and a missing key throws "Bad RTID Props". The constructor's
   * seventh argument is always 0.
   */
  private RuntimeId rtIdFromSafeArray( SafeArray sa) {
    if (sa.getLBound(2) != 0) {
      throw new RuntimeException("Bad RTID Format");
    }
    int hashCode =      findValInArray( sa, HASH_CODE,        0);
    int csHashCode =    findValInArray( sa, CS_HASH_CODE,     1);
    int winHashCode =   findValInArray( sa, WIN_HASH_CODE,    2);
    int winCsHashCode = findValInArray( sa, WIN_CS_HASH_CODE, 3);
    int objType =       findValInArray( sa, OBJ_TYPE,         4);
    int vmId =          findValInArray( sa, VM_ID,            5);
    int flags =         findValInArray( sa, FLAGS,            6);
    return new RuntimeId( objType, hashCode, csHashCode, winHashCode, winCsHashCode, vmId, 0, flags);
  }

  // startIndex is optimization - cant start from 0 if we know its not there
  private int findValInArray( SafeArray sa, String propToFind, int startIndex) {
    Variant dataWithKey= new Variant();
    try {
      // Row count is upper bound + 1, which relies on the lower bound of 0 checked by the caller.
      int count = sa.getUBound(2)+1;
      // we start from startIndex
      for (int i=0; i < count; i++) {
        dataWithKey.clear();
        // The index wraps around, so every row is visited exactly once starting from the guess.
        // For example, with 7 rows and a start of 3, rows 3,4,5,6,0,1,2 are checked.
        sa.getElement( dataWithKey, (i+startIndex)%count, 0);
        String key= dataWithKey.bstrVal();
        if ( propToFind.equals(key) ) {
          dataWithKey.clear();
          sa.getElement(dataWithKey, (i+startIndex)%count, 1);
          // The matching row's column 1 is returned as a 32-bit int.
          return dataWithKey.lVal();
        }

      }
    }
    finally {
      dataWithKey.dispose();
    }
    throw new RuntimeException("Bad RTID Props");
  }

  // description item from Safearray
  private Description descFromSafeArray( SafeArray sa) {
    Variant value = new Variant();
    Variant key = new Variant();
    Variant flags = new Variant();
    try {
      Description desc = new Description();
      // Each row along dimension 2 is one attribute: column 0 holds the value and column 1 the
      // key. Column 4 holds match flags when dimension 1 reaches index 4.
      int dim2StartInd = sa.getLBound( 2);
      // Fetching all the strings from the VTS
      int dim2EndInd = sa.getUBound( 2);
      // Flags are read only when the table has at least five columns; narrower tables treat every
      // attribute as a plain match.
      boolean recordingFlags = sa.getUBound(1) >= 4;
      for (int i = dim2StartInd; i <= dim2EndInd; i++) {
        key.clear();
        value.clear();
        sa.getElement( key, i, 1);
        sa.getElement( value, i, 0);
        int regExpFlag = 0;
        if (recordingFlags) {
          flags.clear();
          sa.getElement(flags, i, 4);
          if (flags.vt() == Variant.VT_I4) {
            regExpFlag = flags.lVal();
          }
        }
        String temp = value.bstrVal();

        String role = "";
        // A string key is used as is and an integer key becomes its decimal text. Rows with any
        // other key type are skipped entirely.
        if ( key.vt() == Variant.VT_BSTR)
          role = key.bstrVal();
        else if ( key.vt() == Variant.VT_I4) {
          role = Integer.toString(key.lVal());
        }
        else
          continue;
        // A set CT_RegExp bit marks the attribute as a regular expression by prefixing "!". For
        // example, key "label" with flags 1 becomes "!label".
        if ( (regExpFlag & CT_RegExp) != 0 ) {
          role = "!"+role;
        }

        desc.addAttribute(temp, role);
      } // for (int i=dim2StartInd;i<=dim2EndInd;i++ ){
      return desc;
    }
    finally {
      value.dispose();
      key.dispose();
      flags.dispose();
    }
  } // private Description descFromSafeArray( SafeArray sa)

  /**
   * Copies each Retval out parameter into an array at the same index and stores that array in
   * varSA, which is also returned. Debug output lists each value with its class name.
   */
  private Variant createOutParams( Variant varSA, Retval rval) {
    java.lang.Object[] out_params_table = rval.getOutParams();
    SafeArray out_params_sa_trans = new SafeArray( out_params_table.length);
    Variant obj_var = new Variant();
    try {
      // written from last to first
      for (int i = out_params_table.length - 1; i >= 0; i--) {
        obj_var.set(out_params_table[i]);
        out_params_sa_trans.setElement(obj_var, i);
      } // for (int i=out_params_table.length-1;i>=0;i--){
      varSA.set(out_params_sa_trans);
      if (debug_aqt) {
        UtilsDepot.getGeneralUtils().println(out_params_table.length +
                                              " out Parameters:");


        for (int i = 0; i < out_params_table.length; i++) {

          UtilsDepot.getGeneralUtils().println("[" + i + "]" +
                                                out_params_table[i]+" ("+
                                                out_params_table[i].getClass().
                                                getName()+")");
        }
      } // if (debug)
      return varSA;
    }
    finally {
       obj_var.dispose();
    }
  } // private Variant createOutParams( Variant varSA, Retval rval)

  /**
   * Turns the parameter matrix into one string per parameter plus a 2-by-n filter table. Dimension
   * 1 runs over the parameters and dimension 2 must hold exactly two entries: value and IN/OUT
   * flag. Returns Retval 0 with {String[], short[][]}, or the failed lookup Retval when an RTID
   * cannot be resolved.
   */
  private Retval prepareGenericCallParams( SafeArray params_sa) {
    QTObjectEnumerator enumerator = (QTObjectEnumerator)getEnumerator();

    Variant ele = null;
    Variant element_type = null;
    try {
      int dim2StartInd = params_sa.getLBound( 2);

      int dim2EndInd = params_sa.getUBound( 2);
      // Exactly two columns are required, so a span other than 1 between the bounds throws.
      if (dim2EndInd - dim2StartInd != 1) {
        throw new IllegalArgumentException(
          "Format error for command params SafeArray in GEN_FUNC_CALL!");
      } // the second dimension holds the value and the in/out flag

      boolean _ismic_ifDebug = Config.ismic_ifDebug;

      if (_ismic_ifDebug) {
        UtilsDepot.getGeneralUtils().println(
          "========= Start dump of Params SafeArray ==========");
      }
      int dim1StartInd = params_sa.getLBound(1);
      int dim1EndInd = params_sa.getUBound(1);

      int params_count = dim1EndInd - dim1StartInd + 1;

      String[] retVal = new String[ params_count];
      short[][] MS_Filters_table_data = new short[2][retVal.length];

      int count_out_params = 0;

      // RTID parameters are named after their cache position, which starts at the current cache
      // size. For example, a size of 3 and two RTID parameters give "_rtid_3" and "_rtid_4".
      int next_rutime_id_index = enumerator.getRtidVectorSize();
      ele = new Variant();
      element_type = new Variant();
      for (int i = dim1StartInd; i <= dim1EndInd; i++) {
        ele.clear();
        // Elements are addressed as (column, row): the lower column holds the value and the upper
        // column the flag, read for row i.
        params_sa.getElement( ele, dim2StartInd, i);
        short type = ele.vt();

        element_type.clear();
        params_sa.getElement( element_type, dim2EndInd, i);
        // MS_FLAG_IN marks an in parameter, anything else an out parameter
        if (_ismic_ifDebug) {
          UtilsDepot.getGeneralUtils().println("Parameter no: " + i + " is " +
            ( (element_type.lVal() != MS_FLAG_IN) ? "OUT: " : "IN : ") + ele);
        }
        // Any flag other than MS_FLAG_IN (0) makes the parameter OUT.
        boolean isOut = element_type.lVal() != MS_FLAG_IN;

        if (isOut) {
          // Records the 1-based position within the list and the original Variant type. For
          // example, lower bound 0 and i = 2 store position 3.
          MS_Filters_table_data[0][count_out_params] = (short) (i - dim1StartInd + 1);
          // add 1 because we fill from position 0
          MS_Filters_table_data[1][count_out_params] = type;
          count_out_params++;
        }
        // Non-array values are passed as their toString text.
        if (type != (Variant.VT_ARRAY | Variant.VT_VARIANT)) { // simple Variant
          retVal[i-dim1StartInd] = ele.toObject().toString();
        }
        else {
          SafeArray array = ele.parray();
          // A 2D array is an RTID table: the object is resolved, added to the enumerator's cache,
          // and referenced by its "_rtid_N" name.
          if (array.getDim() == 2) { // RTID ARRAY
            RuntimeId rtId = rtIdFromSafeArray(array);
            Retval get_ptr = getEnumerator().objectIdToObj( rtId);

            if (!get_ptr.ok()) {
              if (debug_aqt) {
                UtilsDepot.getGeneralUtils().println(
                  "MicIf.prepareGenericCallParams: Could not locate RTID object: "+rtId);
              }
              // Objects cached for earlier parameters stay in the cache; doGenericCall clears it
              // on exit.
              return get_ptr;
            }
            enumerator.addRtidToCache( get_ptr.ret_val);
            retVal[i - dim1StartInd] = "_rtid_" + next_rutime_id_index;
            next_rutime_id_index++;
          }

          else {
            // Other arrays are allowed only for OUT parameters, which get "" as a placeholder. For
            // an IN parameter they throw.
            if (isOut)
              retVal[i-dim1StartInd] = ""; // temp object
            else
              throw new IllegalArgumentException(
                "Illegal SafeArray format for RtId in GEN_FUNC_CALL!");
          }
        } // Complex Variant
      } //for (int i = dim1StartInd; i <= dim1EndInd; i++) { //

      if (_ismic_ifDebug) {
        UtilsDepot.getGeneralUtils().println(
          "========== End dump of Params SafeArray ===========");
      }

      return new Retval( 0, new Object[] {retVal, MS_Filters_table_data});

    }
    finally {
      // Common disposes
      if (element_type != null)
        element_type.dispose();
      if (ele != null)
        ele.dispose();
    }
  } // private Retval prepareGenericCallParams( SafeArray params_sa)

  /**
   * Converts a Java String object to a VB Variant according to a vr ConstType
   */
  public Variant VariantFromString( Variant variant,
                                   String pStr,
                                   short setObjPtrType) {
    // Chooses the conversion from the target type. I2 and I4 parse the text and log then throw on
    // bad input. BSTR stores the text. An RTID array resolves the string through checkRtIdDesc and
    // stores the object's RTID, clearing for "" or a null object and throwing when it cannot be
    // resolved. Empty, error, bool, plain array and every other type throw.
    QTObjectEnumerator enumerator = (QTObjectEnumerator)getEnumerator();

    switch ( setObjPtrType) {
    case Variant.VT_EMPTY:
    case Variant.VT_ERROR:
    case Variant.VT_BOOL:
    case Variant.VT_ARRAY:
      throw new RuntimeException("Unsupported Variant type: " + setObjPtrType);

    case Variant.VT_I2:
      try {
        variant.set( Short.parseShort( pStr));
        // The break inside try leaves the switch after a successful parse; the catch always
        // throws, so there is no fall-through.
        break;
      }
      catch (NumberFormatException nfe) {
        UtilsDepot.getGeneralUtils().println(nfe.getMessage());
        UtilsDepot.getGeneralUtils().println("Value is: " +
          pStr);
        throw new RuntimeException("Wrong output param for type: " +
                                   setObjPtrType);

      }
    case Variant.VT_I4:
      try {
        variant.set( Integer.parseInt( pStr));
        break;
      }
      catch (NumberFormatException nfe) {
        UtilsDepot.getGeneralUtils().println(nfe.getMessage());
        UtilsDepot.getGeneralUtils().println("Value is: " +
          pStr);
        throw new RuntimeException("Wrong output param for type: " +
                                   setObjPtrType);

      }

    case Variant.VT_BSTR:
      variant.set( pStr);
      break;

    case Variant.VT_ARRAY | Variant.VT_VARIANT: // out_param objects  RTID
      {
        // The "" placeholder from prepareGenericCallParams comes back as an empty Variant rather
        // than a lookup.
        if ("".equals(pStr)) { // we put "" for invalid link objects (are not in table !!!)
          variant.clear();
        }
        else {
          Retval rtId_desc = QTObjectEnumerator.checkRtIdDesc( pStr);
          if (rtId_desc.ok()) {
            if (rtId_desc.ret_val == null) {
              variant.clear();
            }
            else {
              QTObjectEnumerator.RtIdToVariant( variant, enumerator.objToRtId(rtId_desc.ret_val));
            }

          }
          else {
            throw new RuntimeException("RTID string: \"" + pStr +
                                       "\" not found in rtIdsVector");
          }
        }
        break;
      }

    default:
      throw new RuntimeException("Unknown Variant type: " + setObjPtrType);
    } // switch( setObjPtrType)
    return variant;
  } // public Variant VariantFromString( Variant variant, String pStr, short setObjPtrType)

  public boolean shouldAttrBeFiltered( String strArg) {

    // Exactly four attribute names are filtered, matched case-sensitively.
    return strArg.equals( "index_attr")
            || strArg.equals( "parent_attr")
            || strArg.equals( "parent_handle_attr")
            || strArg.equals( "X_window_attr");
  }

  /**
   * For the sections variable: resets debugging to Config.isaqtDebug, clears every section, then
   * reads whitespace-separated MessageTypes field names. Each static final field found sets its
   * type's slot and slot 0. Unknown names are ignored silently. For example, "REPLAY QUERY_VALUE"
   * sets slots 0, 1 and 5.
   */
  public void valueChanged( String name) {
    if ( name.equals( SECTIONS_TO_DEBUG_VAR_NAME) ) {
      debug_aqt = prev_debug_aqt = Config.isaqtDebug;
      // reset all flags:
      for ( int i=0; i < debug_sections.length; i++) {
        debug_sections[i] = false;
      }
      String sectionsString = Config.getVariable( SECTIONS_TO_DEBUG_VAR_NAME, "");
      Class msgTypesClass = messageTypesClass == null ? (messageTypesClass = loadClass("com.melsaro.ftjadin.agents.quicktest.QTToolIf$MessageTypes")) : messageTypesClass;
      StringTokenizer stringTokenizer = new StringTokenizer( sectionsString);
      while ( stringTokenizer.hasMoreTokens() ) {
        String curVarName = stringTokenizer.nextToken();
        try {
        // On the isNetscape path, member-access privilege is enabled around the reflective lookup
        // and reset to null in finally for every token.
        if (mngr.isNetscape()) {
          ReflectionServices.enablePrivilege("UniversalMemberAccess");
        }
        Field curVarField = msgTypesClass.getDeclaredField( curVarName);
        int modifiers = curVarField.getModifiers();
        if ( Modifier.isStatic(modifiers) && Modifier.isFinal(modifiers)) {
          // getShort on a static field ignores the instance argument.
          short curVarValue = curVarField.getShort(this); // this can be ignored, its static
          debug_sections[0] = true;
          debug_sections[curVarValue] = true;
        }
        }
          catch (Exception e) {
          }
          finally {
            if (mngr.isNetscape()) {
              ReflectionServices.enablePrivilege(null);
            }
          }
      } // end while ( stringTokenizer.hasMoreTokens() )
    }
    else if (name.equals(USE_OBJECT_TYPE_IN_ENUMERATION)) {
      // Selects between the two branches of enumObjectsByType.
      useObjectType = Config.getVariableAsBoolean(USE_OBJECT_TYPE_IN_ENUMERATION);
    }

  }

  //////////////////
  protected long nativeInit( boolean giveMirror) {
    // The organizer passed here is the object the native agent calls back into. agentPtr stays 0
    // until this runs.
    agentPtr = MicInit( organizer, giveMirror);
    return agentPtr;
  }
  protected void nativeHandleFunc() {
    MicHandleFunc( agentPtr);
  }

  public int getMaxAttrLength() { return MAX_ATTR_LENGTH;
  }
  public int getRpcBuffer() {return RPC_BUFFER;  }

  private int vmId = 0;
  int getVmId() {
    // Zero means not yet fetched, so a native result of 0 is asked for again on the next call.
    if (vmId == 0) {
      vmId = _getVmId( agentPtr);
    }
    return vmId;
  }

  /**
   * Synchronized on this instance, so at most one message is sent to the agent at a time through
   * this method.
   */
  synchronized void nativeSendMessage( long agentPtr, int msgId ) {
    _sendMessage( agentPtr, msgId);
  }

  ///////////////////////////////////////////////////////////////
  // While forwarding is active, incoming messages are handed to the registered
  // thread (by APC or SendMessage) and the reply is returned to the caller.

  public boolean startForwardingMessagesToCurrentThread( int forwardingMethod) {
    return organizer.startForwardingMessagesToCurrentThread( forwardingMethod);
  }

  public boolean endForwardingMessagesToCurrentThread( int forwardingMethod) {
    return organizer.endForwardingMessagesToCurrentThread( forwardingMethod);
  }

  /**
   * While the current thread blocks, incoming messages are forwarded to it by SendMessage. This
   * start fails and returns false if forwarding is already active.
   */
  public void threadAboutToBlock() {
    super.threadAboutToBlock();
    startForwardingMessagesToCurrentThread(SEND_MESSAGE);
  }

  /**
   * Ends the forwarding begun in threadAboutToBlock. The organizer accepts the end only from the
   * same thread with the same method.
   */
  public void threadOutOfBlock() {
    super.threadOutOfBlock();
    endForwardingMessagesToCurrentThread(SEND_MESSAGE);
  }

  // NATIVE calls
  public void activateWindow(int hwnd) {
    _activateWindow(hwnd);
  }

  /** Passwords are recorded in the testing tool's encoding, and decoded with it for replay. */
  public String encodePassword(String password) {
    return encodeString(password);
  }

  public String decodePassword(String password) {
    return decodeString(password);
  }


  /**
   * Marks the window as an SWT window through the "MicSwt" window property.
   */
  public static void setWinIsSwt(int handle) {
    setProp(handle, "MicSwt", "");
  }

  /**
   * A native failure, or an empty result, gives an empty array. Otherwise the text is split on ";"
   * with empty tokens dropped: "a;;b" gives {"a","b"}.
   */
  public String[] getUnloadedSubAddins() {
    String unsupportedToolkits = null;
    try {
      unsupportedToolkits = getUnsupportedExts();
    }
    catch (Throwable ew) {
      if (Config.isLoadDebug) {
        UtilsDepot.getGeneralUtils().println("Exception while trying to get unsupported TKs:\r\n"+ew.toString());
      }
      return new String[]{};
    }

    if (unsupportedToolkits.length() == 0) {
      return new String[]{};
    }

    StringTokenizer stk = new StringTokenizer(unsupportedToolkits,UNLOADED_TOOLKITS_SEPERATOR);
    // countTokens sizes the array to exactly the number of tokens the loop below reads.
    String[] retVal = new String[stk.countTokens()];
    int i = 0;
    while (stk.hasMoreTokens()) {
      retVal[i]  = stk.nextToken();
      i++;
    }
    return retVal;
  }

  /**
   * Returned by getMaxAttrLength and getRpcBuffer respectively.
   */
  private static final int MAX_ATTR_LENGTH = 100000;
  private static final int RPC_BUFFER = 100000;
  private long agentPtr = 0;
  private RecordReplayOrganizer organizer = new RecordReplayOrganizer();
  /**
   * Updated only through valueChanged; false means enumObjectsByType ignores most type codes.
   */
  private boolean useObjectType = false;

  /**
   * Config variable names watched by valueChanged.
   */
  private static String SECTIONS_TO_DEBUG_VAR_NAME = "sections_to_debug";
  private static String USE_OBJECT_TYPE_IN_ENUMERATION = "use_object_type_in_enumeration";
  /**
   * The values serve both as the dispatch codes in internalHandleMessage and as debug_sections
   * indices. valueChanged finds them by field name through reflection, so each must stay a static
   * final short below 20.
   */
  public static class MessageTypes {

    public final static short
      REPLAY = 1,
      GET_PARENT = 2,
      ENUM_CONTAINERS = 3,
      ENUM_IDS_IN_CONTAINER = 4,
      QUERY_VALUE = 5,
      ERROR_MSG = 6,
      START_RECORD = 7,
      GEN_FUNC_CALL = 8,
      SET_AUT_VAR = 9,
      GET_RT_ATTRIBS = 10,
      GET_INVOKER = 11,
      CACHE_INFO = 12,
      OBJ_EXISTS = 13,
      GET_CONTAINER = 14,
      ENUM_WRAPPED_OBJECTS = 15,
      GET_OBJECT_BY_HWND = 16,
      BATCH_QUERY_VALUE = 17,
      GET_LIST_OF_VALUES = 18;
  }
  /**
   * Forwarding method codes. NONE means messages are handled on the thread that receives them.
   */
  public static final int NONE = 0;
  public static final int APC = 1;
  public static final int SEND_MESSAGE = 2;
  public static final String UNLOADED_TOOLKITS_SEPERATOR = ";";
  /**
   * Bit in a description row's flags that marks the value as a regular expression.
   */
  private static int CT_RegExp = 1; // rexexp flag

  // keys of the runtime id property table
  private static final String OBJ_TYPE = "ObjType";
  /**
   * Usual row positions used as search starts by rtIdFromSafeArray: HashCode 0, CSHashCode 1,
   * WinHashCode 2, WinCSHashCode 3, ObjType 4, VmId 5, Flags 6.
   */
  private static final String CS_HASH_CODE = "CSHashCode";
  private static final String HASH_CODE = "HashCode";
  private static final String WIN_HASH_CODE = "WinHashCode";
  private static final String WIN_CS_HASH_CODE = "WinCSHashCode";
  private static final String VM_ID = "VmId";
  private static final String FLAGS = "Flags";

  ///////////////////////////////////////////////////////////////////

	private static final int MS_FLAG_IN = 0;

    /**
     * Holds debug_aqt from before the current message so internalHandleMessage can restore it
     * afterwards.
     */
    private boolean prev_debug_aqt = false;
    private boolean debug_aqt = false;
    private boolean[] debug_sections = new boolean[20]; // indexed by message type
    /**
     * Instance handed to MicInit. It holds the forwarding state: the target thread, the active
     * method, the Win32 handle per thread and the last reply. Those fields are read and written
     * under lock, while the public operations synchronize on the organizer itself.
     */
    private class RecordReplayOrganizer {

    private long agentHandleMessage( long msg_address) {
      // Handles the message on whatever thread calls this, going through the incoming-call lock.
      return QTToolIf.this.handleMessage(  msg_address);
    }

    private int getCurrentForwardingMethod() {
      synchronized (lock) {
        return currentForwardingMethod;
      }
    }

    private void setCurrentForwardingMethod( int forwardingMethod) {
      synchronized (lock) {
      currentForwardingMethod = forwardingMethod;
      }
    }

    /**
     * Requires that no target thread is registered and the method is NONE; otherwise it logs and
     * returns false. On success the calling thread becomes the only forwarding target.
     */
    public synchronized boolean startForwardingMessagesToCurrentThread( int forwardingMethod) {

      if (getForwardingTargetThread() != null) {
        UtilsDepot.getGeneralUtils().println("Error: forwardingTargetThread != null");
        return false;
      }
      if (getCurrentForwardingMethod()!=NONE) {
        UtilsDepot.getGeneralUtils().println("Error: currentForwardingMethod != NONE");
        return false;
      }
      Thread curThread = Thread.currentThread();
      boolean retVal = false;
      switch (forwardingMethod) {
      case APC:
        retVal = startForwardingMessagesToThreadAPC(curThread);
        break;
      case SEND_MESSAGE:
        retVal = startForwardingMessagesToThreadSM(curThread);
        break;
      default:
        UtilsDepot.getGeneralUtils().println("Error: Bad forwarding method "+forwardingMethod);
        return false;
      }

      if (retVal) {
        setForwardingTargetThread( curThread);
        setCurrentForwardingMethod( forwardingMethod);
      }

      return retVal;
    }

    private boolean startForwardingMessagesToThreadSM(Thread sourceThread) {
      int windowIdx;

      // The created window's int handle is stored boxed as an Integer. The Long stored for APC is
      // the other type that handleMessage accepts.
      windowIdx = createWindow();
      Integer handle = new Integer(windowIdx);
      threadToWin32HandleMap.put( sourceThread, handle );

      return true;
    }

    /**
     * Stores the current thread's Win32 handle as a Long, keyed by that thread.
     */
    private boolean startForwardingMessagesToThreadAPC(Thread sourceThread) {
      long handle = getThreadWin32Handle();
      threadToWin32HandleMap.put( sourceThread, new Long( handle));
      return true;
    }

    public synchronized boolean endForwardingMessagesToCurrentThread( int forwardingMethod) {

      // An end request must come from the target thread and name the method that is currently
      // active. Otherwise nothing is closed.
      if (forwardingMethod != currentForwardingMethod
          || Thread.currentThread() != getForwardingTargetThread()) {
        UtilsDepot.getGeneralUtils().println(
          "Error: Wrong order of start/end forwarding");
        return false;
      }

      Thread curThread = Thread.currentThread();
      boolean retVal = false;
      switch (forwardingMethod) {
      case APC:
        retVal = endForwardingMessagesToThreadAPC( curThread);
        break;
      case SEND_MESSAGE:
        retVal = endForwardingMessagesToThreadSM(curThread);
        break;
      default:
        UtilsDepot.getGeneralUtils().println("Error: Bad forwarding method "+forwardingMethod);
        return false;
      }

      // Clearing both fields returns the organizer to direct handling and allows a new start.
      if (retVal) {
        setForwardingTargetThread(null);
        setCurrentForwardingMethod( NONE);
      }
      return retVal;
    }

    private boolean endForwardingMessagesToThreadAPC(Thread sourceThread) {
      Object handle = threadToWin32HandleMap.get(sourceThread);
      // An absent handle is not an error; the end still reports success.
      if (handle != null) {
        long win32Handle = ( (Long) handle).longValue();
        closeThreadWin32Handle(win32Handle);
        threadToWin32HandleMap.remove(sourceThread);
      }
      return true;
    }

    private boolean endForwardingMessagesToThreadSM(Thread sourceThread) {
      Object handle = threadToWin32HandleMap.get(sourceThread);
      if ( handle != null) {
        int win32Handle = ((Integer) handle).intValue();
        closeWindow(win32Handle);
        threadToWin32HandleMap.remove(sourceThread);
      }

      return true;
    }

    /**
     * Synchronized on the organizer, so start and end of forwarding cannot interleave with a
     * message in flight. The target thread stores its reply through setReturnValue, which locks
     * only lock, so it does not wait for this monitor.
     */
    public synchronized long handleMessage( long msg_address) {
      int msgForwardMethod = getCurrentForwardingMethod();
      if (msgForwardMethod != NONE) {
        // forward to the registered target thread and return its reply
        Thread forwTrgth = getForwardingTargetThread();
        // Either boxed type works through Number; an Integer window handle is widened to long.
        long targetThread = ((Number)threadToWin32HandleMap.get(forwTrgth)).longValue(); // a Long (APC) or an Integer (SM)
        forwardMessageToCorrectThread( msg_address, targetThread, msgForwardMethod);
        // The reply left by handleForwardedMessageInCorrectThread is read and reset to 0, so a
        // later read does not see it again.
        long retVal = getReturnValue();
        setReturnValue(0);
        return retVal;
      }
      else { // no forwarding - handle the message here
        return agentHandleMessage( msg_address);
      }
    }

    private void forwardMessageToCorrectThread( long msg_address, long targetThread, int forwardingMethod) {
      switch (forwardingMethod) {
      case APC:
        forwardMessageToCorrectThreadAPC( msg_address, targetThread);
        break;
      case SEND_MESSAGE:
        forwardMessageToCorrectThreadSM( msg_address, targetThread);
        break;
      // An unknown method forwards nothing; the caller then reads whatever value is stored.
      default:
      }
    }

    // Handles a forwarded message on the target thread and stores the reply for the waiting caller
    void handleForwardedMessageInCorrectThread( long handleThis) {
      // Runs on the forwarding target thread and stores the reply for the thread waiting in
      // handleMessage.
      long retVal = agentHandleMessage( handleThis);

      setReturnValue(retVal);
    }

    private void setForwardingTargetThread( Thread t) {
      synchronized (lock) {
        forwardingTargetThread = t;
      }
    }

    private Thread getForwardingTargetThread() {
      synchronized (lock) {
        return forwardingTargetThread;
      }
    }

    private void setReturnValue( long rv) {
      synchronized (lock) {
        returnValue = rv;
      }
    }

    private long getReturnValue() {
      synchronized (lock) {
        return returnValue;
      }
    }

    /**
     * Guards the four mutable fields below, separate from the organizer's own monitor.
     */
    private Object lock = new Object();

    private int currentForwardingMethod = NONE;
    /**
     * Maps each forwarding thread to its handle: a Long for APC, an Integer for SendMessage.
     */
    private Hashtable threadToWin32HandleMap = new Hashtable();

    private Thread forwardingTargetThread;
    private long returnValue;

  }

  // utility functions
    static Class loadClass(String className) {
    // Turns a missing class into NoClassDefFoundError with the original exception as its cause.
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException exc) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(exc);
    }
  }

  /**
   * Lazily filled Class cache shared by loadTestingToolIfDll and valueChanged.
   */
  private static Class qtToolIfClass, safeArrayClass, variantClass, messageTypesClass;

}
