// Stand-in for jclass.bwt.JCSlider (KL Group JClass 3): a JCScrollbar-like slider whose JCLabel
// child shows the value.
package jclass.bwt;

public class JCSlider extends JCScrollbar {
    private final JCLabel label = new JCLabel();

    public JCSlider(int orientation, int value, int min, int max) {
        super(orientation, value, 0, min, max);
        add(label);
        setValue(value, false);
    }

    public void setValue(int v, boolean notify) {
        if (label != null)
            label.setLabel(String.valueOf(Math.max(min, Math.min(v, max))));
        super.setValue(v, notify);
    }

    public void doLayout() {
        super.doLayout();
        if (label != null)
            label.setBounds(thumb.getX() + thumb.getWidth() + 2, thumb.getY(), 40, Math.max(16, thumb.getHeight()));
    }
}
