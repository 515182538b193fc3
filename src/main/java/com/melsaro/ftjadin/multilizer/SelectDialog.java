package com.melsaro.ftjadin.multilizer;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A modal dialog to pick one entry of a list. Subclasses fill the list and read the pick in
 * actionPerformed. OK, Cancel, a double click in the list or closing the window hide it. The
 * translator is given the dialog, so its translate() translates the dialog.
 */
public class SelectDialog extends Dialog implements ActionListener {
  protected List list = new List(10);
  protected Button okButton = new Button("OK");
  protected Button cancelButton = new Button("Cancel");

  public SelectDialog(Frame owner, String title, BaseTranslator translator) {
    super(owner, title, true);
    Panel buttons = new Panel();
    buttons.add(okButton);
    buttons.add(cancelButton);
    add(list, BorderLayout.CENTER);
    add(buttons, BorderLayout.SOUTH);
    list.addActionListener(this);
    okButton.addActionListener(this);
    cancelButton.addActionListener(this);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        setVisible(false);
      }
    });
    translator.setContainer(this);
    pack();
  }

  public void actionPerformed(ActionEvent event) {
    setVisible(false);
  }
}
