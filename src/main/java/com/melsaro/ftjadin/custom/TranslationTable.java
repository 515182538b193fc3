package com.melsaro.ftjadin.custom;

import com.melsaro.ftjadin.utils.UtilsDepot;

import java.io.InputStream;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Name lookups over the TranslationTable.xml resource, whose root element holds child elements
 * with name and translation attributes. The document is parsed once and kept in static fields.
 */
public class TranslationTable {
    private static final String XML_ROOT_ELEMENT = "TranslationTable";
    private static Document doc = null;
    private static Element tableRoot = null;

    // attributes
    private static final String NAME_ATTR = "name";
    private static final String TRANSLATION_ATTR = "translation";

    /**
     * Fetch & cache the root element
     * @return root element in document.
     */
    private static Element getRoot() throws Exception {
        // Loaded lazily on first use, without synchronization. A wrong root tag resets tableRoot,
        // so every later call reloads and throws again.
        if (tableRoot == null) {
            // first time, fetch it
            InputStream inp = (translationTableClass == null ? (translationTableClass = classForName("com.melsaro.ftjadin.custom.TranslationTable")) : translationTableClass).getResourceAsStream("TranslationTable.xml");
            Object docObject = UtilsDepot.getJavaPlatformUtils().getDocumentObjectForFile(inp);
            inp.close();
            doc = (Document)docObject;
            tableRoot = doc.getDocumentElement();
            // check that it's the proper one
            if (!tableRoot.getTagName().equals(XML_ROOT_ELEMENT)) {
                tableRoot = null;
                throw new Exception("Root element " + doc.getDocumentElement().getTagName() +
                                    " is not expected");
            }
        }
        return tableRoot;
    }

    /**
     * Get the translation for the input name. Returns null if no translation
     * was found.
     */
    public static String getTranslation(String original) throws Exception {
        Element root = getRoot();
        // A linear scan of direct child elements of any tag; the first matching name wins. DOM
        // getAttribute returns an empty string for a missing attribute, so a missing translation
        // yields "" rather than null.
        for (Node currNode = root.getFirstChild(); currNode != null;
                currNode = currNode.getNextSibling()) {
            if (currNode instanceof Element) {
                Element currElem = (Element)currNode;
                String currName = currElem.getAttribute(NAME_ATTR);
                if (currName.equals(original)) {
                    return currElem.getAttribute(TRANSLATION_ATTR);
                }
            }
        }
        // the caller is expected to take care of no translation found
        return null;
    }

    /**
     * Get list of all TSL names translated to the given input translation.
     * Returns an empty Vector if no original translation found.
     */
    public static Vector getOriginal(String translation) throws Exception {
        Element root = getRoot();
        // Collects every name mapped to the translation, in document order.
        Vector origs = new Vector(1);
        for (Node currNode = root.getFirstChild(); currNode != null;
                currNode = currNode.getNextSibling()) {
            if (currNode instanceof Element) {
                Element currElem = (Element)currNode;
                String currTranslate = currElem.getAttribute(TRANSLATION_ATTR);
                if (currTranslate.equals(translation)) {
                    origs.addElement(currElem.getAttribute(NAME_ATTR));
                }
            }
        }
        // the caller is expected to take care of no translation found
        return origs;
    }

    /**
     * Returns the class for the specified name, handling the exception.
     * Also serves as a replacement for the X.class expression
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException cnfe) {
            // Keeps the ClassNotFoundException as the cause of the error.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cnfe);
        }
    }

     // cache for class
     static Class translationTableClass;

}
