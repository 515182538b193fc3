/*
 * Splits space-separated attribute lists into arrays: mand into obligatory_attr, opt into
 * optional_attr and the optional mapAdditional into additional_attr, while mapUnique is kept
 * unchanged as selector. toString joins them back with slashes between the groups.
 */
package com.melsaro.ftjadin.utils;

import com.melsaro.ftjadin.custom.MicAPI;

import java.util.StringTokenizer;

// this object is used to describe the object attributes.
public final class RecordAttributes {
	public String[] obligatory_attr;
	public String[] optional_attr;
	public String[] additional_attr; 
	public String selector;
	
	/**
	 * Leaves additional_attr empty.
	 */
	public RecordAttributes(String mand , String opt , String mapUnique ) {
		this(mand , opt , mapUnique , null );
    }
	
	/**
	 * mand and opt must not be null, because StringTokenizer needs a string. Runs of spaces yield
	 * no empty tokens, so "a  b" gives {"a", "b"} and "" gives an empty array.
	 */
	public RecordAttributes(String mand , String opt , String mapUnique , String mapAdditional ) {
		String temp;
		StringTokenizer ten;
		ten  = new StringTokenizer(mand , " " );
		if ( ten == null )  {
		    MicAPI.logLine( "RecordAttributes<init>: can not parse obligatory_attr");
		    return;
		} else {
			obligatory_attr = new String[ten.countTokens()];
			int i = 0 ;
			while ( ten.hasMoreElements() ) {
				temp = (String)ten.nextElement();
				obligatory_attr[i] = temp;
				i++; 
			}
		}

		ten  = new StringTokenizer(opt, " " );
		if ( ten == null ) {
		    MicAPI.logLine( "RecordAttributes<init>: can not parse optional_attr");    
		    return;
		} else {
		    optional_attr = new String[ten.countTokens()];
		    int i = 0 ;
		    while ( ten.hasMoreElements() ) {
		        temp = (String)ten.nextElement();
		        optional_attr[i] = temp;
		        i++;
		    }
		}         
		
		selector = mapUnique;

		int numOfTokens = 0;
		if (mapAdditional == null) {
			numOfTokens = 0;
		} else {
			ten  = new StringTokenizer(mapAdditional, " " );
			
			if (ten == null) {
				numOfTokens = 0;
			} else {
				numOfTokens = ten.countTokens();
			}
		}
		
		additional_attr = new String[numOfTokens];
		
		// ten still holds the mapAdditional tokenizer here, because the loop runs only when
		// numOfTokens was counted from it.
		for ( int i = 0; i < numOfTokens; i++) {
			additional_attr[i] = ten.nextToken();
		}
	}

    /**
     * Example: obligatory {a, b}, optional {c}, selector s and additional {d} give "a b / c / s/d
     * ". A null selector prints as null, and the last slash appears only when additional_attr is
     * non-empty.
     */
    public String toString() {
        String attrs = "";

        for (int i = 0; i < obligatory_attr.length; i++) {
            attrs += obligatory_attr[i] + " ";
        }

        attrs += "/ ";

        for (int i = 0; i < optional_attr.length; i++) {
            attrs += optional_attr[i] + " ";
        }

        attrs += "/ " + selector;

        if (additional_attr.length > 0) {
        	attrs += "/";
        }
        
        for (int i = 0; i < additional_attr.length; i++) {
            attrs += additional_attr[i] + " ";
        }
        
        return attrs;
    }
}
