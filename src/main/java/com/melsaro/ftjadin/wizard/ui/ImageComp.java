package com.melsaro.ftjadin.wizard.ui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

/**
 * Shows the picture of the current screen in the column left of the screen texts, which start at
 * x 180, and above the separator at y 300. A null image leaves the column blank.
 */
class ImageComp extends Component
{
	Image img;

	public ImageComp()
	{
		setBounds(10, 10, 160, 285);
	}

	public void setImage(Image img)
	{
		this.img = img;
		repaint();
	}

	/**
	 * Drawn at its own size from the top left corner. An image still loading is drawn again as
	 * it arrives, since the component is its observer.
	 */
	public void paint(Graphics g)
	{
		if (img != null)
			g.drawImage(img, 0, 0, this);
	}
}
