// Stand-in for Oracle EWT oracle.ewt.button.ImageContent (no registry serves EWT): a button's
// image.
package oracle.ewt.button;

import java.awt.Graphics;
import java.awt.Image;

public class ImageContent implements ButtonContent {
    private final Image _image;

    public ImageContent(Image image) {
        _image = image;
    }

    public Image getImage() {
        return _image;
    }

    public void paint(Graphics g, int width, int height) {
        g.drawImage(_image, 2, 2, width - 4, height - 4, null);
    }
}
