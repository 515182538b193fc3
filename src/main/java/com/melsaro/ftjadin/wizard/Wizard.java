package com.melsaro.ftjadin.wizard;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.infra.AgentManager;
import com.melsaro.ftjadin.infra.CustomClassManager;
import com.melsaro.ftjadin.support.awt.cs.ComponentCS;
import com.melsaro.ftjadin.wizard.ui.BaseScreen;
import com.melsaro.ftjadin.wizard.ui.DefineAttrScreen;
import com.melsaro.ftjadin.wizard.ui.FinishScreen;
import com.melsaro.ftjadin.wizard.ui.LearnAnotherObjScreen;
import com.melsaro.ftjadin.wizard.ui.MarkObjectScreen;
import com.melsaro.ftjadin.wizard.ui.ScreenFrame;
import com.melsaro.ftjadin.wizard.ui.SelectMicClassScreen;
import com.melsaro.ftjadin.wizard.ui.WelcomeScreen;
import com.melsaro.jacob.AgentEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Properties;

//===========================================================================
/** Main class of the Object Recognition wizard
 */
//===========================================================================
public class Wizard
{
    static Wizard              wz = null;
    static Properties          env = new Properties ();

    BaseScreen                ws;

    private static CustomClassManager csMngr = null;
    private static boolean configLoaded = false;


    public Wizard ()
    {
        BaseScreen markObjS;
        BaseScreen selMicClassS;
        BaseScreen defAttrS;
        BaseScreen learnObjS;
        BaseScreen finishS;

        ws            = new WelcomeScreen("vo_wiz0.gif");
        markObjS      = new MarkObjectScreen ("vo_wiz2.gif");
        selMicClassS  = new SelectMicClassScreen ("vo_wiz1.gif");
        defAttrS      = new DefineAttrScreen ("vo_wiz3.gif");
        learnObjS     = new LearnAnotherObjScreen ("vo_wiz4.gif");
        finishS       = new FinishScreen ("vo_wiz0.gif");

        ws.connect(null, markObjS);
        markObjS.connect(ws, selMicClassS);
        selMicClassS.connect(markObjS, defAttrS);
        defAttrS.connect(selMicClassS, learnObjS);
        learnObjS.connect(markObjS, finishS);
        finishS.connect(learnObjS, null);
    }

    public static void start()
    {
        if (!configLoaded)
            loadCustomConfig();

        if (wz == null)
            wz = new Wizard ();

        ScreenFrame.getInstance().setCurrentScreen (wz.ws);
        ScreenFrame.getInstance().show();
    }

    public static void updateCustomConfig (String key, String value)
    {
        env.put (key, value);
    }

    public static void saveCustomConfig ()
    {
        try
        {
            OutputStream fos = new FileOutputStream (new File(AgentEnvironment.getInstance().getClassesFolderPath(), "customization.properties"));
			env.store (fos, "Do not edit. This file was machine generated.");
            fos.close ();
        }
        catch (Exception e)
        {
            MicAPI.logLine ("Can not save custom object configuration "+e);
        }
    }

    public static void loadCustomConfig ()
    {
        configLoaded = true;
        // load the custom object configuration
        InputStream is = Wizard.class.getClassLoader().getResourceAsStream("customization.properties");

        if (is == null)     // file not found, ignoring it and moving on
            return;

        try
        {
	        env.load (is);
        }
        catch (Exception e)
        {
            MicAPI.logLine ("Can not load custom object configuration "+e);
            return;
        }
        finally
        {
            try
            {
                is.close ();
            }
            catch (Exception e)
            {
            }
        }

        if (env.isEmpty())
            return;

        for (Enumeration keys = env.keys(); keys.hasMoreElements();)
        {
            String prop = (String)keys.nextElement();

            if (prop.startsWith("class."))
            {
                if (csMngr == null)
                    csMngr = AgentManager.getAgentManager().getCustomClassManager();

                csMngr.RegisterCustomClass (prop.substring(6),
															"com.melsaro.ftjadin.support.wizard.cs."+env.getProperty(prop)+"CS",
                                            AgentManager.getAgentManager().getCustomClassManager().getSupportClass(new ComponentCS()).getMyToolkit());
            }
        }

        MicAPI.logLine ("Loading Custom Objects support");
    }

    public static String getAttr (String name)
    {
        return
            env.getProperty ("attr."+csMngr.getCurrentGUIObjClass().getName()+"."+name, "unknown");
    }
}
