/*
 * Stand-in for the testing tool's script agent, which the JavaFX WebView support injects into each
 * page of a WebView (WebViewCS, from the file that the configuration variable
 * javaFXWebViewJSAgentPath names). It talks JSON with the host through the Java bridge that
 * WebViewCS puts on window._hpJavaBridge, which it replaces by an object holding the callbacks that
 * WebViewCS calls (a JavaScript object: with JavaFX on the module path, fields of the Java bridge
 * that a script sets read back empty soon after):
 *   request  onMessage(json, uid)  {"op": "click" | "set" | "get", "target": <CSS selector>,
 *                                   "value": <text to set>, "property": <name to get, default value>}
 *   reply    sendResponse(json, uid)  {"value": <text>} or {"error": <text>}
 *   while recording, each user click and change: sendEvent(json)
 *            {"event": "click", "target": <selector>} or {"event": "set", "target": <selector>, "value": <text>}
 */
(function () {
    var bridge = window._hpJavaBridge, recording = false, agent = window._hpJavaBridge = {};
    window._QTP = {};

    /** The element's id selector, else its place under the nearest parent with one. */
    function selector(e) {
        if (e.id)
            return '#' + e.id;
        if (!e.parentElement)
            return e.tagName.toLowerCase();
        var n = 1;
        for (var s = e.previousElementSibling; s; s = s.previousElementSibling)
            n += s.tagName == e.tagName ? 1 : 0;
        return selector(e.parentElement) + ' > ' + e.tagName.toLowerCase() + ':nth-of-type(' + n + ')';
    }

    agent.onMessage = function (json, uid) {
        var reply;
        try {
            var m = JSON.parse(json), e = document.querySelector(m.target);
            if (!e)
                throw 'no element ' + m.target;
            if (m.op == 'click') {
                e.click();
            } else if (m.op == 'set') {
                e.value = m.value;
                e.dispatchEvent(new Event('input', {bubbles: true}));
                e.dispatchEvent(new Event('change', {bubbles: true}));
            } else if (m.op != 'get') {
                throw 'unknown op ' + m.op;
            }
            reply = {value: m.op == 'get' ? String(e[m.property || 'value']) : ''};
        } catch (x) {
            reply = {error: String(x)};
        }
        bridge.sendResponse(JSON.stringify(reply), uid);
    };
    agent.onStartRecord = function () {
        recording = true;
    };
    agent.onStopRecord = function () {
        recording = false;
    };
    /** The page goes: a changed field gets its change event (recorded) first. */
    agent.onBeforeUnload = function () {
        if (document.activeElement)
            document.activeElement.blur();
    };

    document.addEventListener('click', function (ev) {
        if (recording && ev.isTrusted)
            bridge.sendEvent(JSON.stringify({event: 'click', target: selector(ev.target)}));
    }, true);
    document.addEventListener('change', function (ev) {
        if (recording && ev.isTrusted)
            bridge.sendEvent(JSON.stringify({event: 'set', target: selector(ev.target), value: ev.target.value}));
    }, true);
})();
