// Stand-in for jclass.field.JCIntSpinField (KL Group JClass 3).
package jclass.field;

public class JCIntSpinField extends JCFieldSpin {
    private final int min, max, increment;

    public JCIntSpinField(int min, int max, int increment, int value) {
        super(new JCIntValidator(), Integer.valueOf(value));
        this.min = min;
        this.max = max;
        this.increment = increment;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public int getIncrement() {
        return increment;
    }

    void step(int d) {
        setValue(Integer.valueOf(Math.max(min, Math.min(max, ((Integer) value).intValue() + d * increment))));
    }
}
