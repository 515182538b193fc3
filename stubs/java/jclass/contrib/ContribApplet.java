// Stand-in for jclass.contrib.ContribApplet (KL Group JClass 3): the applet base class of the
// JClass contributed samples.
package jclass.contrib;

import java.applet.Applet;

public class ContribApplet extends Applet {
}
