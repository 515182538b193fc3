/*
 * Connects a JEditorPane to recording and replay. onCreate attaches this object as hyperlink,
 * caret and document listener before calling the superclass. Activated links in HTML documents are
 * recorded as java_link_click calls, and java_link_click_rep_func replays one by finding the
 * anchor with a matching href and firing a built HyperlinkEvent on the pane's event queue. The
 * key, mouse, focus and caret handlers store their source in editorPane and forward to MultiLine.
 * removeUpdate depends on delFlag from _keyPressed and lastSelectionLength from caretUpdate, so
 * its result depends on which events came before it.
 */
package com.melsaro.ftjadin.support.jfc11.cs;

import com.melsaro.ftjadin.infra.AgentManager;
import com.melsaro.ftjadin.infra.abstr.MultiLine;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.TextUtils;

import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

/**
 * JEditorPane 1.1 CS.
 *
 */
public class JEditorPane11CS  extends JTextComponentCS implements DocumentListener, CaretListener, HyperlinkListener {
    
    /**
     * Holds the pane from the most recent handler call; removeUpdate reports on this pane, not on
     * the document that changed.
     */
    private JEditorPane editorPane;
    /**
     * Set by _keyPressed when the key is Delete, and cleared once removeUpdate has reported the
     * removal.
     */
    private boolean delFlag = false;
        
    /**
     * Absolute distance between mark and dot from the last caret event; zero means nothing is
     * selected.
     */
    private int lastSelectionLength = 0;
        
    public void onCreate(Object _comp) {
                        
        JEditorPane comp = (JEditorPane)_comp;
                
        // Removing before adding means a pane passed to onCreate twice still delivers each event
        // only once.
        comp.removeHyperlinkListener(this);
        comp.addHyperlinkListener(this);
        
        comp.removeCaretListener(this);
        comp.addCaretListener(this);
        
        comp.getDocument().removeDocumentListener(this);
        comp.getDocument().addDocumentListener(this);
                        
        super.onCreate(_comp);
    }    

     /**
     * This method gathers information about the HyperlinkEvent and
     * enables the 'java_link_click(....)' API.
     */
    public void hyperlinkUpdate(HyperlinkEvent e) {
        
        // Link events outside recording are ignored, and so are links in non-HTML documents.
        if (!isInRecord()) {
            return;
        }
        
        JEditorPane ep = (JEditorPane)e.getSource();                
        if (!(ep.getDocument() instanceof HTMLDocument)) {
            return;
        }        
		// Only clicks (ACTIVATED) are recorded, not hover enter or exit, and the description is
		// passed through TextUtils.adjustString before it is quoted.
		if(e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {                                
            getRecorder().record(ep, "java_link_click(\"%m\", \""+TextUtils.adjustString(e.getDescription())+"\")"); 
        }
    }
    
    /**
     * Anchors are scanned in document order and the first href equal to link wins. A non-HTML
     * document gives ILLEGAL_OPERATION, and no match gives ITEM_NOT_FOUND.
     */
    public Retval java_link_click_rep_func(Object obb, String link) {
        final JEditorPane pane = (JEditorPane)obb;
        Document doc = pane.getDocument();
        if (!(doc instanceof HTMLDocument)) {
            return Retval.ILLEGAL_OPERATION;
        }
        
        HTMLDocument htmlDocument = (HTMLDocument)doc;
        // find this link on HTML AttributeSet objects
        javax.swing.text.html.HTMLDocument.Iterator iterator = htmlDocument.getIterator(HTML.Tag.A);
        while (iterator.isValid()) {
            AttributeSet anchor = iterator.getAttributes();               
            Object anchorValue = anchor.getAttribute(HTML.Attribute.HREF);
            if (link.equals(anchorValue)) {
                final HyperlinkEvent event = createHyperlinkEvent(pane,
                   htmlDocument, (String) anchorValue);
                if (event != null) {
                    // Firing is deferred with invokeLater, so OK is returned before any hyperlink
                    // listener has run.
                    getEventQueueUtils().invokeLater(pane, new Runnable() {
                        public void run() {
                            pane.fireHyperlinkUpdate(event);     
                        }
                       
                    });
                    return Retval.OK;
                }
            }
            iterator.next();
        }

        return Retval.ITEM_NOT_FOUND;
    }
    
    /**
     * link is resolved against the document base. If it is malformed the URL is null, but an event
     * is still built with link as its description.
     */
    private HyperlinkEvent createHyperlinkEvent(JEditorPane pane,
        HTMLDocument htmlDocument, String link) {
         URL a = null;
        try {
            URL base = htmlDocument.getBase();
            a = new URL(base, link);
            
            // anchors inside a local file are resolved against the base file
            if (link != null && "file".equals(a.getProtocol()) && link.startsWith("#")) {
                String baseFile = base.getFile(), file = a.getFile();
                if (baseFile != null && file != null && !file.startsWith(baseFile)) {
                    a = new URL(base, baseFile+link);
                }
            }
        } catch (MalformedURLException m) {
            a = null;
        }

        Object source = null;

        return new HyperlinkEvent(pane,
            HyperlinkEvent.EventType.ACTIVATED, a, link);
    }



/**
     * These methods track changes of the displayed text.
     */
    public void changedUpdate(DocumentEvent e) {
    }
    
    public void insertUpdate(DocumentEvent e) {
    }
    
    public void removeUpdate(DocumentEvent e) {        
        // Only a Delete key press with no selection is reported here. Clearing the flag stops
        // later non-key removals from being reported.
        if (lastSelectionLength ==0 && delFlag) {            
            MultiLine.onTextValueChanged(editorPane);
            delFlag = false;
        }
    }
    
    public void caretUpdate(CaretEvent e) {
        editorPane = (JEditorPane)e.getSource();

        // For example, mark 3 and dot 8 give a delta of -5 and a selection length of 5.
        int markDotDelta = e.getMark()-e.getDot();        
        lastSelectionLength = markDotDelta<0?-markDotDelta:markDotDelta;

        MultiLine.onTextValueChanged(editorPane);        
        // With a selection, recording is enabled only when this pane was the last non-popup object
        // clicked, and then the caret change is reported.
        if (lastSelectionLength >0) {
            if (getLastClickedNonPopupObject() == editorPane) {
                AgentManager.getAgentManager().getRecorder().enableRecord(editorPane);
            }
            MultiLine.onCaretChanged(editorPane, false);
        }
    }
    
    
    /**
     * Handles a key press on the editor pane.
     * @param e The key event that triggered the update
     */
    protected void _keyPressed(KeyEvent e) {
        
        editorPane = (JEditorPane)e.getSource();                        

        // Ctrl combinations return before delFlag is set, so the flag from an earlier Delete press
        // is kept.
        if ((e.getModifiers() & InputEvent.CTRL_MASK) != 0) {   
            return; 
        }
            
        // See if this is a delete
        delFlag = e.getKeyCode()==KeyEvent.VK_DELETE;
                                        
        // See if this field is editable
        if (!editorPane.isEditable()) {            
            // Read-only panes still update delFlag but skip newline and key handling.
            return;
        }

        // Handle newlines
        MultiLine.setNewLineCount(false);
        MultiLine.onKeyPressed(e);
    }
    
    protected void _keyReleased(KeyEvent e) {
        
        editorPane = (JEditorPane)e.getSource();                        
        MultiLine.onKeyReleased(e);
    }

    protected void _focusLost(FocusEvent e) {
        editorPane = (JEditorPane)e.getSource();                        
        MultiLine.onFocusLost(editorPane);
    }

    protected void _mousePressed(MouseEvent e) {
        editorPane = (JEditorPane)e.getSource();            
        MultiLine.onMousePressed(editorPane);                                  
    }
    
    protected void _mouseReleased(MouseEvent e) {
        editorPane = (JEditorPane)e.getSource();                    
        MultiLine.setNewLineCount(false);                        
        // Any click count above one is handled as a double click.
        if (e.getClickCount()>1) {
            MultiLine.onMouseDoubleClick(editorPane);
        } else {
            MultiLine.onMouseReleased(editorPane);
        }                    
    }
        
    protected void _mouseDragged(MouseEvent e) {
        editorPane = (JEditorPane)e.getSource();                        
        MultiLine.onMouseDragged(editorPane);        
    }
    
    /**
     * Returns the editor pane's content
     */
    public String value_attr(Object obb) {
        
        // The EDT is blocked while the whole document is read. A BadLocationException leaves the
        // result as the empty string.
        getEventQueueUtils().blockEDT();
        
        String text = "";
        
        final JEditorPane ep = (JEditorPane)obb;                        
        try {
            text = ep.getText(0,ep.getDocument().getLength());
        } catch (BadLocationException e0) {
        }
        
        getEventQueueUtils().releaseEDT();
        
        return text;   
    }   
    
    /**
     * This method will return this object's explicit text attribute value.
     * If the value is inexistent, the editor pane's content is returned.
     */
    public String text_attr(Object obb) {
        // A non-null explicit text value takes priority; otherwise the full document content from
        // value_attr is returned.
        String text = objGetInfo(obb, "text", 2);
        return text!=null?text:value_attr(obb);
    }

}
