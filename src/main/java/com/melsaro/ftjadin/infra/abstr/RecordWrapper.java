/*
 * Adds to WrapperInspector a hook mapping a RecordMessage and target object to a RecordMessage,
 * plus a boolean query.
 */
package com.melsaro.ftjadin.infra.abstr;

import com.melsaro.ftjadin.infra.RecordMessage;

public interface RecordWrapper extends WrapperInspector
{
    public RecordMessage wrapperRecordMessage(RecordMessage messageToRecord, Object targetObj);
    
    public boolean blockWrappedObjectRecord();
}
