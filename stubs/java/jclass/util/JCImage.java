// Stand-in for jclass.util.JCImage (KL Group JClass 3): an image item of lists and labels.
package jclass.util;

import java.awt.Image;

public class JCImage {
    /** Not public: the agent's class transformer opens it. */
    Image image;

    public JCImage(Image image) {
        this.image = image;
    }

    public Image getImage() {
        return image;
    }
}
