/*
 * Locates, presses and inspects the buttons of a Swing JToolBar for replay, and rewrites recorded
 * button events into toolbar commands. An item is found either by a 1-based number counted over
 * AbstractButton children or by matching normalized attached text. The resulting component index
 * drives the press, dropdown and property methods. Presses go through the item's AbstractButtonCS
 * support class as "button_press", with an AWT mouse click as fallback. Registered as a wrapper
 * inspector for JButton, JToggleButton and JCheckBox, it turns their record messages into
 * "toolbar_button_press" on the parent toolbar.
 */
package com.melsaro.ftjadin.support.jfc11.cs;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.infra.RecordMessage;
import com.melsaro.ftjadin.infra.abstr.ObjectCS;
import com.melsaro.ftjadin.infra.abstr.RecordWrapper;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.Retval;
import com.melsaro.ftjadin.utils.TextUtils;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

public class JToolbarCS extends JComponentCS implements RecordWrapper {

    /**
     * Class objects resolved lazily by classForName on first use in registerWrapperInspector or
     * the LOV logging, then reused.
     */
    static Class jButtonClass;
    static Class jToggleButtonClass;
    static Class jCheckBoxClass;
	static Class jToolBarClass;

	public static final String DEBUG_TOOLBAR = "JToolbarCS";

	public String class_attr(Object comp) {
		return "toolbar";
	}

    /**
     * Returns an index into the toolbar's full component array, not a button position. A numeric
     * order is a 1-based position counted over AbstractButton children only. With [separator, A,
     * B] and order "2", number becomes 1, A brings it to 0, and B matches, so index 2 is returned.
     * A non-numeric order is compared with each button's normalized attached text, and the first
     * match in component order wins, so duplicate labels resolve to the lowest index.
     */
    protected int getItemRealIndex(JToolBar toolbar, String order) throws Retval {
        // if the parameter is a valid number, it means that the item has been
        // specified by order and the order must be translated to an index into the component array

        int number = UtilsDepot.getGeneralUtils().string2int(order, 2);
        if (number != Integer.MIN_VALUE) {
            // The bound is the total component count, including non-buttons, so a number can pass
            // here yet exceed the button count; that case falls through the loop to OUT_OF_RANGE.
            if (number < 1 || number > toolbar.getComponentCount()) {
                throw Retval.OUT_OF_RANGE;
            }
			if (Config.isJToolbarCSDebug) {
				UtilsDepot.getGeneralUtils().println("Toolbar item specified by number, returning item " + number);
			}
			int i;
            for (i = 0, number--; i < toolbar.getComponentCount(); i++) {
                Component comp = toolbar.getComponent(i);
                if (comp instanceof AbstractButton) {
                    if (number-- == 0) {
						return i;
                    }
                }
            }
			// if the i order item was not found, throw index out of range
			throw Retval.OUT_OF_RANGE;
        } else {
            int componentCount = toolbar.getComponentCount();
			if (Config.isJToolbarCSDebug) {
				UtilsDepot.getGeneralUtils().println("Toolbar with " + componentCount + " items");
			}
			for (int i = 0; i < componentCount; i++) {
                Component comp = toolbar.getComponent(i);
                if (comp instanceof AbstractButton) {
                    AbstractButton item = (AbstractButton) comp;
					if (Config.isJToolbarCSDebug) {
						UtilsDepot.getGeneralUtils().println("Testing item " + i + ": name=" + item.getName());
					}
					ObjectCS osCS = getCustomClassManager().lookupSupportClass(item);
					// Buttons without an AbstractButtonCS support class are skipped, since no
					// attached text can be read for them.
					if (osCS instanceof AbstractButtonCS) {
						AbstractButtonCS abcs = (AbstractButtonCS) osCS;
						String label = normalizeAttachedText(abcs.attached_text_attr(item));
						order = normalizeAttachedText(order);
						 if (TextUtils.compare(label, order)) {
							 if (Config.isJToolbarCSDebug) {
								UtilsDepot.getGeneralUtils().println("Toolbar item specified by string, returning item with text " + label);
							 }
							 return i;
						}
					}
                }
            }
			if (Config.isJToolbarCSDebug) {
				UtilsDepot.getGeneralUtils().println("Toolbar item not found");
			}
			throw Retval.ITEM_NOT_FOUND;
		}
    }

	/**
	 * Returns a 1-based position among visible AbstractButton children, not a component index, and
	 * is used for the "index" property. For a numeric order the result equals the number once
	 * enough visible buttons exist. For a text order only visible buttons with an AbstractButtonCS
	 * support class are counted, so [hidden A, visible B, visible C] with order "C" yields 2.
	 */
	protected int getItemFilteredIndex(JToolBar toolbar, String order) throws Retval {
		// if the parameter is a valid number, it means that the item has been
		// specified by order and the order must be translated to an index into the component array

		int number = UtilsDepot.getGeneralUtils().string2int(order, 2);
		if (number != Integer.MIN_VALUE) {
			if (number < 1 || number > toolbar.getComponentCount()) {
				throw Retval.OUT_OF_RANGE;
			}
			if (Config.isJToolbarCSDebug) {
				UtilsDepot.getGeneralUtils().println("Toolbar item specified by number, returning item " + number);
			}
			int filtered_order = 0;
			for (int i = 0; i < toolbar.getComponentCount(); i++) {
				Component comp = toolbar.getComponent(i);
				if (comp instanceof AbstractButton && comp.isVisible()) {
					if (++filtered_order == number) {
						return filtered_order;
					}
				}
			}
			// if the i order item was not found, throw index out of range
			throw Retval.OUT_OF_RANGE;
		} else {
			int componentCount = toolbar.getComponentCount();
			int filtered_order = 0;
			if (Config.isJToolbarCSDebug) {
				UtilsDepot.getGeneralUtils().println("Toolbar with " + componentCount + " items");
			}
			for (int i = 0; i < componentCount; i++) {
				Component comp = toolbar.getComponent(i);
				if (comp instanceof AbstractButton && comp.isVisible()) {
					AbstractButton item = (AbstractButton) comp;
					if (Config.isJToolbarCSDebug) {
						UtilsDepot.getGeneralUtils().println("Testing item " + i + ": name=" + item.getName());
					}
					ObjectCS osCS = getCustomClassManager().lookupSupportClass(item);
					if (osCS instanceof AbstractButtonCS) {
						++filtered_order;
						AbstractButtonCS abcs = (AbstractButtonCS) osCS;
						String label = normalizeAttachedText(abcs.attached_text_attr(item));
						order = normalizeAttachedText(order);
						if (TextUtils.compare(label, order)) {
							if (Config.isJToolbarCSDebug) {
								UtilsDepot.getGeneralUtils().println("Toolbar item specified by string, returning item with text " + label);
							}
							return filtered_order;
						}
					}
				}
			}
			if (Config.isJToolbarCSDebug) {
				UtilsDepot.getGeneralUtils().println("Toolbar item not found");
			}
			throw Retval.ITEM_NOT_FOUND;
		}
	}

	/**
	 * Resolves the order with getItemRealIndex and casts the result; the cast holds because that
	 * method only returns indices of AbstractButton children. Lookup failures propagate as the
	 * thrown Retval.
	 */
	public AbstractButton getItem(JToolBar toolbar, String order) throws Retval {
		AbstractButton item = null;

		try {
			int real_order = getItemRealIndex(toolbar, order);
			Component comp = toolbar.getComponentAtIndex(real_order);
			item = (AbstractButton)comp;
		} catch (Retval r) {
			throw r;
		}
		return item;
	}

	/**
	 * Presses one toolbar item and reports failures as a returned Retval instead of throwing. The
	 * toolbar and then the item must be enabled, otherwise DISABLED is returned. The press is
	 * delegated to the item's AbstractButtonCS as "button_press" with argument "0". Only items
	 * without that support class get a direct mouse click, which returns result 0.
	 */
	public Retval toolbar_button_press_rep_func(Object item, String order) {
		JToolBar toolbar = (JToolBar) item;

		// Enabled state is read between blockEDT and releaseEDT, as are the other direct isEnabled
		// and isSelected reads in this class.
		getEventQueueUtils().blockEDT();
		boolean isEnabled = toolbar.isEnabled();
		getEventQueueUtils().releaseEDT();
		if (!isEnabled) {
			return Retval.DISABLED;
		}

		AbstractButton newItem = null;
		try {
			newItem = getItem(toolbar, order);
		} catch (Retval r) {
			return r;
		}

		if (Config.isJToolbarCSDebug) {
			UtilsDepot.getGeneralUtils().println("Toolbar item found: " + newItem);
		}
		getEventQueueUtils().blockEDT();
		boolean isComponentEnabled = newItem.isEnabled();
		getEventQueueUtils().releaseEDT();
		if (!isComponentEnabled) {
			return Retval.DISABLED;
		}

		ObjectCS osCS = getCustomClassManager().lookupSupportClass(newItem);
        if (osCS instanceof AbstractButtonCS) {
            AbstractButtonCS abcs = (AbstractButtonCS) osCS;
            // Through the replay name that the item's support class of this tool answers to.
            return abcs.genericCall("button_press", new Object[] {newItem, "0"});
		} else {
			if (Config.isJToolbarCSDebug) {
				UtilsDepot.getGeneralUtils().println("Toolbar item is not of AbstractButtonCS");
			}
		}
		// The bounds are used only for the debug trace; the click itself takes the component.
		Rectangle bound = newItem.getBounds();
		if (Config.isJToolbarCSDebug) {
			UtilsDepot.getGeneralUtils().println("Toolbar item bounds: " + bound);
		}
		getAWTMouseUtils().click(newItem);
		return new Retval(0);
	}

	/**
	 * Press - tool 2's name of toolbar_button_press (no qtsupport class stands for this class)
	 */
	public Retval Press_replayMethod(Object item, String order) {
		return toolbar_button_press_rep_func(item, order);
	}

	/**
	 * ShowDropdown - tool 2's name of toolbar_show_dropdown
	 */
	public Retval ShowDropdown_replayMethod(Object item, String order) {
		return toolbar_show_dropdown_rep_func(item, order);
	}

	/**
	 * Opens an item's dropdown by pressing the component right after the resolved item; for
	 * example, an item at index 3 presses index 4. JToolBar.getComponentAtIndex returns null past
	 * the end, which fails the instanceof test and yields ITEM_NOT_FOUND. Unlike the press method,
	 * this method does not check the toolbar's own enabled state.
	 */
	public Retval toolbar_show_dropdown_rep_func(Object item, String order) {
		JToolBar toolbar = (JToolBar) item;

		AbstractButton newItem = null;
		try {
			int real_order = getItemRealIndex(toolbar, order);
			Component comp = toolbar.getComponentAtIndex(real_order+1);
			if (!(comp instanceof AbstractButton)) {
				return Retval.ITEM_NOT_FOUND;
			}
			newItem = (AbstractButton)comp;
		} catch (Retval r) {
			return r;
		}

		if (Config.isJToolbarCSDebug) {
			UtilsDepot.getGeneralUtils().println("Toolbar item found: " + newItem);
		}
		getEventQueueUtils().blockEDT();
		boolean isComponentEnabled = newItem.isEnabled();
		getEventQueueUtils().releaseEDT();
		if (!isComponentEnabled) {
			return Retval.DISABLED;
		}

		ObjectCS osCS = getCustomClassManager().lookupSupportClass(newItem);
		if (osCS instanceof AbstractButtonCS) {
			AbstractButtonCS abcs = (AbstractButtonCS) osCS;
			// Through the replay name that the item's support class of this tool answers to.
			return abcs.genericCall("button_press", new Object[] {newItem, "0"});
		} else {
			if (Config.isJToolbarCSDebug) {
				UtilsDepot.getGeneralUtils().println("Toolbar item is not of AbstractButtonCS");
			}
		}
		Rectangle bound = newItem.getBounds();
		if (Config.isJToolbarCSDebug) {
			UtilsDepot.getGeneralUtils().println("Toolbar item bounds: " + bound);
		}
		getAWTMouseUtils().click(newItem);
		return new Retval(0);
	}

    /**
     * Returns the resolved item's attached text with code 0, or -10001 when the item has no
     * AbstractButtonCS support class.
     */
    public Retval toolbar_get_item_rep_func(Object item, String order) {

        JToolBar toolbar = (JToolBar) item;
        AbstractButton newItem = null;
    	try {
			newItem = getItem(toolbar, order);
		} catch (Retval r) {
			return r; 
		}
		
        if (Config.isJToolbarCSDebug) {
			UtilsDepot.getGeneralUtils().println("Toolbar item found: " + newItem);
		}
        ObjectCS osCS = getCustomClassManager().lookupSupportClass(newItem);
        if (osCS instanceof AbstractButtonCS) {
            AbstractButtonCS abcs = (AbstractButtonCS) osCS;
            String label = abcs.attached_text_attr(newItem);
            return new Retval(0, label);
        } else {
            if (Config.isJToolbarCSDebug) {
				UtilsDepot.getGeneralUtils().println("Toolbar item is not of AbstractButtonCS");
			}
        }
        return new Retval(-10001);
    }

    public Retval toolbar_get_item_property_rep_func(Object item, String order, String prop) {

        // A "name" property is answered by the item lookup itself, which returns the attached
        // text.
        if (prop.equalsIgnoreCase("name")) {
            return toolbar_get_item_rep_func(item, order);
        }

        JToolBar toolbar = (JToolBar) item;
        AbstractButton newItem = null;
		try {
			newItem = getItem(toolbar, order);
		} catch (Retval r) {
			return r;
		}
		if (Config.isJToolbarCSDebug) {
			UtilsDepot.getGeneralUtils().println("Toolbar item found: " + newItem);
		}

		ObjectCS osCS = getCustomClassManager().lookupSupportClass(newItem);
        if (osCS instanceof AbstractButtonCS) {
            AbstractButtonCS abcs = (AbstractButtonCS) osCS;
            // Any property other than enabled, selected or index leaves this empty, so an unknown
            // name still succeeds with an empty string.
            String result = new String();
            if (prop.equalsIgnoreCase("enabled")) {
                result = abcs.enabled_attr(newItem);
            } else if (prop.equalsIgnoreCase("selected")) {
                getEventQueueUtils().blockEDT();
                boolean isSelected = newItem.isSelected();
                getEventQueueUtils().releaseEDT();

                result = isSelected?"1":"0";
            } else if (prop.equalsIgnoreCase("index")) {
				int filtered_index;
				try {
					// The item was already resolved over all buttons by getItem above, but the
					// reported index counts visible buttons only, so hidden buttons before it
					// lower the value.
					filtered_index = getItemFilteredIndex(toolbar, order);
				} catch (Retval r) {
					return r;
				}
				result = Integer.toString(filtered_index);
			}

            return new Retval(0, result);
        } else {
            if (Config.isJToolbarCSDebug) {
				UtilsDepot.getGeneralUtils().println("Toolbar item is not of AbstractButtonCS");
			}
        }
        return new Retval(-10001);
    }

    /**
     * Counts every AbstractButton child regardless of visibility or support class, so the count
     * can differ from the lengths of the LOV arrays below.
     */
    public Retval toolbar_get_item_count_rep_func(Object item) {

        JToolBar toolbar = (JToolBar) item;
        int componentCount = 0;
        for (int i = 0; i < toolbar.getComponentCount(); i++) {
            Component comp = toolbar.getComponent(i);
            if (comp instanceof AbstractButton) {
                componentCount++;
            }
        }
        return new Retval(0, Integer.toString(componentCount));
    }

    /**
     * Joins the attached text of each child that has an AbstractButtonCS support class, in
     * component order, separated by ";". Labels Open and Save give "Open;Save", and an empty
     * toolbar gives "". The separator is added only after non-empty output, so an empty first
     * label followed by Save gives "Save".
     */
    public Retval toolbar_get_content_rep_func(Object item) {

        String result = new String();
        JToolBar toolbar = (JToolBar) item;
        for (int i = 0; i < toolbar.getComponentCount(); i++) {
            Component comp = toolbar.getComponent(i);
			ObjectCS osCS = getCustomClassManager().lookupSupportClass(comp);
            if(osCS instanceof AbstractButtonCS) {
                AbstractButtonCS abcs = (AbstractButtonCS)osCS; 
                String label = abcs.attached_text_attr(comp);
                if(result.length()!=0) {
                    result+=";";
                }
                result+=label;

            }
        }
        return new Retval(0, result);

    }

	/**
	 * Uses the same ";"-joined format as the content method, restricted to buttons whose
	 * isSelected is true; with none selected the result is an empty string.
	 */
	public Retval toolbar_get_selection_rep_func(Object item) {

		String result = new String();
		JToolBar toolbar = (JToolBar) item;
		for (int i = 0; i < toolbar.getComponentCount(); i++) {
			Component comp = toolbar.getComponent(i);
			if (comp instanceof AbstractButton) {
				AbstractButton button = (AbstractButton)comp;
				ObjectCS osCS = getCustomClassManager().lookupSupportClass(button);
				if (osCS instanceof AbstractButtonCS) {
					getEventQueueUtils().blockEDT();
					boolean isSelected = ((AbstractButton) comp).isSelected();
					getEventQueueUtils().releaseEDT();
					if (isSelected) {
						AbstractButtonCS abcs = (AbstractButtonCS) osCS;
						String label = abcs.attached_text_attr(comp);
						if (result.length() != 0) {
							result += ";";
						}
						result += label;
					}
				}
			}
		}
		return new Retval(0, result);

	}

	/**
	 * Registers this instance as wrapper inspector for JButton, JToggleButton and JCheckBox,
	 * resolving each class once and caching it in the static fields.
	 */
	public void registerWrapperInspector() {
        getCustomClassManager().registerWrapperInspector(jButtonClass == null ? (jButtonClass = classForName("javax.swing.JButton")) : jButtonClass, this);
        getCustomClassManager().registerWrapperInspector(jToggleButtonClass == null ? (jToggleButtonClass = classForName("javax.swing.JToggleButton")) : jToggleButtonClass, this);
        getCustomClassManager().registerWrapperInspector(jCheckBoxClass == null ? (jCheckBoxClass = classForName("javax.swing.JCheckBox")) : jCheckBoxClass, this);
	}

    /**
     * Returns the toolbar a component sits in, to act as its wrapper. It returns null for a null
     * object, when the DisableJToolbarWrapping variable is true, or when the direct parent is not
     * a JToolBar. Non-null objects are cast to Component.
     */
    public Object checkWrappedObject(Object object) {
		if (object == null) {
			return null;
		} else if (Config.getVariableAsBoolean("DisableJToolbarWrapping")) {
			return null;
		} else {
			Container parent = ((Component)object).getParent();
			if (parent instanceof javax.swing.JToolBar) {
				return parent;
			} else {
				return null;
			}
		}
	}

    public boolean blockWrappedObjectRecord()
    {
        return false;
    }

    /**
     * Rewrites a recorded button event into a "toolbar_button_press" message on the parent
     * toolbar, whose single argument identifies the button. Subjects that are not AbstractButtons,
     * or that lack an AbstractButtonCS support class, return the original message unchanged. The
     * label here comes from label_attr, while replay matching uses attached_text_attr.
     */
    public RecordMessage wrapperRecordMessage(RecordMessage rm, Object parent) {

        Object item = rm.getSubject();
        if (item instanceof AbstractButton) {
            AbstractButton button = (AbstractButton) item;
            ObjectCS buttonCS = getCustomClassManager().lookupSupportClass(item);
            if (buttonCS instanceof AbstractButtonCS) {
                AbstractButtonCS aCS = (AbstractButtonCS) buttonCS;
                String order = normalizeAttachedText(aCS.label_attr(button));
                // An unlabeled button is identified as "#n", where n is its 1-based position
                // counting only buttons. For example, [separator, button] gives "#1".
                if (order == null || order.length() == 0) {
                    JToolBar toolbar = (JToolBar) parent;
                    int buttonIndex = 0;
                    int componentCount = toolbar.getComponentCount();
                    if (Config.isJToolbarCSDebug) {
                        UtilsDepot.getGeneralUtils().println("Toolbar with " + componentCount + " items");
                    }
                    for (int i = 0; i < componentCount; i++) {
                        Component comp = toolbar.getComponent(i);
                        if (comp instanceof AbstractButton) {
                            buttonIndex++;
                            AbstractButton toolbarButton = (AbstractButton) comp;
                            if (Config.isJToolbarCSDebug) {
                                UtilsDepot.getGeneralUtils().println("Testing item " + i + ": name=" + toolbarButton.getName());
                            }
                            if (comp == button) {
                                order = "#" + String.valueOf(buttonIndex);
                                break;
                            }
                        }
                    }
                }

                String[] args = new String[1];
                args[0] = order;

                // A zero timeout is replaced by 500 in the new message; other values are carried
                // over.
                int timeout = rm.getTimeout();
                if (timeout == 0) {
                    timeout = 500;
                }

                RecordMessage resRM = RecordMessage.getRecordMessageInstance(parent, "toolbar_button_press", args, rm.getSendMode(), timeout);
                getRecorder().enableRecord(parent);
                return resRM;

            }
        }
        return rm;
    }

	/**
	 * Produces "#1" to "#k", one entry per child with an AbstractButtonCS support class, where k
	 * is that count. A non-toolbar subject gives an empty array, logged when LOV debugging is on.
	 * The scratch array is sized to all components and then copied into an exact-length result.
	 */
	public String[] getItemsIndexesLOV(Object subject) {
		boolean isLogLOV = Config.isLOVDebug;

		if (!(subject instanceof JToolBar)) {
			if (isLogLOV) {
				MicAPI.logLine("object is of class " + subject.getClass().getName() + " instead of " + (jToolBarClass == null ? (jToolBarClass = classForName("javax.swing.JToolBar")) : jToolBarClass).getName());
			}
			return new String[0];
		}

		JToolBar toolbar = (JToolBar) subject;
		String[] tmpLOV = new String[toolbar.getComponentCount()];

		int itemCount = 0;

		for (int i = 0; i < toolbar.getComponentCount(); i++) {
			Component comp = toolbar.getComponent(i);
			if (getCustomClassManager().lookupSupportClass(comp) instanceof AbstractButtonCS) {
				tmpLOV[itemCount] = "#"+ (itemCount + 1);
				itemCount++;
			}
		}

		String[] LOV = new String[itemCount];
		for (int i = 0; i < itemCount; i++) {
            LOV[i] = tmpLOV[i];
		}

		return LOV;
	}

	/**
	 * Applies the same filtering and trimming as getItemsIndexesLOV, but each entry is the item's
	 * attached text, in component order; duplicate labels appear twice.
	 */
	public String[] getItemsStringsLOV(Object subject) {
		boolean isLogLOV = Config.isLOVDebug;

		if (!(subject instanceof JToolBar)) {
			if (isLogLOV) {
				MicAPI.logLine("object is of class " + subject.getClass().getName() + " instead of " + (jToolBarClass == null ? (jToolBarClass = classForName("javax.swing.JToolBar")) : jToolBarClass).getName());
			}
			return new String[0];
		}

		JToolBar toolbar = (JToolBar) subject;
		String[] tmpLOV = new String[toolbar.getComponentCount()];

		int itemCount = 0;

		for (int i = 0; i < toolbar.getComponentCount(); i++) {
			Component comp = toolbar.getComponent(i);
			ObjectCS osCS = getCustomClassManager().lookupSupportClass(comp);
			if (osCS instanceof AbstractButtonCS) {
				AbstractButtonCS abcs = (AbstractButtonCS) osCS;
				String label = abcs.attached_text_attr(comp);
				tmpLOV[itemCount++] = label;
			}
		}

		String[] LOV = new String[itemCount];
		for (int i = 0; i < itemCount; i++) {
			LOV[i] = tmpLOV[i];
		}

		return LOV;
	}

    /**
     * Press, ShowDropdown and GetItemProperty offer item labels as their value lists, while
     * GetItem offers "#n" positions.
     */
    public String[] Press1_ListOfValues(Object subject) {
		return getItemsStringsLOV(subject);
    }

	public String[] ShowDropdown1_ListOfValues(Object subject) {
		return getItemsStringsLOV(subject);
	}

    public String[] GetItemProperty1_ListOfValues(Object subject) {
		return getItemsStringsLOV(subject);
    }

	public String[] GetItem1_ListOfValues(Object subject) {
		return getItemsIndexesLOV(subject);
	}

	/**
	 * Hides the children when every one is a JToggleButton: [toggle, toggle] yields an empty
	 * Vector, while [toggle, button] returns super's Vector unchanged. An empty child list also
	 * yields a new empty Vector.
	 */
	public Vector enumChildren(Object parent) {
		Vector children = super.enumChildren(parent);
		for (int i=0; i < children.size(); i++) {
			if (!(children.get(i) instanceof JToggleButton)) {
				return children;
			}
		}
		return new Vector();
	}

	/**
	 * Array form of enumChildren with the same rule: children that are all JToggleButtons, or no
	 * children at all, give an empty array.
	 */
	public Object[] getChildren(Object parent) {
		Object[] children = super.getChildren(parent);
		for (int i=0; i < children.length; i++) {
			if (!(children[i] instanceof JToggleButton)) {
				return children;
			}
		}
		return new Object[0];
	}

	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError carrying it as cause,
	 * so the lazy field initializers can call this without a throws clause.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}

}
