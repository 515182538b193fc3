/*
 * Wraps a vertical run of read-only LWTextField components as one list-like object.
 * construct_plist checks whether the fields in a vector are stacked with equal width and almost no
 * gap, and if so adds a PList over that same vector. The first field stands in for the whole list:
 * identity, equality, hashing, name, parent, enablement and visibility all come from it. Selection
 * is read from field backgrounds: a field painted selectedItemColor counts as selected.
 */
package com.melsaro.ftjadin.support.ewt.pseudo;

import com.melsaro.ftjadin.infra.AgentManager;
import com.melsaro.ftjadin.infra.abstr.ObjectCS;
import com.melsaro.ftjadin.infra.abstr.PseudoObject;
import com.melsaro.ftjadin.support.ewt.Helper;
import com.melsaro.ftjadin.utils.TextUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import oracle.ewt.lwAWT.lwText.LWTextField;

/**
 * Description: A pseudo object that represents several LWTextField that look like a List
 */

public final class PList extends Component implements PseudoObject {
	
	/**
	 * Bounds computed by getBounds on its first call and reused after that, never reset.
	 */
	protected Rectangle plist_rec;
	protected int rows = 0;
	/**
	 * Number of leading fields with non-empty text, set once in the constructor.
	 */
	protected int count = 0;
	public Vector fields = null;
	
	/**
	 * Pixel gap allowed between the bottom of one row and the top of the next.
	 */
	protected static int GAP = 1;	
	/**
	 * Pixel tolerance on x, height and gap when matching rows.
	 */
	protected static int G_ERROR =2;
	
	//This color is the selection color for the items. We will use it to identify which item is selected. 
	static Color selectedItemColor = new Color(0x00, 0x00, 0x80);			
	
	
	/** List class constructor */
	public PList(Vector fields) {
		super();
		rows = fields.size();
		this.fields = fields;
		// count stops at the first field whose text is null or empty, so texts a, b, empty, c give
		// count 2 while rows is 4.
		int i=0;
		for( ; i < this.fields.size() && ((LWTextField)this.fields.elementAt(i)).getText() != null && 
				!((LWTextField)this.fields.elementAt(i)).getText().equals(""); i ++);
		count = i;
		
	}
	public int getHashCode(){
		// Identity hash of the first field, unlike hashCode, which uses the first field's own
		// hashCode.
		return System.identityHashCode(getIdentObj());
	}
	public boolean belongsTo(Object obj){
		if (fields == null)
			return false;
		// Matches by reference, so an equal but distinct component does not belong.
		for (int i = 0; i < fields.size(); i++){
			if (fields.elementAt(i) == obj)
				return true;
		}
		return false;
	}
	
	public int getItemCount(){
		return count;
	}
	
	public String getName(){
		if (fields == null || fields.size() < 1)
			return super.getName();
		else
			return ((Component)fields.elementAt(0)).getName();
	}
	
	/**
		Return the internal object representing a pseudo list. In the case of PList, it is 
		the first item in the list. 
	 */
	public Object getRepresentativeObject(){
		return fields.elementAt(0);
	}
	
	public Rectangle getBounds(){
		if (plist_rec == null ) {
			// Position and height come from the parent container, width from the first item as its
			// support class reports it.
			Rectangle parent_rec = ((Component)fields.elementAt(0)).getParent().getBounds();
			Rectangle item0_rec = getRec(fields.elementAt(0));	

			//width is just one item's width
			plist_rec = new Rectangle(parent_rec.x,parent_rec.y,item0_rec.width, parent_rec.height);
		
		}			
		return plist_rec;		     
	}
	
	public String paramString() {
		String paramString = (new Integer(rows)).toString();
		return paramString;
	}
	
	public boolean equals(Object plist) {
		if (! (plist instanceof PList)) return false;
		PList companion = (PList) plist;
		// Two lists are equal when they share the same first field object, whatever the other rows
		// hold.
		if (this.fields.elementAt(0) != companion.fields.elementAt(0))
			return false;
		return true;
	}
	
	public int hashCode() {
		return getIdentObj().hashCode();
	}	
	
	public final Object getIdentObj() {
		return fields.elementAt(0);
	}
	
	/** Walk along the elements in textFields vector, and construct  PList in Plists if possible */
	public static void construct_plist(Vector textFields, Vector Plists){
		if (textFields.size() == 0)
			return;
				
			// The run must start with a non-editable field that passes the Helper frame-border
			// check; otherwise nothing is added.
			LWTextField srcitem = 	(LWTextField) textFields.elementAt(0);	
			boolean visit_below = Helper.HelperIsFrameBorder(srcitem);
			if (!srcitem.isEditable() && visit_below){
				Rectangle current_rect = srcitem.getBounds();
	
				int i=1;
				LWTextField aitem;		
				// Each next field is compared with the previous one: exact width, x and height
				// within G_ERROR, and its top within GAP+G_ERROR of the previous bottom; for
				// example, a previous row at y 10 with height 20 lets the next start at y 27 to
				// 33.
				for ( ;i< textFields.size(); i++){
					aitem = (LWTextField) textFields.elementAt(i);
					Rectangle aitem_rectangle = aitem.getBounds( );
					//It looks like listbox. It should have same width and have no gaps.
					if  (aitem.isEditable()  || ! visit_below ||
						 Math.abs(aitem_rectangle.x- current_rect.x) > G_ERROR ||
						 aitem_rectangle.width != current_rect.width ||
						 Math.abs(aitem_rectangle.height - current_rect.height) > G_ERROR ||
						 Math.abs((aitem_rectangle.y - (current_rect.y + current_rect.height)))> (GAP+G_ERROR  )
						)
					 break;
					// Each field is compared with the latest row rather than the first, so small
					// offsets within tolerance can add up over many rows.
					current_rect = aitem_rectangle;					
				 } 
				
				// The loop reaches the end only when no field broke the chain, so the list covers
				// the whole vector or nothing.
				if (i == textFields.size()){
					//All the items are stacked like the rows of a list.
					Plists.addElement(new PList(textFields));
				}
			}
								
	}
	
	public void requestParentFocus(){
		if (fields.isEmpty())
			return;
  	// Focus goes to the topmost ancestor of the first field.
  	Component requestFocusObj = (Component)fields.elementAt(0);
			while (requestFocusObj.getParent() != null) {
  		requestFocusObj = requestFocusObj.getParent();
  	}
	requestFocusObj.requestFocus();		
	}
	  
	public boolean isEnabled(){
		return ((Component)fields.elementAt(0)).isEnabled();
		
	}
	public boolean isShowing(){
		return ((Component)fields.elementAt(0)).isShowing();
	}
	
	public Container getParent(){
		return ((Component)fields.elementAt(0)).getParent();
	}
	public Point getLocationOnScreen(){
		return getParent().getLocationOnScreen();
	}
	
	private Rectangle getRec(Object comp){
		ObjectCS support = AgentManager.getAgentManager().getCustomClassManager().
			getSupportClass(comp);
	    // Each value is read as text from the support class and parsed; non-numeric text raises
	    // NumberFormatException.
	    int w = new Integer(support.objGetInfo(comp, "width")).intValue();
	    int h = new Integer(support.objGetInfo(comp, "height")).intValue();
	    int x = new Integer(support.objGetInfo(comp, "x")).intValue();
	    int y = new Integer(support.objGetInfo(comp, "y")).intValue();		 			
		
		return new Rectangle(x,y,w,h);		
	}
	
	
	public LWTextField getLWTextField(String itemLabel){
		LWTextField item;
				
		for(int i=0; i < fields.size(); i++){
			item = (LWTextField)fields.elementAt(i);
			// Returns the first field with exactly this text, or null if none has it.
			if (item.getText() != null && item.getText().equals(itemLabel))
				return (LWTextField) fields.elementAt(i);
		}	
		return null;
	}
		
	public LWTextField getLWTextField(int itemNum){
		return (LWTextField) fields.elementAt(itemNum);
	}
	
	public String getSelectedItem(){	
		String ret = null;
		for(int i=0; i < fields.size(); i++){
			// Scans every field and returns the text of the first selected one, or null.
			if(  ((LWTextField)fields.elementAt(i)).getBackground().equals(selectedItemColor)  )
					return ((LWTextField)fields.elementAt(i)).getText();
		}
		return ret;
	}
	
	public int getSelectedIndex(){
		for(int i=0; i < fields.size(); i++){
			if(  ((LWTextField)fields.elementAt(i)).getBackground().equals(selectedItemColor)  )
					return i;
		}
		// -1 when no field is selected, as getItemNum answers for no match.
		return -1;
	}
		
	
	public String getItem(int itemNum){
		if (itemNum >= fields.size())
			return null;
		return ((LWTextField) fields.elementAt(itemNum)).getText();
	}
	
	public int getItemNum(String txt){
		for(int i=0; i < fields.size(); i++){
			// Uses TextUtils.compare rather than equals; -1 when nothing matches.
			if (TextUtils.compare(((LWTextField) fields.elementAt(i)).getText(), txt))
				return i;
		}
		return -1;
	}
	
	public String[] getSelectedItems(){
		Vector ret = new Vector();
		LWTextField item;
		// Checks only the first count fields, those before the first empty one, unlike
		// getSelectedItem, which scans every field.
		for(int i=0; i < count; i++){
			item = (LWTextField)fields.elementAt(i);
			Color a = item.getBackground();
			if(  a.equals(selectedItemColor)  )	
					ret.addElement(item.getText());
		}
		// The matched texts are copied into an array of exactly their number, which is empty when
		// nothing is selected.
		String [] ret2 = new String[ret.size()] ;
		ret.copyInto(ret2);
		return ret2;
	}
	
	public int[] getSelectedIndices(){
		Vector ret = new Vector();
		for(int i=0; i < count; i++){
			if(   ((LWTextField)fields.elementAt(i)).getBackground().equals(selectedItemColor ) )	
					ret.addElement(new Integer(i));
		}
		int [] ret2 = new int[ret.size()];
		// Unboxes the collected Integer indices in the order found.
		for ( int i = 0; i < ret2.length; i ++)
			ret2[i] = ((Integer)ret.elementAt(i)).intValue();
		return ret2;
	}
	
}
