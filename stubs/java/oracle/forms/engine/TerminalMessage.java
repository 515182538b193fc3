// Stand-in for Oracle Forms oracle.forms.engine.TerminalMessage (no registry serves Forms): the
// message that ends a Forms protocol exchange.
package oracle.forms.engine;

public class TerminalMessage {
    private final int _responseCode;

    public TerminalMessage(int responseCode) {
        _responseCode = responseCode;
    }

    public int getResponseCode() {
        return _responseCode;
    }
}
