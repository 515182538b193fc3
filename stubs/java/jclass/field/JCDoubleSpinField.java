// Stand-in for jclass.field.JCDoubleSpinField (KL Group JClass 3).
package jclass.field;

public class JCDoubleSpinField extends JCFieldSpin {
    private final double min, max, increment;

    public JCDoubleSpinField(double min, double max, double increment, double value) {
        super(new JCDoubleValidator(), Double.valueOf(value));
        this.min = min;
        this.max = max;
        this.increment = increment;
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }

    public double getIncrement() {
        return increment;
    }

    void step(int d) {
        setValue(Double.valueOf(Math.max(min, Math.min(max, ((Double) value).doubleValue() + d * increment))));
    }
}
