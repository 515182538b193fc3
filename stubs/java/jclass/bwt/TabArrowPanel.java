// Stand-in for jclass.bwt.TabArrowPanel (KL Group JClass 3): the two JCArrowButtons at the end of a
// tab strip; they make the previous or next tab current.
package jclass.bwt;

import java.awt.GridLayout;

public class TabArrowPanel extends JCComponent {
    TabArrowPanel(final JCTabManager m) {
        setLayout(new GridLayout(1, 2));
        JCArrowButton prev = new JCArrowButton(JCArrowButton.LEFT), next = new JCArrowButton(JCArrowButton.RIGHT);
        prev.addActionListener(new JCActionListener() {
            public void actionPerformed(JCActionEvent e) {
                m.setCurrentTab(Math.max(0, m.getCurrentTab() - 1), true);
            }
        });
        next.addActionListener(new JCActionListener() {
            public void actionPerformed(JCActionEvent e) {
                m.setCurrentTab(Math.min(m.getTabs().length - 1, m.getCurrentTab() + 1), true);
            }
        });
        add(prev);
        add(next);
    }
}
