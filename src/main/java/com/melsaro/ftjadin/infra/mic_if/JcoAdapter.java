package com.melsaro.ftjadin.infra.mic_if;

import com.melsaro.ftjadin.infra.AgentManager;
import com.melsaro.ftjadin.utils.ReflectionServices;
import com.melsaro.ftjadin.utils.RetValException;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.lang.reflect.Array;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Vector;

/**
* Wraps a single object (Jco) and exposes the mic_xxx methods that operate on it.
*/

public class JcoAdapter {
	private static JcoAdapter instance= null;
	private Object Jco= null;

	private static Vector MicMethods= null;
	
	private JcoAdapter() {}
	
	
	/**
	* Returns the shared adapter, now bound to the given object.
	*/
	public static JcoAdapter GetInstanceFor(Object jcoThis) {
		if(instance==null) {
			instance= new JcoAdapter();
		}
		// The adapter is one shared instance, and every call rebinds it. A reference obtained
		// earlier will then operate on whatever object was passed most recently.
		instance.Jco= jcoThis;
		
		return instance;
	}
	/**
	* @return all methods of this class whose name starts with "mic_".
	*/
	public static Vector GetMicMethods() {
	
		// Under Netscape, member access is requested before the reflection calls. Any failure is
		// ignored, so reflection runs with whatever permissions are already in force.
		if (AgentManager.getAgentManager().isNetscape()){
			try {
				ReflectionServices.enablePrivilege("UniversalMemberAccess");
			} catch( Throwable e ) {
			}	
		}
	
		
		
		// The list is built once and cached for all later calls. It does not depend on Jco.
		if(MicMethods==null) {
			MicMethods= new Vector();
			Method[] m;
			try {
				// getDeclaredMethods also returns the private helpers, but the "mic_" filter drops
				// them. If it throws, getMethods yields the public methods, and none inherited
				// from Object start with "mic_".
				m= com.melsaro.ftjadin.infra.mic_if.JcoAdapter.class.getDeclaredMethods();
			}
			catch(Throwable t) {
				m= com.melsaro.ftjadin.infra.mic_if.JcoAdapter.class.getMethods();
			}
			for(int i=0; i<m.length;i++) {
				if(m[i].getName().startsWith("mic_")) {
					MicMethods.addElement(m[i]);
				}
			}
		}
		
		// The privilege is released even when the cached list was returned without any reflection.
		if (AgentManager.getAgentManager().isNetscape()){
			try {
				ReflectionServices.enablePrivilege(null);
			} catch( Throwable e ) {
			}	
		}
		return MicMethods;
	}
	/**
	* Prints Jco, or each of its elements if it is a Vector or an array.
	*/
	public void mic_print() {
		int index = 0;
		
		// Vector is tested before the array cases. Each element prints with its position, for
		// example "[0]: abc".
		if( Jco instanceof Vector ) {
			Enumeration ve = ((Vector)Jco).elements();
			while( ve.hasMoreElements() ) {
				UtilsDepot.getGeneralUtils().println(((new StringBuffer()).append("[").append(index).append("]: ").append(ve.nextElement())).toString());
				index++;
			}
		}
		else if( Jco instanceof Object[] ) {
			Object jco_obj_arr[] = (Object[])Jco;
			for( int i = 0; i < jco_obj_arr.length; i++ )
				UtilsDepot.getGeneralUtils().println(((new StringBuffer()).append("[").append(i).append("]: ").append(jco_obj_arr[i])).toString());
	
		}
		else if( Jco.getClass().isArray() ) {
			// Array.get boxes each primitive element before toString, so an int[] of {7} prints
			// "[0]: 7".
			for( int i = 0; i < Array.getLength(Jco); i++ )
				UtilsDepot.getGeneralUtils().println(((new StringBuffer()).append("[").append(i).append("]: ").append(Array.get(Jco, i).toString())).toString());
	
		}
		else {
			UtilsDepot.getGeneralUtils().println(Jco);
		}
	}
	
	/**
	* @return the support class object for Jco.
	*/
	public Object mic_get_supp_class() {
		return AgentManager.getAgentManager().getCustomClassManager().getSupportClass(Jco);
	}
	
	/**
	* @return Jco as jco/object handle.
	*/
	public Object mic_get_as_jco(){
		return Jco;
	}
	
	private RetValException notAnArrayRetval() {
		return new RetValException(Retval.ILLEGAL_OPERATION, (new StringBuffer()).append("Object ").append(Jco).append(" is not an array.").toString());
	}
	
	private RetValException outOfBoundRetval(int index) {
		return new RetValException(Retval.OUT_OF_RANGE, (new StringBuffer()).append(index).append(" is more than the length of ").append(Jco).toString());
	}
	
	private RetValException wrongClassParmRetval(Object arr_elem) {
		return new RetValException(Retval.ILLEGAL_PARAMETER, (new StringBuffer()).append("Paramater ").append(arr_elem).append(" is of wrong class").toString());
	}
	
	private RetValException wrongClassArrayRetval(){
		return new RetValException(Retval.ILLEGAL_OPERATION, (new StringBuffer()).append("Array ").append(Jco).append(" is of wrong class").toString());
	}
	
	/**
	* Gets specified element from Jco (as an array).
	* @param index Array index.
	* @return Handle to the element or an exception.
	*/
	public Object mic_arr_get(int index) throws Exception {
		boolean flag = false;
		// Any Object[] is also an array, so this test rejects only non-arrays. From here on, flag
		// true means a primitive array, and its elements come back boxed through Array.get.
		if( !(Jco instanceof Object[]) && !Jco.getClass().isArray() )
			throw notAnArrayRetval();
		if( !(Jco instanceof Object[]) )
			flag = true;
		if( !flag ) {
			Object jarr[] = (Object[])Jco;
			if( index >= jarr.length )
				throw outOfBoundRetval(index);
			else
				return jarr[index];
		}
		if( index >= Array.getLength(Jco) )
			throw outOfBoundRetval(index);
		else
			return Array.get(Jco, index);
	}
	
	private void checkTypeAndIndex(Class cls, int index) throws Exception {
		// The not-an-array check runs first, so a non-array gets that message rather than the
		// wrong-class one.
		if( !Jco.getClass().isArray() )
			throw notAnArrayRetval();
		// isInstance is an exact match for primitive arrays. With "[I", only an int[] passes, and
		// a long[] or short[] is rejected rather than converted.
		if( !cls.isInstance(Jco) )
			throw wrongClassArrayRetval();
		if( index >= Array.getLength(Jco) )
			throw outOfBoundRetval(index);
		else
			return;
	}
	
	/**
	* gets array's integer element as an int.
	* @param index Array index.
	* @return array value as an integer.
	*/
	public int mic_arr_get_int(int index) throws Exception {
		// "[I" is the JVM name of int[], so the check accepts int arrays only. The other getters
		// and setters pair their letters the same way.
		checkTypeAndIndex(java.lang.Class.forName("[I"), index);
		return ((int[])Jco)[index];
	}
	
	/**
	*  gets array's char element as a char.
	* @param index Array index.
	* @return array value as a char
	*/
	public char mic_arr_get_char(int index) throws Exception {
		checkTypeAndIndex(java.lang.Class.forName("[C"), index);
		return ((char[])Jco)[index];
	}
	
	/**
	*  gets array's double element as a double
	* @param index Array index.
	* @return array value as a double.
	*/
	public double mic_arr_get_double(int index) throws Exception {
		checkTypeAndIndex(java.lang.Class.forName("[D"), index);
		return ((double[])Jco)[index];
	}
	
	/**
	* gets array's long element as a long
	* @param index Array index.
	* @return array value as a long.
	*/
	public long mic_arr_get_long(int index) throws Exception {
		checkTypeAndIndex(java.lang.Class.forName("[J"), index);
		return ((long[])Jco)[index];
	}
	
	/**
	* gets array's short element as a short
	* @param index Array index.
	* @return array value as a short
	*/
	public short mic_arr_get_short(int index) throws Exception {
		checkTypeAndIndex(java.lang.Class.forName("[S"), index);
		return ((short[])Jco)[index];
	}
	
	/**
	* gets array's byte element as a byte
	* @param index Array index.
	* @return array value as a byte
	*/
	public byte mic_arr_get_byte(int index) throws Exception {
		checkTypeAndIndex(java.lang.Class.forName("[B"), index);
		return ((byte[])Jco)[index];
	}
	
	/**
	* gets array's boolean element as a boolean
	* @param index Array index.
	* @return array value as a boolean
	*/
	public boolean mic_arr_get_boolean(int index) throws Exception {
		checkTypeAndIndex(java.lang.Class.forName("[Z"), index);
		return ((boolean[])Jco)[index];
	}
	
	/**
	* Sets Jco's (as array) element to supplied object.
	* @param index Array index.
	* @param jco_arr_element Object to replace with.
	*/
	public void mic_arr_set(int index, Object jco_arr_element) throws Exception {
		boolean flag = false;
		if( !(Jco instanceof Object[]) && !Jco.getClass().isArray() )
			throw notAnArrayRetval();
		if( !(Jco instanceof Object[]) )
			flag = true;
		if( !flag ) {
			Object jarr[] = (Object[])Jco;
			if( index >= jarr.length )
				throw outOfBoundRetval(index);
			try {
				// An Object array keeps its runtime component type. Storing an Integer into a
				// String[], for example, raises ArrayStoreException, which is reported as
				// ILLEGAL_PARAMETER.
				jarr[index] = jco_arr_element;
			}
			catch(ArrayStoreException ae) {
				throw wrongClassParmRetval(jco_arr_element);
			}
		}
		else
		if( index >= Array.getLength(Jco) )
			throw outOfBoundRetval(index);
		else
		{
			// strings are converted to the primitive component type when possible
			if( jco_arr_element instanceof String ) {
				// If castTo fails, the original String is kept. Array.set then rejects it with
				// IllegalArgumentException, which is reported as ILLEGAL_PARAMETER. Object arrays
				// take the other branch and never get this conversion.
				Retval cast_retval = ReflectionServices.castTo((String)jco_arr_element, Jco.getClass().getComponentType());
				if( cast_retval.ok() )
					jco_arr_element = cast_retval.ret_val;
			}
			try {
				// Array.set unboxes and widens as needed, so an Integer can go into a long[]. A
				// null or non-convertible value for a primitive array throws
				// IllegalArgumentException.
				Array.set(Jco, index, jco_arr_element);
			}
			catch(IllegalArgumentException ae) {
				throw wrongClassParmRetval(jco_arr_element);
			}
		}
		return;
	}
	
	/**
	* sets array's integer component to supplied value.
	* @param index Array index.
	* @param jco_arr_element Value to replace with.
	*/
	public void mic_arr_set_int(int index, int jco_arr_element) throws Exception {
		checkTypeAndIndex(java.lang.Class.forName("[I"), index);
		((int[])Jco)[index] = jco_arr_element;
	}
	
	/**
	* sets array's char component to supplied char value.
	* @param index Array index.
	* @param jco_arr_element Char value to replace with.
	*/
	public void mic_arr_set_char(int index, char jco_arr_element) throws Exception {
		checkTypeAndIndex(java.lang.Class.forName("[C"), index);
		((char[])Jco)[index] = jco_arr_element;
	}
	
	/**
	* sets array's long component to supplied long value.
	* @param index Array index.
	* @param jco_arr_element long value to replace with.
	*/
	public void mic_arr_set_long(int index, long jco_arr_element) throws Exception {
		checkTypeAndIndex(java.lang.Class.forName("[J"), index);
		((long[])Jco)[index] = jco_arr_element;
	}
	
	/**
	* sets array's double component to supplied double value.
	* @param index Array index.
	* @param jco_arr_element double value to replace with.
	*/
	public void mic_arr_set_double(int index, double jco_arr_element) throws Exception {
		checkTypeAndIndex(java.lang.Class.forName("[D"), index);
		((double[])Jco)[index] = jco_arr_element;
	}
	
	/**
	* sets array's short component to supplied short value.
	* @param index Array index.
	* @param jco_arr_element short value to replace with.
	*/
	public void mic_arr_set_short(int index, short jco_arr_element) throws Exception {
		checkTypeAndIndex(java.lang.Class.forName("[S"), index);
		((short[])Jco)[index] = jco_arr_element;
	}
	
	/**
	* sets array's byte component to supplied byte value.
	* @param index Array index.
	* @param jco_arr_element byte value to replace with.
	*/
	public void mic_arr_set_byte(int index, byte jco_arr_element) throws Exception {
		checkTypeAndIndex(java.lang.Class.forName("[B"), index);
		((byte[])Jco)[index] = jco_arr_element;
	}
	
	/**
	* sets array's boolean component to supplied boolean value.
	* @param index Array index.
	* @param jco_arr_element boolean value to replace with.
	*/
	public void mic_arr_set_boolean(int index, boolean jco_arr_element) throws Exception {
		checkTypeAndIndex(java.lang.Class.forName("[Z"), index);
		((boolean[])Jco)[index] = jco_arr_element;
	}
	
	/**
	* number of arrays elements.
	* @return length of Jco (as an array)
	*/
	public int mic_arr_get_length() throws Exception {
		boolean flag = false;
		if( !(Jco instanceof Object[]) && !Jco.getClass().isArray() )
			throw notAnArrayRetval();
		if( !(Jco instanceof Object[]) )
			flag = true;
		if( !flag )
			return ((Object[])Jco).length;
		else
			return Array.getLength(Jco);
	}
	
	/**
	* calls a static method with parameters.<br>
	* @param classname Full name of class containing the
			     static method.
	* @param methodname Name of the method to invoke.
	* @param parms  Parameter vector.  Each element
			     must be a handle to an object of the type
			     expected by the method.
	* @return Result of the call, or null if no matching method was found.
	*/
	public Object mic_activate_static_with_anchor(String classname, String methodname, Vector parms) throws Exception {
		Class cls = ReflectionServices.loadClass(Jco, classname);
		Object obj_parms[]= new  Object[0];;
	
		// A null parms vector is treated as a call with no arguments.
		if (parms!=null){
			obj_parms= new  Object[parms.size()];
			for (int i=0;  i<parms.size(); i++) 
				obj_parms[i]= parms.elementAt(i);
		}
		
		
		Vector constructors = JcoFactory.collectMembers(cls, 1, false);
		Member mems = ReflectionServices.findMatchingMethod(constructors, methodname, obj_parms);
		Object ret_val = null;
		// When no matching member is found, the result is null. That is the same as a method that
		// returns null.
		if( mems instanceof Method ) {
			
			// Passing null as the receiver works only for static methods. Invoking an instance
			// method this way makes Method.invoke throw NullPointerException.
			ret_val = ((Method)mems).invoke(null, obj_parms);
	
		}
		return ret_val;
	}

}
