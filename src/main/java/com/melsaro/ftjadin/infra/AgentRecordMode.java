/*
 * Fixed set of four record modes, held as constants with private integer codes. The two predicates
 * split them into timer signal modes (flush, discard) and conditional modes (normal, timer
 * record). getQTCode maps each mode to an integer that depends on the condition flag only for the
 * conditional modes.
 */
package com.melsaro.ftjadin.infra;

public final class AgentRecordMode {

    
    // for QT 
    private static final int NORMAL_CODE     = 0; 
    private static final int TIMER_RECORD_CODE = 1; 
    private static final int FLUSH_TIMER_CODE = 2;
    private static final int DISCARD_TIMER_CODE = 3;

    
    // don't let anything external to access it 
    // so we have regural switch/case by this code.
    private int code;
    
    
    public static final AgentRecordMode NORMAL_RECORD = new AgentRecordMode(NORMAL_CODE);
    public static final AgentRecordMode TIMER_RECORD = new AgentRecordMode(TIMER_RECORD_CODE);
    public static final AgentRecordMode FLUSH_TIMER = new AgentRecordMode(FLUSH_TIMER_CODE);
    public static final AgentRecordMode DISCARD_TIMER = new AgentRecordMode(DISCARD_TIMER_CODE);
    
    private AgentRecordMode(int newCode){
        code = newCode;
    }
    
    public int code(){
        return code;
    }
    
    public boolean isTimerSignalMode(){
        return code == FLUSH_TIMER_CODE || code == DISCARD_TIMER_CODE;
    }
    
    public boolean isConditionalMode(){
        return code == NORMAL_CODE || code == TIMER_RECORD_CODE; 
    }
    
    /**
     * Example: NORMAL_RECORD gives 4 with a condition and 0 without, and TIMER_RECORD gives 5 or
     * 1; the flag is ignored for the other two modes.
     */
    public int getQTCode(boolean isCondition){
        if(code == NORMAL_CODE){
            return isCondition ? 4 : 0;
        }
        
        if(code == TIMER_RECORD_CODE){
            return isCondition ? 5 : 1;
        }
        
        if(code == FLUSH_TIMER_CODE){
            return 7;
        }

        if(code == DISCARD_TIMER_CODE){
            return 6;
        }
        
        // The four constants are the only instances, and each one matches a branch above, so none
        // of them reaches this throw.
        throw new RuntimeException("AgentRecordMode.getQTCode: couldn't find " +
                "handle for code " + code);
    }
    
    // just for readability sake:
    public int getQTMode(boolean isCondition){
        return getQTCode(isCondition);
    }
    
}
