/*
 * Opens the given popup menu at the mouse point over the parent component when a press or release
 * is the popup trigger.
 */
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

final class Krypto4Closure extends MouseAdapter {
	final Krypto4 krypto4;
	private final JPopupMenu menu;
	private final Component parent;

	Krypto4Closure(Krypto4 krypto4, JPopupMenu menu, Component parent) {
		this.krypto4 = krypto4;
		this.menu = menu;
		this.parent = parent;
	}

	public void mousePressed(MouseEvent e) {
		if (e.isPopupTrigger())
			menu.show(parent, e.getX(), e.getY());
	}

	/**
	 * Release is checked too, because which event is the popup trigger differs by platform.
	 */
	public void mouseReleased(MouseEvent e) {
		if (e.isPopupTrigger())
			menu.show(parent, e.getX(), e.getY());
	}
}
