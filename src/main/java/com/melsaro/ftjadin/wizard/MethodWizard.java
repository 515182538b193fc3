/*
 * An AWT frame that lets the user point at a live object and lists its class and superclasses.
 * Each class can be expanded into access-level groups of declared methods, and selecting a method
 * shows a TSL java_activate_method statement for it. The static start resolves an object
 * description through the agent's enumerator and reuses one shared instance. The items Vector is
 * the list model, and redraw copies it line for line into the List, so list indices equal item
 * indices. Labels go through tr, backed by a BinaryDictionary fed by getTranslationStream.
 */
package com.melsaro.ftjadin.wizard;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.infra.AgentManager;
import com.melsaro.ftjadin.multilizer.BinaryDictionary;
import com.melsaro.ftjadin.multilizer.StreamEventObject;
import com.melsaro.ftjadin.multilizer.TranslationStreamListener;
import com.melsaro.ftjadin.multilizer.Translator;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.ReflectionServices;
import com.melsaro.ftjadin.utils.Retval;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Vector;

/**
 * <p>Method Wizard main class</p>
 */
public class MethodWizard extends Frame implements ActionListener, ItemListener, TranslationStreamListener
{

  /**
   * The one window that start creates and then reuses on later calls.
   */
  static MethodWizard wz = null;
  Button point;
  Label clsLb;
  Label mthdLb;
  List lst;
  /**
   * A flat tree of entries. Each Class can be followed by four group Vectors, whose element 0 is
   * the group title and whose other elements are Methods. Each group can in turn be followed by
   * its own Method entries.
   */
  Vector items;
  /**
   * The entry last activated; redraw scrolls to it and selects it.
   */
  Object anchor;
  /**
   * The object tag written as the first argument of the generated statement.
   */
  String tag;
  TextField paste;
  Label pasteLb;

  static Translator trans = null;
  static BinaryDictionary binaryDictionary = null;

  /**
   * MethodWizard constructor
   */
  public MethodWizard() {
    super("");


    // The dictionary and translator are static and built by the first wizard constructed. On any
    // exception both stay null, and tr then returns strings untranslated.
    if (binaryDictionary == null) {
        try {
        binaryDictionary = new BinaryDictionary();
        // This frame is registered so that the dictionary can pull its data stream from
        // getTranslationStream.
        binaryDictionary.addTranslationStreamListener(this);
        if (AgentManager.getAgentManager().isNetscape()) {
          binaryDictionary.open();
        }
        trans = new Translator();
        trans.setDictionary(binaryDictionary);
      }
      catch (Exception e) {
        MicAPI.logLine("Dictionary loading error...");
        binaryDictionary = null;
        trans = null;
      }
    }
   
    setTitle(tr("Java Method Wizard"));

    point = new Button(tr("Point"));
    clsLb = new Label(tr(" Class: "));
    mthdLb = new Label(tr("Methods list:"));
    lst = new List();
    paste = new TextField();
    paste.setEditable(false);
    pasteLb = new Label(tr(" TSL statement:"));
    GridBagLayout layout = new GridBagLayout();
    GridBagConstraints constraints = new GridBagConstraints();
    setFont(new Font("Fixed", Font.PLAIN, 14));
    setLayout(layout);
    setBackground(Color.lightGray);
    constraints.fill = GridBagConstraints.BOTH;
    constraints.insets = new Insets(5, 5, 5, 5);
    constraints.weightx = 0.0;
    layout.setConstraints(point, constraints);
    add(point);
    constraints.weightx = 1.0;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    layout.setConstraints(clsLb, constraints);
    add(clsLb);
    constraints.weightx = 0.0;
    constraints.gridwidth = GridBagConstraints.REMAINDER; //end row
    layout.setConstraints(mthdLb, constraints);
    add(mthdLb);
    // weighty 1 gives the method list the spare vertical space; the statement row below sets it
    // back to 0.
    constraints.weighty = 1;
    constraints.weighty = 1;
    constraints.gridwidth = GridBagConstraints.REMAINDER; //end row
    layout.setConstraints(lst, constraints);
    add(lst);

    // The statement row is left out for the AQTest tool. paste is still created, so
    // itemStateChanged can set its text either way.
    if (AgentManager.getAgentManager().getCurrentTool() != AgentManager.AQTest)
    {
      constraints.gridwidth = GridBagConstraints.RELATIVE;
      constraints.weightx = 0.0;
      constraints.weighty = 0;

      layout.setConstraints(pasteLb, constraints);
      add(pasteLb);
      constraints.weightx = 1.0;
      constraints.weighty = 0;
      constraints.gridwidth = GridBagConstraints.REMAINDER;

      layout.setConstraints(paste, constraints);
      add(paste);
    }

    setSize(600, 300);

    point.addActionListener(this);
    lst.addActionListener(this);
    lst.addItemListener(this);
    // Closing only hides the frame, so the shared instance and its list survive to the next start.
    this.addWindowListener(new WindowAdapter()
                       {
                         public void windowClosing(WindowEvent e)
                         {
                           MethodWizard.this.setVisible(false);
                         }
                       });
    items = new Vector();
  }

  /**
   * getTranslationStream
   *
   * @param ev StreamEventObject
   */
  public void getTranslationStream(StreamEventObject ev) {
    ev.setStream(getClass().getClassLoader().getResourceAsStream("com/melsaro/ftjadin/wizard/data/Wdictionary.mld"));

  }

  /**
   * itemStateChanged
   *
   * @param e ItemEvent
   */
  public void itemStateChanged(ItemEvent e)
  {
    /*
      Produces the following TSL statement for the selected method:
                    java_activate_method("your tag", "Method name", retValue, *, *...);
    */


    Method m = null;
    try
    {
      // With no selection (index -1), or a class or group row selected, this throws and the event
      // is ignored.
      m = (Method) items.elementAt(lst.getSelectedIndex());
    }
    catch (Exception exc)
    {
      return;
    }

    // For example, tag "t1" and a two-parameter method setSize give java_activate_method("t1",
    // "setSize", retValue, *, *); there is one "*" per parameter.
    String h = "java_activate_method(";
    h = h + "\"" + tag + "\", ";
    h = h + "\"" + m.getName() + "\", retValue";
    int n = m.getParameterTypes().length;

    for (int i = 0; i < n; i++)
    {
      h = h + ", *";
    }
    h += ");";

    paste.setText(h);
  }

  /**
   * Enables or disables every direct child except besideComp, so only the Point button stays
   * usable while pointing.
   */
  private void setEnabledBesides(boolean enable, Component besideComp)
  {
    Component[] comps = getComponents();
    if (comps == null)
    {
      return;
    }

    for (int i = 0; i < comps.length; i++)
    {
      if (comps[i] != null)
      {
        if (comps[i] != besideComp)
        {
          comps[i].setEnabled(enable);
        }
      }
    }
  }

  private static String tr(String s)
  {
    return trans == null ? s : trans.translate(s);
  }

  private String getUniqueTag(Object obj)
  {
    return AgentManager.getAgentManager()
        .getEnumerator().objectToDesc(obj).getTag();
  }

  /**
   * actionPerformed
   *
   * @param e ActionEvent
   */
  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == point)
    {
      setEnabledBesides(false, point);

      point.setLabel(tr("Restore"));

      // This blocks while the user points. The object is in pair[1], and a null pair or null
      // object leaves the list as it was.
      Object[] pair = PointToObject.pointToObject(this, point);

      point.setLabel(tr("Point"));

      setEnabledBesides(true, point);

      boolean succeeded = (pair != null) && (pair[1] != null);
      if (succeeded)
      {
        clsLb.setText(tr(" Class: ") +
                      pair[1].getClass().getName());
        tag = getUniqueTag(pair[1]);
        update_list(pair[1]);
      }
    }

    if (e.getSource() == lst)
    {
      // An action on a list row, such as a double-click, toggles that entry open or closed.
      item_activated(items.elementAt(lst.getSelectedIndex()));
    }

  }

  /**
   * item_activated
   *
   * @param anchor1 Object
   */
  void item_activated(Object anchor1)
  {
    anchor = anchor1;
    // indexOf returns the first equal entry; a negative index means the entry is not in the model.
    int i = items.indexOf(anchor);
    if (i < 0)
    {
      MicAPI.logLine("Internal error");
      return;
    }

    // Under Netscape, member access is granted for the reflection below and reset with null at the
    // end.
    if (AgentManager.getAgentManager().isNetscape())
    {
      ReflectionServices.enablePrivilege("UniversalMemberAccess");
    }

    if (anchor instanceof Class)
    {
      // A class counts as collapsed when it is the last entry or is directly followed by another
      // class. A collapsed class is expanded; an expanded one is collapsed.
      if ( (i + 1 == items.size()) ||
          (items.elementAt(i + 1) instanceof Class)
          )
      {
        try
        {
          Vector pub = new Vector();
          Vector pro = new Vector();
          Vector def = new Vector();
          Vector pri = new Vector();
          // getDeclaredMethods gives only this class's own methods; inherited ones appear under
          // their superclass's entry.
          Method[] methods = ( (Class) anchor).getDeclaredMethods();

          if ( (methods != null) && (methods.length != 0))
          {
            for (int x = 0; x < methods.length; x++)
            {
              int mod = methods[x].getModifiers();
              if (Modifier.isPrivate(mod))
              {
                pri.addElement(methods[x]);
              }
              else if (Modifier.isProtected(mod))
              {
                pro.addElement(methods[x]);
              }
              else if (Modifier.isPublic(mod))
              {
                pub.addElement(methods[x]);
              }
              else
              {
                def.addElement(methods[x]);
              }
            }
          }

          // All four groups are added even when empty, so a class with no declared methods shows
          // four groups with count 0.
          pub.insertElementAt("Public", 0);
          pro.insertElementAt("Protected", 0);
          def.insertElementAt("Default", 0);
          pri.insertElementAt("Private", 0);
          // The groups go directly after the class: for a class at index 2, they land at 3, 4, 5
          // and 6.
          i++;
          items.insertElementAt(pub, i++);
          items.insertElementAt(pro, i++);
          items.insertElementAt(def, i++);
          items.insertElementAt(pri, i++);
        }
        catch (Exception ex)
        {
          MicAPI.logLine(ex.toString());
        }
      }
      else
      {
        // remove
        for (int x = i + 1;
             (x < items.size()) && !(items.elementAt(x) instanceof Class); x++)
        {
          items.removeElementAt(x--);
        }
      }
      redraw();
    }

    if (anchor instanceof Vector)
    {
      // A group counts as collapsed unless a Method follows it.
      if ( (i + 1 == items.size()) ||
          !(items.elementAt(i + 1) instanceof Method)
          )
      {
        i++;
        Vector v = (Vector) anchor;

        // Starts at 1 to skip the title string in element 0.
        for (int x = 1; x < v.size(); x++)
        {
          items.insertElementAt(v.elementAt(x), i++);
        }
      }
      else
      {
        // Removes the group's Method entries up to the next class or group.
        for (int x = i + 1;
             (x < items.size()) && !(items.elementAt(x) instanceof Class) &&
             !(items.elementAt(x) instanceof Vector); x++)
        {
          items.removeElementAt(x--);
        }
      }
      redraw();
    }

    if (AgentManager.getAgentManager().isNetscape())
    {
      ReflectionServices.enablePrivilege(null);
    }
  }

  /**
   * update_list
   *
   * @param p Object
   */
  void update_list(Object p)
  {
    items.removeAllElements();
    // For example, a java.awt.Button gives the entries Button, Component and Object, in that
    // order.
    Class scls = p.getClass();
    do
    {
      items.addElement(scls);
    }
    while ( (scls = scls.getSuperclass()) != null);
    this.redraw();
  }

  /**
   * redraw
   */
  void redraw()
  {
    lst.setVisible(false);
    lst.removeAll();
    for (int i = 0; i < items.size(); i++)
    {
      lst.add(toMyString(items.elementAt(i)));
    }
    if (anchor != null)
    {
      lst.makeVisible(items.indexOf(anchor));
      lst.select(items.indexOf(anchor));
    }
    lst.setVisible(true);
  }

  /**
   * toMyString
   *
   * @param o Object
   * @return String
   */
  String toMyString(Object o)
  {
    if (o instanceof Class)
    {
      return ( (Class) o).getName();
    }
    if (o instanceof Vector)
    {
      // For example, a Public group holding 3 methods shows as "   Public (3)".
      return "   " + (String) ( ( (Vector) o).elementAt(0)) + " (" +
          ( ( (Vector) o).size() - 1) + ")";
    }
    if (o instanceof Method)
    {
      String res = o.toString();
      if (res.startsWith("public") || res.startsWith("protected") ||
          res.startsWith("private"))
      {
        // Drops the leading access keyword and keeps the space: "public void a.B.f()" becomes "
        // void a.B.f()". Package-private methods have no keyword and stay as they are.
        res = res.substring(res.indexOf(" "));
      }
      return "      " + res;
    }
    return "???";
  }

  /**
   * isExecutable
   *
   * @param m Method
   * @return boolean
   */
  boolean isExecutable(Method m)
  {
    // Accepts only public methods whose parameters are all boolean, int, float or String. If the
    // check throws, only the public test decides.
    try
    {
      Class[] cls = m.getParameterTypes();
      for (int i = 0; i < cls.length; i++)
      {
        if (! (boolean.class.isAssignableFrom(cls[i]) ||
               int.class.isAssignableFrom(cls[i]) ||
               float.class.isAssignableFrom(cls[i]) ||
               Class.forName("java.lang.String").isAssignableFrom(cls[i])))
        {
          return false;
        }
      }
    }
    catch (Exception ex)
    {
      ;
    }

    return Modifier.isPublic(m.getModifiers());
  }



  /**
   * Start method wizard
   *
   * @param objDesc String - Description of the object to get in wizard
   */
  public static void start(String objDesc)
  {

    Object objToPointAt = null;

    // An empty description points at nothing, and the wizard is just shown with its current
    // contents.
    if (objDesc.length() == 0)
    {
      objToPointAt = null;
    }
    else
    {
      Retval retval = null;

      // The description is resolved through the enumerator; on failure the list and class label
      // keep their previous contents.
      retval = AgentManager.getAgentManager().getEnumerator().descToObject2(

          objDesc, 1);

      if (retval.ok())
      {
        objToPointAt = retval.ret_val;
      }
      else
      {
        objToPointAt = null;
      }
    }

    if (wz == null)
    {
      wz = new MethodWizard();
    }

    if (objToPointAt != null)
    {
      wz.clsLb.setText(tr(" Class: ") +
                       objToPointAt.getClass().getName());

      // A description starting with the JCO_PREFIX config value (default "_jco_") is used as the
      // tag itself; any other gets a tag from the enumerator.
      if (
          objDesc.startsWith(Config.getVariable("JCO_PREFIX", "_jco_")))
      {
        wz.tag = objDesc;
      }
      else
      {
        wz.tag = wz.getUniqueTag(objToPointAt);
      }

      wz.update_list(objToPointAt);
    }
    wz.setVisible(true);
  }
}
