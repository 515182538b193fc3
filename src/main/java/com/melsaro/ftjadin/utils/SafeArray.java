/*
 * Wraps a natively allocated array whose handle is kept in ptr, and moves elements in and out of
 * it as Variant objects, passed to the native calls by their own ptr. The public constructors
 * allocate a one- or two-dimensional array natively, while AttachArray wraps a handle that already
 * exists. toArray and toString read the bounds of each dimension and copy every element out
 * through a temporary Variant that is disposed right after use. dispose frees the native array and
 * sets ptr to zero.
 */
package com.melsaro.ftjadin.utils;

public class SafeArray {
	/**
	 * Native handle; zero means no array is held, and dispose() checks this so it never frees the
	 * same handle twice.
	 */
	long ptr;

	/**
	 * Wraps an existing handle without allocating anything; calling dispose() on the result frees
	 * that handle.
	 */
	static SafeArray AttachArray(long ptr) {
		SafeArray ret= new SafeArray();
		ret.ptr = ptr;
		return ret;
	}

	private SafeArray() {
		ptr = 0;
	}

	public SafeArray(int dim1) {

		ptr =CreateArray0(dim1);

	}

	public SafeArray(int dim1, int dim2) {
		ptr =CreateArray1(dim1, dim2);

	}

	private static native long CreateArray0(int dim1);

	private static native long CreateArray1(int dim1, int dim2);

	private static native long getElement0(long ptr, long variant, int x);
	private static native long getElement1(long ptr, long variant, int x, int y);
	private static native long getElement2(long ptr, long variant, int[] coord);

	private static native int getDim0(long ptr);

	private static native int getLBound0(long ptr, int dim);
	private static native int getUBound0(long ptr, int dim);

	private static native void dispose0(long ptr);

	private static native void setElement0(long ptr, long variant, int x);
	private static native void setElement1(long ptr, long variant, int x, int y);
	private static native void setElement2(long ptr, long variant, int[] coord);

	private static native int rows0(long ptr);
	private static native int cols0(long ptr);

	/**
	 * Fills a Variant the caller supplies instead of allocating one, so the caller keeps full
	 * control of its lifetime.
	 */
	public void getElement(Variant retval, int x) {
		getElement0(ptr, retval.ptr, x);
	}

	/**
	 * The new Variant belongs to the caller, who must dispose it; if the native read throws, it is
	 * disposed here first so it is not leaked.
	 */
	public Variant getElement(int x) {
		Variant retval = new Variant();
		try {
			getElement0(ptr, retval.ptr, x);
		} catch(RuntimeException e) {
			retval.dispose();
			throw e;
		}
		return retval;
	}

	public void getElement(Variant retval, int x, int y) {
		getElement1(ptr, retval.ptr, x, y);
	}

	public Variant getElement(int x, int y) {
		Variant retval = new Variant();
		try {
			getElement1(ptr, retval.ptr, x, y);
		} catch(RuntimeException e) {
			retval.dispose();
			throw e;
		}
		return retval;
	}


	public void getElement(Variant retval, int[] coord) {
		getElement2(ptr, retval.ptr, coord);
	}

	public Variant getElement(int[] coord) {
		Variant retval = new Variant();
		try {
			getElement2(ptr, retval.ptr, coord);
		} catch(RuntimeException e) {
			retval.dispose();
			throw e;
		}
		return retval;
	}

	public void setElement(Variant var, int x) {
		setElement0(ptr, var.ptr, x);
	}

	public void setElement( Variant var,int x, int y) {
		setElement1(ptr, var.ptr, x, y);
	}

	public void setElement(Variant var, int[] coord) {
		 setElement2(ptr, var.ptr, coord);
	}


	public Object[] toArray() {
		int dim = getDim();
		Object[] ret = null;
		int yDim;
		int i,j;

		int xStart, xEnd, yEnd, yStart;

		int xDim;

		switch(dim) {
		case 1:
			xStart = getLBound(1);
			xEnd = getUBound(1);

			// Bounds are inclusive: a lower bound of 1 and an upper bound of 3 give xDim 3, so
			// indices 1, 2 and 3 are read into slots 0 to 2.
			xDim = xEnd-xStart + 1;

			ret = new Object[xDim];
			for(i = 0; i < xDim; i++) {
				Variant elem = getElement(xStart + i);
				try {
					ret[i] = elem.toObject();
				} finally {
					elem.dispose();
				}
			}

			break;

		case 2:
			xStart = getLBound(1);
			xEnd = getUBound(1);

			xDim = xEnd-xStart + 1;


			yStart = getLBound(2);
			yEnd = getUBound(2);

			yDim = yEnd-yStart + 1;

			// Although the method returns it as Object[], each entry here is an Object[] row of
			// yDim items.
			ret = new Object[xDim][ yDim ];
			for(i = 0; i < xDim; i++) {
				Object[] xarr = (Object[]) ret[i];
				for(j = 0; j < yDim; j++) {
					// The dimension-2 index is passed as the first coordinate and the dimension-1
					// index as the second.
					Variant elem = getElement(yStart + j, xStart + i);
					try {
						xarr[j] = elem.toObject();
					} finally {
						elem.dispose();
					}
				}
			}
			break;
		default:
			// Only one- and two-dimensional arrays are converted; any other dimension count
			// throws.
			throw new RuntimeException("Unsupported Dimension for SafeArray: "+ dim);
		
		}

		return ret;
	}

	public String toString() {
		int dim = getDim();
		StringBuffer ret = new StringBuffer("[SafeArray]: \n");
		int i,j;

		Variant v;

		int xStart, xEnd, yEnd, yStart;

		int xDim, yDim;

		switch(dim) {
		case 1:
			xStart = getLBound(1);
			xEnd = getUBound(1);

			xDim = xEnd-xStart + 1;


			for(i = 0; i < xDim; i++) {
				v = getElement(xStart + i);
				try {
					// The labels use the zero-based offsets i and j, not the array's own bound
					// indices.
					ret.append("[" + i +"]: " + v.toString()+ " ");
				} finally {
					v.dispose();
				}

			}
			ret.append("\n");
			break;

		case 2:
			xStart = getLBound(1);
			xEnd = getUBound(1);

			xDim = xEnd-xStart + 1;


			yStart = getLBound(2);
			yEnd = getUBound(2);

			yDim = yEnd-yStart + 1;

			for(i = 0; i < xDim; i++) {
				ret.append("row " + i);
				for(j = 0; j < yDim; j++) {
					v = getElement(yStart + j, xStart + i);
					try {
						ret.append("\t[" + i +"," + j + "]: " + v.toString()+ "\n");
					} finally {
						v.dispose();
					}
				}
			}
			ret.append( "---------------- SafeArray end -------------------\n");
			break;
		default:
			// Unlike toArray, an unsupported dimension count returns a message here instead of
			// throwing.
			return "dim "+ dim + " unsupported";
		}

		return ret.toString();
	}

	public int getDim() {
		return getDim0(ptr);
	}

	public int getLBound(int dim) {
		return getLBound0(ptr, dim);
	}

	public int getUBound(int dim) {
		return getUBound0(ptr, dim);
	}

	public int rows() {
		return rows0(ptr);
	}
	public int cols() {
		return cols0(ptr);
	}

	public void dispose(){
		// Setting ptr to zero afterwards makes any later call a no-op.
		if(ptr != 0){
			dispose0(ptr);
			ptr = 0;
		}
	}
}
