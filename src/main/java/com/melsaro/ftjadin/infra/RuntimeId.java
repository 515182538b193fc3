/*
 * Identifies a runtime object by its hash code, its support-class hash code, the same pair for its
 * window, a VM id, a window handle, a type and flags. Equality compares the four hash codes and
 * the flags; type, hwnd and vmId play no part in equals or hashCode.
 */
package com.melsaro.ftjadin.infra;

public final class RuntimeId
    implements NativeObjectId
{
    /**
     * Combines only two of the fields that equals compares, so equal ids always produce equal hash
     * codes. Changing flags through setFlags changes equality but not the hash.
     */
    public int hashCode()
    {
        return m_hashCode ^ m_csHashCode;
    }

    public boolean equals(Object obj)
    {
        if(!(obj instanceof RuntimeId))
            return false;
        else
        {
            RuntimeId rid = (RuntimeId)obj;
            return m_hashCode == rid.m_hashCode && m_csHashCode == rid.m_csHashCode && m_winHashCode == rid.m_winHashCode && m_winCsHashCode == rid.m_winCsHashCode && m_flags == rid.m_flags;
        }
    }

    public int getHashCode()
    {
        return m_hashCode;
    }

    public int getCsHashCode()
    {
        return m_csHashCode;
    }

    public int getWinHashCode()
    {
        return m_winHashCode;
    }

    public int getWinCsHashCode()
    {
        return m_winCsHashCode;
    }

    public int getHwnd()
    {
        return m_hwnd;
    }

    public int getVmId()
    {
        return m_vmId;
    }

    public int getObjectType()
    {
        return m_type;
    }

    public int getFlags()
    {
        return m_flags;
    }

    public void setFlags(int flags)
    {
        m_flags = flags;
    }

    /**
     * Tests the WINDOW bit (2): NEW_WINDOW (3) and OLD_WINDOW (2) pass, while OBJECT (0) and
     * OLD_OBJECT (4) do not.
     */
    public boolean isWindowId()
    {
        return (m_type & WINDOW) != 0;
    }

    /**
     * Bit 0 of the flags marks a wrapped object id.
     */
    public boolean isWrappedObjId()
    {
        return (m_flags & 1) != 0;
    }

    /**
     * Builds an OLD_WINDOW id for the containing window by putting the window hashes into both the
     * object and window slots, keeping the VM id and hwnd, and resetting flags to 0.
     */
    public RuntimeId getWindowId()
    {
        return new RuntimeId(OLD_WINDOW, m_winHashCode, m_winCsHashCode, m_winHashCode, m_winCsHashCode, m_vmId, m_hwnd, 0);
    }

    public String toString()
    {
        // The type name is TypesNames indexed by m_type; for example, type 3 prints new window.
        return "{ hash=" + Integer.toHexString(m_hashCode) + ", cs hash=" + Integer.toHexString(m_csHashCode) + ", win hash=" + Integer.toHexString(m_winHashCode) + ", win cs hash=" + Integer.toHexString(m_winCsHashCode) + ", vm id=" + Integer.toHexString(m_vmId) + ", hwnd=" + Integer.toHexString(m_hwnd) + ", type=" + TypesNames[m_type] + ", flags = " + Integer.toHexString(m_flags) + "}";
    }

    public RuntimeId(int type, int hashCode, int custSupportHashCode, int winHashCode, int winCustSupportHashCode, int vmId, int hwnd)
    {
        // Same as the full constructor with flags set to 0.
        this(type, hashCode, custSupportHashCode, winHashCode, winCustSupportHashCode, vmId, hwnd, 0);
    }

    public RuntimeId(int type, int hashCode, int custSupportHashCode, int winHashCode, int winCustSupportHashCode, int vmId, int hwnd, int flags)
    {
        m_type = type;
        m_hashCode = hashCode;
        m_csHashCode = custSupportHashCode;
        m_winHashCode = winHashCode;
        m_winCsHashCode = winCustSupportHashCode;
        m_hwnd = hwnd;
        m_vmId = vmId;
        m_flags = flags;
    }

    private int m_type;
    private int m_hashCode;
    private int m_csHashCode;
    private int m_winHashCode;
    private int m_winCsHashCode;
    private int m_hwnd;
    private int m_vmId;
    private int m_flags;
    private static final int NEW = 1;
    private static final int WINDOW = 2;
    private static final int OLD = 4;
    public static final int NEW_WINDOW = 3;
    public static final int OLD_WINDOW = 2;
    public static final int OBJECT = 0;
    public static final int ALL = 8;
    public static final int OLD_OBJECT = 4;
    private static final String TypesNames[] = {
        "object", "none", "old window", "new window", "old_object"
    };

}
