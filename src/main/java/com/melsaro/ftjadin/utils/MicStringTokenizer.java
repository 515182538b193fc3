/*
 * Splits a string into tokens where each single delimiter character ends one token. Repeated,
 * leading and trailing delimiters therefore produce empty tokens, unlike
 * java.util.StringTokenizer. One cursor is shared by nextToken, countTokens, contains and reset,
 * and all of them are synchronized. reset and contains rewind it to the start, so the tokenizer
 * can be enumerated again.
 */
package com.melsaro.ftjadin.utils;

import java.util.NoSuchElementException;

public class MicStringTokenizer
        implements ReusableEnumeration
{

    public MicStringTokenizer(String str) {
        this(str, " \t\n\r");
    }

    public MicStringTokenizer(String str, String delim)
    {
        this.str = str;
        // A null or empty string gets maxPosition -1, so hasMoreTokens is false from the start.
        // delimiters stays null, but no loop reaches it.
        if (this.str == null || this.str.equals(""))
        {
            currentPosition = 0;
            maxPosition = -1;
        }
        else
        {
            // Prepending one delimiter lets nextToken's single skip consume the added character,
            // so the original leading delimiter still yields an empty first token. Example: ",a"
            // becomes ",,a" and gives "" and then "a".
            if (this.str.length() > 0 && delim.indexOf(this.str.charAt(0)) >= 0)
                this.str = (new StringBuffer()).append(delim.charAt(0)).append(this.str).toString();
            delimiters = delim;
            currentPosition = 0;
            maxPosition = this.str.length();
        }
    }

    /**
     * Skips at most one delimiter, which is what keeps empty tokens between adjacent delimiters.
     */
    private synchronized void skipDelimiter()
    {
        if (currentPosition < maxPosition && delimiters.indexOf(str.charAt(currentPosition)) >= 0)
            currentPosition++;
    }

    /**
     * Example with delimiter ",": "a,,b," gives "a", "", "b" and "". After the last "b" the cursor
     * rests on the trailing comma, so one more empty token remains.
     */
    public synchronized String nextToken()
    {
        if (currentPosition >= maxPosition)
            throw new NoSuchElementException();
        skipDelimiter();
        int start = currentPosition;
        while (currentPosition < maxPosition && delimiters.indexOf(str.charAt(currentPosition)) < 0)
            currentPosition++;
        return str.substring(start, currentPosition);
    }

    public synchronized boolean hasMoreTokens()
    {
        return currentPosition < maxPosition;
    }

    /**
     * Repeats nextToken's steps on a copy of the cursor, so it counts the same empty tokens, and
     * the position is unchanged.
     */
    public synchronized int countTokens()
    {
        int tmpCurrentPosition = currentPosition;
        int count = 0;
        for (; tmpCurrentPosition < maxPosition; count++)
        {
            if (tmpCurrentPosition < maxPosition && delimiters.indexOf(str.charAt(tmpCurrentPosition)) >= 0)
                tmpCurrentPosition++;
            for (; tmpCurrentPosition < maxPosition && delimiters.indexOf(str.charAt(tmpCurrentPosition)) < 0; tmpCurrentPosition++);
        }

        return count;
    }

    /**
     * Compares whole tokens exactly. Whatever the result, it rewinds to the first token, so any
     * enumeration in progress restarts.
     */
    public synchronized boolean contains(String to_find)
    {
        if (to_find == null)
            return false;
        String next_token = null;
        do
        {
            if (!hasMoreTokens())
                break;
            next_token = nextToken();
            if (to_find.equals(next_token))
            {
                reset();
                return true;
            }
        } while (true);
        reset();
        return false;
    }

    public synchronized boolean hasMoreElements()
    {
        return hasMoreTokens();
    }

    public synchronized Object nextElement()
    {
        return nextToken();
    }

    /**
     * Only the cursor is reset; str keeps any delimiter the constructor prepended, so the tokens
     * come out the same again.
     */
    public synchronized void reset()
    {
        currentPosition = 0;
    }

    protected String str;
    protected int currentPosition;
    protected int maxPosition;
    protected String delimiters;
}
