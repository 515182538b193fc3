package com.melsaro.ftjadin.support.awt.adapters;

import com.melsaro.ftjadin.custom.MicAPI;

import java.awt.TextComponent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

/**
 * Represents the text listener.
 */
public class TextAdapter implements TextListener {

   /**
    * Listener mask.
    */
   String mask;

   /**
    * TextComponent object.
    */
   TextComponent txt = null;

   /**
    * Constructor.
    */
   public TextAdapter() {
      // The default "Cha" enables the only callback; any mask that lacks it silences the adapter.
      mask = "Cha";
   }

   /**
    * Constructor with a listener mask.
    * @param mask listener mask
    */
   public TextAdapter(String mask) {
      this.mask = mask;
   }

   void PrintInfo(TextEvent event) {
      Object source = event.getSource();
      MicAPI.logLine("\tsource: " + source);
      MicAPI.logLine("\tparam string: " + event.paramString());
      // Text is logged only when the source is a TextComponent; other sources show just the source
      // and the param string.
      if(source instanceof TextComponent) {
         MicAPI.logLine("\ttext: " + ((TextComponent)source).getText());
      }
   }

   public void textValueChanged(TextEvent e) {
      if(mask.indexOf("Cha") < 0)
         return;
      MicAPI.logLine("--> Event TEXT_VALUE_CHANGED");
      PrintInfo(e);
   }

   /**
    * Hooks up this adapter on a text component.
    * @param txt object to hook up the adapter on
    */
   public void hookOn(TextComponent txt) {
      this.txt = txt;
      // Hooking the same component twice registers twice, so each change is logged twice.
      txt.addTextListener(this);
   }
}
