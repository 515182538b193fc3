/*
 * Dialog that lists the locales a subclass loads in getLocales(), preselects the active locale or
 * else the first one with the same language, and stores the user's choice.
 */
package com.melsaro.ftjadin.multilizer;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Locale;

public abstract class CustomSelectLocaleDialog extends SelectDialog {
  private boolean enableEuro = true;
  private Locale locale;
  protected Locale[] locales;

  abstract protected void getLocales();

  public CustomSelectLocaleDialog(
    Frame owner,
    String languageSelect,
    BaseTranslator translator,
    boolean enabled)
  {
    super(owner, languageSelect, translator);
    // When enabled, translation runs first and each locale is named in its own language; otherwise
    // names come from the dictionary and translation runs at the end.
    if(enabled) translator.translate();
    // Called from the constructor, it must fill locales before the loop below.
    getLocales();
    int selected = -1;
    for(int i = 0; i < locales.length; i++) {
      Locale locale = locales[i];
      String s;
      if(enabled) s = locale.getDisplayName(locale);
      else s = Utils.getLocaleName(locale, translator.getDictionary());
      if(locale.getVariant().equals("EURO"))
        if(enabled) s += " Euro";
        else s += " " + translator.getDictionary().translate("Euro");
      list.add(s);
      if(locale.equals(translator.getDictionary().getActiveLocale()))
        selected = i;
    }
    // If no language matches either, selected stays -1.
    if(selected == -1) {
      for(int i = 0; i < locales.length; i++)
      if(locales[i].getLanguage().equals(translator.getDictionary().getActiveLocale().getLanguage())) {
        selected = i;
        break;
      }
    }
    // A copy of the active locale is what getLocale returns until the user confirms a choice.
    locale = (Locale)translator.getDictionary().getActiveLocale().clone();
    list.select(selected);
    if(!enabled) translator.translate();
  }

  public void actionPerformed(ActionEvent event) {
    if((event.getSource() == okButton || event.getSource() == list) && list.getSelectedIndex() >= 0)
      locale = locales[list.getSelectedIndex()];
    super.actionPerformed(event);
  }

  public Locale getLocale() {
    return locale;
  }

  public boolean getEnableEuro() {
    return enableEuro;
  }

  public void setEnableEuro(boolean value) {
    enableEuro = value;
  }
}
