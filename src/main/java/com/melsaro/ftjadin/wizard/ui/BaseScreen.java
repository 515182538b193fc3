/*
 * Base for the wizard screens. Each screen loads its image from the wizard data folder and reads
 * its texts from screen_data.properties under keys prefixed by its tag. Two static pools are
 * shared by all screens: one holds those texts, and data_pool holds values one screen leaves for a
 * later one. The first screen built opens the shared dictionary and Translator, acting as the
 * listener that supplies the dictionary stream. connect sets each screen's back and next links,
 * and the config helpers forward edits to Wizard's customization properties.
 */
package com.melsaro.ftjadin.wizard.ui;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.multilizer.BinaryDictionary;
import com.melsaro.ftjadin.multilizer.StreamEventObject;
import com.melsaro.ftjadin.multilizer.TranslationStreamListener;
import com.melsaro.ftjadin.multilizer.Translator;
import com.melsaro.ftjadin.wizard.Wizard;

import java.awt.Image;
import java.awt.Panel;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Properties;

//===========================================================================
/** base class for all screens in wizard
 */
//===========================================================================
public abstract class BaseScreen implements TranslationStreamListener
{

    /**
     * Shared by every screen; keys carry the writing screen's tag as prefix, such as
     * MOS.last_marked_object read by DefineAttrScreen. Properties rejects null keys and values
     * with a NullPointerException.
     */
    static                     Properties data_pool = new Properties ();      // holds info exchanged between screens
    static                     Properties screen_data = new Properties ();    // stores properties like titles of objects
                                                                              // in the screens
    public static BinaryDictionary binaryDictionary;
    public static Translator trans;

    public static final int Yes_No = 1;
    public static final int Back_Next = 2;
    public static final int Back_Finish = 3;

    String                     tag;
    Image                      img;
    BaseScreen                 nextNoS;
    BaseScreen                 backYesS;
    int                        screen_type;

    /**
     * Loaded once, when the class is first used; on failure screen_data stays empty and
     * getProperty returns null for every token.
     */
    static
    {
        binaryDictionary = null;
        trans = null;
        try
        {
            InputStream fs = BaseScreen.class.getClassLoader().getResourceAsStream("com/melsaro/ftjadin/wizard/data/screen_data.properties");
            screen_data.load (fs);
            fs.close ();
        }
        catch (Exception e)
        {
            MicAPI.logLine ("Can't load Wizard properties "+e);
        }
    }

    public BaseScreen (String image, int type, String tag)
    {
        try
        {
            int bytes;
            InputStream fs = BaseScreen.class.getClassLoader().getResourceAsStream("com/melsaro/ftjadin/wizard/data/"+image);

            // Only the first screen constructed opens the dictionary and registers itself as
            // stream listener; if opening fails, both statics go back to null and the next screen
            // constructed tries again.
            if (binaryDictionary == null)
            {
                try
                {
                    binaryDictionary = new BinaryDictionary();
                    binaryDictionary.addTranslationStreamListener(this);
                    binaryDictionary.open();
                    trans = new Translator();
                    trans.setDictionary(binaryDictionary);
                    trans.addDefaultTargets();
                }
                catch (Exception e)
                {
                    binaryDictionary = null;
                    trans = null;
                    MicAPI.logLine ("Can't open Wizard dictionary "+e);
                }
            }

            // Reads the whole image resource into memory before createImage; a missing resource
            // leaves fs null, and the outer catch then sets img to null.
            ByteArrayOutputStream bos = new ByteArrayOutputStream ();
            byte buf[] = new byte [4096];
            while ((bytes = fs.read (buf)) != -1)
                bos.write (buf, 0, bytes);
            byte img_data[] = bos.toByteArray ();
            fs.close ();

            img = Toolkit.getDefaultToolkit().createImage(img_data);
        }
        catch (Exception e)
        {
            img = null;
        }

        this.tag = tag;
        screen_type = type;
    }

    /* A new TranslationStream is to be taken. This is will happen only once --
       in the constructor -- where the dictionary is opened */
    public void getTranslationStream(StreamEventObject eventObject) throws Exception
    {
        // Resolved through the listener's own class loader; the stream is handed to the dictionary
        // through the event object.
        InputStream fs = getClass().getClassLoader().getResourceAsStream("com/melsaro/ftjadin/wizard/data/Wdictionary.mld");
        eventObject.setStream(fs);
    }

    public int getScreenType ()
    {
        return screen_type;
    }

    public Image getImage ()
    {
        return img;
    }

    /** create a doubly-linked list of next-previous screens for navigation */
    public void connect (BaseScreen prev, BaseScreen next)
    {
        // Either link may be null; Wizard passes null for the first screen's back link and the
        // last screen's next link.
        backYesS = prev;
        nextNoS = next;
    }

    public BaseScreen getNextNoS ()
    {
        return nextNoS;
    }

    public BaseScreen getBackYesS ()
    {
        return backYesS;
    }

    public abstract void buildGUI (Panel p);


    public String getProperty (String token)
    {
        String value;

        // Example: tag DAS and token line0 look up DAS.line0, and a value wrapped in double
        // quotes, such as "Hello", comes back as Hello, with one quote stripped from each end.
        value = screen_data.getProperty (tag+"."+token);

        if (value == null)
            return value;

        if (value.startsWith("\""))
            value = value.substring(1);

        if (value.endsWith("\""))
            value = value.substring(0, value.length()-1);

        return value;
    }

    public void setDataToken (Object name, Object value)
    {
        data_pool.put (name, value);
    }

    public Object getDataToken (Object name)
    {
        return data_pool.get (name);
    }

    protected void error (String msg)
    {
        MicAPI.logLine ("WZ error (screen "+tag+"): "+msg);
    }

    protected void configAdd (String name, String value)
    {
        Wizard.updateCustomConfig(name, value);
    }

    protected void configSave()
    {
        Wizard.saveCustomConfig();
    }
}
