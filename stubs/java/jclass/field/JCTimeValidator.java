// Stand-in for jclass.field.JCTimeValidator (KL Group JClass 3): times of day, as HH:mm:ss.
package jclass.field;

public class JCTimeValidator extends JCCalendarValidator {
    public JCTimeValidator() {
        super("HH:mm:ss");
    }
}
