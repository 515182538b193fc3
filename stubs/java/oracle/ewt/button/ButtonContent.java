// Stand-in for Oracle EWT oracle.ewt.button.ButtonContent (no registry serves EWT): what a button
// shows.
package oracle.ewt.button;

import java.awt.Graphics;

public interface ButtonContent {
    void paint(Graphics g, int width, int height);
}
