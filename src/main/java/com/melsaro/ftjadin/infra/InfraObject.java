package com.melsaro.ftjadin.infra;

/**
 * InfraObject is base class for objects that have access to the infrastructure classes. Each class
 * that has access to the infrastructure should extend this class.
 */
public class InfraObject {

    /**
     * Shared agent manager; subclasses may use it directly, and the getters below delegate to it.
     */
    protected AgentManager mngr;

    /**
     * Filled on the first getCustomClassManager call. A null result is fetched again on the next
     * call.
     */
    private CustomClassManager csMngr = null;

    /**
     * Public constructor
     */
    public InfraObject() {
        mngr = AgentManager.getAgentManager();
    }

    /**
     * Returns the TestingToolIf object
     * @return  The TestingToolIf object
     */
    public TestingToolIf getTestingToolIf() {
        return mngr.getTestingToolIf();
    }
    
    /**
     * Returns the ObjectEnumerator object
     * @return  The ObjectEnumerator object
     */
    public ObjectEnumerator getEnumerator() {
        return mngr.getEnumerator();
    }
    
    /**
     * Returns the query manager object
     * @return  The QueryManager object
     */
    public QueryManager getQueryManager() {
        return mngr.getQueryManager();
    }

    /**
     * Returns the replay engine object
     * @return  The ReplayEngine object
     */
    public ReplayEngine getReplayEngine() {
        return mngr.getReplayEngine();
    }

    /**
     * Returns the recorder engine object
     * @return  The Recorder object
     */
    public Recorder getRecorder() {
        return mngr.getRecorder();
    }
    
    /**
     * Returns the custom class manager object
     * @return  The CustomClassManager object
     */
    public CustomClassManager getCustomClassManager() {
        //cache result
        if(csMngr == null) 
            csMngr = mngr.getCustomClassManager();
        
        return csMngr;
    }
}
