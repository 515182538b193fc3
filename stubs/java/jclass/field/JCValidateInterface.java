// Stand-in for jclass.field.JCValidateInterface (KL Group JClass 3): what a field's validator
// answers: the shown and the edited text of a value, whether a value is valid, its pick list.
package jclass.field;

public interface JCValidateInterface {
    boolean hasEditFormat();

    String format(Object value);

    String formatForEdit(Object value);

    ValidateResult validate(Object value);

    String[] getPickList();
}
