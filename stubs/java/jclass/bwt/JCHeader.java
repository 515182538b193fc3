// Stand-in for jclass.bwt.JCHeader (KL Group JClass 3): the row of HeaderButtons above the columns
// of a JCMultiColumnList.
package jclass.bwt;

public class JCHeader extends JCComponent {
    private final JCComponent[] labels;

    JCHeader(String[] labels) {
        this.labels = new JCComponent[labels.length];
        for (int i = 0; i < labels.length; i++)
            add(this.labels[i] = new HeaderButton(labels[i]));
    }

    public JCComponent[] getLabels() {
        return labels;
    }

    void layout(int[] widths, int h) {
        for (int i = 0, x = 0; i < labels.length; x += widths[i++])
            labels[i].setBounds(x, 0, widths[i], h);
    }
}
