/*
 * Treats a grid of LWTextField cells as one table, with storage and dimensions held by BaseTable.
 * Cell lookup assumes the fields vector is column-major. Identity, name, visibility and parent
 * come from the identifying object, while the table counts as enabled when any cell is.
 */
package com.melsaro.ftjadin.support.ewt.pseudo;

import com.melsaro.ftjadin.support.abstr.BaseTable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import oracle.ewt.lwAWT.lwText.LWTextField;

/**
 * Description:  A pseudo object that represents several LWTextField that look like a Table
 */

public final class PTable extends BaseTable {
  public  PTable() {
  }


  public PTable(Vector fields, int rows, int columns){
    super(fields, rows, columns);
  }

  public Object getSelectedCell(Point p){
    Object tcomp;
    for(int i=0; i < rows; i++){
      for(int j=0; j < columns; j++){
        // Column-major index: with 3 rows, row 1 of column 2 is element 7.
        tcomp = fields.elementAt( i + j* rows );
        if (tcomp instanceof LWTextField) {
          if ( ((LWTextField)tcomp).hasFocus() ) {
            // Row goes into p.x and column into p.y; the first focused cell found wins.
            p.x= i; p.y= j;
            return tcomp;
          }
        }
      }
    }
    return null;
  }

  public void requestParentFocus() {
	  if (fields.isEmpty())
		  return;
    Component requestFocusObj = (Component)fields.elementAt(0);
		while (requestFocusObj.getParent() != null) {
    	requestFocusObj = requestFocusObj.getParent();
    }
		 requestFocusObj.requestFocus();
  }

  public boolean isEnabled() {  	  		
  	int i = fields.size();
  	for(int a=0; a < i ; a++)  {
	   if ( ((Component)fields.elementAt(a)).isEnabled() )
	     return true;
  	}
  	return false;
  }
  
  public String getName(){
		if (fields == null || fields.size() < 1)
			return "";
		else
			return ((Component)getIdentObj()).getName();
	}

  public boolean isShowing() {
    return ((Component)getIdentObj()).isShowing();
  }

  public Container getParent() {
  	return ((Component)getIdentObj()).getParent();
  }

  public Point getLocationOnScreen() {
    Point p = getParent().getLocationOnScreen();
    Rectangle rec = getBounds();
    // Shifts the parent's screen origin by the x and y of getBounds.
    p.translate(rec.x,rec.y);
    return p;
  }
}
