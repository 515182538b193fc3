/*
 * Builds descriptions that single out an object among its candidates, either all windows or the
 * objects of the current window. A description starts with the obligatory record attributes for
 * the object's class plus a tag. Optional attributes are then added one by one until only one
 * candidate still matches, and a selector attribute is added last if none of them achieves that.
 * For RPC requests, every supported attribute is returned instead. Results can be held in a
 * short-term cache. Windows with a label are reported to the tool as they are added, and tag
 * length follows the max_tag_length variable.
 */
package com.melsaro.ftjadin.agents.winrunner;

import com.melsaro.ftjadin.custom.MicAPI;
import com.melsaro.ftjadin.infra.DefaultObjectEnumerator;
import com.melsaro.ftjadin.infra.mic_if.Description;
import com.melsaro.ftjadin.utils.Config;
import com.melsaro.ftjadin.utils.RecordAttributes;
import com.melsaro.ftjadin.utils.UtilsDepot;

import java.util.Hashtable;
import java.util.Vector;

public class WRObjectEnumerator extends DefaultObjectEnumerator
{
	/**
	 * Null means caching is off; turning it on always starts from an empty table.
	 */
	protected Hashtable short_term_cache = null;
	/**
	 * Static, so one limit applies to every instance; valueChanged keeps it between 1 and 1000.
	 */
	private static int max_tag_length = 30;

	public WRObjectEnumerator()
	{
		// Registers for changes to max_tag_length, which arrive through valueChanged.
		Config.setVariableCallback("max_tag_length", this);
	}

	public synchronized void addWindow(Object window)
	{
		super.addWindow(window);
		notifyWindow(window);
	}

	public void notifyWindow(Object window)
	{
		if (!mngr.shouldNotifyOnNewWindow())
		{
			return;
		}

		// Unlabelled windows are never reported, and the report carries only the label attribute.
		String label = getQueryManager().objGetInfo(window, "label");
		if (label == null)
		{
			if (Config.isWindowsDebug)
			{
				UtilsDepot.getGeneralUtils().println("Window doesn't have label " + window);
			}
			return;
		}
		else
		{
			if (Config.isWindowsDebug)
			{
				UtilsDepot.getGeneralUtils().println("Notifing WR of window with label " + label);
			}
			Description desc = new Description();
			desc.addAttribute("label", label);

			WRToolIf.doNotifyWindow(desc.toString());
		}
	}

	public void setShortTermCache(boolean b)
	{
		if (b)
		{
			short_term_cache = new Hashtable();
		}
		else
		{
			short_term_cache = null;
		}
	}

	public Description objectToDesc(Object o, boolean for_rpc)
	{
		Description d = for_rpc ? new Description(getTestingToolIf().getRpcBuffer()) : new Description();
		// A null object returns an empty description before the try block, so nothing is cached
		// for it.
		if (o == null) return d;

		if (short_term_cache != null)
		{
			// A cached description is returned unchanged, whatever the value of for_rpc.
			Description d1 = (Description)short_term_cache.get(o);
			if (d1 != null)
			{
				return d1;
			}
		}

		RecordAttributes record_attr = null;
		String c = getQueryManager().objGetClass(o);
		// A window is compared against all windows; any other object only against the objects of
		// the current window.
		boolean is_window = (c.equals("window") || c.equals("mdi"));

		try
		{
			cache_attached_text(true);
			boolean got_wrapper = (getCustomClassManager().getWrapperObject(o) != null);
			if (got_wrapper)
			{
				// if we got wrapper that means we should enumarate wrapped objects, otherwise
				// we have no chance to get anything for this object
				SetEnumerateWrappedObjects(true, true);
			}
			else
			{
				SetEnumerateWrappedObjects(false, true);		// that's the default
			}

			Vector objs = (is_window ?
									  enumWindows() :
									  enumObjects(getEnumerator().getCurrentWindow(), 1));

			// Wrapped-object enumeration is restored to its default straight after the
			// enumeration.
			SetEnumerateWrappedObjects(false, true);

			// The RPC path returns here with the tag and every supported attribute; the finally
			// block still caches the result but adds no additional attributes.
			if (for_rpc == true)								// for rpc, all attributes should be in description
			{
				addUniqueTag(o, d, objs);
				Vector attrs = getQueryManager().getSupportedAttr(o);
				for (int i=0; i < attrs.size(); i++)
				{
					String attr = (String)attrs.elementAt(i);
					d.addAttribute(attr, getQueryManager().objGetInfo(o, attr));
				}

				return d;
			}

			// The lookup tries toolkit_class first, then class, then the built-in default.
			record_attr = RecordAttributesConfig.getRecordAttr(getQueryManager().objGetInfo(o, "toolkit_class"));
			if (record_attr == null)
			{
				record_attr = RecordAttributesConfig.getRecordAttr(getQueryManager().objGetInfo(o, "class"));
				if (record_attr == null)
					record_attr = new RecordAttributes("class label attached_text",
													   "class_index",
													   "index");
			}

			int i;
			for (i=0; i < record_attr.obligatory_attr.length; i++)
			{
				d.addAttribute(record_attr.obligatory_attr[i],
							   getQueryManager().objGetInfo(o, record_attr.obligatory_attr[i]));
			}

			// add tag attribute, in some cases it won't be used, in some cases it will
			addUniqueTag(o, d, objs);

            // Special cases support
            String descr_flags = getQueryManager().objGetInfo(o, "description_flags");
            // A missing or non-numeric value leaves flags at 0, in which case description_flags is
            // left out of the description.
            int flags = 0;
            try
            {
                flags = Integer.parseInt(descr_flags);
            }
            catch (NumberFormatException ex)
            {
                if (Config.isRecordDebug || Config.isReplayDebug)
                {
                    MicAPI.logStackTrace(ex);
                }
            }

            if (flags != 0)
            {
                d.addAttribute("description_flags", descr_flags);
            }

			// Candidates are those that still match after the obligatory attributes, tag and flags
			// have been added.
			Vector matching_objs = new Vector();
			for (i=0; i < objs.size(); i++)
			{
				if (object_matches_to_desc(objs.elementAt(i), d))
				{
					matching_objs.addElement(objs.elementAt(i));
				}
			}

			if (matching_objs.size() == 0)
			{
				// object isn't enumerated
				UtilsDepot.getGeneralUtils().println("WRObjectEnumerator:objectToDesc: the object " + o +
								" is not found in enumeration");
				// When no candidate matches, the description so far is returned as it stands.
				return d;
			}

			filterIdenticalObjects(matching_objs);
			// Once identical objects are merged, a single match means the description is already
			// unique.
			if (matching_objs.size() == 1) return d;

			// Each optional attribute narrows the previous match set rather than all candidates,
			// and the loop stops at the first unique result.
			for (i=0; i < record_attr.optional_attr.length; i++)
			{
				String attr = record_attr.optional_attr[i];
				d.addAttribute(attr, getQueryManager().objGetInfo(o, attr));
				if ((d.getAttrValue("class") != null) && (d.getAttrValue("class_index") != null))
				{
					// enough! adding both class and class_index is redundant
					return d;
				}
				Vector old_matches = matching_objs;

				matching_objs = new Vector();
				for (int k=0; k < old_matches.size(); k++)
				{
					if (object_matches_to_desc(old_matches.elementAt(k), d))
					{
						matching_objs.addElement(old_matches.elementAt(k));
					}
				}
				if (matching_objs.size() == 1) return d;
			}

			// Any selector other than index or class_index is still recorded under its own name,
			// but with the object's index value.
			if ((record_attr.selector.equals("index")) || (record_attr.selector.equals("class_index")))
			{
				d.addAttribute(record_attr.selector, getQueryManager().objGetInfo(o, record_attr.selector));
			}
			else
			{
				UtilsDepot.getGeneralUtils().println("WRObjectEnumerator:objectToDesc: unknown selector: " + record_attr.selector);
				d.addAttribute(record_attr.selector, getQueryManager().objGetInfo(o, "index"));
			}

			return d;
		}
		finally
		{
			if (!for_rpc)
			{
				// The additional attributes are appended on every non-RPC return, including the
				// early ones above.
				for (int i=0; i < record_attr.additional_attr.length; i++)
				{
					d.addAttribute(record_attr.additional_attr[i],
								   getQueryManager().objGetInfo(o, record_attr.additional_attr[i]));
				}
			}
			if (short_term_cache != null)
			{
				short_term_cache.put(o, d);
			}
			cache_attached_text(false);
		}
	}

	// overriding this just for 'max_tag_length' variable
	public void valueChanged(String variable)
	{
		if (variable.equals("max_tag_length"))
		{
			max_tag_length = Config.getVariableAsInt(variable);

			// Values of 0 or below reset to 30, and values above 1000 are capped at 1000.
			if (max_tag_length <= 0)
			{
				max_tag_length = 30;
			}
			else
			{
				if (max_tag_length > 1000)
				{
					max_tag_length = 1000;
				}
			}
		}
		else
		{
			super.valueChanged(variable);
		}
	}

	// tag attribute is used to create unique WinRunner name for the object
	private void addUniqueTag(Object o, Description d, Vector alternative_objects)
	{
		// When other candidates share the tag, the object's position among them is appended; e.g.
		// for two "OK" buttons the second becomes "OK_1".
		String tag = findTagAttr(o);
		Vector that_objects = new Vector();
		for (int i=0; i < alternative_objects.size(); i++)
		{
			Object that = alternative_objects.elementAt(i);
			if (tag.equals(findTagAttr(that)))
			{
				that_objects.addElement(that);
			}
		}

		filterIdenticalObjects(that_objects);
		if (that_objects.size() > 1)
		{
			tag = tag + "_" + that_objects.indexOf(o);
		}
		d.addAttribute("tag", tag);
	}

	private String findTagAttr(Object o)
	{
		String tag = null;
		String cls = getQueryManager().objGetInfo(o, "toolkit_class");

		// The tag comes from the attribute named by config variable TAG_<toolkit_class>, falling
		// back to "tag" and then "OBJECT".
		String tag_attr = Config.getVariable("TAG_" + cls);
		if (tag_attr != null)
		{
			tag = getQueryManager().objGetInfo(o, tag_attr);
		}

		if ((tag == null) || (tag.trim().equals("")))
		{
			tag = getQueryManager().objGetInfo(o, "tag");
		}

		if ((tag == null) || (tag.trim().equals("")))
		{
			tag = "OBJECT";
		}

		// With the default of 30, a 40-character tag keeps its first 27 characters plus "...",
		// giving exactly 30.
		if (tag.length() > max_tag_length)
		{
			tag = tag.substring(0, max_tag_length - 3) + "...";
		}

		return tag;
	}
}
