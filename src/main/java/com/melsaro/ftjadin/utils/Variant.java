/*
 * Java wrapper around a native VARIANT addressed by the long ptr, with each accessor and setter
 * passing that address to a native method. The no-argument constructor allocates a new native
 * value, while AttachVariant and the long constructor wrap an existing address. dispose frees the
 * value once and zeroes ptr; detach hands the address back without freeing it. Equality and
 * hashing go by address. toString and toObject convert according to the type code from vt, and
 * handle only the empty, 2- and 4-byte integer, double, string and variant-array types.
 */
package com.melsaro.ftjadin.utils;

import com.melsaro.ftjadin.custom.MicAPI;

/**
 * VARIANT class.
 */
public final class Variant
{
    /**
     * COM VARTYPE codes; VT_ARRAY is a flag OR-ed with the element type, so VT_ARRAY | VT_VARIANT
     * is 8204.
     */
    public static final short VT_EMPTY      =      0;
    public static final short VT_I2         =      2;
    public static final short VT_I4         =      3;
    public static final short VT_R4	    =      4;
    public static final short VT_R8	    =      5;
    public static final short VT_BSTR	    =      8;
    public static final short VT_ERROR	    =      10;
    public static final short VT_BOOL	    =      11;
    public static final short VT_VARIANT    =      12;
    public static final short VT_ARRAY	    =      8192;

    /**
     * 0 means no native value is attached; dispose and detach both reset it to 0.
     */
    long ptr = 0;
    
    public static Variant AttachVariant(long p)
    {
        return new Variant(p);
    }
    
    /**
     * The zero check makes a second call a no-op, so the native value is freed at most once.
     */
    public void dispose()
    {
        if (0 != ptr)
        {
	        dispose0(ptr);
            ptr = 0;
        }
    }

    /**
     * The caller takes over the native value; after this call, dispose on this object frees
     * nothing.
     */
    public long detach()
    {
        long tmp = ptr;
        ptr = 0;
        return tmp;
    }

    public Variant (long _ptr)
    {
        ptr = _ptr;
    }

    public boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }
    
        if (!(obj instanceof Variant))
        {
            return false;
        }

        return ptr == ((Variant)obj).ptr;
    }
    
    /**
     * Uses the low 32 bits of the address; equal addresses give equal hashes, which keeps this
     * consistent with equals.
     */
    public int hashCode()
    {
        return (int)ptr;
    }
    
    public Variant ()
    {
        ptr = CreateVariant();
    }

    /**
     * Unlike dispose, this keeps ptr, so the wrapper still refers to the same native value.
     */
    public void clear ()
    {
        clear0 (ptr);
    }

    private static native void clear0 (long variantPtr);
    private static native void dispose0 (long variantPtr);
    private static native long CreateVariant ();
    private static native int lVal0 (long variantPtr);
    private static native short iVal0 (long variantPtr);
    private static native double dblVal0 (long variantPtr);
    private static native String bstrVal0 (long variantPtr);
    private static native short vt0 (long variantPtr);
    private static native long parray0 (long variantPtr);

    public int lVal ()
    {
        return lVal0 (ptr);
    }

    public short iVal ()
    {
        return iVal0 (ptr);
    }

    public String bstrVal ()
    {
        return bstrVal0 (ptr);
    }

    public double dblVal ()
    {
        return dblVal0 (ptr);
    }

    public short vt()
    {
	return vt0(ptr);
    }

    public SafeArray parray ()
    {
        return SafeArray.AttachArray(parray0 (ptr));
    }
    
    private static native void set0 (long variantPtr, int val);
    private static native void set1 (long variantPtr, short val);
    private static native void set2 (long variantPtr, String val);
    private static native void setArray0 (long variantPtr, long arrayPtr);

    public void set (int val)
    {
        set0 (ptr,val);
    }

    public void set (short val)
    {
        set1 (ptr,val);
    }

    public void set (String val)
    {
        set2 (ptr,val);
    }

    public void set (SafeArray val)
    {
        setArray0 (ptr,val.ptr);
    }
    
    /**
     * Dispatches on the runtime type; any other type, including null or Double, leaves the native
     * value untouched.
     */
    public void set(Object obj)
    {
        if (obj instanceof String)
        {
            set((String)obj);
        }
        else if (obj instanceof SafeArray)
        {
            set((SafeArray)obj);
        }
        else if (obj instanceof Integer)
        {
            set(((Integer)obj).intValue());
        }
        else if (obj instanceof Short)
        {
            set(((Short)obj).shortValue());
        }
    }

    /**
     * Example: a VT_I4 holding 42 prints "[VT_I4, 42]" and an empty value prints "[VT_EMPTY, ]". A
     * variant array prints its SafeArray text in brackets. Any type that strType or toObject
     * rejects is logged, and the result is then "".
     */
    public String toString()
    {
        String res;
        try
        {
            switch(vt())
            {
                case VT_ARRAY | VT_VARIANT:
                    res = "[" + parray().toString() + "]"; // $NON-NLS-1$ //$NON-NLS-2$
                    break;
                    
                default:
                    // unknown types throw from toObject()/strType() and are logged below
                    Object obj = toObject();
                    String val = obj == null ? "" : obj.toString(); // $NON-NLS-1$
                    res = "[" + strType() + ", " + val + "]"; // $NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
                    break;
            }
        }
        catch(Throwable t)
        {
            MicAPI.logStackTrace(t);
            res = "";
        }
        return res;
    }
    
    /**
     * VT_R4, VT_ERROR and VT_BOOL are declared above but reach the default branch here and throw.
     */
    public final String strType()
    {
        short _vt = vt();
        switch (_vt)
        {
            case VT_EMPTY: return "VT_EMPTY"; // $NON-NLS-1$
            case VT_I2: return "VT_I2"; // $NON-NLS-1$
            case VT_I4: return "VT_I4"; // $NON-NLS-1$
            case VT_R8: return "VT_R8"; // $NON-NLS-1$
            case VT_BSTR: return "VT_BSTR"; // $NON-NLS-1$
            case (VT_ARRAY | VT_VARIANT): return "SafeArray"; // $NON-NLS-1$
            default: throw new RuntimeException("Unknown Variant type: " + _vt); // $NON-NLS-1$
        }
    }
    
    public Object toObject()
    {
        short _vt = vt();
        switch (_vt)
        {
            case VT_EMPTY: return null;
            case VT_I2: return new Short(iVal());
            case VT_I4: return new Integer(lVal());
            // The double is truncated toward zero, so 2.9 becomes 2 and -2.9 becomes -2, and the
            // result is an Integer.
            case VT_R8: return new Integer(new Double(dblVal()).intValue());
            case VT_BSTR: return bstrVal();
            case (VT_ARRAY | VT_VARIANT): return parray().toArray();
            default: throw new RuntimeException("Unknown Variant type: " + _vt); // $NON-NLS-1$
        }
    }
}
